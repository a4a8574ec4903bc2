/*
 * Robolectric tests that drive the alliance screens inside MainActivity, reach the backend's HTTP
 * API, and read or write its state directly. Each test builds users and alliances with user,
 * alliance and member, which set levels on the backend and log in through ScreenTesting.loginAs.
 * The test then opens the alliance screen with openMyAlliance and acts through view, click and
 * type, which always work on whichever fragment is on top. Results are checked twice: in the shown
 * text, found in list rows by rowWith and waitForRow, and in backend.state or an API reply fetched
 * through call and listJoin. Because the later actions answer asynchronously, most checks go
 * through waitUntil.
 */
package com.selvolix.nzny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midera.HAUtil.HANotificationCenter;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.selvolix.nzny.Mine.alliance.AllianceDetailFragment;
import com.selvolix.nzny.Mine.alliance.AllianceMemberFragment;
import com.selvolix.nzny.Mine.alliance.ApplyJoinAllianceFragment;
import com.selvolix.nzny.Mine.alliance.CreateAllianceFragment;
import com.selvolix.nzny.Mine.alliance.EditAllianceNameFragment;
import com.selvolix.nzny.Mine.alliance.MyAllianceFragment;
import com.selvolix.nzny.Mine.alliance.SearchAllianceFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

/** The alliance jobs, from the mine tab's alliance row on the logged-in main screen, as a person would do them. */
public class AllianceTest extends ScreenTesting {

    /**
     * Each openMyAlliance call sets this field, and view, shown, text, click and type all read it,
     * so those helpers need openMyAlliance to have run first.
     */
    private MainActivity activity;

    @Before
    public void forgetEarlierScreens() {
        // The screens of earlier tests in this process still observe; only this test's may answer.
        HANotificationCenter.getInstance().removeAllNotificationObservers();
    }

    @Test
    public void userOfLevel30CreatesAnAllianceWithALogo() throws Exception {
        // Level 30 is the lowest level that may create an alliance;
        // belowLevel30OnlyJoiningIsOffered shows level 29 refused.
        user("13900000001", "队长", 30);
        openMyAlliance();
        click(R.id.bt_create_alliance);
        assertTrue(top(activity) instanceof CreateAllianceFragment);

        // Picking a logo on the create screen uploads it at once, and the toast says when that
        // upload has finished.
        pickLogo();
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        click(R.id.ll_alliance_name);
        type(R.id.et_content, "飞虎队");
        // The title bar's right text saves the edited name and returns to the create screen, whose
        // name field then shows the new value.
        click(R.id.titlebar_right_text);
        assertEquals("飞虎队", text(R.id.tv_alliance_name));
        click(R.id.ll_alliance_introduction);
        type(R.id.et_content, "只收高手");
        click(R.id.titlebar_right_text);
        click(R.id.bt_create_alliance);

        // Creation answers asynchronously, so the test waits until the alliance screen is on top
        // and shows the has-alliance layout.
        waitUntil(() -> top(activity) instanceof MyAllianceFragment && shown(R.id.ll_have_alliance));
        assertEquals("飞虎队", text(R.id.tv_alliance_name));
        // A new alliance counts only its creator, so it shows one member.
        assertEquals("1人", text(R.id.tv_alliance_number));
        assertEquals("只收高手", text(R.id.tv_alliance_introduction));
        assertEquals("解散战队", text(R.id.bt_dissolution_or_exit));
        // The backend stores the uploaded icon's URL; fetching it and finding seven bytes shows
        // that pickLogo's file reached the server unchanged.
        String icon = backend.state.alliances.get(LoginAccountInfo.getInstance().allianceid).getString("icon");
        try (InputStream in = new URL(icon).openStream()) {
            assertEquals(7, in.readAllBytes().length);
        }
    }

    @Test
    public void chiefChangesTheLogo() throws Exception {
        // alliance leaves the chief logged in, so the opened screen is the chief's, which already
        // has an alliance.
        int id = alliance("13900000071", "朱雀");
        openMyAlliance();
        pickLogo();
        // On an existing alliance a new logo is saved straight away, so the toast differs from the
        // one seen when creating.
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // alliance creates with an empty icon, so an upload path here shows the icon was replaced.
        assertTrue(backend.state.alliances.get(id).getString("icon").contains("/upload/"));
    }

