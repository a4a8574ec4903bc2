/*
 * Connects the views of a join-request row to ApplyJoinAllianceListViewHolder's fields, and lets
 * them go. bind finds and casts each view by id, then gives both the agree and refuse buttons a
 * debouncing listener. Both listeners call the same OnClick, which decides what to do from the
 * view passed in. unbind sets the same seven fields back to null.
 */
package com.selvolix.nzny.ViewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

public class ApplyJoinAllianceListViewHolder$$ViewBinder<T extends ApplyJoinAllianceListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent; the quoted text only names the field in that
    // failure message.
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
    // The agree button's listener forwards the clicked view to the shared OnClick.
    view = finder.findRequiredView(source, R.id.bt_argee, "field 'btArgee' and method 'OnClick'");
    target.btArgee = finder.castView(view, R.id.bt_argee, "field 'btArgee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The refuse button calls the same OnClick, so that method must tell the two apart by which
    // view it receives.
    view = finder.findRequiredView(source, R.id.bt_refused, "field 'btRefused' and method 'OnClick'");
    target.btRefused = finder.castView(view, R.id.bt_refused, "field 'btRefused'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; both click listeners stay on their button views.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.ivGender = null;
    target.tvLevel = null;
    target.tvSignature = null;
    target.btArgee = null;
    target.btRefused = null;
  }
}
