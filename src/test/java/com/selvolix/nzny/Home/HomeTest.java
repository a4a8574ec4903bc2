/*
 * Robolectric tests for the home tabs, user search and creating a live, driven from MainActivity
 * after loginAs. Data goes into the backend either through its HTTP API via call, which fails the
 * test on a nonzero code, or straight into backend.state under its lock, as alliances does. tab
 * finds the fragment of the main screen's current tab, page finds one pager page of HomeFragment
 * by type, and row waits until find locates a list row that shows a given text. Each test then
 * checks which activity was started and its extras, or the backend state the action left.
 */
package com.selvolix.nzny.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.selvolix.nzny.Common.Fragment.PersonalHomePageFragment;
import com.selvolix.nzny.Live.LiveActivity;
import com.selvolix.nzny.Live.PK.PKLiveActivity;
import com.selvolix.nzny.Live.WatchLiveActivity;
import com.selvolix.nzny.MainActivity;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ScreenTesting;

import io.rong.imkit.ConversationActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

/** The home tabs, search and creating a live, from the main screen after login. */
public class HomeTest extends ScreenTesting {

    /** ButterKnife takes clicks again only once the main looper runs after one; no city set. */
    @After
    public void letClicksThroughAndNoCity() {
        idle();
        System.clearProperty(LocationClient.CITY_SETTING);
    }

