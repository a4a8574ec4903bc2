/*
 * Binds AllianceDetailFragment's nine annotated view fields from an inflated layout and wires the
 * back button and the member row to the fragment's OnClick. bind finds each required id in source
 * through the Finder, casts it to the field type and assigns it on target. unbind sets those same
 * fields to null. Only two of the nine views receive listeners; the rest are display targets that
 * the fragment fills from the fetched alliance data.
 */
package com.selvolix.nzny.Mine.alliance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

public class AllianceDetailFragment$$ViewBinder<T extends com.selvolix.nzny.Mine.alliance.AllianceDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The refresh indicator is bound first. The fragment attaches it to its request task as a
    // filter in a fetch started right after binding.
    view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
    target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.titlebar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_left, "field 'ivLeft' and method 'OnClick'");
    target.ivLeft = finder.castView(view, R.id.titlebar_left, "field 'ivLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_alliance_logo, "field 'ivAllianceLogo'");
    target.ivAllianceLogo = finder.castView(view, R.id.iv_alliance_logo, "field 'ivAllianceLogo'");
    view = finder.findRequiredView(source, R.id.tv_alliance_name, "field 'tvAllianceName'");
    target.tvAllianceName = finder.castView(view, R.id.tv_alliance_name, "field 'tvAllianceName'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    // If this id is absent, the failure message names both the field and the OnClick method, since
    // this view serves as both.
    view = finder.findRequiredView(source, R.id.ll_alliance_member, "field 'llAllianceMember' and method 'OnClick'");
    target.llAllianceMember = finder.castView(view, R.id.ll_alliance_member, "field 'llAllianceMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The remaining lookups are display-only: each is found, cast and stored, with no listener
    // attached.
    view = finder.findRequiredView(source, R.id.tv_alliance_number, "field 'tvAllianceNumber'");
    target.tvAllianceNumber = finder.castView(view, R.id.tv_alliance_number, "field 'tvAllianceNumber'");
    view = finder.findRequiredView(source, R.id.tv_alliance_introduction, "field 'tvAllianceIntroduction'");
    target.tvAllianceIntroduction = finder.castView(view, R.id.tv_alliance_introduction, "field 'tvAllianceIntroduction'");
  }

  /**
   * Clears exactly the fields bind set, in the same order; the listeners remain attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.refreshIndicator = null;
    target.tvTitle = null;
    target.ivLeft = null;
    target.ivAllianceLogo = null;
    target.tvAllianceName = null;
    target.ivAvatar = null;
    target.llAllianceMember = null;
    target.tvAllianceNumber = null;
    target.tvAllianceIntroduction = null;
  }
}
