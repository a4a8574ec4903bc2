/*
 * Connects a MineFragment to the views of its inflated layout. bind looks up each id in source,
 * casts it to the field's declared type and stores it on the target. For the ids listed in the
 * fragment's @OnClick, bind also attaches a click listener that forwards to target.onClick. unbind
 * sets those same fields back to null. bind has to run before the fragment touches any of these
 * fields, and MineFragment.onCreateView triggers it through ButterKnife.bind.
 */
package com.selvolix.nzny.Mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

/**
 * The type parameter lets one binder fill MineFragment or a subclass, because it only writes the
 * package-visible fields declared on MineFragment.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the root View inflated in onCreateView. The string passed with each id only
   * describes the field or method in the error thrown when the view is missing or has the wrong
   * type. So a layout that lacks any of these ids fails at bind time, not later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target rather than view, so
    // later reassignment does not change which fragment a click reaches.
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.titlebar_title, "field 'tvTitle'");
    // titlebar_right is both a field and a click source, so the view just looked up gets the
    // listener straight after the cast.
    view = finder.findRequiredView(source, R.id.titlebar_right, "field 'ivRightTitle' and method 'onClick'");
    target.ivRightTitle = finder.castView(view, R.id.titlebar_right, "field 'ivRightTitle'");
    // DebouncingOnClickListener ignores further clicks from any such listener until the main
    // thread posts its reset. A quick double tap therefore pushes one fragment instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every clickable view shares the fragment's single onClick, which tells them apart by
        // comparing p0 with the bound fields; that comparison works because the field was assigned
        // just above.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo' and method 'onClick'");
    target.rlUserInfo = finder.castView(view, R.id.rl_user_info, "field 'rlUserInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send_out_total_bean, "field 'tvSendOutTotalBean'");
    target.tvSendOutTotalBean = finder.castView(view, R.id.tv_send_out_total_bean, "field 'tvSendOutTotalBean'");
    view = finder.findRequiredView(source, R.id.iv_avatar_bg, "field 'ivAvatarBg'");
    target.ivAvatarBg = finder.castView(view, R.id.iv_avatar_bg, "field 'ivAvatarBg'");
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
    // The attention and fans counters are TextViews that also act as click targets, opening the
    // follow and fan lists in onClick.
    view = finder.findRequiredView(source, R.id.tv_attention_number, "field 'tvAttentionNumber' and method 'onClick'");
    target.tvAttentionNumber = finder.castView(view, R.id.tv_attention_number, "field 'tvAttentionNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fans_number, "field 'tvFansNumber' and method 'onClick'");
    target.tvFansNumber = finder.castView(view, R.id.tv_fans_number, "field 'tvFansNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_individuality_signature, "field 'tvIndividualitySignature'");
    target.tvIndividualitySignature = finder.castView(view, R.id.tv_individuality_signature, "field 'tvIndividualitySignature'");
    view = finder.findRequiredView(source, R.id.rl_live_earnings, "field 'rlLiveEarnings' and method 'onClick'");
    target.rlLiveEarnings = finder.castView(view, R.id.rl_live_earnings, "field 'rlLiveEarnings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_earnings, "field 'tvEarning'");
    target.tvEarning = finder.castView(view, R.id.tv_earnings, "field 'tvEarning'");
    view = finder.findRequiredView(source, R.id.rl_contribute, "field 'rlContribute' and method 'onClick'");
    target.rlContribute = finder.castView(view, R.id.rl_contribute, "field 'rlContribute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_account, "field 'rlMyAccount' and method 'onClick'");
    target.rlMyAccount = finder.castView(view, R.id.rl_my_account, "field 'rlMyAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.rl_my_alliance, "field 'rlMyAlliance' and method 'onClick'");
    target.rlMyAlliance = finder.castView(view, R.id.rl_my_alliance, "field 'rlMyAlliance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_grade, "field 'rlMyGrade' and method 'onClick'");
    target.rlMyGrade = finder.castView(view, R.id.rl_my_grade, "field 'rlMyGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.rl_personal_information, "field 'rlPersonalInformation' and method 'onClick'");
    target.rlPersonalInformation = finder.castView(view, R.id.rl_personal_information, "field 'rlPersonalInformation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned. The listeners stay attached to the views themselves. A
   * field added to bind must also be cleared here, or the fragment keeps holding that view after
   * its layout is gone.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivRightTitle = null;
    target.rlUserInfo = null;
    target.tvSendOutTotalBean = null;
    target.ivAvatarBg = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.ivGender = null;
    target.tvUserLevel = null;
    target.tvNznyNumber = null;
    target.tvAttentionNumber = null;
    target.tvFansNumber = null;
    target.tvIndividualitySignature = null;
    target.rlLiveEarnings = null;
    target.tvEarning = null;
    target.rlContribute = null;
    target.rlMyAccount = null;
    target.tvAccount = null;
    target.rlMyAlliance = null;
    target.rlMyGrade = null;
    target.tvLevel = null;
    target.rlPersonalInformation = null;
  }
}
