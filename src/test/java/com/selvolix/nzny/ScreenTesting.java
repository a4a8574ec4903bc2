package com.selvolix.nzny;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.prirefen.LoginAccountInfo.LoginAccountInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import io.rong.imlib.RongIMClient;

import server.Backend;

/**
 * Base of the screen tests: the backend stand-in on this machine, the app pointed at it, no saved
 * login, and helpers that let the main looper and the request threads run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTesting {

    /**
     * Static, so one backend serves every test run in this JVM.
     */
    protected static Backend backend;

    @Before
    public void pointAtBackend() throws Exception {
        // The backend is started by the first test that runs and kept for the rest.
        if (backend == null) {
            backend = Backend.start();
        }
        // Set again for every test, because a test may point the app at another address.
        System.setProperty("nzny.server", backend.address());
        System.clearProperty("nzny.signin.account");
        // Clears any login an earlier test saved, so each test starts logged out.
        LoginAccountInfo.getInstance().logout();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Lets posted work run before each check. The sleep gives request threads time to
            // answer.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user of the backend with this phone and nickname, saved as the app's login. */
    protected static JSONObject loginAs(String phone, String nickname) throws Exception {
        JSONObject user;
        // backend.state is shared with the backend's threads, so its records are only touched
        // under its lock.
        synchronized (backend.state) {
            user = backend.state.userBy("phone_num", phone).put("nickname", nickname);
        }
        LoginAccountInfo account = LoginAccountInfo.getInstance();
        account.parseJson(user);
        // Saved, so a MainActivity started afterwards finds this user as its saved login.
        account.save();
        return user;
    }

    /**
     * Connects the IM stand-in as this user, as a saved login does at start, and waits until this
     * connection has stood for a while: the start may still be connecting the login an earlier test
     * left, and that answer can come last.
     */
    protected static void connectIm(JSONObject user) throws Exception {
        String id = user.getString("id");
        String token = user.getString("rongToken");
        Field userId = RongIMClient.class.getDeclaredField("userId");
        userId.setAccessible(true);
        long[] since = {0};
        int[] rounds = {0};
        waitUntil(() -> {
            try {
                // Connects again every 50 rounds, at least a second apart given the 20 ms sleeps,
                // in case an earlier connection's answer replaced this one.
                if (rounds[0]++ % 50 == 0) {
                    NznyApplication.getInstance().connect(token);
                }
                // Reads the IM client's private userId by reflection.
                if (!id.equals(userId.get(RongIMClient.getInstance()))) {
                    // Another user is connected, so the time this user has held the connection
                    // starts over.
                    since[0] = 0;
                    return false;
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            since[0] = since[0] == 0 ? System.currentTimeMillis() : since[0];
            // This user must stay connected for more than 300 ms.
            return System.currentTimeMillis() - since[0] > 300;
        });
    }

    protected static ActivityController<MainActivity> startMain() {
        // setup() creates, starts and resumes the activity. idle() then runs the work it posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** The screen on top of the activity's main_fragment container. */
    protected static Fragment top(FragmentActivity activity) {
        // Runs pending transactions, so the fragment found is the one shown after the latest push
        // or pop.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }
}
