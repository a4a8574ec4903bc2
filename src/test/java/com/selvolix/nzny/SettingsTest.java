/*
 * Tests binding a phone number by SMS code from the account and security screen. openBindPhone
 * creates a backend user keyed by a WeChat id, so that user has no phone yet, and saves it as the
 * login. It then walks from the mine tab through settings and account and security to the
 * bind-phone screen. The code is read from the backend log by its message prefix. With the right
 * code, the phone shows up on screen, in LoginAccountInfo and in the backend record; with a wrong
 * code, the screen and the record stay as they were.
 */
package com.selvolix.nzny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.selvolix.nzny.Mine.AccountAndSecurityFragment;
import com.selvolix.nzny.Mine.BindPhoneFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The settings: binding a phone by SMS code. */
public class SettingsTest extends ScreenTesting {

    private MainActivity activity;
    private JSONObject user;

    /** Signed in through WeChat, so no phone is bound yet; on the bind-phone screen. */
    private BindPhoneFragment openBindPhone() throws Exception {
        synchronized (backend.state) {
            // Adding System.nanoTime to the id gives each call a new user with no phone bound.
            user = backend.state.userBy("wechat_id", "wx-" + System.nanoTime()).put("nickname", "微信用户");
        }
        LoginAccountInfo.getInstance().parseJson(user);
        LoginAccountInfo.getInstance().save();
        activity = startMain().get();
        MineTest.openMine(activity).getView().findViewById(R.id.titlebar_right).performClick();
        idle();
        top(activity).getView().findViewById(R.id.rl_account_and_security).performClick();
        idle();
        // tv_bind reads 绑定 while no phone is bound and reads 已绑定 once one is.
        assertEquals("绑定", text(top(activity), R.id.tv_bind));
        top(activity).getView().findViewById(R.id.tv_bind).performClick();
        idle();
        return (BindPhoneFragment) top(activity);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
    }

    @Test
    public void aPhoneIsBoundWithTheLoggedCode() throws Exception {
        BindPhoneFragment bind = openBindPhone();
        type(bind, R.id.et_phone, "13712345678");
        bind.getView().findViewById(R.id.bt_validation).performClick();
        // The code is in the log only after the backend has handled the send request, so the test
        // waits for the sent toast first.
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // lastLogged returns the code the backend logged after this prefix for the typed number.
        type(bind, R.id.et_validation, backend.lastLogged("SMS code for 13712345678: "));
        bind.getView().findViewById(R.id.bt_bind).performClick();
        waitUntil(() -> top(activity) instanceof AccountAndSecurityFragment);
        assertEquals("已绑定", text(top(activity), R.id.tv_bind));
        assertEquals("13712345678", LoginAccountInfo.getInstance().phone_num);
        synchronized (backend.state) {
            assertEquals("13712345678", user.optString("phone_num"));
        }
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        BindPhoneFragment bind = openBindPhone();
        type(bind, R.id.et_phone, "13712340000");
        bind.getView().findViewById(R.id.bt_validation).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = backend.lastLogged("SMS code for 13712340000: ");
        // The typed code always differs from the logged one: 1001 when the logged code is 1000,
        // and 1000 otherwise.
        type(bind, R.id.et_validation, code.equals("1000") ? "1001" : "1000");
        bind.getView().findViewById(R.id.bt_bind).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code keeps the bind screen on top.
        assertTrue(top(activity) == bind);
        synchronized (backend.state) {
            // optString gives an empty string, so the user still has no phone bound.
            assertEquals("", user.optString("phone_num"));
        }
    }
}
