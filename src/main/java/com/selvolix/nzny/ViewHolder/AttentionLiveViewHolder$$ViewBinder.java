/*
 * Wires the views of the live-list row into the fields of an AttentionLiveViewHolder and attaches
 * its click handling. bind looks up each view by resource id inside source through the finder,
 * casts it to the field's type and stores it on target. Four of the views also get a
 * DebouncingOnClickListener that passes the tapped view to target.OnClick. unbind later sets the
 * same fields back to null. bind must run before the holder reads any of these fields, because
 * they stay null until then.
 */
package com.selvolix.nzny.ViewHolder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

/**
 * T is bounded by AttentionLiveViewHolder, so a subclass of the holder can be bound with the same
 * binder because the fields are inherited.
 */
public class AttentionLiveViewHolder$$ViewBinder<T extends AttentionLiveViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * finder and target are final because the anonymous click listeners below capture them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only ever holds the view found last, which is what
    // each listener is attached to right after its lookup.
    View view;
    // findRequiredView fails with an error when the id is absent from source, and castView fails
    // when the view's class does not match the field. The quoted description only feeds those
    // error messages.
    view = finder.findRequiredView(source, R.id.rl_single_live, "field 'rlSingleLive'");
    target.rlSingleLive = finder.castView(view, R.id.rl_single_live, "field 'rlSingleLive'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_single_viewer_count, "field 'tvSingleViewerCount'");
    target.tvSingleViewerCount = finder.castView(view, R.id.tv_single_viewer_count, "field 'tvSingleViewerCount'");
    view = finder.findRequiredView(source, R.id.iv_live_bg, "field 'ivLiveBg'");
    target.ivLiveBg = finder.castView(view, R.id.iv_live_bg, "field 'ivLiveBg'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_actor_name, "field 'tvActorName'");
    target.tvActorName = finder.castView(view, R.id.tv_actor_name, "field 'tvActorName'");
    view = finder.findRequiredView(source, R.id.tv_live_location, "field 'tvLiveLocation'");
    target.tvLiveLocation = finder.castView(view, R.id.tv_live_location, "field 'tvLiveLocation'");
    // The single-host container and the PK container are both bound; onModelToUI shows one and
    // hides the other.
    view = finder.findRequiredView(source, R.id.rl_pk_live, "field 'rlPkLive'");
    target.rlPkLive = finder.castView(view, R.id.rl_pk_live, "field 'rlPkLive'");
    view = finder.findRequiredView(source, R.id.tv_viewer_count, "field 'tvViewerCount'");
    target.tvViewerCount = finder.castView(view, R.id.tv_viewer_count, "field 'tvViewerCount'");
    // The description names the method too, because this view is also a click target.
    view = finder.findRequiredView(source, R.id.ll_left_alliance, "field 'llLeftAlliance' and method 'OnClick'");
    target.llLeftAlliance = finder.castView(view, R.id.ll_left_alliance, "field 'llLeftAlliance'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been released on the main thread, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged; OnClick tells the four targets apart by
        // comparing it with the fields assigned here.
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
    // The left challenge button is wired the same way as the left alliance block, to the same
    // OnClick.
    view = finder.findRequiredView(source, R.id.bt_left_challenge, "field 'btLeftChallenge' and method 'OnClick'");
    target.btLeftChallenge = finder.castView(view, R.id.bt_left_challenge, "field 'btLeftChallenge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The right-hand alliance block is bound and wired like the left one.
    view = finder.findRequiredView(source, R.id.ll_right_alliance, "field 'llRightAlliance' and method 'OnClick'");
    target.llRightAlliance = finder.castView(view, R.id.ll_right_alliance, "field 'llRightAlliance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // This is the last of the four click targets; together they match the four ids in the holder's
    // @OnClick annotation.
    view = finder.findRequiredView(source, R.id.bt_right_challenge, "field 'btRightChallenge' and method 'OnClick'");
    target.btRightChallenge = finder.castView(view, R.id.bt_right_challenge, "field 'btRightChallenge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the 27 fields that bind assigns, so the holder no longer refers to the row's
   * views. The click listeners set in bind are not touched here.
   */
  @Override public void unbind(T target) {
    target.rlSingleLive = null;
    target.tvTitle = null;
    target.tvSingleViewerCount = null;
    target.ivLiveBg = null;
    target.ivAvatar = null;
    target.tvActorName = null;
    target.tvLiveLocation = null;
    target.rlPkLive = null;
    target.tvViewerCount = null;
    target.llLeftAlliance = null;
    target.tvLeftAllianceName = null;
    target.ivLeftAllianceBg = null;
    target.rlLeftNoJoin = null;
    target.ivLeftAvatar = null;
    target.llLeftInfo = null;
    target.tvLeftActorName = null;
    target.tvLeftAddress = null;
    target.btLeftChallenge = null;
    target.llRightAlliance = null;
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
