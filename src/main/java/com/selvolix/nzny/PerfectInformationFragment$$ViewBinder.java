/*
 * Wires a PerfectInformationFragment to its layout: bind finds each of seven required views by id
 * in source, casts it to its field's type and assigns it to the target. It also attaches a
 * debouncing listener to the avatar image and to the finish button, and that listener forwards
 * taps to the target's OnClick. unbind sets the same seven fields back to null.
 */
package com.selvolix.nzny;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.CustomViews.RefreshIndicator;

public class PerfectInformationFragment$$ViewBinder<T extends com.selvolix.nzny.PerfectInformationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
    // The description names both the field and the OnClick method, so a missing view is reported
    // for both.
    view = finder.findRequiredView(source, R.id.iv_select_avatar, "field 'ivSelectAvatar' and method 'OnClick'");
    target.ivSelectAvatar = finder.castView(view, R.id.iv_select_avatar, "field 'ivSelectAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The radio group and its two buttons get no click listener here; the fragment registers its
    // own change listener on the group after binding.
    view = finder.findRequiredView(source, R.id.tabs_rg, "field 'rgs'");
    target.rgs = finder.castView(view, R.id.tabs_rg, "field 'rgs'");
    view = finder.findRequiredView(source, R.id.rb_man, "field 'rbMan'");
    target.rbMan = finder.castView(view, R.id.rb_man, "field 'rbMan'");
    view = finder.findRequiredView(source, R.id.rb_women, "field 'rbWomen'");
    target.rbWomen = finder.castView(view, R.id.rb_women, "field 'rbWomen'");
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.et_nickname, "field 'etNickName'");
    // The finish button is looked up last, so a missing earlier view makes bind fail before any
    // listener is set on it.
    view = finder.findRequiredView(source, R.id.bt_finish, "field 'btFinish' and method 'OnClick'");
    target.btFinish = finder.castView(view, R.id.bt_finish, "field 'btFinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.refreshIndicator = null;
    target.ivSelectAvatar = null;
    target.rgs = null;
    target.rbMan = null;
    target.rbWomen = null;
    target.etNickName = null;
    target.btFinish = null;
  }
}
