/*
 * Checks the rules beneath requests and list screens. A request to a port with no listener ends in
 * a failed status that reaches the task's failed filter before the listener, and leaves no result.
 * A second refresh call while one is running returns the same task, and the reload leaves the row
 * count unchanged. A model given no list stays empty.
 */
package com.selvolix.nzny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midera.HAHttpRequest.HAHttpTask;
import com.prirefen.Request.HttpRequest;
import com.selvolix.nzny.Main.Recommand.RecommandListFragment;
import com.selvolix.nzny.Main.Recommand.RecommandListModel;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The rules every request and list screen rests on. */
public class RequestRulesTest extends ScreenTesting {

    @Test
    public void anUnreachableServerEndsInFailedAndTheListenerFollowsTheFilters() throws Exception {
        // Binding port 0 and closing the socket at once yields a local port with nothing listening
        // on it.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("nzny.server", "127.0.0.1:" + closed.getLocalPort());
        }
        final List<String> calls = new ArrayList<String>();
        HAHttpTask task = HttpRequest.makeTask(this);
        task.request.url = com.prirefen.Const.AppConst.url("http://backend/nzny/api/user/getuser");
        task.addFilter((HAHttpTask.HAHttpTaskFailedFilter) t -> calls.add("filter " + t.status));
        HttpRequest.getInstance().execute(task, t -> calls.add("listener " + t.status));
        waitUntil(() -> calls.size() == 2);
        // Both calls see the same status, and the filter runs before the listener.
        assertEquals("[filter 16, listener 16]", calls.toString());
        assertNull(task.result);
    }

    @Test
    public void aListRefreshReplacesItsItemsAndStartsNoSecondRequest() throws Exception {
        loginAs("13800000021", "看客");
        MainActivity activity = startMain().get();
        activity.findViewById(R.id.tv_recommand).performClick();
        idle();
        RecommandListFragment list = (RecommandListFragment) top(activity);
        PullToRefreshListView listView = (PullToRefreshListView) list.getView().findViewById(R.id.pull_refresh_list);
        waitUntil(() -> !listView.isRefreshing());
        int count = rows(listView);
        assertTrue(count > 0);

        HAHttpTask reload = list.refreshData(true, null);
        // While the first reload is still running, a second call returns that same task, so no
        // second request starts.
        assertSame(reload, list.refreshData(true, null));
        waitUntil(() -> reload.status == HAHttpTask.HttpTaskStatusSucceeded && !listView.isRefreshing());
        // The reload replaces the items rather than appending, so the count matches the first
        // load.
        assertEquals(count, rows(listView));

        // A reply without a list (the models pass optJSONArray("list") on) adds nothing.
        RecommandListModel model = new RecommandListModel();
        model.parseModelItems(null, RecommandListModel.RecommandModelItem.class);
        assertTrue(model.modelItems.isEmpty());
    }

    private static int rows(PullToRefreshListView listView) {
        android.widget.ListView list = listView.getRefreshableView();
        // The adapter count includes the ListView's header and footer views, so those are
        // subtracted to leave only item rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
