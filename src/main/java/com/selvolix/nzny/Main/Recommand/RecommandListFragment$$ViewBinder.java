/*
 * Binds the recommendation fragment's views. The base binder fills its own fields first, then
 * refresh_indicator is found and cast into refreshIndicator. Unbind clears the field only after
 * the base cleanup has run.
 */
package com.selvolix.nzny.Main.Recommand;

import android.view.View;

import butterknife.ButterKnife;

import com.prirefen.BaseClass.BaseListViewFragment$$ViewBinder;
import com.selvolix.nzny.R;

public class RecommandListFragment$$ViewBinder<T extends RecommandListFragment> extends BaseListViewFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
