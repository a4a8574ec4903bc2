package com.prirefen.BaseClass;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.midera.HAUtil.HANotificationCenter;
import com.selvolix.nzny.R;

/**
 * Base of every screen: screens are pushed onto and popped off the activity's back stack in its
 * main_fragment container.
 */
public class BaseFragment extends Fragment {

    /** A closed screen stops listening: it leaves every key it observes in HANotificationCenter. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        HANotificationCenter.getInstance().removeNotificationObserver(this);
    }

    public void pushFragment(Fragment fragment) {
        // The class name is both the tag and the back-stack name, so two pushes of the same screen
        // class share a tag.
        String tag = fragment.getClass().getName();
        // add keeps the screen below in the container. Allowing state loss lets a push after the
        // state is saved go through instead of throwing.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.main_fragment, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void popFragment() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Empties the back stack. Queued, not immediate: every caller goes on to use getActivity() and
     * queues the new root after it, which an immediate pop would detach them from.
     */
    public void popAllFragment(boolean all) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Popping after the state is saved would throw, so this does nothing then.
        if (fm.isStateSaved()) {
            return;
        }
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Pops every screen above the root entry. */
    public void popToRootFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            // Flags 0 keeps the first entry itself; only the screens above it are popped.
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), 0);
        }
    }

    public void showSystemKeyboard(View view) {
        // showSoftInput acts only on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hiddenSystemKeyboard() {
        // Null once the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        View focused = getActivity().getCurrentFocus();
        // With no focused view, the decor view still carries the window's token.
        View view = focused != null ? focused : getActivity().getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
