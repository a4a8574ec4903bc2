/*
 * Searches users by name on behalf of the logged-in account. The build-params hook sends the query
 * and the account uid, and on a zero result code the succeeded hook parses the list array into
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

public class SearchUserModel extends HAListModel<UserModelItem> implements HAHttpTask.HAHttpTaskBuildParamsFilter, HAHttpTask.HAHttpTaskSucceededFilter {

    public String searchContent;

    public SearchUserModel(String name) {
        this.searchContent = name;
    }

    @Override
    public void onHAHttpTaskBuildParamsFilterExecute(HAHttpTask task) {
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/user/searchuser");
        task.request.params.put("name", searchContent);
        // The caller's uid goes under the key id here, whereas the alliance search sends it under
        // uid.
        task.request.params.put("id", LoginAccountInfo.getInstance().uid);
        task.request.method = 0;
    }

    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask task) {
        HttpResult result = (HttpResult) task.result;
        if (result.code == 0) {
            JSONArray list = result.data.optJSONArray("list");
            parseModelItems(list, UserModelItem.class);
        }
    }
}
