/*
 * Copies the refresh indicator from the layout into a HotLiveFragment after the base binder's
 * views are bound, failing if that view is missing, and clears the field on unbind, again after
 * the base class has run.
 */
package com.selvolix.nzny.Home;

import android.view.View;

import butterknife.ButterKnife;

import com.prirefen.BaseClass.BaseListViewFragment$$ViewBinder;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

public class HotLiveFragment$$ViewBinder<T extends HotLiveFragment> extends BaseListViewFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.refreshIndicator = null;
  }
}
