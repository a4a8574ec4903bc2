/*
 * Attaches a LiveEarningsFragment to its layout. bind resolves the back button, the pager, the two
 * tab radio buttons, their two indicator views and the radio group by resource id, casting each to
 * its field's type. It gives the back button and both tabs a debouncing click listener that
 * forwards to the fragment's single OnClick, and unbind nulls every bound field.
 */
package com.selvolix.nzny.Mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.CustomViews.NoScrollViewPager;
import com.selvolix.nzny.R;

public class LiveEarningsFragment$$ViewBinder<T extends com.selvolix.nzny.Mine.LiveEarningsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    // Each clickable view gets its own listener instance, but all of them forward to the same
    // OnClick, which tells them apart by the view passed in.
    view = finder.findRequiredView(source, R.id.rb_live, "field 'rbLive' and method 'OnClick'");
    target.rbLive = finder.castView(view, R.id.rb_live, "field 'rbLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_live, "field 'vLive'");
    // The indicator fields are typed as plain View, so the found view is assigned without a
    // castView call.
    target.vLive = view;
    view = finder.findRequiredView(source, R.id.v_game, "field 'vGame'");
    target.vGame = view;
    view = finder.findRequiredView(source, R.id.rb_game, "field 'rbGame' and method 'OnClick'");
    target.rbGame = finder.castView(view, R.id.rb_game, "field 'rbGame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The radio group is bound but gets no listener, so tab switching is driven only by the
    // per-button clicks above.
    view = finder.findRequiredView(source, R.id.tabs_rg, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs_rg, "field 'tabs'");
  }

  /**
   * Nulling the fields drops the fragment's references to the old view hierarchy while the
   * fragment instance itself lives on.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.viewPager = null;
    target.rbLive = null;
    target.vLive = null;
    target.vGame = null;
    target.rbGame = null;
    target.tabs = null;
  }
}
