/*
 * Looks up each view of the watch-live layout by id in the given source, casts it and stores it in
 * the matching field of the target fragment. Eight of those views also get a debounced click
 * listener that forwards to the fragment's single onClick, which tells them apart by comparing
 * against the fields set here. bind must run on an inflated layout that contains every id, because
 * findRequiredView throws for any one that is missing. unbind nulls the same twenty-one fields and
 * leaves the listeners on the views.
 */
package com.selvolix.nzny.Live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

/**
 * T is bounded by MainWatchLiveFragment so the assignments below can reach its package-private
 * view fields, which requires this class to live in the same package.
 */
public class MainWatchLiveFragment$$ViewBinder<T extends MainWatchLiveFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, and the method where there is one; the
   * finder uses it only in the error it raises when the view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_total_member_count, "field 'tvTotalMemberCount'");
    target.tvTotalMemberCount = finder.castView(view, R.id.tv_total_member_count, "field 'tvTotalMemberCount'");
    view = finder.findRequiredView(source, R.id.tv_room_number, "field 'tvRoomNumber'");
    target.tvRoomNumber = finder.castView(view, R.id.tv_room_number, "field 'tvRoomNumber'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_contribution_value, "field 'tvContributionValue'");
    target.tvContributionValue = finder.castView(view, R.id.tv_contribution_value, "field 'tvContributionValue'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
    // This view has both a field and a click handler, so the same view reference is first cast
    // into the field and then given a listener.
    view = finder.findRequiredView(source, R.id.bt_send, "field 'btSend' and method 'onClick'");
    target.btSend = finder.castView(view, R.id.bt_send, "field 'btSend'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // and been re-enabled, so a quick double tap on send reaches onClick once. target is final so
    // the anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.horizontal_list_view, "field 'userListView'");
    target.userListView = finder.castView(view, R.id.horizontal_list_view, "field 'userListView'");
    view = finder.findRequiredView(source, R.id.layout_bottom_function_bar, "field 'llBottomFunctionBar'");
    target.llBottomFunctionBar = finder.castView(view, R.id.layout_bottom_function_bar, "field 'llBottomFunctionBar'");
    // The close button follows the same pattern: store the field, then forward debounced clicks to
    // onClick.
    view = finder.findRequiredView(source, R.id.rl_close_live, "field 'rlCloseLive' and method 'onClick'");
    target.rlCloseLive = finder.castView(view, R.id.rl_close_live, "field 'rlCloseLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_send_message, "field 'rlSendMessage'");
    target.rlSendMessage = finder.castView(view, R.id.rl_send_message, "field 'rlSendMessage'");
    view = finder.findRequiredView(source, R.id.rl_bottom_send_message, "field 'rlBottomSendMessage' and method 'onClick'");
    target.rlBottomSendMessage = finder.castView(view, R.id.rl_bottom_send_message, "field 'rlBottomSendMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom_gift, "field 'rlBottomGift' and method 'onClick'");
    target.rlBottomGift = finder.castView(view, R.id.rl_bottom_gift, "field 'rlBottomGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The header is clickable as a whole, so any tap inside it opens the anchor's profile through
    // onClick.
    view = finder.findRequiredView(source, R.id.layout_header, "field 'llLayoutHeader' and method 'onClick'");
    target.llLayoutHeader = finder.castView(view, R.id.layout_header, "field 'llLayoutHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_contribution_value, "field 'llLayoutContributionValue' and method 'onClick'");
    target.llLayoutContributionValue = finder.castView(view, R.id.layout_contribution_value, "field 'llLayoutContributionValue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout has no click handler; the fragment attaches its keyboard-detecting layout
    // listener to it.
    view = finder.findRequiredView(source, R.id.rl_root_view, "field 'rlRootView'");
    target.rlRootView = finder.castView(view, R.id.rl_root_view, "field 'rlRootView'");
    // relativeLayout is the stage area whose taps send likes, so it is bound with a click handler
    // as well.
    view = finder.findRequiredView(source, R.id.relative_layout, "field 'relativeLayout' and method 'onClick'");
    target.relativeLayout = finder.castView(view, R.id.relative_layout, "field 'relativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_user_join, "field 'llUserJoin'");
    target.llUserJoin = finder.castView(view, R.id.ll_user_join, "field 'llUserJoin'");
    // The last three views are display-only: the join banner, the heart animation layer and the
    // gift animation layer.
    view = finder.findRequiredView(source, R.id.periscopelayout, "field 'periscopeLayout'");
    target.periscopeLayout = finder.castView(view, R.id.periscopelayout, "field 'periscopeLayout'");
    view = finder.findRequiredView(source, R.id.giftLl, "field 'giftLl'");
    target.giftLl = finder.castView(view, R.id.giftLl, "field 'giftLl'");
  }

  /**
   * Drops only the fragment's references to the views; the click listeners set in bind stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvTotalMemberCount = null;
    target.tvRoomNumber = null;
    target.listView = null;
    target.tvContributionValue = null;
    target.etMessage = null;
    target.btSend = null;
    target.userListView = null;
    target.llBottomFunctionBar = null;
    target.rlCloseLive = null;
    target.rlSendMessage = null;
    target.rlBottomSendMessage = null;
    target.rlBottomGift = null;
    target.rlShare = null;
    target.llLayoutHeader = null;
    target.llLayoutContributionValue = null;
    target.rlRootView = null;
    target.relativeLayout = null;
    target.llUserJoin = null;
    target.periscopeLayout = null;
    target.giftLl = null;
  }
}
