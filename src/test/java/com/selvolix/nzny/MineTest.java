/*
 * Checks the mine tab and logout by driving MainActivity under Robolectric against the local
 * backend. Each test saves a login with loginAs, starts the main screen and switches to the mine
 * tab through openMine. PeopleTest also calls openMine and text. The logout test follows the
 * restart intent into a new MainActivity to see which screen comes up first.
 */
package com.selvolix.nzny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.selvolix.nzny.Mine.MineFragment;
import com.selvolix.nzny.Mine.SetUpFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The mine tab and leaving the account from its settings. */
public class MineTest extends ScreenTesting {

    /** The mine tab of a freshly started main screen. */
    public static MineFragment openMine(MainActivity activity) {
        // Idling the main looper after the click lets the tab switch run before the fragment
        // lookup below.
        top(activity).getView().findViewById(R.id.rb_mine).performClick();
        idle();
        // Tabs are found by the tag "tab" plus the button's resource id; if no child fragment
        // carries that tag, findFragmentByTag returns null.
        return (MineFragment) top(activity).getChildFragmentManager().findFragmentByTag("tab" + R.id.rb_mine);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void theMineTabShowsTheAccount() throws Exception {
        JSONObject user = loginAs("13900000011", "小十一");
        // The lock is taken because request threads on the backend read and write this same user
        // object.
        synchronized (backend.state) {
            user.put("declaration", "天天开心").put("live_coin", 120).put("gain_live_ticket", 33).put("lvl", 42);
        }
        // The second login parses the updated backend object into LoginAccountInfo and saves it,
        // so the saved login now carries the extra fields added above.
        loginAs("13900000011", "小十一");
        MineFragment mine = openMine(startMain().get());
        assertEquals("小十一", text(mine, R.id.tv_nick_name));
        assertEquals(user.getString("id"), text(mine, R.id.tv_nzny_number));
        assertEquals("天天开心", text(mine, R.id.tv_individuality_signature));
        assertEquals("120", text(mine, R.id.tv_account));
        assertEquals("33", text(mine, R.id.tv_earnings));
        assertEquals("42", text(mine, R.id.tv_user_level));
        // The follow count is shown with its label, and this user follows nobody, so it reads 0.
        assertEquals("关注：0", text(mine, R.id.tv_attention_number));
    }

    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        loginAs("13900000012", "小十二");
        MainActivity activity = startMain().get();
        // The right title-bar control on the mine tab opens the settings screen, which the next
        // assertion checks.
        openMine(activity).getView().findViewById(R.id.titlebar_right).performClick();
        idle();
        assertTrue(top(activity) instanceof SetUpFragment);
        top(activity).getView().findViewById(R.id.bt_exit).performClick();
        idle();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building a new activity from the recorded intent shows what a restart after logout leads
        // to: the login screen, with no saved account left.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        assertTrue(top(restarted) instanceof LoginFragment);
    }
}
