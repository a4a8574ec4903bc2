/*
 * Connects a MainPKLiveFragment to the views of its inflated layout through ButterKnife. bind
 * looks up 48 views by resource id, casts each one to the declared type of the matching fragment
 * field and stores it there. It also puts a debouncing click listener on 19 of those views, and
 * each listener forwards the click to the fragment's single onClick method. The views form a
 * shared header and footer group followed by two mirrored left and right blocks, bound in the same
 * order. unbind sets the same 48 fields back to null, so bind must have run before the fragment
 * reads any of them.
 */
package com.selvolix.nzny.Live.PK;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

/**
 * The type bound lets one binder serve MainPKLiveFragment or any subclass, because it touches only
 * fields and the onClick method declared on that type. ButterKnife locates this class by appending
 * the $$ViewBinder suffix to the target's class name, so the class name must stay in step with the
 * fragment's name and package.
 */
public class MainPKLiveFragment$$ViewBinder<T extends MainPKLiveFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Binds every field in one pass from top to bottom. Each lookup is required, so the first id
     * that is missing from source throws and ends the pass: fields bound before it stay set and
     * fields after it keep their old values. target is final so the anonymous listeners below can
     * capture it.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. This is safe only because each listener
        // is attached immediately after its own lookup, before the variable is overwritten by the
        // next findRequiredView call.
        View view;
        // findRequiredView resolves the id against source and throws when no view carries it. The
        // quoted text is used only to name the field in that error message, so it affects
        // diagnostics and not behaviour.
        view = finder.findRequiredView(source, R.id.refresh_indicator, "field 'refreshIndicator'");
        // castView converts the found view to the field's declared type, which Java infers from
        // the assignment target. If the layout uses a view of an incompatible class, the failure
        // surfaces here with the same description instead of later at the point of use.
        target.refreshIndicator = finder.castView(view, R.id.refresh_indicator, "field 'refreshIndicator'");
        view = finder.findRequiredView(source, R.id.horizontal_list_view, "field 'userListView'");
        target.userListView = finder.castView(view, R.id.horizontal_list_view, "field 'userListView'");
        view = finder.findRequiredView(source, R.id.tv_room_number, "field 'tvRoomNumber'");
        target.tvRoomNumber = finder.castView(view, R.id.tv_room_number, "field 'tvRoomNumber'");
        // A description ending in "and method 'onClick'" marks a view that is both stored in a
        // field and wired to the fragment's onClick. The same three steps repeat for every such
        // view below: lookup, cast into the field, then attach the listener.
        view = finder.findRequiredView(source, R.id.iv_close_live, "field 'ivCloseLive' and method 'onClick'");
        target.ivCloseLive = finder.castView(view, R.id.iv_close_live, "field 'ivCloseLive'");
        // The listener goes on the looked-up view object, which is the same object now held in
        // ivCloseLive. Reassigning that field later does not move the listener to another view or
        // remove it.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    // DebouncingOnClickListener calls doClick only for clicks it does not filter
                    // out; a click arriving before it re-enables itself after the previous one is
                    // dropped. A fast double tap therefore reaches the fragment once instead of
                    // twice.
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        // Every bound click goes to the same onClick method with the clicked view
                        // as its argument. The fragment has to tell all 19 clickable views apart
                        // from that argument alone, because nothing else in the call identifies
                        // which button was pressed.
                        target.onClick(p0);
                    }
                });
        // The bottom toolbar and the viewer count close the group of views that belong to neither
        // the left nor the right side.
        view = finder.findRequiredView(source, R.id.rl_bottom_tool_bar, "field 'rlBottomToolbar'");
        target.rlBottomToolbar = finder.castView(view, R.id.rl_bottom_tool_bar, "field 'rlBottomToolbar'");
        view = finder.findRequiredView(source, R.id.tv_live_person_number, "field 'tvLivePersonNumber'");
        target.tvLivePersonNumber = finder.castView(view, R.id.tv_live_person_number, "field 'tvLivePersonNumber'");
        // Up to leftLlUserJoin, the left side is bound. The block starting at
        // rightRefreshIndicator binds the same kinds of fields in the same order with right-side
        // ids, which keeps the two blocks, and the two halves of unbind, easy to compare line by
        // line.
        view = finder.findRequiredView(source, R.id.left_refresh_indicator, "field 'leftRefreshIndicator'");
        target.leftRefreshIndicator = finder.castView(view, R.id.left_refresh_indicator, "field 'leftRefreshIndicator'");
        // Clickable, like the other avatar, join, gift, share, message, finish-show and tools
        // views on both sides.
        view = finder.findRequiredView(source, R.id.iv_left_avatar, "field 'ivLeftAvatar' and method 'onClick'");
        target.ivLeftAvatar = finder.castView(view, R.id.iv_left_avatar, "field 'ivLeftAvatar'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_left_actor_name, "field 'tvLeftActorName'");
        target.tvLeftActorName = finder.castView(view, R.id.tv_left_actor_name, "field 'tvLeftActorName'");
        // The field names and ids do not line up one to one here. rlLayoutLeftActorNoJoin reads
        // layout_left_actor_no_join, while rlLeftActorNoJoin reads rl_left_no_actor. When editing
        // the layout, match bindings by id rather than by field name.
        view = finder.findRequiredView(source, R.id.layout_left_actor_no_join, "field 'rlLayoutLeftActorNoJoin'");
        target.rlLayoutLeftActorNoJoin = finder.castView(view, R.id.layout_left_actor_no_join, "field 'rlLayoutLeftActorNoJoin'");
        view = finder.findRequiredView(source, R.id.rl_left_no_actor, "field 'rlLeftActorNoJoin'");
        target.rlLeftActorNoJoin = finder.castView(view, R.id.rl_left_no_actor, "field 'rlLeftActorNoJoin'");
        // The left side has distinct containers for the joined and not-joined states, each bound
        // to its own field from its own id.
        view = finder.findRequiredView(source, R.id.rl_left_actor_join, "field 'rlLeftActorJoin'");
        target.rlLeftActorJoin = finder.castView(view, R.id.rl_left_actor_join, "field 'rlLeftActorJoin'");
        // btLeftJoin is both kept in a field and routed to onClick.
        view = finder.findRequiredView(source, R.id.bt_left_join, "field 'btLeftJoin' and method 'onClick'");
        target.btLeftJoin = finder.castView(view, R.id.bt_left_join, "field 'btLeftJoin'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_left_alliance_name, "field 'tvLeftAllianceName'");
        target.tvLeftAllianceName = finder.castView(view, R.id.tv_left_alliance_name, "field 'tvLeftAllianceName'");
        // This is a plain field binding with no listener. Only the text view reference is stored;
        // nothing here writes its content.
        view = finder.findRequiredView(source, R.id.tv_left_total_alliance_ticket, "field 'tvLeftTotalAllianceTicket'");
        target.tvLeftTotalAllianceTicket = finder.castView(view, R.id.tv_left_total_alliance_ticket, "field 'tvLeftTotalAllianceTicket'");
        // The left side has two separate function bar containers: this one, from the watch bottom
        // bar id, and llLeftPkLiveFunctionBar further down. Both are required, so the layout must
        // contain both ids.
        view = finder.findRequiredView(source, R.id.layout_left_watch_pk_live_bottom_function_bar, "field 'llLeftWatchPkLiveFunctionBar'");
        target.llLeftWatchPkLiveFunctionBar = finder.castView(view, R.id.layout_left_watch_pk_live_bottom_function_bar, "field 'llLeftWatchPkLiveFunctionBar'");
        view = finder.findRequiredView(source, R.id.iv_left_gift, "field 'ivLeftGift' and method 'onClick'");
        target.ivLeftGift = finder.castView(view, R.id.iv_left_gift, "field 'ivLeftGift'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_left_share, "field 'ivLeftShare' and method 'onClick'");
        target.ivLeftShare = finder.castView(view, R.id.iv_left_share, "field 'ivLeftShare'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_left_message, "field 'ivLeftMessage' and method 'onClick'");
        target.ivLeftMessage = finder.castView(view, R.id.iv_left_message, "field 'ivLeftMessage'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // leftListView is cast to whatever list type its field declares. A layout change that
        // swaps the widget class must change the field type as well, or castView throws.
        view = finder.findRequiredView(source, R.id.left_list_view, "field 'leftListView'");
        target.leftListView = finder.castView(view, R.id.left_list_view, "field 'leftListView'");
        view = finder.findRequiredView(source, R.id.layout_left_pk_live_function_bar, "field 'llLeftPkLiveFunctionBar'");
        target.llLeftPkLiveFunctionBar = finder.castView(view, R.id.layout_left_pk_live_function_bar, "field 'llLeftPkLiveFunctionBar'");
        view = finder.findRequiredView(source, R.id.iv_left_live_finish_show, "field 'ivLeftLiveFinishShow' and method 'onClick'");
        target.ivLeftLiveFinishShow = finder.castView(view, R.id.iv_left_live_finish_show, "field 'ivLeftLiveFinishShow'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_left_live_gift, "field 'ivLeftLiveGift' and method 'onClick'");
        target.ivLeftLiveGift = finder.castView(view, R.id.iv_left_live_gift, "field 'ivLeftLiveGift'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // cbLeftLiveTools is cast to its field's type. setOnClickListener is defined on View, so
        // the listener attaches regardless of that type.
        view = finder.findRequiredView(source, R.id.cb_left_live_tools, "field 'cbLeftLiveTools' and method 'onClick'");
        target.cbLeftLiveTools = finder.castView(view, R.id.cb_left_live_tools, "field 'cbLeftLiveTools'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_left_live_message, "field 'ivLeftLiveMessage' and method 'onClick'");
        target.ivLeftLiveMessage = finder.castView(view, R.id.iv_left_live_message, "field 'ivLeftLiveMessage'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The last two left-side containers take no listeners. They are only stored for the
        // fragment to use.
        view = finder.findRequiredView(source, R.id.left_giftLl, "field 'leftGiftLl'");
        target.leftGiftLl = finder.castView(view, R.id.left_giftLl, "field 'leftGiftLl'");
        view = finder.findRequiredView(source, R.id.left_ll_user_join, "field 'leftLlUserJoin'");
        target.leftLlUserJoin = finder.castView(view, R.id.left_ll_user_join, "field 'leftLlUserJoin'");
        // The right block starts here, mirroring the left block from leftRefreshIndicator onward.
        view = finder.findRequiredView(source, R.id.right_refresh_indicator, "field 'rightRefreshIndicator'");
        target.rightRefreshIndicator = finder.castView(view, R.id.right_refresh_indicator, "field 'rightRefreshIndicator'");
        // Same wiring as ivLeftAvatar. Both avatars report to the one onClick, so the view
        // argument is the only thing that separates the left click from the right click.
        view = finder.findRequiredView(source, R.id.iv_right_avatar, "field 'ivRightAvatar' and method 'onClick'");
        target.ivRightAvatar = finder.castView(view, R.id.iv_right_avatar, "field 'ivRightAvatar'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_right_actor_name, "field 'tvRightActorName'");
        target.tvRightActorName = finder.castView(view, R.id.tv_right_actor_name, "field 'tvRightActorName'");
        view = finder.findRequiredView(source, R.id.layout_right_actor_no_join, "field 'rlLayoutRightActorNoJoin'");
        target.rlLayoutRightActorNoJoin = finder.castView(view, R.id.layout_right_actor_no_join, "field 'rlLayoutRightActorNoJoin'");
        // Mirrors the left naming mismatch: rlRightActorNoJoin reads rl_right_no_actor, not an id
        // built from its field name.
        view = finder.findRequiredView(source, R.id.rl_right_no_actor, "field 'rlRightActorNoJoin'");
        target.rlRightActorNoJoin = finder.castView(view, R.id.rl_right_no_actor, "field 'rlRightActorNoJoin'");
        view = finder.findRequiredView(source, R.id.rl_right_actor_join, "field 'rlRightActorJoin'");
        target.rlRightActorJoin = finder.castView(view, R.id.rl_right_actor_join, "field 'rlRightActorJoin'");
        // btRightJoin is clickable like its left counterpart.
        view = finder.findRequiredView(source, R.id.bt_right_join, "field 'btRightJoin' and method 'onClick'");
        target.btRightJoin = finder.castView(view, R.id.bt_right_join, "field 'btRightJoin'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_right_alliance_name, "field 'tvRightAllianceName'");
        target.tvRightAllianceName = finder.castView(view, R.id.tv_right_alliance_name, "field 'tvRightAllianceName'");
        view = finder.findRequiredView(source, R.id.tv_right_total_alliance_ticket, "field 'tvRightTotalAllianceTicket'");
        target.tvRightTotalAllianceTicket = finder.castView(view, R.id.tv_right_total_alliance_ticket, "field 'tvRightTotalAllianceTicket'");
        view = finder.findRequiredView(source, R.id.layout_right_watch_pk_live_bottom_function_bar, "field 'llRightWatchPkLiveFunctionBar'");
        target.llRightWatchPkLiveFunctionBar = finder.castView(view, R.id.layout_right_watch_pk_live_bottom_function_bar, "field 'llRightWatchPkLiveFunctionBar'");
        view = finder.findRequiredView(source, R.id.iv_right_gift, "field 'ivRightGift' and method 'onClick'");
        target.ivRightGift = finder.castView(view, R.id.iv_right_gift, "field 'ivRightGift'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_right_share, "field 'ivRightShare' and method 'onClick'");
        target.ivRightShare = finder.castView(view, R.id.iv_right_share, "field 'ivRightShare'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_right_message, "field 'ivRightMessage' and method 'onClick'");
        target.ivRightMessage = finder.castView(view, R.id.iv_right_message, "field 'ivRightMessage'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The right list view is cast to its field's declared type under the same rule as
        // leftListView.
        view = finder.findRequiredView(source, R.id.right_list_view, "field 'rightListView'");
        target.rightListView = finder.castView(view, R.id.right_list_view, "field 'rightListView'");
        view = finder.findRequiredView(source, R.id.layout_right_pk_live_function_bar, "field 'llRightPkLiveFunctionBar'");
        target.llRightPkLiveFunctionBar = finder.castView(view, R.id.layout_right_pk_live_function_bar, "field 'llRightPkLiveFunctionBar'");
        view = finder.findRequiredView(source, R.id.iv_right_live_finish_show, "field 'ivRightLiveFinishShow' and method 'onClick'");
        target.ivRightLiveFinishShow = finder.castView(view, R.id.iv_right_live_finish_show, "field 'ivRightLiveFinishShow'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_right_live_gift, "field 'ivRightLiveGift' and method 'onClick'");
        target.ivRightLiveGift = finder.castView(view, R.id.iv_right_live_gift, "field 'ivRightLiveGift'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The right tools view is wired like cbLeftLiveTools.
        view = finder.findRequiredView(source, R.id.cb_right_live_tools, "field 'cbRightLiveTools' and method 'onClick'");
        target.cbRightLiveTools = finder.castView(view, R.id.cb_right_live_tools, "field 'cbRightLiveTools'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_right_live_message, "field 'ivRightLiveMessage' and method 'onClick'");
        target.ivRightLiveMessage = finder.castView(view, R.id.iv_right_live_message, "field 'ivRightLiveMessage'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The last two lookups, which bind no listener. Once they succeed, all 48 fields on target
        // are set and bind returns.
        view = finder.findRequiredView(source, R.id.right_giftLl, "field 'rightGiftLl'");
        target.rightGiftLl = finder.castView(view, R.id.right_giftLl, "field 'rightGiftLl'");
        view = finder.findRequiredView(source, R.id.right_ll_user_join, "field 'rightLlUserJoin'");
        target.rightLlUserJoin = finder.castView(view, R.id.right_ll_user_join, "field 'rightLlUserJoin'");
    }

    /**
     * Clears, one for one, the 48 fields that bind assigned, in the same order. A field added to
     * bind needs a matching null here. Only the fields are cleared: listeners that bind attached
     * remain on their view objects, and those listeners still hold target until the views
     * themselves are released.
     */
    @Override
    public void unbind(T target) {
        // From this point until bind runs again, any fragment code that reads these fields gets
        // null.
        target.refreshIndicator = null;
        target.userListView = null;
        target.tvRoomNumber = null;
        target.ivCloseLive = null;
        target.rlBottomToolbar = null;
        target.tvLivePersonNumber = null;
        // Left-side fields, in the same order as the left block in bind.
        target.leftRefreshIndicator = null;
        target.ivLeftAvatar = null;
        target.tvLeftActorName = null;
        target.rlLayoutLeftActorNoJoin = null;
        target.rlLeftActorNoJoin = null;
        target.rlLeftActorJoin = null;
        target.btLeftJoin = null;
        target.tvLeftAllianceName = null;
        target.tvLeftTotalAllianceTicket = null;
        target.llLeftWatchPkLiveFunctionBar = null;
        target.ivLeftGift = null;
        target.ivLeftShare = null;
        target.ivLeftMessage = null;
        target.leftListView = null;
        target.llLeftPkLiveFunctionBar = null;
        target.ivLeftLiveFinishShow = null;
        target.ivLeftLiveGift = null;
        target.cbLeftLiveTools = null;
        target.ivLeftLiveMessage = null;
        target.leftGiftLl = null;
        target.leftLlUserJoin = null;
        // Right-side fields, mirroring the left list above.
        target.rightRefreshIndicator = null;
        target.ivRightAvatar = null;
        target.tvRightActorName = null;
        target.rlLayoutRightActorNoJoin = null;
        target.rlRightActorNoJoin = null;
        target.rlRightActorJoin = null;
        target.btRightJoin = null;
        target.tvRightAllianceName = null;
        target.tvRightTotalAllianceTicket = null;
        target.llRightWatchPkLiveFunctionBar = null;
        target.ivRightGift = null;
        target.ivRightShare = null;
        target.ivRightMessage = null;
        target.rightListView = null;
        target.llRightPkLiveFunctionBar = null;
        target.ivRightLiveFinishShow = null;
        target.ivRightLiveGift = null;
        target.cbRightLiveTools = null;
        target.ivRightLiveMessage = null;
        target.rightGiftLl = null;
        // Final field. After this line none of the fragment's bound view references remain set.
        target.rightLlUserJoin = null;
    }
}
