package com.midera.HAHttpRequest;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs HAHttpTasks on a pool of worker threads. Build-params filters run on the caller's thread
 * inside execute; the other statuses reach the filters through the task's own Handler, and the
 * completed listener is called on the main thread after the filters of the final status.
 */
public class HAHttpTaskExecutor {

    public static interface HAHttpTaskCompletedListener {
        void onHAHttpTaskCompleted(HAHttpTask task);
    }

    /**
     * Used when a task's own timeout or retry count is zero or less.
     */
    private static final int DEFAULT_TIMEOUT = 20000;
    private static final int DEFAULT_RETRY_COUNT = 1;

    private final ExecutorService pool;
    private final ThreadSafeClientConnManager connManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Fixed pool of count workers; count must be at least 1. All tasks share one connection
     * manager, which is why it is the thread-safe kind.
     */
    public HAHttpTaskExecutor(int count) {
        pool = Executors.newFixedThreadPool(count);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        connManager = new ThreadSafeClientConnManager(new BasicHttpParams(), schemeRegistry);
    }

    public void execute(final HAHttpTask task, final HAHttpTaskCompletedListener completeListener) {
        // Runs on the caller's thread, before anything is queued.
        task.notifyTaskStatusChanged(HAHttpTask.HttpTaskStatusBuildParams);
        // Posted, so filters added after execute returns still see the task enter the queue.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // On the main thread, just before the task is handed to a worker.
                task.notifyTaskStatusChanged(HAHttpTask.HttpTaskStatusEnterQueue);
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A task canceled while queued skips its request, but its completed
                        // listener still runs.
                        if (task.status != HAHttpTask.HttpTaskStatusCanceled) {
                            task.notifyTaskStatusChanged(HAHttpTask.HttpTaskStatusStarted);
                            try {
                                task.deal(connManager,
                                        task.timeout > 0 ? task.timeout : DEFAULT_TIMEOUT,
                                        task.retryCount > 0 ? task.retryCount : DEFAULT_RETRY_COUNT);
                            } catch (Exception e) {
                                // A thrown exception becomes the response error, so the task ends
                                // as failed and the worker thread survives.
                                task.response.error = e;
                            }
                            // Canceled during the request: no final status is sent, though the
                            // listener still runs.
                            if (task.status != HAHttpTask.HttpTaskStatusCanceled) {
                                task.notifyTaskStatusChanged(task.response.error == null
                                        ? HAHttpTask.HttpTaskStatusSucceeded : HAHttpTask.HttpTaskStatusFailed);
                            }
                        }
                        if (completeListener != null) {
                            // Queued behind the final status message, so the filters have run.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    completeListener.onHAHttpTaskCompleted(task);
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
