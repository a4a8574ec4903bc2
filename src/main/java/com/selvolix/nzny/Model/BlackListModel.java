/*
 * Loads the logged-in user's blacklist by sending their uid, then parses the returned list into
 * UserModelItem entries.
 */
package com.selvolix.nzny.Model;

import com.prirefen.Const.AppConst;

import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.prirefen.Request.HttpResult;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAModel.HAListModel;
import com.selvolix.nzny.Common.Model.UserModelItem;

import org.json.JSONArray;

public class BlackListModel extends HAListModel<UserModelItem> implements
        HAHttpTask.HAHttpTaskBuildParamsFilter, HAHttpTask.HAHttpTaskSucceededFilter {
    @Override
    public void onHAHttpTaskBuildParamsFilterExecute(HAHttpTask task) {
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/blacklist/listblackuser");
        // The uid is read from LoginAccountInfo when the request is built, so a later login change
        // applies to the next request without recreating the model.
        task.request.params.put("uid", LoginAccountInfo.getInstance().uid);
        task.request.method = 0;
    }

    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask task) {
        HttpResult httpResult = (HttpResult) task.result;

        // A non-zero code skips parsing entirely.
        if (httpResult.code == 0) {
            JSONArray jsonArray = httpResult.data.optJSONArray("list");
            parseModelItems(jsonArray, UserModelItem.class);
        }
    }
}
