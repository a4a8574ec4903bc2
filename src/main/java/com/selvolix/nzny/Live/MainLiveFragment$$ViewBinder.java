/*
 * Connects the live fragment's layout to its fields and click handler. bind looks up each view id
 * in the source view, casts the view to the field's declared type and stores it on the target. For
 * the seven clickable views it also attaches a debouncing listener that forwards to the target's
 * onClick. unbind sets all twenty-two fields back to null, so bind has to run before the fragment
 * reads any of these fields, and after unbind those reads return null.
 */
package com.selvolix.nzny.Live;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.CustomViews.HorizontalListView;
import com.selvolix.nzny.LiveAnimation.Like.PeriscopeLayout;
import com.selvolix.nzny.LiveAnimation.Single.SingleLiveGiftControlLayout;
import com.selvolix.nzny.R;

/**
 * T is bounded to MainLiveFragment so the fields and onClick can be reached directly. Those
 * members therefore have to stay non-private, and this class has to stay in the fragment's
 * package.
 */
public class MainLiveFragment$$ViewBinder<T extends com.selvolix.nzny.Live.MainLiveFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind. findRequiredView throws when an id is
   * absent from it and puts the quoted description in that error, so a layout that drops any of
   * these ids fails here rather than later with a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; it only needs to hold the current view long enough to
    // cast it and attach a listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_total_member_count, "field 'tvTotalMemberCount'");
    target.tvTotalMemberCount = finder.castView(view, R.id.tv_total_member_count, "field 'tvTotalMemberCount'");
    view = finder.findRequiredView(source, R.id.rl_root_view, "field 'rlRootView'");
    target.rlRootView = finder.castView(view, R.id.rl_root_view, "field 'rlRootView'");
    // The description names both the field and onClick because this view both fills a field and
    // triggers the handler.
    view = finder.findRequiredView(source, R.id.layout_header, "field 'llLayoutHeader' and method 'onClick'");
    target.llLayoutHeader = finder.castView(view, R.id.layout_header, "field 'llLayoutHeader'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the next
    // posted frame, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onClick, which tells views apart by comparing
        // them with the bound fields, so each field assignment must stay paired with its listener.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.layout_contribution_value, "field 'llLayoutContributionValue' and method 'onClick'");
    target.llLayoutContributionValue = finder.castView(view, R.id.layout_contribution_value, "field 'llLayoutContributionValue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contribution_value, "field 'tvContributionValue'");
    target.tvContributionValue = finder.castView(view, R.id.tv_contribution_value, "field 'tvContributionValue'");
    view = finder.findRequiredView(source, R.id.tv_room_number, "field 'tvRoomNumber'");
    target.tvRoomNumber = finder.castView(view, R.id.tv_room_number, "field 'tvRoomNumber'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.bt_send, "field 'btSend' and method 'onClick'");
    target.btSend = finder.castView(view, R.id.bt_send, "field 'btSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id and field names differ here: the horizontal_list_view id fills userListView.
    view = finder.findRequiredView(source, R.id.horizontal_list_view, "field 'userListView'");
    target.userListView = finder.castView(view, R.id.horizontal_list_view, "field 'userListView'");
    view = finder.findRequiredView(source, R.id.layout_bottom_function_bar, "field 'llBottomFunctionBar'");
    target.llBottomFunctionBar = finder.castView(view, R.id.layout_bottom_function_bar, "field 'llBottomFunctionBar'");
    view = finder.findRequiredView(source, R.id.rl_close_live, "field 'rlCloseLive' and method 'onClick'");
    target.rlCloseLive = finder.castView(view, R.id.rl_close_live, "field 'rlCloseLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_send_message, "field 'rlSendMessage'");
    target.rlSendMessage = finder.castView(view, R.id.rl_send_message, "field 'rlSendMessage'");
    view = finder.findRequiredView(source, R.id.rl_live_tools, "field 'rlLiveTools'");
    target.rlLiveTools = finder.castView(view, R.id.rl_live_tools, "field 'rlLiveTools'");
    view = finder.findRequiredView(source, R.id.cb_live_tools, "field 'cbLiveTools'");
    target.cbLiveTools = finder.castView(view, R.id.cb_live_tools, "field 'cbLiveTools'");
    view = finder.findRequiredView(source, R.id.rl_bottom_beauty, "field 'rlBottomBeauty' and method 'onClick'");
    target.rlBottomBeauty = finder.castView(view, R.id.rl_bottom_beauty, "field 'rlBottomBeauty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom_send_message, "field 'rlBottomSendMessage' and method 'onClick'");
    target.rlBottomSendMessage = finder.castView(view, R.id.rl_bottom_send_message, "field 'rlBottomSendMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_layout, "field 'relativeLayout' and method 'onClick'");
    target.relativeLayout = finder.castView(view, R.id.relative_layout, "field 'relativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView fails if the view under this id is not a SingleLiveGiftControlLayout, the declared
    // type of giftLl; the same holds for the PeriscopeLayout below.
    view = finder.findRequiredView(source, R.id.giftLl, "field 'giftLl'");
    target.giftLl = finder.castView(view, R.id.giftLl, "field 'giftLl'");
    view = finder.findRequiredView(source, R.id.ll_user_join, "field 'llUserJoin'");
    target.llUserJoin = finder.castView(view, R.id.ll_user_join, "field 'llUserJoin'");
    view = finder.findRequiredView(source, R.id.periscopelayout, "field 'periscopeLayout'");
    target.periscopeLayout = finder.castView(view, R.id.periscopelayout, "field 'periscopeLayout'");
  }

  /**
   * Drops the references so the fragment no longer holds the old view tree, while the listeners
   * set in bind stay on the views themselves. After this, any callback that still touches these
   * fields sees null.
   */
  @Override
  public void unbind(T target) {
    target.tvTotalMemberCount = null;
    target.rlRootView = null;
    target.llLayoutHeader = null;
    target.ivAvatar = null;
    target.llLayoutContributionValue = null;
    target.tvContributionValue = null;
    target.tvRoomNumber = null;
    target.listView = null;
    target.etMessage = null;
    target.btSend = null;
    target.userListView = null;
    target.llBottomFunctionBar = null;
    target.rlCloseLive = null;
    target.rlSendMessage = null;
    target.rlLiveTools = null;
    target.cbLiveTools = null;
    target.rlBottomBeauty = null;
    target.rlBottomSendMessage = null;
    target.relativeLayout = null;
    target.giftLl = null;
    target.llUserJoin = null;
    target.periscopeLayout = null;
  }
}
