/*
 * Drives the anchor's room (LiveActivity) and the viewer's room (WatchLiveActivity) under
 * Robolectric against the in-process backend. Each test sets the scene as other people would,
 * either by editing backend.state directly or by HTTP requests through call(). It then logs the
 * app's own user in with enter(), opens a room and polls until the screen or the backend reflects
 * the action. Chat travels through the backend's /im/join, /im/send and /im/poll endpoints, and
 * backend.im.members shows who is in a room. Every test uses its own phone numbers, so users never
 * collide in the shared backend state.
 */
package com.selvolix.nzny.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.prirefen.Const.AppConst;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsg;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgGift;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgNormal;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.Common.Music.MixingSound;
import com.selvolix.nzny.MainActivity;
import com.selvolix.nzny.NznyApplication;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ScreenTesting;
import com.selvolix.nzny.Utils.AccountUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The single live rooms: the anchor's (LiveActivity) and the viewer's (WatchLiveActivity). */
public class LiveRoomTest extends ScreenTesting {

    /** Lets the last tap's ButterKnife debounce re-enable clicks, as the next frame would. */
    @After
    public void nextFrame() {
        // Running pending main-looper work after each test keeps one test's queued tasks from
        // landing in the next test.
        idle();
    }

    /** Logs in as the user of this phone and connects the IM stand-in, as a saved login does at start. */
    private static JSONObject enter(String phone, String nickname, int coins) throws Exception {
        // The balance is written to the backend record before loginAs runs, so the app's login
        // finds it already in place.
        synchronized (backend.state) {
            backend.state.userBy("phone_num", phone).put("live_coin", coins);
        }
        JSONObject user = loginAs(phone, nickname);
        // Joining the IM room happens per user, so the chat and gift tests depend on this
        // connection being made.
        connectIm(user);
        return user;
    }

