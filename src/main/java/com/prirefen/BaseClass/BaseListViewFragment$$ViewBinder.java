package com.prirefen.BaseClass;

import android.view.View;

import butterknife.ButterKnife;

import com.selvolix.nzny.R;

/**
 * Binds the list every list screen inherits; the screens' own binders call it first.
 */
public class BaseListViewFragment$$ViewBinder<T extends BaseListViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout has no pull_refresh_list, so every list screen's layout must contain
    // one.
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_refresh_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    // Drops the view reference once the view is gone.
    target.listView = null;
  }
}
