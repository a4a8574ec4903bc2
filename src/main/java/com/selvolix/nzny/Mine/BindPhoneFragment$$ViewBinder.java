/*
 * Attaches BindPhoneFragment's seven views to fields: the refresh indicator, the title text and
 * back button, the phone and code inputs, and the send-code and bind buttons. unbind clears them
 * again. Every lookup is required, so a missing id fails here. The back, send-code and bind
 * buttons each get their own debounced listener. All three forward to the same OnClick, which
 * tells them apart by comparing the clicked view with the bound fields.
 */
package com.selvolix.nzny.Mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

public class BindPhoneFragment$$ViewBinder<T extends BindPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The view variable is reused for every lookup, so each setOnClickListener must follow its own
    // lookup to land on the matching button.
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.titlebar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_left, "field 'ivLeft' and method 'OnClick'");
    target.ivLeft = finder.castView(view, R.id.titlebar_left, "field 'ivLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    // btValidation is assigned before its listener exists, so OnClick's equals check against it
    // works from the first tap.
    view = finder.findRequiredView(source, R.id.bt_validation, "field 'btValidation' and method 'OnClick'");
    target.btValidation = finder.castView(view, R.id.bt_validation, "field 'btValidation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_validation, "field 'etValidation'");
    target.etValidation = finder.castView(view, R.id.et_validation, "field 'etValidation'");
    view = finder.findRequiredView(source, R.id.bt_bind, "field 'btBind' and method 'OnClick'");
    target.btBind = finder.castView(view, R.id.bt_bind, "field 'btBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // There is no parent unbind to call, because this binder implements ViewBinder directly.
    target.refreshIndicator = null;
    target.tvTitle = null;
    target.ivLeft = null;
    target.etPhone = null;
    target.btValidation = null;
    target.etValidation = null;
    target.btBind = null;
  }
}
