/*
 * Wires a fans list row into a FansListViewHolder. bind fills seven view fields from the source
 * and routes taps on the fan-status row to the holder's OnClick. unbind sets those fields back to
 * null; it does not touch the click listener set on the row.
 */
package com.selvolix.nzny.ViewHolder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

public class FansListViewHolder$$ViewBinder<T extends FansListViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws if the id is missing from the layout, and castView throws if the
    // view is not of the field's type.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_gender, "field 'ivGender'");
    target.ivGender = finder.castView(view, R.id.iv_gender, "field 'ivGender'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'");
    target.tvSignature = finder.castView(view, R.id.tv_signature, "field 'tvSignature'");
    view = finder.findRequiredView(source, R.id.rl_fan_status, "field 'rlFanStatus' and method 'OnClick'");
    target.rlFanStatus = finder.castView(view, R.id.rl_fan_status, "field 'rlFanStatus'");
    // The debouncing listener drops a click that arrives too soon after the previous one.
    // Otherwise it passes the clicked view on, and OnClick compares that view against rlFanStatus.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_fan_status, "field 'cbFanStatus'");
    target.cbFanStatus = finder.castView(view, R.id.cb_fan_status, "field 'cbFanStatus'");
  }

  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.ivGender = null;
    target.tvLevel = null;
    target.tvSignature = null;
    target.rlFanStatus = null;
    target.cbFanStatus = null;
  }
}
