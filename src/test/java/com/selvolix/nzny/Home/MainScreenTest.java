package com.selvolix.nzny.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvolix.nzny.MainActivity;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ScreenTesting;
import com.selvolix.nzny.Main.Recommand.RecommandListFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The main screen's entries: the recommend list and the rankings, opened as a user would. */
public class MainScreenTest extends ScreenTesting {

    @Test
    public void recommendListShowsTheStandInsItems() throws Exception {
        loginAs("13800000011", "推荐看客");
        MainActivity activity = startMain().get();
        activity.findViewById(R.id.tv_recommand).performClick();
        idle();
        Fragment top = top(activity);
        assertTrue(top instanceof RecommandListFragment);
        List<View> rows = rows(top, 3);
        assertEquals("新人主播扶持计划", ((TextView) rows.get(0).findViewById(R.id.title_text)).getText().toString());
        assertEquals("土豪榜月度奖励", ((TextView) rows.get(2).findViewById(R.id.title_text)).getText().toString());
    }

    /** The list rows of a list screen (headers left out), once it shows at least count of them. */
    static List<View> rows(Fragment screen, int count) {
        final ListView list = ((PullToRefreshListView) screen.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= count
                && list.getChildCount() > 0);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getFirstVisiblePosition() + i;
            if (position >= list.getHeaderViewsCount() && position < list.getAdapter().getCount() - list.getFooterViewsCount()) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }
}
