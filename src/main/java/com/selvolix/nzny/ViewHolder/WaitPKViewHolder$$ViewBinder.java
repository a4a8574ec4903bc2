/*
 * Connects a WaitPKViewHolder to the views of an inflated row. bind looks up each required id in
 * the source, casts the view to the field's widget type and stores it on the target, then wires
 * four of those views to the holder's OnClick. unbind clears the same nineteen fields, so bind
 * must run before the holder reads any of them. The left and right halves follow the same
 * sequence: alliance area, name, background, no-join hint, avatar, info block, actor name, address
 * and challenge button.
 */
package com.selvolix.nzny.ViewHolder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

/**
 * The type bound lets one binder serve WaitPKViewHolder and its subclasses, writing straight into
 * their package-visible fields.
 */
public class WaitPKViewHolder$$ViewBinder<T extends WaitPKViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after each findRequiredView it holds the view that the
    // following castView, and setOnClickListener where present, act on.
    View view;
    // findRequiredView fails with an error quoting this description when the id is missing from
    // the source, so a layout lacking any of these ids stops binding at once instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.tv_viewer_count, "field 'tvViewerCount'");
    // castView checks the found view against the field's declared type, so a layout that uses a
    // different widget class for this id fails at bind time rather than later.
    target.tvViewerCount = finder.castView(view, R.id.tv_viewer_count, "field 'tvViewerCount'");
    view = finder.findRequiredView(source, R.id.rl_left_alliance, "field 'rlLeftAlliance' and method 'OnClick'");
    target.rlLeftAlliance = finder.castView(view, R.id.rl_left_alliance, "field 'rlLeftAlliance'");
    // The debouncing listener ignores a repeat click that arrives before it re-enables itself, so
    // a quick double tap on the alliance area reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left_alliance_name, "field 'tvLeftAllianceName'");
    target.tvLeftAllianceName = finder.castView(view, R.id.tv_left_alliance_name, "field 'tvLeftAllianceName'");
    view = finder.findRequiredView(source, R.id.iv_left_alliance_bg, "field 'ivLeftAllianceBg'");
    target.ivLeftAllianceBg = finder.castView(view, R.id.iv_left_alliance_bg, "field 'ivLeftAllianceBg'");
    view = finder.findRequiredView(source, R.id.rl_left_no_join, "field 'rlLeftNoJoin'");
    target.rlLeftNoJoin = finder.castView(view, R.id.rl_left_no_join, "field 'rlLeftNoJoin'");
    view = finder.findRequiredView(source, R.id.iv_left_avatar, "field 'ivLeftAvatar'");
    target.ivLeftAvatar = finder.castView(view, R.id.iv_left_avatar, "field 'ivLeftAvatar'");
    view = finder.findRequiredView(source, R.id.ll_left_info, "field 'llLeftInfo'");
    target.llLeftInfo = finder.castView(view, R.id.ll_left_info, "field 'llLeftInfo'");
    view = finder.findRequiredView(source, R.id.tv_left_actor_name, "field 'tvLeftActorName'");
    target.tvLeftActorName = finder.castView(view, R.id.tv_left_actor_name, "field 'tvLeftActorName'");
    view = finder.findRequiredView(source, R.id.tv_left_address, "field 'tvLeftAddress'");
    target.tvLeftAddress = finder.castView(view, R.id.tv_left_address, "field 'tvLeftAddress'");
    // The description mentions the method because this view also gets a click listener below; the
    // text only feeds the error message.
    view = finder.findRequiredView(source, R.id.bt_left_challenge, "field 'btLeftChallenge' and method 'OnClick'");
    target.btLeftChallenge = finder.castView(view, R.id.bt_left_challenge, "field 'btLeftChallenge'");
    // The listener carries no side information: OnClick tells its four sources apart by comparing
    // the passed view with the bound fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The right half starts here and repeats the left half's lookups in the same order with the
    // right-side ids.
    view = finder.findRequiredView(source, R.id.rl_right_alliance, "field 'rlRightAlliance' and method 'OnClick'");
    target.rlRightAlliance = finder.castView(view, R.id.rl_right_alliance, "field 'rlRightAlliance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_alliance_name, "field 'tvRightAllianceName'");
    target.tvRightAllianceName = finder.castView(view, R.id.tv_right_alliance_name, "field 'tvRightAllianceName'");
    view = finder.findRequiredView(source, R.id.iv_right_alliance_bg, "field 'ivRightAllianceBg'");
    target.ivRightAllianceBg = finder.castView(view, R.id.iv_right_alliance_bg, "field 'ivRightAllianceBg'");
    view = finder.findRequiredView(source, R.id.rl_right_no_join, "field 'rlRightNoJoin'");
    target.rlRightNoJoin = finder.castView(view, R.id.rl_right_no_join, "field 'rlRightNoJoin'");
    view = finder.findRequiredView(source, R.id.iv_right_avatar, "field 'ivRightAvatar'");
    target.ivRightAvatar = finder.castView(view, R.id.iv_right_avatar, "field 'ivRightAvatar'");
    view = finder.findRequiredView(source, R.id.ll_right_info, "field 'llRightInfo'");
    target.llRightInfo = finder.castView(view, R.id.ll_right_info, "field 'llRightInfo'");
    view = finder.findRequiredView(source, R.id.tv_right_actor_name, "field 'tvRightActorName'");
    target.tvRightActorName = finder.castView(view, R.id.tv_right_actor_name, "field 'tvRightActorName'");
    view = finder.findRequiredView(source, R.id.tv_right_address, "field 'tvRightAddress'");
    target.tvRightAddress = finder.castView(view, R.id.tv_right_address, "field 'tvRightAddress'");
    view = finder.findRequiredView(source, R.id.bt_right_challenge, "field 'btRightChallenge' and method 'OnClick'");
    target.btRightChallenge = finder.castView(view, R.id.bt_right_challenge, "field 'btRightChallenge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views and
   * keep referring to the target until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.tvViewerCount = null;
    target.rlLeftAlliance = null;
    target.tvLeftAllianceName = null;
    target.ivLeftAllianceBg = null;
    target.rlLeftNoJoin = null;
    target.ivLeftAvatar = null;
    target.llLeftInfo = null;
    target.tvLeftActorName = null;
    target.tvLeftAddress = null;
    target.btLeftChallenge = null;
    target.rlRightAlliance = null;
    target.tvRightAllianceName = null;
    target.ivRightAllianceBg = null;
    target.rlRightNoJoin = null;
    target.ivRightAvatar = null;
    target.llRightInfo = null;
    target.tvRightActorName = null;
    target.tvRightAddress = null;
    target.btRightChallenge = null;
  }
}