    @Test
    public void belowLevel30OnlyJoiningIsOffered() throws Exception {
        user("13900000002", "新人", 29);
        openMyAlliance();
        assertFalse(shown(R.id.bt_create_alliance));
        assertTrue(shown(R.id.bt_join_alliance));
        // The direct API call checks that the server refuses as well as the UI, using the refusal
        // text in info.
        JSONObject refused = call("alliance/createalliance?uid=" + uid("13900000002") + "&name=x&icon=y");
        assertEquals("等级达到30级才能创建战队", refused.getString("info"));
    }

    @Test
    public void anotherUserFindsItByPartOfItsNameAndApplies() throws Exception {
        int id = alliance("13900000011", "雷霆战队");
        // The user made last is the one logged in, so the screen opened next belongs to the
        // applicant, not the chief.
        user("13900000012", "路人", 1);
        openMyAlliance();
        click(R.id.bt_join_alliance);
        assertTrue(top(activity) instanceof SearchAllianceFragment);
        // Typed letter by letter: the second search starts before the first one's reply.
        ((EditText) view(R.id.et_search_content)).setText("雷");
        // This second text change starts a second search while the first may still be waiting for
        // its answer, and the row must still appear.
        type(R.id.et_search_content, "雷霆");
        View row = waitForRow("雷霆战队");
        assertEquals("申请加入", ((TextView) row.findViewById(R.id.button)).getText().toString());
        row.findViewById(R.id.button).performClick();
        // The applicant's nickname appears in the creator's list of join requests once the
        // application has been stored.
        waitUntil(() -> listJoin(id).contains("路人"));

        // Searching again shows the request as pending.
        type(R.id.et_search_content, "霆战");
        waitUntil(() -> "申请中".equals(((TextView) waitForRow("雷霆战队").findViewById(R.id.button)).getText().toString()));

        // Its row opens the alliance's page.
        waitForRow("雷霆战队").performClick();
        // Running the looper lets the fragment transaction finish before the top screen is
        // checked.
        idle();
        assertTrue(top(activity) instanceof AllianceDetailFragment);
        // The detail screen loads its data asynchronously, so the member count is awaited rather
        // than read at once.
        waitUntil(() -> "1人".equals(text(R.id.tv_alliance_number)));
        assertEquals("雷霆战队", text(R.id.tv_alliance_name));
    }

    @Test
    public void chiefRefusesOneRequestAndAgreesToAnotherAndOnlyTheMemberListGrows() throws Exception {
        int id = alliance("13900000021", "猎鹰");
        user("13900000022", "申请人", 1);
        user("13900000023", "被拒者", 1);
        // Both requests are filed through the API before the chief logs in, so the request list is
        // already full when it opens.
        call("applyalliance/joinalliance?uid=" + uid("13900000022") + "&allianceid=" + id);
        call("applyalliance/joinalliance?uid=" + uid("13900000023") + "&allianceid=" + id);
        login("13900000021");
        openMyAlliance();
        click(R.id.ll_join_apply);
        assertTrue(top(activity) instanceof ApplyJoinAllianceFragment);
        waitForRow("被拒者").findViewById(R.id.bt_refused).performClick();
        waitUntil(() -> rowWith("被拒者") == null);
        // A refused applicant keeps alliance id 0 and drops off the request list.
        assertEquals(0, allianceOf("13900000023"));
        assertFalse(listJoin(id).contains("被拒者"));
        waitForRow("申请人").findViewById(R.id.bt_argee).performClick();
        waitUntil(() -> rowWith("申请人") == null);
        assertEquals(id, allianceOf("13900000022"));

        // Going back makes the alliance screen reload: two members, the chief and the accepted
        // applicant.
        activity.onBackPressed();
        waitUntil(() -> top(activity) instanceof MyAllianceFragment);
        assertEquals("2人", text(R.id.tv_alliance_number));
        click(R.id.ll_alliance_member);
        assertTrue(top(activity) instanceof AllianceMemberFragment);
        waitForRow("申请人");
        // The chief's row carries the nickname that alliance gives, the alliance name followed by
        // "的队长".
        waitForRow("猎鹰的队长");
        assertEquals(null, rowWith("被拒者"));
    }

