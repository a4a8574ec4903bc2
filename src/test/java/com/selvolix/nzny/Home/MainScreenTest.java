/*
 * Checks the main screen's recommend and ranking entries against data placed straight into the
 * shared backend state. Each ranking test clears earlier presents, logs in fresh users, records
 * gifts between them, then opens the entry from a new MainActivity and waits for the podium header
 * to show. The header's text must then put the top three in order of the summed coins. Every write
 * to backend.state here is made while holding its monitor.
 */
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
import com.selvolix.nzny.Ranking.IncomeRankingFragment;
import com.selvolix.nzny.Ranking.LocalTyrantsRankingFragment;
import com.selvolix.nzny.Ranking.TeamRankingFragment;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The main screen's entries: the recommend list and the rankings, opened as a user would. */
public class MainScreenTest extends ScreenTesting {

    @Test
    public void recommendListShowsTheStandInsItems() throws Exception {
        // Logging in before the activity starts means the recommend list is requested as this
        // user.
        loginAs("13800000011", "推荐看客");
        MainActivity activity = startMain().get();
        activity.findViewById(R.id.tv_recommand).performClick();
        idle();
        Fragment top = top(activity);
        assertTrue(top instanceof RecommandListFragment);
        // Waiting for three data rows lets the first and third be read without racing the list's
        // loading.
        List<View> rows = rows(top, 3);
        assertEquals("新人主播扶持计划", ((TextView) rows.get(0).findViewById(R.id.title_text)).getText().toString());
        assertEquals("土豪榜月度奖励", ((TextView) rows.get(2).findViewById(R.id.title_text)).getText().toString());
    }

    /**
     * Gains per receiver: index 0 gets 3000000, index 2 gets 2000000 and index 1 gets 1000000, so
     * the podium reads 0, 2, 1. Index 3 only gives and receives nothing.
     */
    @Test
    public void incomeRankingListsUsersByWhatTheyGained() throws Exception {
        JSONObject[] users = users("收入", 4);
        give(users[3], users[0], 3000000);
        give(users[3], users[1], 1000000);
        give(users[0], users[2], 2000000);
        View header = openRanking(R.id.tv_income_ranking, IncomeRankingFragment.class);
        assertEquals("收入0", text(header, R.id.tv_top_one_user_name));
        assertEquals("3000000", text(header, R.id.tv_top_one_ticket_number));
        assertEquals("收入2", text(header, R.id.tv_top_two_user_name));
        assertEquals("收入1", text(header, R.id.tv_top_three_user_name));
    }

    /**
     * Sums per giver: index 3 gave 7000000, index 1 gave 5000000 + 1000000 = 6000000 and index 2
     * gave 4000000, so the podium reads 3, 1, 2. Index 0 only receives.
     */
    @Test
    public void localTyrantsRankingListsUsersByWhatTheyGave() throws Exception {
        JSONObject[] users = users("土豪", 4);
        give(users[1], users[0], 5000000);
        give(users[1], users[3], 1000000);
        give(users[2], users[0], 4000000);
        give(users[3], users[0], 7000000);
        View header = openRanking(R.id.tv_local_tyrants_ranking, LocalTyrantsRankingFragment.class);
        assertEquals("土豪3", text(header, R.id.tv_top_one_user_name));
        assertEquals("土豪1", text(header, R.id.tv_top_two_user_name));
        assertEquals("6000000", text(header, R.id.tv_top_two_ticket_number));
        assertEquals("土豪2", text(header, R.id.tv_top_three_user_name));
    }

    @Test
    public void teamRankingListsAlliancesByWhatTheyGained() throws Exception {
        JSONObject[] users = users("战队迷", 1);
        // Alliances and their presents are written directly because no user action here creates
        // them. Each present carries an allianceid and receiver 0, so only the alliance total
        // counts: 战队1 with 9000000, then 战队0 with 8000000, then 战队2 with 7500000.
        synchronized (backend.state) {
            for (int i = 0; i < 3; i++) {
                int id = backend.state.nextId();
                backend.state.alliances.put(id, new JSONObject().put("id", id).put("name", "战队" + i).put("icon", "").put("num", 0));
                backend.state.presents.add(new JSONObject().put("giver", users[0].getInt("id")).put("receiver", 0)
                        .put("allianceid", id).put("coins", new int[]{8000000, 9000000, 7500000}[i]));
            }
        }
        View header = openRanking(R.id.tv_team_ranking, TeamRankingFragment.class);
        assertEquals("战队1", text(header, R.id.tv_top_one_alliance_name));
        assertEquals("9000000", text(header, R.id.tv_top_one_ticket_number));
        assertEquals("战队0", text(header, R.id.tv_top_two_alliance_name));
        assertEquals("战队2", text(header, R.id.tv_top_three_alliance_name));
    }

    /** Users of the backend, none of whom gave anything yet; the gifts of earlier tests forgotten. */
    private static JSONObject[] users(String name, int count) throws Exception {
        // Clearing presents first keeps totals from earlier tests out of this test's ranking.
        synchronized (backend.state) {
            backend.state.presents.clear();
        }
        JSONObject[] users = new JSONObject[count];
        // Counting down makes index 0 the last login, and the phone key "rank-" + name + index
        // keeps each test's users apart.
        for (int i = count - 1; i >= 0; i--) {
            users[i] = loginAs("rank-" + name + i, name + i);
        }
        return users;
    }

    /**
     * Only ids are stored, so giver and receiver must already carry an "id" from loginAs.
     */
    private static void give(JSONObject giver, JSONObject receiver, int coins) throws Exception {
        synchronized (backend.state) {
            backend.state.presents.add(new JSONObject().put("giver", giver.getInt("id"))
                    .put("receiver", receiver.getInt("id")).put("coins", coins));
        }
    }

    /** Opens a ranking from the main screen; its header once the top one shows. */
    private static View openRanking(int entry, Class<? extends Fragment> type) {
        MainActivity activity = startMain().get();
        activity.findViewById(entry).performClick();
        idle();
        Fragment ranking = top(activity);
        assertTrue(type.isInstance(ranking));
        // The podium is the parent of the top-one block, so its visibility is taken as the sign
        // that ranking data has arrived and been bound.
        View topOne = ranking.getView().findViewById(R.id.rl_top_one);
        waitUntil(() -> topOne.getVisibility() == View.VISIBLE);
        return (View) topOne.getParent();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list rows of a list screen (headers left out), once it shows at least count of them. */
    static List<View> rows(Fragment screen, int count) {
        // The wait needs three things: an adapter, at least count data items once headers and
        // footers are left out, and at least one child laid out so there are views to read.
        final ListView list = ((PullToRefreshListView) screen.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= count
                && list.getChildCount() > 0);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child indexes count from the first visible position, so each is mapped to its
            // adapter position. With one header and nothing scrolled, child 0 is position 0 and is
            // skipped, and children 1 to 3 become rows 0 to 2.
            int position = list.getFirstVisiblePosition() + i;
            if (position >= list.getHeaderViewsCount() && position < list.getAdapter().getCount() - list.getFooterViewsCount()) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }
}
