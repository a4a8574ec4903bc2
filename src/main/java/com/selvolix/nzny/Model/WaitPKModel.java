/*
 * Loads the list of live sessions from the wait-PK endpoint. No parameters are sent besides the
 * URL and method. On a zero result code the list array is parsed into LiveModelItem entries; any
 * other code leaves the items as they were.
 */
package com.selvolix.nzny.Model;

import com.prirefen.Const.AppConst;

import com.prirefen.Request.HttpResult;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAModel.HAListModel;
import com.selvolix.nzny.Common.Model.LiveModelItem;

import org.json.JSONArray;

public class WaitPKModel extends HAListModel<LiveModelItem> implements HAHttpTask.HAHttpTaskBuildParamsFilter, HAHttpTask.HAHttpTaskSucceededFilter {

    @Override
    public void onHAHttpTaskBuildParamsFilterExecute(HAHttpTask task) {
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/live/listwaitpklive");
        task.request.method = 0;
    }

    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask task) {
        HttpResult result = (HttpResult) task.result;
        if (result.code == 0) {
            JSONArray list = result.data.optJSONArray("list");
            parseModelItems(list, LiveModelItem.class);
        }
    }
}
