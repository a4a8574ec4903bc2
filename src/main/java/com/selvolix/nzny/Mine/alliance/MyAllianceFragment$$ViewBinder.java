/*
 * Connects MyAllianceFragment's fields to the views in its layout. bind looks up each view by
 * resource id in the given source, casts it to the field's declared type and stores it on the
 * target. For ten of the views, bind also installs a debouncing click listener that forwards to
 * the target's single OnClick method. unbind sets the same fields back to null. bind must run
 * after the layout is inflated and before any bound field is read, and unbind must come after the
 * fragment stops touching those views.
 */
package com.selvolix.nzny.Mine.alliance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

public class MyAllianceFragment$$ViewBinder<T extends com.selvolix.nzny.Mine.alliance.MyAllianceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails when the id is missing from source, and the
   * quoted text names the field, and where relevant the OnClick method, in that failure. The one
   * local variable view is reused for each id, so each setOnClickListener call attaches to the
   * view found just before it, not to the field that was cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.titlebar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_left, "field 'ivLeft' and method 'OnClick'");
    target.ivLeft = finder.castView(view, R.id.titlebar_left, "field 'ivLeft'");
    // The debouncing listener ignores a click that follows another too quickly, so a fast double
    // tap does not run OnClick twice and push two fragments. Every listener here calls the same
    // OnClick, which tells the views apart by comparing the clicked view with the bound fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The no-team and has-team containers are bound without listeners; the fragment switches
    // between them only through visibility.
    view = finder.findRequiredView(source, R.id.ll_no_alliance, "field 'llNoAlliance'");
    target.llNoAlliance = finder.castView(view, R.id.ll_no_alliance, "field 'llNoAlliance'");
    view = finder.findRequiredView(source, R.id.bt_create_alliance, "field 'btCreateAlliance' and method 'OnClick'");
    target.btCreateAlliance = finder.castView(view, R.id.bt_create_alliance, "field 'btCreateAlliance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_join_alliance, "field 'btJoinAlliance' and method 'OnClick'");
    target.btJoinAlliance = finder.castView(view, R.id.bt_join_alliance, "field 'btJoinAlliance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_have_alliance, "field 'llHaveAlliance'");
    target.llHaveAlliance = finder.castView(view, R.id.ll_have_alliance, "field 'llHaveAlliance'");
    // The logo image gets a listener here, but the fragment turns its clickability on or off
    // depending on whether the user is the captain.
    view = finder.findRequiredView(source, R.id.iv_alliance_logo, "field 'ivAllianceLogo' and method 'OnClick'");
    target.ivAllianceLogo = finder.castView(view, R.id.iv_alliance_logo, "field 'ivAllianceLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_alliance_name, "field 'llAllianceName' and method 'OnClick'");
    target.llAllianceName = finder.castView(view, R.id.ll_alliance_name, "field 'llAllianceName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alliance_name, "field 'tvAllianceName'");
    target.tvAllianceName = finder.castView(view, R.id.tv_alliance_name, "field 'tvAllianceName'");
    view = finder.findRequiredView(source, R.id.iv_forward_one, "field 'ivForwardOne'");
    target.ivForwardOne = finder.castView(view, R.id.iv_forward_one, "field 'ivForwardOne'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'OnClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_alliance_member, "field 'llAllianceMember' and method 'OnClick'");
    target.llAllianceMember = finder.castView(view, R.id.ll_alliance_member, "field 'llAllianceMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alliance_number, "field 'tvAllianceNumber'");
    target.tvAllianceNumber = finder.castView(view, R.id.tv_alliance_number, "field 'tvAllianceNumber'");
    // vAllianceMember is declared as a plain View, so it is stored directly without going through
    // castView.
    view = finder.findRequiredView(source, R.id.v_alliance_member, "field 'vAllianceMember'");
    target.vAllianceMember = view;
    view = finder.findRequiredView(source, R.id.iv_forward_two, "field 'ivForwardTwo'");
    target.ivForwardTwo = finder.castView(view, R.id.iv_forward_two, "field 'ivForwardTwo'");
    view = finder.findRequiredView(source, R.id.ll_join_apply, "field 'llJoinApply' and method 'OnClick'");
    target.llJoinApply = finder.castView(view, R.id.ll_join_apply, "field 'llJoinApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_apply_number, "field 'tvApplyNumber'");
    target.tvApplyNumber = finder.castView(view, R.id.tv_apply_number, "field 'tvApplyNumber'");
    view = finder.findRequiredView(source, R.id.iv_forward_three, "field 'ivForwardThree'");
    target.ivForwardThree = finder.castView(view, R.id.iv_forward_three, "field 'ivForwardThree'");
    view = finder.findRequiredView(source, R.id.ll_alliance_introduction, "field 'llAllianceIntroduction' and method 'OnClick'");
    target.llAllianceIntroduction = finder.castView(view, R.id.ll_alliance_introduction, "field 'llAllianceIntroduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_forward_four, "field 'ivForwardFour'");
    target.ivForwardFour = finder.castView(view, R.id.iv_forward_four, "field 'ivForwardFour'");
    view = finder.findRequiredView(source, R.id.tv_alliance_introduction, "field 'tvAllianceIntroduction'");
    target.tvAllianceIntroduction = finder.castView(view, R.id.tv_alliance_introduction, "field 'tvAllianceIntroduction'");
    // This is the last binding. Its button serves both dissolving and leaving, and the fragment's
    // OnClick picks the action from its captain flag.
    view = finder.findRequiredView(source, R.id.bt_dissolution_or_exit, "field 'btDissolutionOrExit' and method 'OnClick'");
    target.btDissolutionOrExit = finder.castView(view, R.id.bt_dissolution_or_exit, "field 'btDissolutionOrExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears all 23 fields that bind assigned, in the same order, so the fragment keeps no
   * references to views from a discarded layout. Any field read after this returns null until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.refreshIndicator = null;
    target.tvTitle = null;
    target.ivLeft = null;
    target.llNoAlliance = null;
    target.btCreateAlliance = null;
    target.btJoinAlliance = null;
    target.llHaveAlliance = null;
    target.ivAllianceLogo = null;
    target.llAllianceName = null;
    target.tvAllianceName = null;
    target.ivForwardOne = null;
    target.ivAvatar = null;
    target.llAllianceMember = null;
    target.tvAllianceNumber = null;
    target.vAllianceMember = null;
    target.ivForwardTwo = null;
    target.llJoinApply = null;
    target.tvApplyNumber = null;
    target.ivForwardThree = null;
    target.llAllianceIntroduction = null;
    target.ivForwardFour = null;
    target.tvAllianceIntroduction = null;
    target.btDissolutionOrExit = null;
  }
}
