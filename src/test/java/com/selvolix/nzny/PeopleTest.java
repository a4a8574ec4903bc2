/*
 * Exercises following and blacklisting through the screens against the backend. A relation is
 * seeded in backend.state, either in follows or in blacklist, as the string "follower id>followed
 * id". The test then walks from the mine tab into the list screens and a home page, and checks
 * both the labels on screen and the backend sets. openHerHomePage fills the fields me, other and
 * activity, which back and waitForList rely on later. waitForList moves the looper clock forward
 * while it polls. rows, row and names read only the list children that hold a tv_name view.
 */
package com.selvolix.nzny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvolix.nzny.Common.Fragment.PersonalHomePageFragment;
import com.selvolix.nzny.Mine.AttentionListFragment;
import com.selvolix.nzny.Mine.BlackListFragment;
import com.selvolix.nzny.Mine.FansListFragment;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Following and blocking another user from their home page, and the lists that show it. */
public class PeopleTest extends ScreenTesting {

    /**
     * Set by openHerHomePage, or by the test itself, before back or waitForList run; both of those
     * use it.
     */
    private MainActivity activity;
    private JSONObject me;
    private JSONObject other;

    /** Another user, 阿花, follows me; I open her home page from my fans list. */
    private PersonalHomePageFragment openHerHomePage() throws Exception {
        synchronized (backend.state) {
            other = backend.state.userBy("phone_num", "13900000021").put("nickname", "阿花");
        }
        me = loginAs("13900000022", "阿草");
        synchronized (backend.state) {
            // The entry reads other>me, which makes the other user one of my fans. It goes in
            // before startMain so the fans list loads it on its first request.
            backend.state.follows.add(other.getString("id") + ">" + me.getString("id"));
        }
        activity = startMain().get();
        MineTest.openMine(activity).getView().findViewById(R.id.tv_fans_number).performClick();
        // Waits until the top screen is the fans list and it shows exactly one row.
        Fragment fans = waitForList(FansListFragment.class, 1);
        assertEquals("阿花", names(fans).get(0));
        row(fans, 0).performClick();
        idle();
        PersonalHomePageFragment page = (PersonalHomePageFragment) top(activity);
        // The nickname arrives by request, so the test polls for it instead of asserting straight
        // after the click.
        waitUntil(() -> "阿花".equals(MineTest.text(page, R.id.tv_nick_name)));
        return page;
    }

    /**
     * The list screen on top once it shows count rows. The clock moves on meanwhile, as the
     * pull-to-refresh list starts a reload only when its scroll animation has run.
     */
    private Fragment waitForList(Class<?> type, int count) {
        waitUntil(() -> {
            // Each round moves the main looper clock on by 100 ms, so the list's scroll animation
            // can finish and start its reload; idle alone runs only tasks that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Both checks are needed: while loading, the top may still be the previous screen, or
            // the list may not yet have its rows.
            return type.isInstance(top(activity)) && names(top(activity)).size() == count;
        });
        return top(activity);
    }

