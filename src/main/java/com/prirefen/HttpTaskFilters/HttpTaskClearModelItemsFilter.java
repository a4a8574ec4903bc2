/*
 * Empties a list model's items when a task's parsed result reports code 0, and leaves them
 * untouched otherwise.
 */
package com.prirefen.HttpTaskFilters;

import com.prirefen.Request.HttpResult;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAModel.HAListModel;

public class HttpTaskClearModelItemsFilter implements HAHttpTask.HAHttpTaskSucceededFilter {

    /**
     * Must be set before the filter runs, or the clear step dereferences null.
     */
    public HAListModel listModel;

    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask task) {
        // The cast needs an HttpResult already stored on the task, such as the one
        // HttpTaskParserFilter sets.
        HttpResult result = (HttpResult)task.result;

        if (result.code == 0) {
            listModel.modelItems.clear();
        }
    }

}
