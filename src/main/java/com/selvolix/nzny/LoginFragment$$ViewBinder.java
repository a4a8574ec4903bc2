/*
 * Wires a LoginFragment to its inflated layout: bind looks up each required view by id in source,
 * casts it to the field's type and stores it on the target, and for the three image buttons and
 * the terms text it attaches a listener that forwards taps to the target's onClick. unbind clears
 * the same five fields, so bind must run before the fields are read and unbind after the view is
 * gone.
 */
package com.selvolix.nzny;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.CustomViews.RefreshIndicator;

public class LoginFragment$$ViewBinder<T extends com.selvolix.nzny.LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what ButterKnife puts in its error when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onClick'");
    target.ivPhone = finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
    // The listener goes on the view just looked up; the debouncing base class drops a repeated tap
    // before it reaches onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
    target.ivWechat = finder.castView(view, R.id.iv_wechat, "field 'ivWechat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'ivQQ' and method 'onClick'");
    target.ivQQ = finder.castView(view, R.id.iv_qq, "field 'ivQQ'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_terms_service, "field 'tvTermsService' and method 'onClick'");
    target.tvTermsService = finder.castView(view, R.id.tv_terms_service, "field 'tvTermsService'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.refreshIndicator = null;
    target.ivPhone = null;
    target.ivWechat = null;
    target.ivQQ = null;
    target.tvTermsService = null;
  }
}
