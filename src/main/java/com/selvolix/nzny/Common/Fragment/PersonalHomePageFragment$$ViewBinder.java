/*
 * Wires the fragment's layout to its fields and click handling. bind looks up each of 29 view ids
 * in the given source, casts each view to its field's type and stores it on the target fragment.
 * Nine of those views also get a debouncing click listener that forwards every click to the
 * fragment's single OnClick method, which tells views apart by reference. bind must run on the
 * inflated layout because every lookup is required, and unbind clears the same 29 fields.
 */
package com.selvolix.nzny.Common.Fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

/**
 * The fields it writes are package-private, so this binder has to stay in the fragment's package;
 * the type parameter lets it bind any subclass of the fragment.
 */
public class PersonalHomePageFragment$$ViewBinder<T extends PersonalHomePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must directly follow
    // its own lookup and cast, or the listener would land on the wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_left, "field 'ivLeft' and method 'OnClick'");
    target.ivLeft = finder.castView(view, R.id.titlebar_left, "field 'ivLeft'");
    // The debouncing listener collapses rapid repeat taps before forwarding; the same listener
    // shape is repeated for each clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged and OnClick compares it against the bound
        // fields, so the field has to be assigned before any click can arrive, which the order
        // here ensures.
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_private_chat, "field 'ivPrivateChat' and method 'OnClick'");
    target.ivPrivateChat = finder.castView(view, R.id.iv_private_chat, "field 'ivPrivateChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_home, "field 'rbHome' and method 'OnClick'");
    target.rbHome = finder.castView(view, R.id.rb_home, "field 'rbHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // vHome is declared as a plain View, so the found view is stored directly without a cast.
    view = finder.findRequiredView(source, R.id.v_home, "field 'vHome'");
    target.vHome = view;
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.tv_send_out_total_bean, "field 'tvSendOutTotalBean'");
    target.tvSendOutTotalBean = finder.castView(view, R.id.tv_send_out_total_bean, "field 'tvSendOutTotalBean'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.iv_gender, "field 'ivGender'");
    target.ivGender = finder.castView(view, R.id.iv_gender, "field 'ivGender'");
    view = finder.findRequiredView(source, R.id.tv_user_level, "field 'tvUserLevel'");
    target.tvUserLevel = finder.castView(view, R.id.tv_user_level, "field 'tvUserLevel'");
    view = finder.findRequiredView(source, R.id.tv_nzny_number, "field 'tvNznyNumber'");
    target.tvNznyNumber = finder.castView(view, R.id.tv_nzny_number, "field 'tvNznyNumber'");
    // The following and fan counts are text views but still clickable; OnClick opens the matching
    // list for each of them.
    view = finder.findRequiredView(source, R.id.tv_attention_number, "field 'tvAttentionNumber' and method 'OnClick'");
    target.tvAttentionNumber = finder.castView(view, R.id.tv_attention_number, "field 'tvAttentionNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fans_number, "field 'tvFansNumber' and method 'OnClick'");
    target.tvFansNumber = finder.castView(view, R.id.tv_fans_number, "field 'tvFansNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_individuality_signature, "field 'tvIndivaidualitySignature'");
    target.tvIndivaidualitySignature = finder.castView(view, R.id.tv_individuality_signature, "field 'tvIndivaidualitySignature'");
    view = finder.findRequiredView(source, R.id.ll_attention_and_shielding, "field 'llAttentionAndShielding'");
    target.llAttentionAndShielding = finder.castView(view, R.id.ll_attention_and_shielding, "field 'llAttentionAndShielding'");
    // The follow and block buttons keep this listener for the fragment's lifetime, while OnClick
    // turns their clickable flag off during each request.
    view = finder.findRequiredView(source, R.id.bt_attention, "field 'btAttention' and method 'OnClick'");
    target.btAttention = finder.castView(view, R.id.bt_attention, "field 'btAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_shielding, "field 'btShielding' and method 'OnClick'");
    target.btShielding = finder.castView(view, R.id.bt_shielding, "field 'btShielding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_personal_home_page, "field 'llPersonalHomePage'");
    target.llPersonalHomePage = finder.castView(view, R.id.layout_personal_home_page, "field 'llPersonalHomePage'");
    view = finder.findRequiredView(source, R.id.ll_contribution, "field 'llContribution' and method 'OnClick'");
    target.llContribution = finder.castView(view, R.id.ll_contribution, "field 'llContribution'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Until the live badge, the views are bound for display only: the alliance row, the three
    // contribution avatars, the profile text fields and the live section get no listener.
    view = finder.findRequiredView(source, R.id.ll_alliance, "field 'llAlliance'");
    target.llAlliance = finder.castView(view, R.id.ll_alliance, "field 'llAlliance'");
    view = finder.findRequiredView(source, R.id.iv_contribution_one_avatar, "field 'ivContributionOneAvatar'");
    target.ivContributionOneAvatar = finder.castView(view, R.id.iv_contribution_one_avatar, "field 'ivContributionOneAvatar'");
    view = finder.findRequiredView(source, R.id.iv_contribution_two_avatar, "field 'ivContributionTwoAvatar'");
    target.ivContributionTwoAvatar = finder.castView(view, R.id.iv_contribution_two_avatar, "field 'ivContributionTwoAvatar'");
    view = finder.findRequiredView(source, R.id.iv_contribution_three_avatar, "field 'ivContributionThreeAvatar'");
    target.ivContributionThreeAvatar = finder.castView(view, R.id.iv_contribution_three_avatar, "field 'ivContributionThreeAvatar'");
    view = finder.findRequiredView(source, R.id.tv_constellation, "field 'tvConstellation'");
    target.tvConstellation = finder.castView(view, R.id.tv_constellation, "field 'tvConstellation'");
    view = finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'");
    target.tvJob = finder.castView(view, R.id.tv_job, "field 'tvJob'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_alliance_name, "field 'tvAllianceName'");
    target.tvAllianceName = finder.castView(view, R.id.tv_alliance_name, "field 'tvAllianceName'");
    view = finder.findRequiredView(source, R.id.layout_personal_live, "field 'rlPersonalLive'");
    target.rlPersonalLive = finder.castView(view, R.id.layout_personal_live, "field 'rlPersonalLive'");
    // The live badge is the last clickable view; OnClick ignores taps on it while the fragment
    // holds no live data.
    view = finder.findRequiredView(source, R.id.rl_is_living, "field 'rlIsLiving' and method 'OnClick'");
    target.rlIsLiving = finder.castView(view, R.id.rl_is_living, "field 'rlIsLiving'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivLeft = null;
    target.ivPrivateChat = null;
    target.rbHome = null;
    target.vHome = null;
    target.ivBg = null;
    target.tvSendOutTotalBean = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.ivGender = null;
    target.tvUserLevel = null;
    target.tvNznyNumber = null;
    target.tvAttentionNumber = null;
    target.tvFansNumber = null;
    target.tvIndivaidualitySignature = null;
    target.llAttentionAndShielding = null;
    target.btAttention = null;
    target.btShielding = null;
    target.llPersonalHomePage = null;
    target.llContribution = null;
    target.llAlliance = null;
    target.ivContributionOneAvatar = null;
    target.ivContributionTwoAvatar = null;
    target.ivContributionThreeAvatar = null;
    target.tvConstellation = null;
    target.tvJob = null;
    target.tvLocation = null;
    target.tvAllianceName = null;
    target.rlPersonalLive = null;
    target.rlIsLiving = null;
  }
}
