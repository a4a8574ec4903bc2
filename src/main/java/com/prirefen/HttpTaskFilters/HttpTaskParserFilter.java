/*
 * Turns a succeeded task's raw response bytes into an HttpResult, which later success filters read
 * from task.result.
 */
package com.prirefen.HttpTaskFilters;

import com.prirefen.Request.HttpResult;
import com.midera.HAHttpRequest.HAHttpTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTaskParserFilter implements HAHttpTask.HAHttpTaskSucceededFilter {

    private static HttpTaskParserFilter instance = null;
    protected HttpTaskParserFilter() {
    }
    public static synchronized HttpTaskParserFilter getInstance() {
        if(null == instance) {
            instance = new HttpTaskParserFilter();
        }
        return instance;
    }

    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask task) {
        HttpResult result = new HttpResult();
        // The result is stored before parsing, so later filters always find an HttpResult even
        // when the data is null or the JSON fails to parse, in which case its fields stay at their
        // defaults.
        task.result = result;

        if(task.response.data != null) {
            try {
                // Decodes the bytes with the platform's default charset.
                result.jsonText = new String(task.response.data);
                JSONObject jsonObj = new JSONObject(result.jsonText);
                result.parseJson(jsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
