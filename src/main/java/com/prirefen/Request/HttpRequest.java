/*
 * Builds and runs the app's HTTP tasks through one shared executor, created with 2 passed to the
 * base constructor. makeTask prepares a task with the endpoint, the taker as canceler and three
 * filters, and execute appends the auth filter before handing the task to the base executor.
 */
package com.prirefen.Request;

import com.prirefen.Const.AppConst;

import com.prirefen.HttpTaskFilters.HttpTaskCommonParamsFilter;
import com.prirefen.HttpTaskFilters.HttpTaskFailedFilter;
import com.prirefen.HttpTaskFilters.HttpTaskParserFilter;
import com.prirefen.HttpTaskFilters.HttpTaskXAuthFilter;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;

public class HttpRequest extends HAHttpTaskExecutor {

	private static HttpRequest instance = null;
	
	protected HttpRequest(int count) {
		super(count);
	}
	
	public synchronized static HttpRequest getInstance() {
		if (instance == null) instance = new HttpRequest(2);
		return instance;
	}
	
	public static HAHttpTask makeTask(Object taker) {
		HAHttpTask task = new HAHttpTask();
        //域名
        task.request.url = AppConst.url("http://203.0.113.10/source/plugin/aimdev/api/simulate/simulatelist.php");

        task.canceler = taker;
		task.request.method = 0;
		// Filters are added in this order: common parameters, then parsing, then failure handling.
		task.addFilter(HttpTaskCommonParamsFilter.getInstance());
		task.addFilter(HttpTaskParserFilter.getInstance());
		task.addFilter(HttpTaskFailedFilter.getInstance());
		return task;
	}

	@Override
	public void execute(HAHttpTask task,HAHttpTaskCompletedListener completeListener) {
        // Added at execution time, so every task run through this executor gets it, after any
        // filters already on the task.
        task.addFilter(HttpTaskXAuthFilter.getInstance());
        super.execute(task, completeListener);
	}
}
