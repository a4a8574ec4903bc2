/*
 * Searches alliances by name on behalf of the logged-in account. The build-params hook sends the
 * search text and the current account's uid, and on a zero result code the succeeded hook parses
 * the response's list array into AllianceModelItem entries.
 */
package com.selvolix.nzny.Model;

import com.prirefen.Const.AppConst;

import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.prirefen.Request.HttpResult;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAModel.HAListModel;

import org.json.JSONArray;

public class SearchAllianceModel extends HAListModel<AllianceModelItem> implements HAHttpTask.HAHttpTaskBuildParamsFilter, HAHttpTask.HAHttpTaskSucceededFilter {

    /**
     * Public and read each time params are built, so a caller can change the query and run the
     * task again.
     */
    public String searchContent;

    public SearchAllianceModel(String name) {
        this.searchContent = name;
    }

    @Override
    public void onHAHttpTaskBuildParamsFilterExecute(HAHttpTask task) {
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/alliance/searchalliance");
        task.request.params.put("uid", LoginAccountInfo.getInstance().uid);
        task.request.params.put("name", searchContent);
        task.request.method = 0;
    }

    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask task) {
        HttpResult result = (HttpResult) task.result;
        if (result.code == 0) {
            JSONArray list = result.data.optJSONArray("list");
            parseModelItems(list, AllianceModelItem.class);
        }
    }
}
