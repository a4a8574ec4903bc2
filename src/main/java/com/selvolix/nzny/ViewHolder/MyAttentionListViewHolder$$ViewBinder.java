/*
 * Connects each view field of MyAttentionListViewHolder to the view with the matching id inside
 * source, and sends taps on the attention-status layout to the holder's OnClick. ButterKnife.bind
 * in the holder's init reaches this binder, and unbind clears the same seven fields so the holder
 * keeps no views.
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

public class MyAttentionListViewHolder$$ViewBinder<T extends MyAttentionListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, so a row layout missing any of
    // these ids fails here rather than leaving a null field; the quoted string only names the
    // field in that error.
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
    view = finder.findRequiredView(source, R.id.rl_attention_status, "field 'rlAttentionStatus' and method 'OnClick'");
    target.rlAttentionStatus = finder.castView(view, R.id.rl_attention_status, "field 'rlAttentionStatus'");
    // Only the layout gets a listener. The debouncing wrapper drops a repeat tap that comes before
    // it re-enables, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field; a field added to bind but not cleared here would keep its view
    // after unbind.
    target.ivAvatar = null;
    target.tvName = null;
    target.ivGender = null;
    target.tvLevel = null;
    target.tvSignature = null;
    target.cbFocusOnStatus = null;
    target.rlAttentionStatus = null;
  }
}
