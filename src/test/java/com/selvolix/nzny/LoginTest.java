/*
 * Tests of the login flows, driven by clicks on MainActivity's fragments, with the screens drawn
 * by native graphics. The helpers act on the view of whichever fragment is on top, and after each
 * click the main looper runs idle. The SMS code and the IM connection are read from the backend's
 * log, and the system properties nzny.server and nzny.signin.account set the server the app calls
 * and the account the WeChat and QQ sign-in hands back.
 */
package com.selvolix.nzny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.selvolix.nzny.Mine.avatar.ImageSelectActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The login jobs, each from MainActivity, as a person would do them, drawn as the start draws. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest extends ScreenTesting {

    private MainActivity activity;

    private View view(int id) {
        // The id is looked up in the top fragment only, so after a change of screen the same id
        // finds the new screen's view.
        return top(activity).getView().findViewById(id);
    }

    private void click(int id) {
        // Idling after the click lets fragment transactions and other posted work run before the
        // next step.
        view(id).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** From the login screen through the SMS code; returns on the screen the login leads to. */
    private void phoneLogin(String phone) {
        enterSmsCode(phone);
        click(R.id.bt_login);
        // The wait ends on any screen other than the phone login; callers check which one it was.
        waitUntil(() -> !(top(activity) instanceof PhoneLoginFragment));
    }

    /** From the login screen to the phone login with the phone and its SMS code typed in. */
    private void enterSmsCode(String phone) {
        activity = startMain().get();
        click(R.id.iv_phone);
        type(R.id.et_phone, phone);
        click(R.id.bt_validation);
        // The code is taken from the backend log line "SMS code for <phone>: <code>" once that
        // line has been written.
        waitUntil(() -> backend.lastLogged("SMS code for " + phone + ": ") != null);
        type(R.id.et_validation, backend.lastLogged("SMS code for " + phone + ": "));
    }

    @Test
    public void badPhoneNumberIsRefused() {
        activity = startMain().get();
        click(R.id.iv_phone);
        assertTrue(top(activity) instanceof PhoneLoginFragment);
        // Ten digits starting with 2: the app refuses it with a toast, and no code is logged for
        // it.
        type(R.id.et_phone, "2380013800");
        click(R.id.bt_validation);
        assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastLogged("SMS code for 2380013800"));
    }

    @Test
    public void newUserLogsInByPhoneAndFillsProfile() throws Exception {
        phoneLogin("13911110001");
        assertTrue(top(activity) instanceof PerfectInformationFragment);
        type(R.id.et_nickname, "小红");
        click(R.id.rb_women);
        click(R.id.bt_finish);
        waitUntil(() -> top(activity) instanceof MainFragment);
        // Only one back stack entry remains, so finishing the profile doesn't leave it beneath the
        // main screen.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        JSONObject user = backend.state.userBy("phone_num", "13911110001");
        assertEquals("小红", user.getString("nickname"));
        // The women button is stored as gender 2.
        assertEquals(2, user.getInt("gender"));
        assertTrue(LoginAccountInfo.getInstance().isLogin());
        // chat works at once: the IM is connected as the new user, with no restart
        waitUntil(() -> user.optString("id").equals(backend.lastLogged("IM connected: ")));
    }

    @Test
    public void aLoginCutOffByTheNetworkCanBeTriedAgain() {
        enterSmsCode("13911110003");
        // The real address is saved and restored below; port 1 on the loopback has nothing
        // listening, so the login request fails at connection.
        String server = System.getProperty("nzny.server");
        System.setProperty("nzny.server", "127.0.0.1:1");
        click(R.id.bt_login);
        // The hidden indicator marks the end of the failed request; the login button must then be
        // clickable again.
        waitUntil(() -> view(R.id.refresh_indicator).getVisibility() == View.GONE);
        assertTrue(view(R.id.bt_login).isClickable());

        System.setProperty("nzny.server", server);
        click(R.id.bt_login);
        waitUntil(() -> !(top(activity) instanceof PhoneLoginFragment));
        assertTrue(top(activity) instanceof PerfectInformationFragment);
    }

    @Test
    public void existingUserLandsOnMainAndTheSavedLoginOutlivesARestart() throws Exception {
        String uid = backend.state.userBy("phone_num", "13911110002").put("nickname", "老王").getString("id");
        phoneLogin("13911110002");
        assertTrue(top(activity) instanceof MainFragment);

        // A new process: the account comes back from what was saved, and the start connects the IM.
        Field instance = LoginAccountInfo.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The log is emptied so that "IM connected" can only come from the restart's own
        // connection.
        backend.log.clear();
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity restarted = startMain().get();
        assertTrue(top(restarted) instanceof MainFragment);
        assertEquals("老王", LoginAccountInfo.getInstance().nickname);
        waitUntil(() -> uid.equals(backend.lastLogged("IM connected: ")));
    }

    @Test
    public void wechatLoginWithTheSignedInAccount() throws Exception {
        // The sign-in answers with this account; the backend stores the user under wechat_id
        // "Wechat_" plus the account, and the account becomes the nickname.
        System.setProperty("nzny.signin.account", "wx_alice");
        activity = startMain().get();
        click(R.id.iv_wechat);
        waitUntil(() -> top(activity) instanceof MainFragment);
        JSONObject user = backend.state.userBy("wechat_id", "Wechat_wx_alice");
        assertEquals("wx_alice", user.getString("nickname"));
        waitUntil(() -> user.optString("id").equals(backend.lastLogged("IM connected: ")));
    }

    @Test
    public void wechatLoginWithoutAccountFailsAndNothingThrows() {
        List<Throwable> thrown = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions left uncaught on any thread; the handler that was there before is
        // put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            activity = startMain().get();
            click(R.id.iv_wechat);
            String error = activity.getString(R.string.auth_error);
            waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(top(activity) instanceof LoginFragment);
            assertTrue(view(R.id.iv_wechat).isClickable());
            // Comparing with an empty list makes a failure print the exceptions that were thrown.
            assertEquals(new ArrayList<Throwable>(), thrown);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void qqLoginWithTheSignedInAccount() throws Exception {
        System.setProperty("nzny.signin.account", "qq_bob");
        activity = startMain().get();
        click(R.id.iv_qq);
        waitUntil(() -> top(activity) instanceof MainFragment);
        // A QQ user is stored under qq_id "QQ_" plus the account.
        assertEquals("qq_bob", backend.state.userBy("qq_id", "QQ_qq_bob").getString("nickname"));
    }

    @Test
    public void termsOfServiceOpen() throws Exception {
        activity = startMain().get();
        click(R.id.tv_terms_service);
        assertTrue(top(activity) instanceof TermsServiceFragment);
        String url = shadowOf((WebView) view(R.id.wb_faq)).getLastLoadedUrl();
        assertEquals("http://" + backend.address() + "/term/nzny.html", url);
        // Fetches the loaded page itself, to check that the backend serves the terms text.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("服务条款"));
        }
    }

    @Test
    public void newUserUploadsAnAvatar() throws Exception {
        phoneLogin("13911110003");
        click(R.id.iv_select_avatar);
        // The avatar dialog's neutral button is the one that starts ImageSelectActivity.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.neutralButton).performClick();
        Intent select = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), select.getComponent().getClassName());

        // The gallery hands back a picture; the picker returns its own copy of it.
        File picture = new File(activity.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<ImageSelectActivity> picker = Robolectric.buildActivity(ImageSelectActivity.class, select).setup();
        Intent pick = shadowOf(picker.get()).getNextStartedActivity();
        // The picker's own request is answered with the picture's file Uri, and its result is then
        // handed back to MainActivity as the answer to the first intent.
        shadowOf(picker.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());

        JSONObject user = backend.state.userBy("phone_num", "13911110003");
        // The avatar stays empty until the upload finishes and the account is updated.
        waitUntil(() -> !LoginAccountInfo.getInstance().avatar.isEmpty());
        assertEquals(user.getString("avatar"), LoginAccountInfo.getInstance().avatar);
        try (InputStream in = new URL(user.getString("avatar")).openStream()) {
            // The uploaded file has as many bytes as the copy the picker wrote at imgPath.
            assertEquals(new File(shadowOf(picker.get()).getResultIntent().getStringExtra("imgPath")).length(), in.readAllBytes().length);
        }
    }
}
