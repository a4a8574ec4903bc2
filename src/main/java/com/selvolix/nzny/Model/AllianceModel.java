/*
 * Fetches the alliance gain ranking with a request that has no parameters. The "list" array of a
 * successful response is parsed into AllianceModelItem entries.
 */
package com.selvolix.nzny.Model;

import com.prirefen.Const.AppConst;

import com.prirefen.Request.HttpResult;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAModel.HAListModel;

import org.json.JSONArray;

public class AllianceModel extends HAListModel<AllianceModelItem> implements HAHttpTask.HAHttpTaskBuildParamsFilter,HAHttpTask.HAHttpTaskSucceededFilter{

    @Override
    public void onHAHttpTaskBuildParamsFilterExecute(HAHttpTask task) {
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/alliance/listgainrank");
        task.request.method = 0;
    }

    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask task) {
        HttpResult httpResult = (HttpResult) task.result;

        // On a non-zero code nothing is parsed. optJSONArray yields null when "list" is absent or
        // is not an array.
        if(httpResult.code == 0){
            JSONArray jsonArray = httpResult.data.optJSONArray("list");
            parseModelItems(jsonArray,AllianceModelItem.class);
        }
    }
}
