/*
 * Loads the fan list of the user whose id is given to the constructor. The response list is parsed
 * into nested FansListModelItem objects, each filled from one JSON object.
 */
package com.selvolix.nzny.Model;

import com.prirefen.Const.AppConst;

import com.prirefen.Request.HttpResult;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAModel.HAJsonParser;
import com.midera.HAModel.HAListModel;
import com.midera.HAModel.HAModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class FansListModel extends HAListModel<FansListModel.FansListModelItem> implements HAHttpTask.HAHttpTaskBuildParamsFilter, HAHttpTask.HAHttpTaskSucceededFilter {

    /**
     * The uid is fixed at construction and read again at each request build.
     */
    private String uid;

    public FansListModel(String uid) {
        this.uid = uid;
    }

    @Override
    public void onHAHttpTaskBuildParamsFilterExecute(HAHttpTask task) {
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/follow/listfans");
        // The id is sent under the key "insterest_id", and the key must stay exactly as written,
        // since altering its spelling sends a different parameter.
        task.request.params.put("insterest_id", uid);
        task.request.method = 0;
    }

    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask task) {

        HttpResult httpResult = (HttpResult) task.result;

        // Nothing is parsed unless the code is 0.
        if (httpResult.code == 0) {
            JSONArray jsonArray = httpResult.data.optJSONArray("list");
            parseModelItems(jsonArray, FansListModelItem.class);
        }
    }

    /**
     * This class is static nested, so it can be built without an outer FansListModel.
     */
    public static class FansListModelItem extends HAModel implements HAJsonParser {

        public String declare;

        public int gender;

        public int constellation;

        public String nickname;

        public String location;

        /**
         * This is kept as the raw integer flag from the response.
         */
        public int eachother;

        public String avatar;

        public int id;

        public int lvl;

        /**
         * 解析json
         *
         * @param json
         */
        @Override
        public void parseJson(JSONObject json) {
            if (null != json) {
                // Keys match field names. Missing numbers become 0 and missing strings become
                // empty, and a null object skips all assignments.
                declare = json.optString("declare");

                gender = json.optInt("gender");

                constellation = json.optInt("constellation");

                nickname = json.optString("nickname");

                location = json.optString("location");

                eachother = json.optInt("eachother");

                avatar = json.optString("avatar");

                id = json.optInt("id");

                lvl = json.optInt("lvl");

            }
        }
    }
}
