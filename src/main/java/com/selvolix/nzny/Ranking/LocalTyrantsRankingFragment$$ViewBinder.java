/*
 * Binds the two views that LocalTyrantsRankingFragment declares with @Bind, after the base binder
 * has handled its inherited fields, and clears them again on unbind.
 */
package com.selvolix.nzny.Ranking;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.prirefen.BaseClass.BaseListViewFragment$$ViewBinder;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

public class LocalTyrantsRankingFragment$$ViewBinder<T extends LocalTyrantsRankingFragment> extends BaseListViewFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an exception naming the field when the layout lacks this id, so
    // both ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
    view = finder.findRequiredView(source, R.id.empty_indicator, "field 'emptyIndicator'");
    target.emptyIndicator = finder.castView(view, R.id.empty_indicator, "field 'emptyIndicator'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.refreshIndicator = null;
    target.emptyIndicator = null;
  }
}
