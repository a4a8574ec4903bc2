/*
 * Picks the first screen from the saved login state, but only on a fresh start. That first
 * fragment stays as the bottom back-stack entry, and back never pops it.
 */
package com.selvolix.nzny;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.prirefen.LoginAccountInfo.LoginAccountInfo;

/**
 * Launcher: the main screen for a saved login, else the login screen, as the root of the back stack.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the existing fragment, so adding one here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = LoginAccountInfo.getInstance().isLogin() ? MainFragment.newInstance() : LoginFragment.newInstance();
            String tag = fragment.getClass().getName();
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment, tag)
                    .addToBackStack(tag).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // With one entry left, back closes the activity instead of popping to an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
