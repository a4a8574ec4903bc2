/*
 * Binds the edit-name fragment's layout views into its fields and routes clicks on the left title
 * text, the right title text and the clear icon to the fragment's single OnClick method. The
 * fragment's OnClick tells these three apart by comparing against the fields set here, so bind
 * must run before any click arrives.
 */
package com.selvolix.nzny.Mine.alliance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

public class EditAllianceNameFragment$$ViewBinder<T extends com.selvolix.nzny.Mine.alliance.EditAllianceNameFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source; the quoted text only names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.titlebar_title, "field 'tvTitle'");
    // The same View is stored in the field and given the listener, so the view passed to OnClick
    // is equal to target.tvTitleLeftText.
    view = finder.findRequiredView(source, R.id.titlebar_left_text, "field 'tvTitleLeftText' and method 'OnClick'");
    target.tvTitleLeftText = finder.castView(view, R.id.titlebar_left_text, "field 'tvTitleLeftText'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_right_text, "field 'tvTitleRightText' and method 'OnClick'");
    target.tvTitleRightText = finder.castView(view, R.id.titlebar_right_text, "field 'tvTitleRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'OnClick'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears exactly the six references that bind set; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.refreshIndicator = null;
    target.tvTitle = null;
    target.tvTitleLeftText = null;
    target.tvTitleRightText = null;
    target.etContent = null;
    target.ivClear = null;
  }
}
