/*
 * Attaches the nickname fragment's five views to its fields by id and routes taps on both
 * title-bar labels to the single target.OnClick method. unbind clears those five fields again,
 * dropping the fragment's references to the layout.
 */
package com.selvolix.nzny.Mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

public class ModifyNickNameFragment$$ViewBinder<T extends ModifyNickNameFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking any of these ids makes bind fail, with the
    // quoted field name in the message.
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.titlebar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_left_text, "field 'tvTitleLeftText' and method 'OnClick'");
    target.tvTitleLeftText = finder.castView(view, R.id.titlebar_left_text, "field 'tvTitleLeftText'");
    // Both listeners are debounced and pass the tapped view on unchanged, which is how OnClick
    // separates cancel from save.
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
    // The input field gets no listener; its text is read only when save is tapped.
    view = finder.findRequiredView(source, R.id.et_content, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.et_content, "field 'etNickName'");
  }

  @Override
  public void unbind(T target) {
    target.refreshIndicator = null;
    target.tvTitle = null;
    target.tvTitleLeftText = null;
    target.tvTitleRightText = null;
    target.etNickName = null;
  }
}
