/*
 * Connects SearchUserViewHolder's seven view fields to the views with matching ids in source, and
 * routes taps on the attention-status layout to its OnClick. ButterKnife.bind in the holder's init
 * reaches this binder, and unbind nulls the same seven fields.
 */
package com.selvolix.nzny.ViewHolder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

public class SearchUserViewHolder$$ViewBinder<T extends SearchUserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a missing id throws with the quoted field name, and castView
    // rejects a view whose type does not match the field.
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
    view = finder.findRequiredView(source, R.id.cb_focus_on_status, "field 'cbFocusOnStatus'");
    target.cbFocusOnStatus = finder.castView(view, R.id.cb_focus_on_status, "field 'cbFocusOnStatus'");
    // The layout, not the checkbox, receives the listener, because the holder makes the checkbox
    // unclickable; the description names both the field and the method for the error text.
    view = finder.findRequiredView(source, R.id.rl_attention_status, "field 'rlAttentionStatus' and method 'OnClick'");
    target.rlAttentionStatus = finder.castView(view, R.id.rl_attention_status, "field 'rlAttentionStatus'");
    // Debounced so a rapid double tap flips the follow state once instead of twice, which would
    // land back where it started while still calling the listener both ways.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Same seven fields as bind, in the same order.
    target.ivAvatar = null;
    target.tvName = null;
    target.ivGender = null;
    target.tvLevel = null;
    target.tvSignature = null;
    target.cbFocusOnStatus = null;
    target.rlAttentionStatus = null;
  }
}
