/*
 * Logs each failed HTTP task under the "httprequest" tag with its status, URL and the response
 * error.
 */
package com.prirefen.HttpTaskFilters;

import android.util.Log;

import com.midera.HAHttpRequest.HAHttpTask;

public class HttpTaskFailedFilter implements HAHttpTask.HAHttpTaskFailedFilter {

    private static HttpTaskFailedFilter instance = null;
    protected HttpTaskFailedFilter() {
    }
    public static synchronized HttpTaskFailedFilter getInstance() {
        if(null == instance) {
            instance = new HttpTaskFailedFilter();
        }
        return instance;
    }

    @Override
    public void onHAHttpTaskFailedFilterExecute(HAHttpTask task) {
        // Status and URL are joined with no separator, so status 404 and URL /a log as "404/a".
        Log.e("httprequest", task.status + task.request.url, task.response.error);
    }
}
