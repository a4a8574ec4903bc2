/*
 * Wires the join-request fragment's views after the parent binder runs: the refresh indicator,
 * title text and back button are found by id and cast into their fields, and back-button clicks
 * reach the fragment's OnClick through a debouncing listener; unbind nulls those fields again
 * after the parent unbinds.
 */
package com.selvolix.nzny.Mine.alliance;

import android.view.View;

import com.selvolix.nzny.R;

public class ApplyJoinAllianceFragment$$ViewBinder<T extends com.selvolix.nzny.Mine.alliance.ApplyJoinAllianceFragment> extends com.prirefen.BaseClass.BaseListViewFragment$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.titlebar_title, "field 'tvTitle'");
    // The back button is looked up once and serves both the field and the click listener; a
    // missing id makes findRequiredView throw with this description.
    view = finder.findRequiredView(source, R.id.titlebar_left, "field 'ivLeft' and method 'OnClick'");
    target.ivLeft = finder.castView(view, R.id.titlebar_left, "field 'ivLeft'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.refreshIndicator = null;
    target.tvTitle = null;
    target.ivLeft = null;
  }
}
