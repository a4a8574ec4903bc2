/*
 * Fetches the list of users a given user follows and turns each entry of the response into an
 * item. The HTTP task first calls the build-params hook, which sets the endpoint and sends the
 * stored uid as the fans_id parameter. On success, the succeeded hook hands the response's list
 * array to the inherited parser along with the nested item class.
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

public class MyAttentionListModel extends HAListModel<MyAttentionListModel.MyAttentionListModelItem> implements HAHttpTask.HAHttpTaskBuildParamsFilter, HAHttpTask.HAHttpTaskSucceededFilter {

    /**
     * Sent as fans_id and fixed at construction, so a different user needs a new model.
     */
    private String uid;

    public MyAttentionListModel(String uid) {
        this.uid = uid;
    }

    @Override
    public void onHAHttpTaskBuildParamsFilterExecute(HAHttpTask task) {
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/follow/listinterest");
        task.request.params.put("fans_id", uid);
        task.request.method = 0;
    }

    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask task) {
        HttpResult result = (HttpResult) task.result;
        // A nonzero code leaves the current items untouched here.
        if (result.code == 0) {
            JSONArray list = result.data.optJSONArray("list");
            parseModelItems(list, MyAttentionListModelItem.class);
        }
    }

    public static class MyAttentionListModelItem extends HAModel implements HAJsonParser {
        public String declare;
        public int gender;
        public String nickname;
        public int id;
        public String avatar;
        public String location;
        public int constellation;
        public int eachother;
        public int lvl;

        @Override
        public void parseJson(JSONObject jsonObject) {
            // The opt calls return an empty string or zero for missing keys, so a partial entry
            // still yields an item instead of throwing; a null object leaves every field at its
            // default.
            if (jsonObject != null) {
                this.declare = jsonObject.optString("declare");
                this.gender = jsonObject.optInt("gender");
                this.constellation = jsonObject.optInt("constellation");
                this.nickname = jsonObject.optString("nickname");
                this.location = jsonObject.optString("location");
                this.eachother = jsonObject.optInt("eachother");
                this.avatar = jsonObject.optString("avatar");
                this.id = jsonObject.optInt("id");
                this.lvl = jsonObject.optInt("lvl");
            }
        }
    }
}
