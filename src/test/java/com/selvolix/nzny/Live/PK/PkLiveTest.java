/*
 * Robolectric tests of the team PK room: each test seeds the shared backend state under its lock,
 * makes setup calls over HTTP as the chiefs or other viewers would, logs in a user, then opens
 * PKLiveActivity and clicks through its views. Assertions check both the screen and the backend's
 * live record: uid1/uid2 and livepath1/livepath2 for the actors, and pkliveticket1/pkliveticket2
 * for each side's gift total. alliances() must run before pkLive, viewerRoom or any call that
 * reads red or blue, since it fills those fields. Waiting is done with waitUntil, or with
 * waitWithClock where delayed work has to run.
 */
package com.selvolix.nzny.Live.PK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirefen.Const.AppConst;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgNormal;
import com.selvolix.nzny.NznyApplication;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ScreenTesting;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** Team PK rooms: creating one, taking a side's mic, watching both sides, chat, gifts, leaving the mic. */
public class PkLiveTest extends ScreenTesting {

    /**
     * Filled by alliances(); read by pkLive, viewerRoom and the tests, so they hold nothing until
     * alliances() has run in the same test.
     */
    private JSONObject red;
    private JSONObject blue;

    /** Two alliances, red (chief 13800000001, member 13800000002) and blue (chief 13800000003). */
    private JSONObject[] alliances() throws Exception {
        // The lock keeps the new ids and user edits from interleaving with backend threads. The
        // number in each name and the alliance's id come from separate nextId calls.
        synchronized (backend.state) {
            red = alliance("红队" + backend.state.nextId(), "13800000001");
            blue = alliance("蓝队" + backend.state.nextId(), "13800000003");
            // Runs after red exists, because join copies red's id and name onto the member; the
            // chief flag 0 marks him as an ordinary member.
            join(backend.state.userBy("phone_num", "13800000002").put("nickname", "队员"), red, 0);
        }
        return new JSONObject[]{red, blue};
    }

    private JSONObject alliance(String name, String chiefPhone) throws Exception {
        int id = backend.state.nextId();
        // substring(10) keeps what follows the tenth character: for an 11-digit phone such as
        // 13800000001 that is "1", so this chief's nickname ends in "1".
        JSONObject chief = backend.state.userBy("phone_num", chiefPhone).put("nickname", "队长" + chiefPhone.substring(10));
        JSONObject alliance = new JSONObject().put("id", id).put("name", name).put("icon", "")
                .put("creator_uid", chief.getInt("id")).put("introduction", "");
        // Registered under its id, the same key the live and gift calls later send as allianceid.
        backend.state.alliances.put(id, alliance);
        join(chief, alliance, 1);
        return alliance;
    }

    /**
     * Writes the alliance id, name and chief flag (1 chief, 0 member) straight onto the user
     * record; callers hold the state lock.
     */
    private static void join(JSONObject user, JSONObject alliance, int chief) throws Exception {
        user.put("allianceid", alliance.getInt("id")).put("alliancename", alliance.getString("name")).put("chief", chief);
    }

    /** Logs in as the user of this phone and connects the IM stand-in, as a saved login does at start. */
    private static JSONObject enter(String phone, String nickname) throws Exception {
        // Login comes first, because the IM connection needs the user it returns.
        JSONObject user = loginAs(phone, nickname);
        connectIm(user);
        return user;
    }

