/*
 * Binds HomeFragment's tab strip, pager, message icon and search icon by ID into its fields, and
 * gives both icons a debouncing listener. Both listeners call the same OnClick, which tells the
 * icons apart by comparing the view. unbind nulls all four fields.
 */
package com.selvolix.nzny.Home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.CustomViews.PagerSlidingTabStrip;
import com.selvolix.nzny.R;

public class HomeFragment$$ViewBinder<T extends com.selvolix.nzny.Home.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'OnClick'");
    target.ivMessage = finder.castView(view, R.id.iv_message, "field 'ivMessage'");
    // Each icon gets its own listener instance, attached immediately after its lookup, because the
    // shared view local is reused by the next lookup.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.OnClick(view);
        }
      });
    // Because both listeners call the single OnClick method, clicks on the two icons are
    // distinguished only inside HomeFragment.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'OnClick'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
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
    target.tabs = null;
    target.viewPager = null;
    target.ivMessage = null;
    target.ivSearch = null;
  }
}
