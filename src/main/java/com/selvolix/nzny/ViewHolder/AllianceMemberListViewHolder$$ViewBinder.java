/*
 * Connects the views of an alliance member row to the matching fields of
 * AllianceMemberListViewHolder, and lets them go again. bind finds each required view by id in
 * source, casts it to the field's type and stores it. It also gives the kick-out button a
 * debouncing click listener that forwards to the holder's OnClick. unbind clears the same seven
 * fields, so bind has to run before the holder reads any of them.
 */
package com.selvolix.nzny.ViewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

public class AllianceMemberListViewHolder$$ViewBinder<T extends AllianceMemberListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in source; the quoted text only names the field in
    // that failure message.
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
    view = finder.findRequiredView(source, R.id.relative_layout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relative_layout, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.bt_kick_out, "field 'btKickOut' and method 'OnClick'");
    target.btKickOut = finder.castView(view, R.id.bt_kick_out, "field 'btKickOut'");
    // The debouncing listener suppresses rapid repeat taps, so one burst of taps reaches OnClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears only the field references; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.ivGender = null;
    target.tvLevel = null;
    target.tvSignature = null;
    target.relativeLayout = null;
    target.btKickOut = null;
  }
}
