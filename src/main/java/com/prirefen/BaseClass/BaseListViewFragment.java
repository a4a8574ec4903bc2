package com.prirefen.BaseClass;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.midera.HAListView.HAListItemViewHolder;
import com.midera.HAListView.HAListViewAdapter;
import com.midera.HAModel.HAListModel;
import com.prirefen.HttpTaskFilters.HttpTaskClearModelItemsFilter;
import com.prirefen.Request.HttpRequest;

/**
 * A screen showing one list model in a pull-to-refresh list: refreshing loads the model through
 * its own request filters, then the list and its empty indicator follow.
 */
public abstract class BaseListViewFragment<M extends HAListModel, V extends HAListItemViewHolder> extends BaseFragment
        implements HAListViewAdapter.HAListViewListener<V>, PullToRefreshBase.OnRefreshListener<ListView>,
        HAHttpTask.HAHttpTaskSucceededFilter, HAHttpTask.HAHttpTaskCompletedFilter {

    protected PullToRefreshListView listView;
    protected HAListViewAdapter<M, V> adapter;
    protected LinearLayout emptyIndicator;
    private HAHttpTask refreshingTask;
    /** The model the task in flight loads: a search swaps in a new model, which needs its own load. */
    private HAListModel refreshingModel;

    public abstract M requireListModel();

    public abstract V requireViewHolder();

    /**
     * Called from onCreate; the list model is set on the adapter it returns.
     */
    public HAListViewAdapter requierAdapter() {
        return new HAListViewAdapter<M, V>(getActivity(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = requierAdapter();
        // Set in onCreate, so the model exists before any view or refresh.
        adapter.listModel = requireListModel();
    }

    /**
     * The screens reload a list with listView.setRefreshing(true); the served pull-to-refresh
     * (2.1.1) calls onRefresh only for a pull by hand, so the manual refresh is handed on here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listView != null) {
            listView.setOnPullEventListener((refreshView, state, direction) -> {
                if (state == PullToRefreshBase.State.MANUAL_REFRESHING) {
                    onRefresh(refreshView);
                }
            });
        }
    }

    /** Loads the list model; with clear, a successful reply replaces the items. */
    public HAHttpTask refreshData(boolean clear, HAHttpTaskExecutor.HAHttpTaskCompletedListener listener) {
        // A load of the current model already in flight is reused, so repeated pulls don't stack
        // requests. A caller with a listener always gets a new task, since the running one already
        // has its listener. A model swapped in starts its own load.
        if (refreshingTask != null && refreshingModel == adapter.listModel && listener == null) {
            return refreshingTask;
        }
        HAHttpTask task = HttpRequest.makeTask(this);
        if (clear) {
            HttpTaskClearModelItemsFilter clearFilter = new HttpTaskClearModelItemsFilter();
            // Holds this model, not whatever adapter.listModel is when the reply arrives, so a
            // model swapped in meanwhile is left alone.
            clearFilter.listModel = adapter.listModel;
            task.addFilter(clearFilter);
        }
        // The list model must implement HAHttpTaskFilter, or this cast throws ClassCastException.
        task.addFilter((HAHttpTask.HAHttpTaskFilter) adapter.listModel);
        task.addFilter(this);
        refreshingTask = task;
        refreshingModel = adapter.listModel;
        HttpRequest.getInstance().execute(task, listener);
        return task;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData(true, null);
    }

    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask task) {
        adapter.notifyDataSetChanged();
        if (emptyIndicator != null) {
            // Updated only on success, so a failed load leaves the indicator as it was.
            emptyIndicator.setVisibility(adapter.listModel.modelItems.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onHAHttpTaskCompletedFilterExecute(HAHttpTask task) {
        // A late finish of an older task, e.g. for a swapped-out model, leaves the newer task in
        // place.
        if (task == refreshingTask) {
            refreshingTask = null;
        }
        if (listView != null) {
            // The completed filter runs on failure too, so the pull animation always stops.
            listView.onRefreshComplete();
        }
    }
}
