/*
 * Tests which screen MainActivity shows first, using the ScreenTesting helpers startMain, top and
 * loginAs. With no login it shows LoginFragment with one back-stack entry, and after loginAs it
 * shows MainFragment. Back on the root screen finishes the activity and leaves its fragment on
 * top.
 */
package com.selvolix.nzny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends ScreenTesting {

    @Test
    public void withoutSavedAccountTheLoginScreenOpens() {
        MainActivity activity = startMain().get();
        assertTrue(top(activity) instanceof LoginFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void withSavedAccountTheMainScreenOpens() throws Exception {
        loginAs("13800000001", "小明");
        MainActivity activity = startMain().get();
        assertTrue(top(activity) instanceof MainFragment);
    }

    @Test
    public void backOnTheRootScreenFinishes() {
        MainActivity activity = startMain().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(top(activity) == null);
    }
}