    @Test
    public void hotOpensFirstWithTheLivesThatAreOnAndARowOpensTheRoom() throws Exception {
        JSONObject actor = loginAs("13800000022", "热播主播");
        int on = live(actor, "热播进行中");
        live(actor, "已经下播");
        // The second live is ended through the API; its id is taken as one past the first, which
        // relies on the backend numbering lives consecutively.
        call("live/actorleave?uid=" + actor.getInt("id") + "&liveid=" + (on + 1));
        loginAs("13800000021", "热播看客");
        MainActivity activity = startMain().get();
        HomeFragment home = (HomeFragment) tab(activity);
        // The pager opens on item 1, the hot page, rather than on item 0.
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.viewpager)).getCurrentItem());
        View row = row(page(home, HotLiveFragment.class), "热播进行中");
        // The row of the live that is on has already appeared, so the list is loaded and an ended
        // live is truly absent rather than not yet shown.
        assertEquals(null, find(page(home, HotLiveFragment.class), "已经下播"));
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WatchLiveActivity.class.getName(), started.getComponent().getClassName());
        // A normal live passes its id as an int extra; the PK room below receives it as a String.
        assertEquals(on, started.getIntExtra("liveId", 0));
    }

    @Test
    public void aWaitingPkRowOpensTheRoomOfItsLive() throws Exception {
        int[] alliances = alliances();
        // The waiting PK is created for alliance 0, so its row shows that alliance's name.
        int pk = call("live/createpklive?pos=1&duration=1800&subject=pk&allianceid=" + alliances[0]).getInt("liveid");
        loginAs("13800000029", "待PK看客");
        MainActivity activity = startMain().get();
        row(page((HomeFragment) tab(activity), WaitPKFragment.class), "挑战队0").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WatchLiveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(pk, started.getIntExtra("liveId", 0));
    }

    @Test
    public void anEmptyFollowedListShowsItsEmptyStateThatLeadsToHot() throws Exception {
        loginAs("13800000023", "没关注谁");
        HomeFragment home = (HomeFragment) tab(startMain().get());
        AttentionLiveFragment attention = page(home, AttentionLiveFragment.class);
        // The empty-state view exists only once the followed list has come back empty, so its
        // appearance is awaited.
        waitUntil(() -> attention.getView().findViewById(R.id.tv_go_hot_live) != null);
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(0);
        // Its link switches the pager to the hot page, item 1.
        attention.getView().findViewById(R.id.tv_go_hot_live).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aChiefAcceptsAWaitingPkChallengeAndEntersThePkRoom() throws Exception {
        int[] alliances = alliances();
        int pk = call("live/createpklive?pos=1&duration=1800&subject=pk&allianceid=" + alliances[0]).getInt("liveid");
        // The second loginAs makes the app's login carry the chief fields set on the first one's
        // result.
        loginAs("13800000027", "队长").put("chief", 1).put("allianceid", alliances[1]).put("alliancename", "挑战队1");
        // connectIm gives the chief an IM connection before the screen opens.
        connectIm(loginAs("13800000027", "队长"));
        MainActivity activity = startMain().get();
        WaitPKFragment waitPk = page((HomeFragment) tab(activity), WaitPKFragment.class);
        row(waitPk, "挑战队0").findViewById(R.id.bt_right_challenge).performClick();
        // Accepting asks for confirmation; the positive button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_positive).performClick();
        // The PK room starts only after the request returns, so the test waits for a started
        // activity.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PKLiveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(String.valueOf(pk), started.getStringExtra("liveId"));
        synchronized (backend.state) {
            // The backend records the accepting alliance as the PK's second alliance.
            assertEquals(alliances[1], backend.state.lives.get(pk).getInt("allianceid2"));
        }
    }

    @Test
    public void onlyAChiefMayAcceptAChallenge() throws Exception {
        int[] alliances = alliances();
        call("live/createpklive?pos=1&duration=1800&subject=pk&allianceid=" + alliances[0]);
        // With chief 0 the app refuses before sending anything, so no confirmation dialog ever
        // opens.
        loginAs("13800000029", "队员").put("chief", 0).put("allianceid", alliances[1]);
        loginAs("13800000029", "队员");
        MainActivity activity = startMain().get();
        WaitPKFragment waitPk = page((HomeFragment) tab(activity), WaitPKFragment.class);
        row(waitPk, "挑战队0").findViewById(R.id.bt_right_challenge).performClick();
        assertEquals("您不是盟主，无法挑战PK！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRefusedAcceptToastsWhyAndLeavesTheRoomWithAQuitMessage() throws Exception {
        int[] alliances = alliances();
        int pk = call("live/createpklive?pos=1&duration=1800&subject=pk&allianceid=" + alliances[0]).getInt("liveid");
        JSONObject chief = loginAs("13800000030", "晚到的队长").put("chief", 1).put("allianceid", alliances[1]);
        connectIm(loginAs("13800000030", "晚到的队长"));
        MainActivity activity = startMain().get();
        // The row is found while the PK still waits, before another alliance takes the free place.
        View row = row(page((HomeFragment) tab(activity), WaitPKFragment.class), "挑战队0");
        int[] first = alliances();
        // A further alliance joins first, so the chief's later acceptance finds the PK full.
        call("live/joinpklive?liveid=" + pk + "&allianceid=" + first[0]);
        // A second user joins the live's IM room to watch the messages there; the leading slash
        // makes call use this path as it is.
        call("/im/join?room=" + pk + "&user=watcher");
        row.findViewById(R.id.bt_right_challenge).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_positive).performClick();
        waitUntil(() -> "该PK已满员".equals(ShadowToast.getTextOfLatestToast()));
        StringBuilder seen = new StringBuilder();
        waitUntil(() -> {
            try {
                // Each poll's list is appended, so a quit message is kept whichever poll returns
                // it.
                seen.append(call("/im/poll?user=watcher").getJSONArray("list"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return seen.indexOf("quit") >= 0;
        });
        synchronized (backend.state) {
            // The refused chief is no longer a member of the room.
            assertFalse(backend.im.members(String.valueOf(pk)).contains(chief.getString("id")));
        }
        // The quit message must carry the chief's id in its user info.
        assertTrue(seen.toString(), seen.toString().matches(".*type.{0,6}quit.*userInfo.*" + chief.getString("id") + ".*"));
        // After the refusal no PK room is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** Two alliances of the backend, 挑战队0 and 挑战队1; their ids. */
    private static int[] alliances() throws Exception {
        // Ids come from the backend's own counter so they do not clash with records made through
        // the API; creator_uid 0 ties them to no user.
        int[] alliances = new int[2];
        synchronized (backend.state) {
            for (int i = 0; i < 2; i++) {
                alliances[i] = backend.state.nextId();
                backend.state.alliances.put(alliances[i], new JSONObject().put("id", alliances[i]).put("name", "挑战队" + i)
                        .put("icon", "").put("num", 1).put("creator_uid", 0));
            }
        }
        return alliances;
    }

    @Test
    public void theMessageIconOpensTheConversationList() throws Exception {
        loginAs("13800000028", "看消息");
        MainActivity activity = startMain().get();
        tab(activity).getView().findViewById(R.id.iv_message).performClick();
        // The message icon opens the IM conversation screen.
        assertEquals(ConversationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsAUserByPartOfTheNameAndOpensTheHomePage() throws Exception {
        loginAs("13800000025", "搜索目标小王子");
        loginAs("13800000024", "搜索者");
        MainActivity activity = startMain().get();
        tab(activity).getView().findViewById(R.id.iv_search).performClick();
        idle();
        SearchUserFragment search = (SearchUserFragment) top(activity);
        ((EditText) search.getView().findViewById(R.id.et_search_content)).setText("小王");
        row(search, "搜索目标小王子").performClick();
        idle();
        assertTrue(top(activity) instanceof PersonalHomePageFragment);
    }

    @Test
    public void creatingAPersonalLiveOpensLiveActivityAtTheDevicesCity() throws Exception {
        // The city is set through a system property that LocationClient reads; the @After method
        // clears it.
        System.setProperty(LocationClient.CITY_SETTING, "杭州市");
        JSONObject user = loginAs("13800000026", "开播的人");
        MainActivity activity = startMain().get();
        activity.findViewById(R.id.iv_create_live).performClick();
        idle();
        CreateLiveFragment create = (CreateLiveFragment) top(activity);
        // The create screen's views exist only after it has loaded, so the start button is
        // awaited.
        waitUntil(() -> create.getView().findViewById(R.id.bt_start_live) != null);
        assertEquals("杭州市", ((TextView) create.getView().findViewById(R.id.tv_address)).getText().toString());
        ((EditText) create.getView().findViewById(R.id.et_title)).setText("第一次开播");
        create.getView().findViewById(R.id.bt_start_live).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), started.getComponent().getClassName());
        JSONObject live;
        synchronized (backend.state) {
            // Here the id arrives as a String extra and is parsed to look up the stored live.
            live = backend.state.lives.get(Integer.valueOf(started.getStringExtra("liveId")));
        }
        assertEquals("第一次开播", live.getString("subject"));
        assertEquals(user.getInt("id"), live.getInt("uid1"));
        // The live records the city shown on the create screen, taken from that property.
        assertEquals("杭州市", live.getString("livelocation1"));
    }

    /** A live of this actor, created through the backend stand-in; its id. */
    static int live(JSONObject actor, String subject) throws Exception {
        return call("live/createlive?livetype=0&pos=1&uid=" + actor.getInt("id") + "&subject=" + java.net.URLEncoder.encode(subject, "UTF-8"))
                .getInt("liveid");
    }

    /** The data of a GET to the backend stand-in. */
    static JSONObject call(String pathAndQuery) throws Exception {
        // A path that starts with a slash is used as it is; any other path goes under the app's
        // API prefix.
        String path = pathAndQuery.startsWith("/") ? pathAndQuery : "/nzny/api/" + pathAndQuery;
        try (InputStream in = new URL("http://" + backend.address() + path).openStream()) {
            // The Scanner with the \A delimiter reads the whole body as one token.
            JSONObject reply = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // A nonzero code fails the test at once, with the whole reply as the message.
            assertEquals(reply.toString(), 0, reply.getInt("code"));
            return reply.getJSONObject("data");
        }
    }

    static Fragment tab(MainActivity activity) {
        Fragment main = top(activity);
        // Pending transactions are run first so the tab fragment is attached before it is looked
        // up.
        main.getChildFragmentManager().executePendingTransactions();
        return main.getChildFragmentManager().findFragmentById(R.id.main_tab_content);
    }

    static <T extends Fragment> T page(HomeFragment home, Class<T> type) {
        // Only pages the child fragment manager already holds are searched; a page that has not
        // been created fails with "no" and the type's name.
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row of a list screen that shows this text, once it shows. */
    static View row(Fragment screen, String text) {
        // It waits until the row appears, then looks it up once more to return it.
        waitUntil(() -> find(screen, text) != null);
        return find(screen, text);
    }

    static View find(Fragment screen, String text) {
        // The rows come from MainScreenTest.rows, given the screen and 0.
        List<View> rows = MainScreenTest.rows(screen, 0);
        for (View row : rows) {
            if (shows(row, text)) {
                return row;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // Unlike AllianceTest.holds, only views that are shown count, so text that is hidden or on
        // a page not displayed does not match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
