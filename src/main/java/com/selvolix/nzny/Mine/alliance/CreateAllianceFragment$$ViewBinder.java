/*
 * Connects a CreateAllianceFragment to its inflated layout. bind looks up nine views by id in the
 * source and casts each one into the matching field of the target. Five of them get a click
 * listener that forwards to the target's OnClick: the back arrow, the logo, the name row, the
 * introduction row and the create button. unbind clears the same nine fields, so those fields can
 * be used only between bind and unbind, and bind needs a layout that contains every id.
 */
package com.selvolix.nzny.Mine.alliance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

public class CreateAllianceFragment$$ViewBinder<T extends CreateAllianceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed in by the fragment. Each required lookup fails with the quoted
   * field description if its id is absent, so a layout that drops any of these ids breaks binding
   * at the first missing one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.titlebar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_left, "field 'ivLeft' and method 'OnClick'");
    target.ivLeft = finder.castView(view, R.id.titlebar_left, "field 'ivLeft'");
    // The debouncing listener ignores a click that comes too close after the previous one, so a
    // quick double tap does not run OnClick twice. All five listeners call the same OnClick, which
    // tells the views apart by comparing them with the bound fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_alliance_logo, "field 'ivAllianceLogo' and method 'OnClick'");
    target.ivAllianceLogo = finder.castView(view, R.id.iv_alliance_logo, "field 'ivAllianceLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_alliance_name, "field 'llAllianceName' and method 'OnClick'");
    target.llAllianceName = finder.castView(view, R.id.ll_alliance_name, "field 'llAllianceName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The name and introduction text views are bound without a listener; taps reach OnClick
    // through their enclosing rows instead.
    view = finder.findRequiredView(source, R.id.tv_alliance_name, "field 'tvAllianceName'");
    target.tvAllianceName = finder.castView(view, R.id.tv_alliance_name, "field 'tvAllianceName'");
    view = finder.findRequiredView(source, R.id.ll_alliance_introduction, "field 'llAllianceIntroduction' and method 'OnClick'");
    target.llAllianceIntroduction = finder.castView(view, R.id.ll_alliance_introduction, "field 'llAllianceIntroduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alliance_introduction, "field 'tvAllianceIntroduction'");
    target.tvAllianceIntroduction = finder.castView(view, R.id.tv_alliance_introduction, "field 'tvAllianceIntroduction'");
    view = finder.findRequiredView(source, R.id.bt_create_alliance, "field 'btCreateAlliance' and method 'OnClick'");
    target.btCreateAlliance = finder.castView(view, R.id.bt_create_alliance, "field 'btCreateAlliance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears only the nine view references so the target keeps no views after teardown; the click
   * listeners set in bind are not touched here.
   */
  @Override public void unbind(T target) {
    target.refreshIndicator = null;
    target.tvTitle = null;
    target.ivLeft = null;
    target.ivAllianceLogo = null;
    target.llAllianceName = null;
    target.tvAllianceName = null;
    target.llAllianceIntroduction = null;
    target.tvAllianceIntroduction = null;
    target.btCreateAlliance = null;
  }
}
