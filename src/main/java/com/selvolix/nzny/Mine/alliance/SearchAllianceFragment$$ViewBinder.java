/*
 * Binds SearchAllianceFragment's extra views after the base list-fragment binder has run, and
 * routes back-icon clicks to the fragment's OnClick.
 */
package com.selvolix.nzny.Mine.alliance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirefen.BaseClass.BaseListViewFragment$$ViewBinder;
import com.selvolix.nzny.R;

public class SearchAllianceFragment$$ViewBinder<T extends com.selvolix.nzny.Mine.alliance.SearchAllianceFragment> extends BaseListViewFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the base binder first, so everything BaseListViewFragment$$ViewBinder sets is already
    // in place before this fragment's own fields are set.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Only the back icon gets a listener; the search field is driven by the watcher and
    // editor-action listener the fragment attaches itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent'");
    target.etSearchContent = finder.castView(view, R.id.et_search_content, "field 'etSearchContent'");
  }

  @Override
  public void unbind(T target) {
    // Clears the base bindings, then the three set here.
    super.unbind(target);
    target.refreshIndicator = null;
    target.ivBack = null;
    target.etSearchContent = null;
  }
}