    /** A backend call made for a test's setting (not the app's own). */
    private static JSONObject call(String path, String... params) throws Exception {
        StringBuilder url = new StringBuilder("http://" + AppConst.server() + (path.startsWith("/") ? "" : "/nzny/api/") + path + "?");
        // params alternate name and value, so they must come in pairs; each value is URL-encoded
        // as UTF-8 and a trailing '&' is left on the URL.
        for (int i = 0; i < params.length; i += 2) {
            url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
        }
        try (InputStream in = new URL(url.toString()).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter makes the whole response body a single token, parsed as one JSON
            // object.
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    private static PKLiveActivity openRoom(String liveId) {
        return openRoom(new Intent(NznyApplication.getInstance(), PKLiveActivity.class).putExtra("liveId", liveId));
    }

    private static PKLiveActivity openRoom(Intent intent) {
        // setup() runs the activity through create, start and resume. A non-empty left alliance
        // name is the sign that the room's data has arrived.
        PKLiveActivity activity = Robolectric.buildActivity(PKLiveActivity.class, intent).setup().get();
        waitUntil(() -> !((TextView) activity.findViewById(R.id.tv_left_alliance_name)).getText().toString().isEmpty());
        return activity;
    }

    private static JSONObject live(String liveId) {
        synchronized (backend.state) {
            // Lives are keyed by Integer, so liveId must be a decimal number or valueOf throws.
            return backend.state.lives.get(Integer.valueOf(liveId));
        }
    }

    /** A PK live of red (left) against blue (right), made through the backend as the two chiefs would. */
    private String pkLive() throws Exception {
        alliances();
        // Red creates the live at pos 1, the left side, for 1800 seconds; blue then joins as the
        // right side, and code 0 is asserted as success.
        String liveId = call("live/createpklive", "allianceid", red.getString("id"), "subject", "红蓝对决", "pos", "1", "duration", "1800")
                .getJSONObject("data").getString("liveid");
        assertEquals(0, call("live/joinpklive", "liveid", liveId, "allianceid", blue.getString("id")).getInt("code"));
        return liveId;
    }

    @Test
    public void chiefCreatesPkLiveAndTheRoomOpensOnIt() throws Exception {
        alliances();
        enter("13800000001", "队长01");
        com.selvolix.nzny.MainActivity main = startMain().get();
        ((com.prirefen.BaseClass.BaseFragment) top(main)).pushFragment(com.selvolix.nzny.Home.CreateTeamsPKFragment.newInstance());
        idle();
        ((EditText) main.findViewById(R.id.et_title)).setText("来战");
        main.findViewById(R.id.bt_start_live).performClick();
        // A one-element array lets the lambda keep the first intent it finds; the wait ends once
        // one has been started.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(PKLiveActivity.class.getName(), started[0].getComponent().getClassName());
        String liveId = started[0].getStringExtra("liveId");
        assertEquals("来战", live(liveId).getString("subject"));

        // The intent the app itself started is reused, so the room opens with the liveId the
        // create screen chose.
        PKLiveActivity room = openRoom(started[0]);

        assertEquals(red.getString("name"), ((TextView) room.findViewById(R.id.tv_left_alliance_name)).getText().toString());
        assertEquals("房间号：" + liveId, ((TextView) room.findViewById(R.id.tv_room_number)).getText().toString());
        // the chief's own side offers the mic; the other side waits for a challenger
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_left_actor_join).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_right_no_actor).getVisibility());
        // No second alliance joined this live, which was made only through the app, so allianceid2
        // stays 0.
        assertEquals(0, live(liveId).getInt("allianceid2"));
    }

    /** Lets the main looper's clock run on, so that delayed work (the streaming start) is done. */
    private static void waitWithClock(java.util.function.BooleanSupplier condition) {
        // Each poll moves the main looper's clock on by 100 ms before testing, so runnables posted
        // with a delay come due.
        waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Takes the left mic as the logged-in member and waits until the camera stand-in publishes. */
    private static PKLiveActivity takeLeftMic(String liveId) {
        PKLiveActivity room = openRoom(liveId);
        // The join button only shows once the room knows the user's side.
        waitUntil(() -> room.findViewById(R.id.rl_left_actor_join).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.bt_left_join).performClick();
        // The manager is null until the join, so it is checked before getState.
        waitWithClock(() -> room.mCameraStreamingManager != null && room.mCameraStreamingManager.getState() == StreamingState.STREAMING);
        return room;
    }

    @Test
    public void memberTakesHisSidesMicAndPublishes() throws Exception {
        String liveId = pkLive();
        JSONObject member = enter("13800000002", "队员");

        PKLiveActivity room = takeLeftMic(liveId);

        assertTrue(room.mIsReady);
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_left_live).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.layout_left_pk_live_function_bar).getVisibility());
        assertEquals("队员", ((TextView) room.findViewById(R.id.tv_left_actor_name)).getText().toString());
        // Taking the mic records the member as the left actor, with a non-empty stream path in the
        // backend.
        assertEquals(member.getInt("id"), live(liveId).getInt("uid1"));
        assertTrue(live(liveId).getString("livepath1").length() > 0);
    }

    /** The live with an actor on each side, opened by a viewer of no alliance who has 500 coins. */
    private PKLiveActivity viewerRoom(String liveId) throws Exception {
        // Both actors and the viewer's 500 coins are written in one locked step, before login, so
        // the login reads the new balance.
        synchronized (backend.state) {
            JSONObject live = live(liveId);
            live.put("uid1", red.getInt("creator_uid")).put("nickname1", "红主播").put("livepath1", "red-stream");
            live.put("uid2", blue.getInt("creator_uid")).put("nickname2", "蓝主播").put("livepath2", "blue-stream");
            backend.state.userBy("phone_num", "13900000009").put("live_coin", 500);
        }
        enter("13900000009", "观众");
        return openRoom(liveId);
    }

    @Test
    public void viewerSeesBothSidesChatsToOneAndGivesAGiftThatCreditsIt() throws Exception {
        String liveId = pkLive();
        PKLiveActivity room = viewerRoom(liveId);

        assertEquals(blue.getString("name"), ((TextView) room.findViewById(R.id.tv_right_alliance_name)).getText().toString());
        assertEquals("蓝主播", ((TextView) room.findViewById(R.id.tv_right_actor_name)).getText().toString());
        // Each side's player is given the play path AppConst derives from that side's livepath.
        assertEquals(AppConst.LiveStreamPlayPath("red-stream"), ((PLVideoTextureView) room.findViewById(R.id.left_surface_view)).getVideoPath());
        assertEquals(AppConst.LiveStreamPlayPath("blue-stream"), ((PLVideoTextureView) room.findViewById(R.id.right_surface_view)).getVideoPath());

        // a chat line to the left side
        room.findViewById(R.id.iv_left_message).performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.et_message)).setText("红队加油");
        send.findViewById(R.id.bt_send_message).performClick();
        ListView left = room.findViewById(R.id.left_list_view);
        // The wait needs the last item to be an ordinary chat message, because other kinds of
        // message can also reach the list.
        waitUntil(() -> left.getAdapter().getCount() > 0
                && left.getAdapter().getItem(left.getAdapter().getCount() - 1) instanceof ChatRoomMsgNormal);
        assertEquals("红队加油", ((ChatRoomMsgNormal) left.getAdapter().getItem(left.getAdapter().getCount() - 1)).content);

        // a gift to the right side
        room.findViewById(R.id.iv_right_gift).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        // The gift dialog fills its pages and grid after it opens, so the first gift can only be
        // tapped once both have children.
        waitUntil(() -> ((android.view.ViewGroup) gifts.findViewById(R.id.view_flow)).getChildCount() > 0
                && ((GridView) gifts.findViewById(R.id.grid_view)).getChildCount() > 0);
        GridView grid = gifts.findViewById(R.id.grid_view);
        grid.getChildAt(0).performClick();
        gifts.findViewById(R.id.bt_send_gift).performClick();
        TextView rightTickets = room.findViewById(R.id.tv_right_total_alliance_ticket);
        // The right total starts with "0" until the gift's credit reaches the screen.
        waitUntil(() -> !rightTickets.getText().toString().startsWith("0"));
        int tickets = live(liveId).getInt("pkliveticket2");
        assertTrue(tickets > 0);
        assertEquals(String.valueOf(tickets), rightTickets.getText().toString());
        assertEquals(0, live(liveId).getInt("pkliveticket1"));
        // The coins spent equal the tickets credited: with 500 coins and, say, 100 tickets, the
        // balance left is 400.
        assertEquals(500 - tickets, LoginAccountInfo.getInstance().live_coin);
    }

    @Test
    public void anotherViewersGiftShowsTheSidesTotalOnThisScreen() throws Exception {
        String liveId = pkLive();
        PKLiveActivity room = viewerRoom(liveId);
        JSONObject giver;
        synchronized (backend.state) {
            giver = backend.state.userBy("phone_num", "13900000010").put("nickname", "路人乙").put("live_coin", 500);
        }
        String viewer = LoginAccountInfo.getInstance().uid;
        // The viewer must be in the room's IM group first, or the backend's gift notice would not
        // reach this screen.
        waitUntil(() -> backend.im.members(liveId).contains(viewer));

        // Another user gives one of gift type 5 to red's chief; the left total of 100 expected
        // below follows from that gift.
        assertEquals(0, call("livecoinlog/presentpk", "vieweruid", giver.getString("id"), "allianceid", red.getString("id"),
                "actoruid", red.getString("creator_uid"), "gifttype_id", "5", "num", "1").getInt("code"));

        TextView leftTickets = room.findViewById(R.id.tv_left_total_alliance_ticket);
        waitUntil(() -> "100票".equals(leftTickets.getText().toString()));
        assertEquals(100, live(liveId).getInt("pkliveticket1"));
    }

    @Test
    public void aChallengeAcceptedOnTheLeftTakesTheLeftSidesGifts() throws Exception {
        alliances();
        // Blue opens the live at pos 2, the right side, so the left side is empty when the room
        // opens.
        String liveId = call("live/createpklive", "allianceid", blue.getString("id"), "subject", "蓝队守擂", "pos", "2", "duration", "1800")
                .getJSONObject("data").getString("liveid");
        synchronized (backend.state) {
            backend.state.userBy("phone_num", "13900000009").put("live_coin", 500);
        }
        enter("13900000009", "观众");
        // Built directly, because openRoom would wait for a left alliance name, and the left stays
        // empty until the challenge is accepted.
        PKLiveActivity room = Robolectric.buildActivity(PKLiveActivity.class,
                new Intent(NznyApplication.getInstance(), PKLiveActivity.class).putExtra("liveId", liveId)).setup().get();
        String viewer = LoginAccountInfo.getInstance().uid;
        waitUntil(() -> backend.im.members(liveId).contains(viewer));

        // red's chief takes the left side as WaitPKFragment does: joins the live, then tells the room
        assertEquals(0, call("live/joinpklive", "liveid", liveId, "allianceid", red.getString("id")).getInt("code"));
        // The room message carries the side (pos 1) and the challenger's id, alliance id and
        // alliance name, the fields the room reads to fill the left side.
        backend.im.push(liveId, "acceptchallenge", new JSONObject().put("pos", 1).put("userInfo", new JSONObject()
                .put("id", red.getString("creator_uid")).put("allianceid", red.getInt("id")).put("alliancename", red.getString("name"))));
        TextView leftName = room.findViewById(R.id.tv_left_alliance_name);
        waitUntil(() -> red.optString("name").equals(leftName.getText().toString()));

        room.findViewById(R.id.iv_left_gift).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        waitUntil(() -> gifts.findViewById(R.id.grid_view) != null && ((GridView) gifts.findViewById(R.id.grid_view)).getChildCount() > 0);
        ((GridView) gifts.findViewById(R.id.grid_view)).getChildAt(0).performClick();
        gifts.findViewById(R.id.bt_send_gift).performClick();
        // optInt reads 0 while the field is still absent.
        waitUntil(() -> live(liveId).optInt("pkliveticket1") > 0);
        assertEquals(0, live(liveId).getInt("pkliveticket2"));
    }

    @Test
    public void finishShowEndsTheShow() throws Exception {
        String liveId = pkLive();
        enter("13800000002", "队员");
        PKLiveActivity room = takeLeftMic(liveId);

        // The finish button acts only on the left actor's own stream.
        room.findViewById(R.id.iv_left_live_finish_show).performClick();

        waitUntil(() -> room.findViewById(R.id.layout_left_watch_pk_live_bottom_function_bar).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, room.findViewById(R.id.layout_left_pk_live_function_bar).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.rl_left_live).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_left_actor_join).getVisibility());
        // Ending the show clears the backend's left slot: uid1 back to 0 and livepath1 to an empty
        // string.
        assertEquals(0, live(liveId).getInt("uid1"));
        assertEquals("", live(liveId).getString("livepath1"));
        assertEquals(StreamingState.SHUTDOWN, room.mCameraStreamingManager.getState());
    }

    @Test
    public void theSideOfTheMicIsTheMembersAlliance() throws Exception {
        String liveId = pkLive();
        JSONObject blueChief = enter("13800000003", "队长03");
        PKLiveActivity room = openRoom(liveId);
        // Blue's chief belongs to the right side, so only the right offers him the mic and the
        // left shows no actor.
        waitUntil(() -> room.findViewById(R.id.rl_right_actor_join).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_left_no_actor).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.rl_left_actor_join).getVisibility());

        room.findViewById(R.id.bt_right_join).performClick();

        waitWithClock(() -> room.mCameraStreamingManager != null && room.mCameraStreamingManager.getState() == StreamingState.STREAMING);
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_right_live).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.rl_left_live).getVisibility());
        assertEquals(blueChief.getInt("id"), live(liveId).getInt("uid2"));
        assertEquals(0, live(liveId).getInt("uid1"));
    }

    @Test
    public void aGiftBeyondTheBalanceIsRefused() throws Exception {
        String liveId = pkLive();
        PKLiveActivity room = viewerRoom(liveId);
        room.findViewById(R.id.iv_left_gift).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        // More than six children are needed so that a seventh gift exists to tap.
        waitUntil(() -> ((GridView) gifts.findViewById(R.id.grid_view)) != null
                && ((GridView) gifts.findViewById(R.id.grid_view)).getChildCount() > 6);
        // the seventh gift costs 1000 coins, the viewer has 500
        ((GridView) gifts.findViewById(R.id.grid_view)).getChildAt(6).performClick();

        gifts.findViewById(R.id.bt_send_gift).performClick();

        // The refusal toast is checked at once, straight after the click.
        assertEquals("余额不足，请充值！", ShadowToast.getTextOfLatestToast());
        // The pause and idle leave time for any request or callback to land before the unchanged
        // totals are checked.
        Thread.sleep(300);
        idle();
        assertEquals(0, live(liveId).getInt("pkliveticket1"));
        assertEquals(500, LoginAccountInfo.getInstance().live_coin);
    }

    @Test
    public void leavingTellsTheOthersInTheRoomWhoLeft() throws Exception {
        String liveId = pkLive();
        PKLiveActivity room = viewerRoom(liveId);
        synchronized (backend.state) {
            // A second member in the room's IM group, whose queue will receive the leave notice.
            backend.im.members(liveId).add("other");
        }

        room.findViewById(R.id.iv_close_live).performClick();

        assertTrue(room.isFinishing());
        JSONObject[] quit = new JSONObject[1];
        waitUntil(() -> {
            try {
                // Polls the messages queued for "other"; each entry's extra is a JSON string, and
                // the last one that holds "quit" is kept.
                org.json.JSONArray queued = call("/im/poll", "user", "other").getJSONObject("data").getJSONArray("list");
                for (int i = 0; i < queued.length(); i++) {
                    String extra = queued.getJSONObject(i).getString("extra");
                    if (extra.contains("\"quit\"")) {
                        quit[0] = new JSONObject(extra);
                    }
                }
            } catch (Exception e) {
                // A checked exception can't leave the lambda, so it is rethrown as an
                // AssertionError to fail the test.
                throw new AssertionError(e);
            }
            return quit[0] != null;
        });
        // The quit notice carries the leaving viewer's uid in data.userInfo.id.
        assertEquals(LoginAccountInfo.getInstance().uid, quit[0].getJSONObject("data").getJSONObject("userInfo").getString("id"));
    }
}
