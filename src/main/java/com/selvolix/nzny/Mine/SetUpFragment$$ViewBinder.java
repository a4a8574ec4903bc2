/*
 * Connects SetUpFragment's annotated view fields to the views of an inflated layout. It also
 * routes clicks on the title bar back button, the five settings rows and the exit button into the
 * fragment's single OnClick method. bind looks up each id in source through the Finder, casts the
 * view to the field's type and stores it on target. unbind clears the same nine fields, so the
 * fragment stops referencing those views. Every lookup is required, so bind can only succeed once
 * the layout holding all these ids exists.
 */
package com.selvolix.nzny.Mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

public class SetUpFragment$$ViewBinder<T extends com.selvolix.nzny.Mine.SetUpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each step pairs a required lookup with a cast to the declared field type. If the id is
    // missing, the quoted description names the field (and method, where there is one) in the
    // failure message.
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.titlebar_title, "field 'tvTitle'");
    // The local view is reused for each id, so the listener below attaches to the view that was
    // just found and assigned.
    view = finder.findRequiredView(source, R.id.titlebar_left, "field 'ivLeft' and method 'OnClick'");
    target.ivLeft = finder.castView(view, R.id.titlebar_left, "field 'ivLeft'");
    // A debouncing listener drops a click that arrives before an earlier click has been handled.
    // All seven listeners forward to the same OnClick, which tells sources apart by comparing the
    // clicked view with the fields assigned here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_account_and_security, "field 'rlAccountAndSecurity' and method 'OnClick'");
    target.rlAccountAndSecurity = finder.castView(view, R.id.rl_account_and_security, "field 'rlAccountAndSecurity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_black_list, "field 'rlBlackList' and method 'OnClick'");
    target.rlBlackList = finder.castView(view, R.id.rl_black_list, "field 'rlBlackList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'OnClick'");
    target.rlClearCache = finder.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedBack' and method 'OnClick'");
    target.rlFeedBack = finder.castView(view, R.id.rl_feedback, "field 'rlFeedBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'OnClick'");
    target.rlAboutUs = finder.castView(view, R.id.rl_about_us, "field 'rlAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_exit, "field 'btExit' and method 'OnClick'");
    target.btExit = finder.castView(view, R.id.bt_exit, "field 'btExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This is the only field bound without a listener; the fragment writes the cache size into it
    // rather than reacting to taps.
    view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'tvCacheSize'");
    target.tvCacheSize = finder.castView(view, R.id.tv_cache_size, "field 'tvCacheSize'");
  }

  /**
   * Only the fields are nulled; the click listeners stay on their views and keep a reference to
   * target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivLeft = null;
    target.rlAccountAndSecurity = null;
    target.rlBlackList = null;
    target.rlClearCache = null;
    target.rlFeedBack = null;
    target.rlAboutUs = null;
    target.btExit = null;
    target.tvCacheSize = null;
  }
}
