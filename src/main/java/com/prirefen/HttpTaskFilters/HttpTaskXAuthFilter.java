/*
 * A build-params filter whose execute method adds nothing to the request.
 */
package com.prirefen.HttpTaskFilters;

import com.midera.HAHttpRequest.HAHttpTask;

public class HttpTaskXAuthFilter implements HAHttpTask.HAHttpTaskBuildParamsFilter {

    private static HttpTaskXAuthFilter instance = null;
    protected HttpTaskXAuthFilter() {
    }
    public static synchronized HttpTaskXAuthFilter getInstance() {
        if(null == instance) {
            instance = new HttpTaskXAuthFilter();
        }
        return instance;
    }

    @Override
    public void onHAHttpTaskBuildParamsFilterExecute(HAHttpTask task) {

    }

}
