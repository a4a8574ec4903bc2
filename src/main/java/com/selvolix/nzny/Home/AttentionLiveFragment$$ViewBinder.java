/*
 * A ButterKnife binder that fills AttentionLiveFragment's two bound views after the base
 * list-fragment binder has filled its own, and clears them again on unbind. bind must run on an
 * inflated view tree before the fragment touches these fields.
 */
package com.selvolix.nzny.Home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.prirefen.BaseClass.BaseListViewFragment$$ViewBinder;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

public class AttentionLiveFragment$$ViewBinder<T extends AttentionLiveFragment> extends BaseListViewFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, naming the field in the message, if the layout lacks this id, so a
    // missing view fails at bind time rather than later as a null.
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
    view = finder.findRequiredView(source, R.id.empty_indicator, "field 'llEmptyIndicator'");
    target.llEmptyIndicator = finder.castView(view, R.id.empty_indicator, "field 'llEmptyIndicator'");
  }

  /**
   * The base unbind runs first. These two fields are then set to null, so the fragment must not
   * use them after unbind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.refreshIndicator = null;
    target.llEmptyIndicator = null;
  }
}
