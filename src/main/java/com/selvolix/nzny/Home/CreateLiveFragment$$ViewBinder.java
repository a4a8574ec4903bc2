/*
 * Connects CreateLiveFragment to its inflated layout: bind finds the refresh indicator, tab strip,
 * pager and close image by ID, stores each in the fragment's matching field, and routes
 * close-image clicks to the fragment's OnClick, while unbind clears those fields again. The
 * fragment calls ButterKnife.bind in onCreateView, so the fields are only usable after that point.
 */
package com.selvolix.nzny.Home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.CustomViews.PagerSlidingTabStrip;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

public class CreateLiveFragment$$ViewBinder<T extends com.selvolix.nzny.Home.CreateLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    // The close image is both stored and wired to OnClick; the debouncing listener collapses rapid
    // repeated taps into a single call.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'OnClick'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.OnClick(view);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.refreshIndicator = null;
    target.tabs = null;
    target.viewPager = null;
    target.ivClose = null;
  }
}
