/*
 * Connects the fragment's refresh indicator field to its view once the base list-view bindings are
 * made, and clears that field again on unbind.
 */
package com.selvolix.nzny.Home;

import android.view.View;

import butterknife.ButterKnife;

import com.prirefen.BaseClass.BaseListViewFragment$$ViewBinder;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

public class WaitPKFragment$$ViewBinder<T extends WaitPKFragment> extends BaseListViewFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the layout lacks refresh_indicator, so
    // the layout must keep that id.
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = (RefreshIndicator) finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.refreshIndicator = null;
  }
}
