/*
 * Binds the terms screen's title text, back icon, progress bar and web view into a
 * TermsServiceFragment and forwards debounced back-icon clicks to its OnClick. Each view is
 * required, so a layout lacking any of these ids fails while binding. unbind clears all four
 * fields.
 */
package com.selvolix.nzny;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TermsServiceFragment$$ViewBinder<T extends TermsServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.titlebar_title, "field 'tvTitle'");
    // The back icon is the only view given a listener; the other three are bound as fields only.
    view = finder.findRequiredView(source, R.id.titlebar_left, "field 'ivLeft' and method 'OnClick'");
    target.ivLeft = finder.castView(view, R.id.titlebar_left, "field 'ivLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pb_help_center, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pb_help_center, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.wb_faq, "field 'wbFAQ'");
    target.wbFAQ = finder.castView(view, R.id.wb_faq, "field 'wbFAQ'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivLeft = null;
    target.mProgressBar = null;
    target.wbFAQ = null;
  }
}