    /** The rows on show, as laid out in the list. */
    private static List<View> rows(Fragment fragment) {
        // The pull-to-refresh wrapper holds the actual ListView that owns the child views.
        ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a tv_name view are left out, so the indexes used by row and names
            // count only item rows.
            if (list.getChildAt(i).findViewById(R.id.tv_name) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * The index counts visible rows only; an index past the last one throws
     * IndexOutOfBoundsException.
     */
    private static View row(Fragment fragment, int index) {
        return rows(fragment).get(index);
    }

    private static List<String> names(Fragment fragment) {
        List<String> names = new ArrayList<String>();
        for (View row : rows(fragment)) {
            names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * Idling after the back press lets the fragment pop finish before the next top() lookup.
     */
    private void back() {
        activity.onBackPressed();
        idle();
    }

    @Test
    public void followingFromTheHomePageShowsInBothLists() throws Exception {
        PersonalHomePageFragment page = openHerHomePage();
        page.getView().findViewById(R.id.iv_private_chat).performClick();
        idle();
        // The private-chat screen starts another activity, whose title extra is the nickname
        // followed by the id in parentheses.
        assertEquals("阿花 (" + other.getString("id") + ")", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
        assertEquals("关注", MineTest.text(page, R.id.bt_attention));
        page.getView().findViewById(R.id.bt_attention).performClick();
        // The label switches from 关注 to 已关注 only after the follow request returns, so the test
        // waits for it.
        waitUntil(() -> "已关注".equals(MineTest.text(page, R.id.bt_attention)));
        page.getView().findViewById(R.id.tv_fans_number).performClick();
        assertEquals("阿草", names(waitForList(FansListFragment.class, 1)).get(0));
        // Three back presses leave her fans list, her page and my fans list, in that order, to
        // reach the tabs again.
        back();
        back();
        back();
        MineTest.openMine(activity).getView().findViewById(R.id.tv_attention_number).performClick();
        Fragment following = waitForList(AttentionListFragment.class, 1);
        assertEquals("阿花", names(following).get(0));
        row(following, 0).performClick();
        idle();
        Fragment again = top(activity);
        // A home page opened from the following list also shows the followed label.
        waitUntil(() -> "已关注".equals(MineTest.text(again, R.id.bt_attention)));
    }

    @Test
    public void blockingPutsHerOnTheBlacklistAndUnblockingThereTakesHerOff() throws Exception {
        PersonalHomePageFragment page = openHerHomePage();
        assertEquals("拉黑", MineTest.text(page, R.id.bt_shielding));
        page.getView().findViewById(R.id.bt_shielding).performClick();
        waitUntil(() -> "解除拉黑".equals(MineTest.text(page, R.id.bt_shielding)));
        // Two back presses leave her page and my fans list.
        back();
        back();
        // The settings screen opened here holds the blacklist entry, rl_black_list.
        MineTest.openMine(activity).getView().findViewById(R.id.titlebar_right).performClick();
        idle();
        top(activity).getView().findViewById(R.id.rl_black_list).performClick();
        Fragment blacklist = waitForList(BlackListFragment.class, 1);
        assertEquals("阿花", names(blacklist).get(0));
        row(blacklist, 0).performClick();
        idle();
        PersonalHomePageFragment again = (PersonalHomePageFragment) top(activity);
        waitUntil(() -> "解除拉黑".equals(MineTest.text(again, R.id.bt_shielding)));
        again.getView().findViewById(R.id.bt_shielding).performClick();
        waitUntil(() -> "拉黑".equals(MineTest.text(again, R.id.bt_shielding)));
        back();
        // Going back from her page reloads the blacklist, which must now be empty.
        waitForList(BlackListFragment.class, 0);
        synchronized (backend.state) {
            // Blacklist entries are stored as blocker id>blocked id, so this is the entry the
            // block above created.
            assertFalse(backend.state.blacklist.contains(me.getString("id") + ">" + other.getString("id")));
        }
    }

    @Test
    public void unfollowingInTheFollowingListUpdatesTheMineCounts() throws Exception {
        JSONObject first;
        JSONObject second;
        synchronized (backend.state) {
            first = backend.state.userBy("phone_num", "13900000023").put("nickname", "甲");
            second = backend.state.userBy("phone_num", "13900000024").put("nickname", "乙");
        }
        me = loginAs("13900000025", "丙");
        synchronized (backend.state) {
            backend.state.follows.add(me.getString("id") + ">" + first.getString("id"));
            backend.state.follows.add(me.getString("id") + ">" + second.getString("id"));
        }
        activity = startMain().get();
        Fragment mine = MineTest.openMine(activity);
        mine.getView().findViewById(R.id.tv_attention_number).performClick();
        Fragment following = waitForList(AttentionListFragment.class, 2);
        // The row is found by nickname, since the backend's row order is not assumed; its status
        // control unfollows that user.
        row(following, names(following).indexOf("甲")).findViewById(R.id.rl_attention_status).performClick();
        // The mine fragment below the list updates its follow label from 2 to 1 without being
        // reopened.
        waitUntil(() -> "关注：1".equals(MineTest.text(mine, R.id.tv_attention_number)));
        synchronized (backend.state) {
            // The backend's view of me counts one followed user as well.
            assertEquals(1, backend.state.userView(me.getInt("id")).getInt("follows_num"));
        }
    }
}