    @Test
    public void chiefKicksAMemberOut() throws Exception {
        int id = member("13900000031", "13900000032", "蓝鲸");
        // member leaves the member logged in, so the chief has to log in again before acting.
        login("13900000031");
        openMyAlliance();
        click(R.id.ll_alliance_member);
        waitForRow("队员").findViewById(R.id.bt_kick_out).performClick();
        // Kicking out asks for confirmation; its positive button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_positive).performClick();
        waitUntil(() -> allianceOf("13900000032") == 0);
        waitUntil(() -> rowWith("队员") == null);
        // The backend's count goes back to one after the kick.
        assertEquals(1, backend.state.alliances.get(id).getInt("num"));
    }

    @Test
    public void chiefRenamesItAndAnEmptyNameIsRefused() throws Exception {
        int id = alliance("13900000041", "旧名");
        login("13900000041");
        openMyAlliance();
        click(R.id.ll_alliance_name);
        assertTrue(top(activity) instanceof EditAllianceNameFragment);
        // Saving an empty name is refused in the app with a toast, and the edit screen stays on
        // top.
        click(R.id.titlebar_right_text);
        assertEquals("战队名称不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(top(activity) instanceof EditAllianceNameFragment);

        type(R.id.et_content, "新名");
        click(R.id.titlebar_right_text);
        waitUntil(() -> top(activity) instanceof MyAllianceFragment);
        assertEquals("新名", text(R.id.tv_alliance_name));
        assertEquals("新名", backend.state.alliances.get(id).getString("name"));
        // The chief's user record keeps its own copy of the alliance name, and the rename updates
        // that copy as well.
        assertEquals("新名", backend.state.userBy("phone_num", "13900000041").getString("alliancename"));
        // The server refuses an empty name by itself as well, naming the missing parameter.
        assertEquals("缺少参数: name", call("alliance/updatealliance?allianceid=" + id + "&name=").getString("info"));
    }

    @Test
    public void memberLeaves() throws Exception {
        int id = member("13900000051", "13900000052", "白虎");
        openMyAlliance();
        // The join-requests row is for the chief only, and the leave button says "退出战队" rather
        // than "解散战队".
        assertFalse(shown(R.id.ll_join_apply));
        assertEquals("退出战队", text(R.id.bt_dissolution_or_exit));
        click(R.id.bt_dissolution_or_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_positive).performClick();
        waitUntil(() -> shown(R.id.ll_no_alliance));
        assertEquals(0, allianceOf("13900000052"));
        // Leaving also clears the alliance id held by the app's login, not only the backend
        // record.
        assertEquals(0, LoginAccountInfo.getInstance().allianceid);
        assertEquals(1, backend.state.alliances.get(id).getInt("num"));
    }

    @Test
    public void chiefCannotLeaveButDissolves() throws Exception {
        int id = member("13900000061", "13900000062", "玄武");
        // The server refuses to let the chief leave, so the chief's button dissolves the alliance
        // instead.
        assertEquals("队长不能退出战队，请解散战队", call("alliance/abortalliance?uid=" + uid("13900000061")).getString("info"));
        login("13900000061");
        openMyAlliance();
        click(R.id.bt_dissolution_or_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_positive).performClick();
        waitUntil(() -> shown(R.id.ll_no_alliance));
        // Dissolving removes the alliance, frees its member and clears the chief flag.
        assertFalse(backend.state.alliances.containsKey(id));
        assertEquals(0, allianceOf("13900000062"));
        assertEquals(0, backend.state.userBy("phone_num", "13900000061").getInt("chief"));
    }

    // ---- helpers

    /** Taps the logo, chooses the gallery, and the picker hands back a small image file. */
    private void pickLogo() throws Exception {
        click(R.id.iv_alliance_logo);
        // The neutral button picks the gallery in the photo dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.neutralButton).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The fragment starts the picker for a result; taking its intent lets the test answer it
        // as the picker would.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        File logo = File.createTempFile("logo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            // Seven bytes are written; userOfLevel30CreatesAnAllianceWithALogo checks that same
            // length on the uploaded file.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        // The result carries the file path in the "imgPath" extra, where the screen reads the
        // picked image.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("imgPath", logo.getPath()));
    }

    private static JSONObject user(String phone, String nickname, int level) throws Exception {
        // Holds the state's lock while writing, as the other direct writes in these tests do.
        synchronized (backend.state) {
            // userBy returns a record even for a phone that has not logged in yet, so the level is
            // in place before loginAs.
            backend.state.userBy("phone_num", phone).put("lvl", level);
        }
        return loginAs(phone, nickname);
    }

    private static void login(String phone) throws Exception {
        // Logging in again reuses the nickname stored on the backend, so the user's rows keep the
        // same text.
        loginAs(phone, backend.state.userBy("phone_num", phone).getString("nickname"));
    }

    private static int allianceOf(String phone) {
        // Failures become AssertionError so the helper can be used inside waitUntil lambdas, which
        // cannot throw checked exceptions.
        try {
            return backend.state.userBy("phone_num", phone).getInt("allianceid");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String uid(String phone) throws Exception {
        return backend.state.userBy("phone_num", phone).getString("id");
    }

    /** An alliance made on the backend by a chief of this phone, who is then logged in. */
    private static int alliance(String chiefPhone, String name) throws Exception {
        // The chief is given level 30 so the backend accepts the creation request.
        user(chiefPhone, name + "的队长", 30);
        // The name is URL-encoded because it is Chinese; the empty icon is replaced later only by
        // chiefChangesTheLogo.
        return call("alliance/createalliance?uid=" + uid(chiefPhone) + "&icon=&name=" + URLEncoder.encode(name, "UTF-8"))
                .getJSONObject("data").getJSONObject("Alliance").getInt("id");
    }

    /** An alliance with one member "队员", who is then logged in. */
    private static int member(String chiefPhone, String memberPhone, String name) throws Exception {
        int id = alliance(chiefPhone, name);
        user(memberPhone, "队员", 1);
        // Membership takes two calls, a request and then the chief's agreement, as in the app.
        call("applyalliance/joinalliance?uid=" + uid(memberPhone) + "&allianceid=" + id);
        call("applyalliance/agreejoin?uid=" + uid(memberPhone) + "&allianceid=" + id);
        return id;
    }

    private static JSONObject call(String pathAndQuery) throws Exception {
        // Unlike HomeTest.call, no success code is checked here, so tests can read the refusal
        // text in info.
        try (InputStream in = new URL("http://" + backend.address() + "/nzny/api/" + pathAndQuery).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    private static String listJoin(int allianceId) {
        try {
            JSONObject alliance = backend.state.alliances.get(allianceId);
            // Join requests are listed as the alliance's creator, whose uid the backend stored
            // with the alliance.
            return call("applyalliance/listjoin?uid=" + alliance.getInt("creator_uid") + "&allianceid=" + allianceId).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void openMyAlliance() {
        // Each call starts a fresh main screen and replaces the activity field.
        activity = startMain().get();
        MineTest.openMine(activity).getView().findViewById(R.id.rl_my_alliance).performClick();
        idle();
        // The alliance screen loads asynchronously; either layout appearing means the user's
        // alliance state has arrived.
        waitUntil(() -> shown(R.id.ll_no_alliance) || shown(R.id.ll_have_alliance));
    }

    private View view(int id) {
        // Ids are looked up in the top fragment's view, so the same id names a different view
        // after each navigation.
        return top(activity).getView().findViewById(id);
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        // Running the looper after the click lets posted work such as fragment transactions finish
        // before the next step.
        idle();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
        idle();
    }

    /** The list row showing this text, once the list has it. */
    private View waitForRow(String text) {
        // A one-element array lets the lambda hand the found row back out.
        View[] row = new View[1];
        waitUntil(() -> (row[0] = rowWith(text)) != null);
        return row[0];
    }

    private View rowWith(String text) {
        // Only the list children now laid out are searched, so a row scrolled out of view is not
        // found.
        ListView list = ((PullToRefreshListView) view(R.id.pull_refresh_list)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        // The match is on exact text anywhere in the row's view tree, regardless of visibility.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
