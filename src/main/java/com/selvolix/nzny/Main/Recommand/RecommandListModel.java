/*
 * Holds the recommendation list and fills it from an HTTP response. On success the task's result
 * is read as an HttpResult, and when its code is 0 the "list" array inside its data is parsed into
 * RecommandModelItem objects. Each item takes its title from "name" and its summary from "text".
 */
package com.selvolix.nzny.Main.Recommand;

import com.prirefen.Request.HttpResult;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAModel.HAJsonParser;
import com.midera.HAModel.HAListModel;
import com.midera.HAModel.HAModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommandListModel extends HAListModel<RecommandListModel.RecommandModelItem> implements HAHttpTask.HAHttpTaskBuildParamsFilter, HAHttpTask.HAHttpTaskSucceededFilter {

    public static class RecommandModelItem extends HAModel implements HAJsonParser {
        public String title;
        public String summary;

        @Override
        public void parseJson(JSONObject jsonObject) {

            // A null object leaves both fields unset. optString yields an empty string for a
            // missing key instead of throwing.
            if(jsonObject != null) {
                title = jsonObject.optString("name");
                summary = jsonObject.optString("text");
            }
        }
    }

    @Override
    public void onHAHttpTaskBuildParamsFilterExecute(HAHttpTask httpTask) {

    }

    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask httpTask) {

        HttpResult httpResult = (HttpResult)httpTask.result;

        // Any non-zero code leaves the list untouched.
        if (httpResult.code == 0) {
            JSONObject jsonObject = httpResult.data;

            JSONArray itemsJson = jsonObject.optJSONArray("list");

            parseModelItems(itemsJson, RecommandModelItem.class);
        }
    }
}