    /** A backend call made for a test's setting (another person's doing, not the app's). */
    private static JSONObject call(String path, String... params) throws Exception {
        // Parameters come in name/value pairs, and only the values are URL-encoded. An odd-length
        // list fails on the missing value, and the trailing '&' is left as it is.
        StringBuilder url = new StringBuilder("http://" + AppConst.server() + path + "?");
        for (int i = 0; i < params.length; i += 2) {
            url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
        }
        try (InputStream in = new URL(url.toString()).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole body a single token, which is then parsed as one
            // JSON object.
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /** A live of another user, created on the stand-in and with that user in its chat room. */
    private static JSONObject anchorLive(String phone, String nickname) throws Exception {
        JSONObject anchor;
        synchronized (backend.state) {
            // Setting the nickname on the backend record makes later screens show this name for
            // the anchor.
            anchor = backend.state.userBy("phone_num", phone).put("nickname", nickname);
        }
        JSONObject data = call("/nzny/api/live/createlive", "uid", anchor.getString("id"), "subject", nickname + "的直播",
                "livetype", "0", "pos", "1", "live_location", "成都").getJSONObject("data");
        // Joining the anchor to the live's chat room matters for the quit test, which polls the
        // anchor's IM queue.
        call("/im/join", "user", anchor.getString("id"), "room", data.getString("liveid"));
        // The anchor's uid is added to the createlive data so tests can find the anchor without
        // another lookup.
        return data.put("uid", anchor.getString("id"));
    }

    private static WatchLiveActivity watch(int liveId) {
        // Here the live id is passed as an int extra, unlike goLive, which passes it as a String.
        Intent intent = new Intent(NznyApplication.getInstance(), WatchLiveActivity.class).putExtra("liveId", liveId);
        WatchLiveActivity activity = Robolectric.buildActivity(WatchLiveActivity.class, intent).setup().get();
        // Room-number text appearing is taken as the sign that the room has loaded its live.
        waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_room_number)).getText().length() > 0);
        return activity;
    }

    /** Like waitUntil, and lets the clock move on too (for the delayed start of publishing). */
    private static void waitAndTick(java.util.function.BooleanSupplier condition) {
        waitUntil(() -> {
            // Each poll also moves Robolectric's main-looper clock on by 60 ms, so posted delayed
            // tasks come due while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            return condition.getAsBoolean();
        });
    }

    private static ChatRoomMsg lastMessage(ListView list) {
        // This reads index count - 1, so callers wait for a non-empty adapter before calling it.
        return (ChatRoomMsg) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    private static void send(android.app.Activity room, String text) {
        // The send-message bar has to be opened before the EditText and send button are used.
        room.findViewById(R.id.rl_bottom_send_message).performClick();
        idle();
        ((EditText) room.findViewById(R.id.et_message)).setText(text);
        room.findViewById(R.id.bt_send).performClick();
        idle();
    }

    /**
     * The anchor's room must reach a STREAMING status, then show the live id, then list both an
     * incoming line from another user and the anchor's own line.
     */
    @Test
    public void anchorGoesLiveAndTheRoomShowsStreamNumberAndChat() throws Exception {
        JSONObject anchor = enter("13700000001", "主播甲", 0);
        LiveActivity room = goLive(anchor, "晚上好");
        String liveId = room.getIntent().getStringExtra("liveId");

        ViewGroup preview = room.findViewById(R.id.live_aspect);
        // The status is read from the last child of the preview container. waitAndTick is used
        // because publishing starts after a delay.
        waitAndTick(() -> ((TextView) preview.getChildAt(preview.getChildCount() - 1)).getText().toString().endsWith("STREAMING"));
        assertEquals("房间号：" + liveId, ((TextView) room.findViewById(R.id.tv_room_number)).getText().toString());

        // a viewer's line arrives through the chat room, the anchor's own comes back into the list
        ListView list = room.findViewById(R.id.list_view);
        String anchorId = anchor.getString("id");
        // Sending before the app has joined the room could lose the message, so membership is
        // waited for first.
        waitUntil(() -> backend.im.members(liveId).contains(anchorId));
        JSONObject from = new JSONObject().put("id", "1").put("nickname", "路人").put("lvl", 1);
        // The extra follows the shape the app reads for chat: type "msg" plus data holding
        // fromUser, toUser and content.
        call("/im/send", "user", "1", "room", liveId, "extra", new JSONObject().put("type", "msg")
                .put("data", new JSONObject().put("fromUser", from).put("toUser", from).put("content", "主播好")).toString());
        waitUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals("主播好", ((ChatRoomMsgNormal) lastMessage(list)).content);
        send(room, "欢迎");
        // Waiting for exactly two items checks that the anchor's own line comes back once, after
        // the viewer's line.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("欢迎", ((ChatRoomMsgNormal) lastMessage(list)).content);
    }

    /**
     * The viewer's room must show the live id, play the live's stored livepath1 through
     * AppConst.LiveStreamPlayPath, echo a sent line, and add a heart on a tap.
     */
    @Test
    public void viewerOpensTheRoomFromViewliveChatsAndLikes() throws Exception {
        JSONObject live = anchorLive("13700000002", "主播乙");
        enter("13700000003", "观众丙", 0);

        WatchLiveActivity room = watch(live.getInt("liveid"));

        assertEquals("房间号：" + live.getString("liveid"), ((TextView) room.findViewById(R.id.tv_room_number)).getText().toString());
        String path = backend.state.lives.get(live.getInt("liveid")).getString("livepath1");
        assertEquals(AppConst.LiveStreamPlayPath(path), ((PLVideoTextureView) room.findViewById(R.id.video_view)).getVideoPath());
        ListView list = room.findViewById(R.id.list_view);
        send(room, "你好主播");
        waitUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals("你好主播", ((ChatRoomMsgNormal) lastMessage(list)).content);

        ViewGroup hearts = room.findViewById(R.id.periscopelayout);
        room.findViewById(R.id.relative_layout).performClick();
        // One heart is asserted right after the click, with no wait, so the heart is added while
        // the click is handled.
        assertEquals(1, hearts.getChildCount());
        // the first like also tells the room in words
        waitUntil(() -> "给主播点了赞".equals(((ChatRoomMsgNormal) lastMessage(list)).content));
    }

    /** Opens the gift dialog and picks the gift at this index of the first page. */
    private static Dialog pickGift(WatchLiveActivity room, int index) {
        room.findViewById(R.id.rl_bottom_gift).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        // The gift grid is filled asynchronously, so the wait needs the page to exist and enough
        // cells to reach index.
        waitUntil(() -> ((ViewGroup) gifts.findViewById(R.id.view_flow)).getChildCount() > 0
                && ((GridView) gifts.findViewById(R.id.grid_view)).getChildCount() > index);
        ((GridView) gifts.findViewById(R.id.grid_view)).getChildAt(index).performClick();
        return gifts;
    }

    /**
     * With 100 coins and the gift at index 2, the balance drops to 90. The 10 coins spent appear
     * as the room's contribution value and as the anchor's gain_live_ticket on the backend.
     */
    @Test
    public void giftWithEnoughCoinsIsSentShownAndPaid() throws Exception {
        JSONObject live = anchorLive("13700000004", "主播丁");
        enter("13700000005", "观众戊", 100);
        WatchLiveActivity room = watch(live.getInt("liveid"));

        Dialog gifts = pickGift(room, 2);
        gifts.findViewById(R.id.bt_send_gift).performClick();

        // The app's cached balance is polled because the gift is paid through a backend request.
        waitUntil(() -> LoginAccountInfo.getInstance().live_coin == 90);
        assertEquals("90", ((TextView) gifts.findViewById(R.id.tv_coin_number)).getText().toString());
        ListView list = room.findViewById(R.id.list_view);
        waitUntil(() -> list.getAdapter().getCount() > 0 && lastMessage(list) instanceof ChatRoomMsgGift);
        assertEquals("香吻", ((ChatRoomMsgGift) lastMessage(list)).gift.giftName);
        assertTrue(((ChatRoomMsgGift) lastMessage(list)).gift.thumbGiftImage != null);
        ViewGroup giftLl = room.findViewById(R.id.giftLl);
        // Exactly one animated gift row is expected for the single gift sent.
        assertEquals(1, giftLl.getChildCount());
        assertEquals("送了香吻", ((TextView) giftLl.getChildAt(0).findViewById(R.id.tv_gift_message)).getText().toString());
        assertEquals("10", ((TextView) room.findViewById(R.id.tv_contribution_value)).getText().toString());
        synchronized (backend.state) {
            assertEquals(90, backend.state.user(Integer.parseInt(LoginAccountInfo.getInstance().uid)).getInt("live_coin"));
            assertEquals(10, backend.state.user(live.getInt("uid")).getInt("gain_live_ticket"));
        }
    }

    /**
     * Holding 3 coins, the gift at index 1 is refused. The top-up dialog shows, the balance stays
     * 3, and no present to the anchor is recorded.
     */
    @Test
    public void giftWithoutEnoughCoinsIsRefusedWithTheTopUpDialog() throws Exception {
        JSONObject live = anchorLive("13700000006", "主播己");
        enter("13700000007", "观众庚", 3);
        WatchLiveActivity room = watch(live.getInt("liveid"));

        Dialog gifts = pickGift(room, 1);
        gifts.findViewById(R.id.bt_send_gift).performClick();
        idle();

        // The top-up dialog is opened after the gift dialog, so it is the latest one.
        Dialog topUp = ShadowDialog.getLatestDialog();
        assertEquals("余额不足，请充值！", ((TextView) topUp.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(3, LoginAccountInfo.getInstance().live_coin);
        int anchorId = live.getInt("uid");
        assertTrue(backend.state.presents.stream().noneMatch(p -> p.optInt("receiver") == anchorId));
    }

    @Test
    public void viewerSeesTheEndPageWhenTheAnchorLeaves() throws Exception {
        JSONObject live = anchorLive("13700000008", "主播辛");
        enter("13700000009", "观众壬", 0);
        WatchLiveActivity viewer = watch(live.getInt("liveid"));
        String liveId = live.getString("liveid");
        // The viewer has to be in the chat room before actorleave is called, or the leave notice
        // could be missed.
        waitUntil(() -> backend.im.members(liveId).contains(LoginAccountInfo.getInstance().uid));

        call("/nzny/api/live/actorleave", "liveid", live.getString("liveid"), "uid", live.getString("uid"));

        waitUntil(() -> top(viewer) instanceof LiveEndFragment);
        // The end page counts one viewer, the single user who watched.
        assertEquals("观看人数：1", ((TextView) viewer.findViewById(R.id.tv_viewer_count)).getText().toString());
        assertTrue(!((PLVideoTextureView) viewer.findViewById(R.id.video_view)).isPlaying());
    }

    /**
     * Closing asks for confirmation. After bt_positive the anchor sees ActorLiveEndFragment, the
     * backend marks the live closed, and viewlive answers that the live has ended.
     */
    @Test
    public void anchorClosesTheLiveAndSeesTheEndPage() throws Exception {
        JSONObject anchor = enter("13700000010", "主播癸", 0);
        LiveActivity room = goLive(anchor, "再见");
        String liveId = room.getIntent().getStringExtra("liveId");

        room.findViewById(R.id.rl_close_live).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_positive).performClick();

        waitUntil(() -> top(room) instanceof ActorLiveEndFragment);
        JSONObject live = backend.state.lives.get(Integer.parseInt(liveId));
        waitUntil(() -> live.optInt("closed") == 1);
        assertEquals("直播已结束", call("/nzny/api/live/viewlive", "uid", anchor.getString("id"), "liveid", liveId).getString("info"));
    }

    private static LiveActivity goLive(JSONObject anchor, String subject) throws Exception {
        // The live is created over HTTP and the room is started directly with its extras, so the
        // create-live screen is skipped; goLiveFromMain covers that path.
        JSONObject data = call("/nzny/api/live/createlive", "uid", anchor.getString("id"), "subject", subject,
                "livetype", "0", "pos", "1", "live_location", "").getJSONObject("data");
        Intent intent = new Intent(NznyApplication.getInstance(), LiveActivity.class)
                .putExtra("stream_json_str", data.getString("livestream")).putExtra("liveId", data.getString("liveid"));
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        // Letting the looper run after setup allows the room's start-up work to finish before the
        // caller inspects it.
        idle();
        return room;
    }

    /** Goes live through the main screen's create-live entry; the anchor's room it opens. */
    private static LiveActivity goLiveFromMain(MainActivity main, String subject) {
        main.findViewById(R.id.iv_create_live).performClick();
        idle();
        View create = top(main).getView();
        waitUntil(() -> create.findViewById(R.id.bt_start_live) != null);
        ((EditText) create.findViewById(R.id.et_title)).setText(subject);
        create.findViewById(R.id.bt_start_live).performClick();
        // Robolectric records started activities without launching them, so the recorded intent is
        // taken and built into a LiveActivity by hand.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return room;
    }

    /**
     * A first live is closed and left, then a second live from the same MainActivity must list
     * exactly one viewer in its viewer strip, the user who viewed it over HTTP.
     */
    @Test
    public void aClosedRoomStopsListeningSoTheNextRoomShowsItsViewer() throws Exception {
        JSONObject anchor = enter("13700000021", "主播酉", 0);
        MainActivity main = startMain().get();
        LiveActivity first = goLiveFromMain(main, "第一场");
        first.findViewById(R.id.rl_close_live).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_positive).performClick();
        waitUntil(() -> top(first) instanceof ActorLiveEndFragment);
        first.findViewById(R.id.bt_back).performClick();

        LiveActivity second = goLiveFromMain(main, "第二场");
        String liveId = second.getIntent().getStringExtra("liveId");
        String anchorId = anchor.getString("id");
        // The viewer's viewlive call is made only once the second room has joined its chat room.
        waitUntil(() -> backend.im.members(liveId).contains(anchorId));
        JSONObject viewer;
        synchronized (backend.state) {
            viewer = backend.state.userBy("phone_num", "13700000022").put("nickname", "观众酉");
        }
        call("/nzny/api/live/viewlive", "uid", viewer.getString("id"), "liveid", liveId);

        android.widget.AdapterView<?> strip = second.findViewById(R.id.horizontal_list_view);
        // Waiting for a count of exactly 1 also fails if the strip lists more than that one
        // viewer.
        waitUntil(() -> strip.getAdapter() != null && strip.getAdapter().getCount() == 1);
        assertEquals(viewer.getString("id"), ((UserModelItem) strip.getAdapter().getItem(0)).uid);
    }

    /**
     * An accompaniment is searched, downloaded into external storage, chosen and played, and the
     * test checks the player's data source and playing state.
     */
    @Test
    public void anchorSearchesDownloadsAndPlaysAnAccompaniment() throws Exception {
        LiveActivity room = goLive(enter("13700000011", "主播子", 0), "唱歌");
        ((CheckBox) room.findViewById(R.id.cb_live_tools)).setChecked(true);
        PopupWindow tools = shadowOf(NznyApplication.getInstance()).getLatestPopupWindow();
        tools.getContentView().findViewById(R.id.ll_music).performClick();
        idle();
        assertTrue(top(room) instanceof LiveMusicFragment);
        room.findViewById(R.id.titlebar_right).performClick();
        idle();

        ((EditText) room.findViewById(R.id.et_music_name)).setText("甜蜜");
        ListView hits = (ListView) top(room).getView().findViewById(R.id.list_view);
        waitUntil(() -> hits.getAdapter().getCount() == 1);
        // A fresh row view from the adapter is used instead of a laid-out child, and its status
        // control is clicked to start the download.
        hits.getAdapter().getView(0, null, hits).findViewById(R.id.tv_status).performClick();
        File song = new File(Environment.getExternalStorageDirectory(), "nzny/song/2/甜蜜蜜.m4a");
        // The .trc file appearing is the wait condition; after it, the .m4a is required to be
        // non-empty.
        waitUntil(() -> new File(Environment.getExternalStorageDirectory(), "nzny/song/2/甜蜜蜜.trc").exists());
        assertTrue(song.length() > 0);

        room.findViewById(R.id.iv_back).performClick();
        idle();
        ListView songs = (ListView) top(room).getView().findViewById(R.id.list_view);
        waitUntil(() -> songs.getAdapter().getCount() == 1);
        songs.getAdapter().getView(0, null, songs).findViewById(R.id.bt_use).performClick();
        idle();
        assertTrue(top(room) instanceof MainLiveFragment);
        // The player is private to MixingSound, so it is read by reflection to check the file
        // being played.
        java.lang.reflect.Field player = MixingSound.class.getDeclaredField("ijkMediaPlayer");
        player.setAccessible(true);
        IjkMediaPlayer ijk = (IjkMediaPlayer) player.get(MixingSound.getInstance());
        assertEquals(song.getPath(), new File(ijk.getDataSource().getPath()).getPath());
        assertTrue(ijk.isPlaying());
    }

    /**
     * Following and unfollowing the anchor from the profile dialog toggles the label, and the
     * backend keeps each follow as the string viewerId + ">" + anchorId.
     */
    @Test
    public void viewerFollowsAndUnfollowsTheAnchorFromTheProfileDialog() throws Exception {
        JSONObject live = anchorLive("13700000012", "主播丑");
        JSONObject viewer = enter("13700000013", "观众寅", 0);
        WatchLiveActivity room = watch(live.getInt("liveid"));
        String edge = viewer.getString("id") + ">" + live.getString("uid");

        room.findViewById(R.id.layout_header).performClick();
        Dialog profile = ShadowDialog.getLatestDialog();
        TextView follow = profile.findViewById(R.id.tv_attention);
        // The fans count reading 0 is the sign that the profile has loaded before the button label
        // is checked.
        waitUntil(() -> "0".equals(((TextView) profile.findViewById(R.id.tv_fans_number)).getText().toString()));
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(backend.state.follows.contains(edge));

        follow.performClick();
        waitUntil(() -> "关注".equals(follow.getText().toString()));
        assertTrue(!backend.state.follows.contains(edge));
    }

    /**
     * Closing the viewer's room finishes it at once and sends a quit message to the room, carrying
     * the viewer's userInfo. The live's viewercount then returns to 0.
     */
    @Test
    public void viewerLeavingTellsTheRoomAQuitItCanRead() throws Exception {
        JSONObject live = anchorLive("13700000014", "主播卯");
        JSONObject viewer = enter("13700000015", "观众辰", 0);
        WatchLiveActivity room = watch(live.getInt("liveid"));
        String liveId = live.getString("liveid");
        waitUntil(() -> backend.im.members(liveId).contains(LoginAccountInfo.getInstance().uid));

        room.findViewById(R.id.rl_close_live).performClick();

        assertTrue(room.isFinishing());
        // Messages from every poll are kept in heard, so one seen in an earlier poll is still
        // found later.
        java.util.List<JSONObject> heard = new java.util.ArrayList<>();
        waitUntil(() -> {
            try {
                org.json.JSONArray list = call("/im/poll", "user", live.getString("uid")).getJSONObject("data").getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    heard.add(new JSONObject(list.getJSONObject(i).getString("extra")));
                }
            } catch (Exception e) {
                // Checked exceptions are wrapped because the condition lambda cannot throw them.
                throw new AssertionError(e);
            }
            return heard.stream().anyMatch(m -> "quit".equals(m.optString("type")));
        });
        JSONObject quit = heard.stream().filter(m -> "quit".equals(m.optString("type"))).findFirst().get();
        assertEquals(viewer.getString("id"), quit.getJSONObject("data").getJSONObject("userInfo").getString("id"));
        waitUntil(() -> backend.state.lives.get(Integer.valueOf(liveId)).optInt("viewercount") == 0);
    }

    /**
     * The tools popup flips the camera to the back and turns the beauty filter off. The beauty
     * dialog's whiten slider then sets the value both on the stream manager and in saved settings.
     */
    @Test
    public void anchorToolsFlipTheCameraToggleAndTuneTheBeauty() throws Exception {
        LiveActivity room = goLive(enter("13700000016", "主播巳", 0), "美颜");
        ((CheckBox) room.findViewById(R.id.cb_live_tools)).setChecked(true);
        PopupWindow tools = shadowOf(NznyApplication.getInstance()).getLatestPopupWindow();

        tools.getContentView().findViewById(R.id.ll_flip).performClick();
        // Advancing the clock by 150 ms lets the delayed camera switch run before the facing id is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK, room.mCameraStreamingManager.getCameraFacingId());
        tools.getContentView().findViewById(R.id.ll_beauty).performClick();
        idle();
        assertEquals(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE, room.mCameraStreamingManager.getVideoFilterType());
        assertEquals("开美颜", ((TextView) tools.getContentView().findViewById(R.id.tv_beauty_status)).getText().toString());

        room.findViewById(R.id.rl_bottom_beauty).performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.sb_beauty_whiten)).setProgress(3);
        // Slider progress 3 becomes a whiten value of 0.3, so each step is a tenth.
        assertEquals(0.3f, room.mCameraStreamingManager.getFaceBeautySetting().whiten, 0.001f);
        assertEquals(0.3f, AccountUtils.getBeautyWhiten(), 0.001f);
    }

    @Test
    public void viewerSharesTheRoomToQQ() throws Exception {
        JSONObject live = anchorLive("13700000017", "主播午");
        enter("13700000018", "观众未", 0);
        WatchLiveActivity room = watch(live.getInt("liveid"));

        room.findViewById(R.id.rl_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq).performClick();

        // The success toast is the only thing checked; it is waited for because sharing completes
        // asynchronously.
        waitUntil(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * One present from another user, made over HTTP, must appear in the anchor's contribution list
     * with that giver on top and a total of 50 tickets.
     */
    @Test
    public void anchorOpensTheContributionListOfThoseWhoGave() throws Exception {
        JSONObject anchor = enter("13700000019", "主播申", 0);
        LiveActivity room = goLive(anchor, "谢谢");
        JSONObject giver;
        synchronized (backend.state) {
            giver = backend.state.userBy("phone_num", "13700000020").put("nickname", "大方").put("live_coin", 60);
        }
        // Code 0 is required so a failed present stops the test here instead of at the list.
        assertEquals(0, call("/nzny/api/livecoinlog/present", "vieweruid", giver.getString("id"),
                "actoruid", anchor.getString("id"), "gifttype_id", "4", "num", "1").getInt("code"));

        room.findViewById(R.id.layout_contribution_value).performClick();
        idle();

        View list = top(room).getView();
        // The top nickname being filled is the sign that the list has loaded before its total is
        // read.
        waitUntil(() -> "大方".equals(((TextView) list.findViewById(R.id.tv_top_one_nickname)).getText().toString()));
        assertEquals("总共收到：50票", ((TextView) list.findViewById(R.id.tv_total_live_coin)).getText().toString());
    }
}
