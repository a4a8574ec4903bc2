/*
 * Wires the views of one list row into the fields of a HotLiveViewHolder and sends taps on seven
 * of those views to the holder's OnClick method. bind looks up each view by resource id through
 * the Finder, casts it to the field's declared type and stores it on the target. unbind later sets
 * all twenty-seven of those fields back to null. ButterKnife.bind in the holder's init reaches
 * this class, so bind has to finish before any code reads the holder's view fields.
 */
package com.selvolix.nzny.ViewHolder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolix.nzny.R;

/**
 * Declared over T extends HotLiveViewHolder, so a holder subclass can use the same binding. It
 * assigns the holder's package-private fields directly, which works only because both classes
 * share a package.
 */
public class HotLiveViewHolder$$ViewBinder<T extends HotLiveViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the object passed to ButterKnife.bind together with the target, which here is the
     * inflated row view. findRequiredView throws instead of returning null when an id is missing,
     * and the quoted text names the binding in that error. A layout without any one of these ids
     * therefore fails here, not later when onModelToUI touches the field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each setOnClickListener call below relies on it
        // still holding the view that was just cast.
        View view;
        view = finder.findRequiredView(source, R.id.rl_single_live, "field 'rlSingleLive'");
        // castView converts the found view to the field's type, so a layout whose widget class
        // differs from the field's declared class fails at this point.
        target.rlSingleLive = finder.castView(view, R.id.rl_single_live, "field 'rlSingleLive'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_single_viewer_count, "field 'tvSingleViewerCount'");
        target.tvSingleViewerCount = finder.castView(view, R.id.tv_single_viewer_count, "field 'tvSingleViewerCount'");
        view = finder.findRequiredView(source, R.id.iv_live_bg, "field 'ivLiveBg'");
        target.ivLiveBg = finder.castView(view, R.id.iv_live_bg, "field 'ivLiveBg'");
        // The description names both the field and the method, so a missing avatar view is
        // reported against both bindings it serves.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'OnClick'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // and its reset has been posted. A fast double tap therefore calls OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View v) {
                                        // target is final so the anonymous listener can capture
                                        // it. Passing v on lets OnClick tell which of the seven
                                        // clickable views fired.
                                        target.OnClick(v);
                                    }
                                });
        view = finder.findRequiredView(source, R.id.tv_actor_name, "field 'tvActorName'");
        target.tvActorName = finder.castView(view, R.id.tv_actor_name, "field 'tvActorName'");
        view = finder.findRequiredView(source, R.id.tv_live_location, "field 'tvLiveLocation'");
        target.tvLiveLocation = finder.castView(view, R.id.tv_live_location, "field 'tvLiveLocation'");
        view = finder.findRequiredView(source, R.id.rl_pk_live, "field 'rlPkLive'");
        target.rlPkLive = finder.castView(view, R.id.rl_pk_live, "field 'rlPkLive'");
        view = finder.findRequiredView(source, R.id.tv_viewer_count, "field 'tvViewerCount'");
        target.tvViewerCount = finder.castView(view, R.id.tv_viewer_count, "field 'tvViewerCount'");
        // The left alliance area is both stored and made clickable, feeding the left-alliance
        // branch of OnClick.
        view = finder.findRequiredView(source, R.id.ll_left_alliance, "field 'llLeftAlliance' and method 'OnClick'");
        target.llLeftAlliance = finder.castView(view, R.id.ll_left_alliance, "field 'llLeftAlliance'");
        // This is the same debounced forwarding as for the single-host avatar, and every clickable
        // view shares the one OnClick target.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View v) {
                                        target.OnClick(v);
                                    }
                                });
        view = finder.findRequiredView(source, R.id.tv_left_alliance_name, "field 'tvLeftAllianceName'");
        target.tvLeftAllianceName = finder.castView(view, R.id.tv_left_alliance_name, "field 'tvLeftAllianceName'");
        view = finder.findRequiredView(source, R.id.iv_left_alliance_bg, "field 'ivLeftAllianceBg'");
        target.ivLeftAllianceBg = finder.castView(view, R.id.iv_left_alliance_bg, "field 'ivLeftAllianceBg'");
        view = finder.findRequiredView(source, R.id.rl_left_no_join, "field 'rlLeftNoJoin'");
        target.rlLeftNoJoin = finder.castView(view, R.id.rl_left_no_join, "field 'rlLeftNoJoin'");
        // The left avatar needs its own listener, separate from the single-host avatar, so OnClick
        // can choose the left-user callback.
        view = finder.findRequiredView(source, R.id.iv_left_avatar, "field 'ivLeftAvatar' and method 'OnClick'");
        target.ivLeftAvatar = finder.castView(view, R.id.iv_left_avatar, "field 'ivLeftAvatar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View v) {
                                        target.OnClick(v);
                                    }
                                });
        view = finder.findRequiredView(source, R.id.ll_left_info, "field 'llLeftInfo'");
        target.llLeftInfo = finder.castView(view, R.id.ll_left_info, "field 'llLeftInfo'");
        view = finder.findRequiredView(source, R.id.tv_left_actor_name, "field 'tvLeftActorName'");
        target.tvLeftActorName = finder.castView(view, R.id.tv_left_actor_name, "field 'tvLeftActorName'");
        view = finder.findRequiredView(source, R.id.tv_left_address, "field 'tvLeftAddress'");
        target.tvLeftAddress = finder.castView(view, R.id.tv_left_address, "field 'tvLeftAddress'");
        // The left challenge button is bound as a field and as a click source, and OnClick turns
        // it into a challenge with side 1.
        view = finder.findRequiredView(source, R.id.bt_left_challenge, "field 'btLeftChallenge' and method 'OnClick'");
        target.btLeftChallenge = finder.castView(view, R.id.bt_left_challenge, "field 'btLeftChallenge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View v) {
                                        target.OnClick(v);
                                    }
                                });
        // The right alliance area mirrors the left one and feeds the right-alliance branch of
        // OnClick.
        view = finder.findRequiredView(source, R.id.ll_right_alliance, "field 'llRightAlliance' and method 'OnClick'");
        target.llRightAlliance = finder.castView(view, R.id.ll_right_alliance, "field 'llRightAlliance'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View v) {
                                        target.OnClick(v);
                                    }
                                });
        view = finder.findRequiredView(source, R.id.tv_right_alliance_name, "field 'tvRightAllianceName'");
        target.tvRightAllianceName = finder.castView(view, R.id.tv_right_alliance_name, "field 'tvRightAllianceName'");
        view = finder.findRequiredView(source, R.id.iv_right_alliance_bg, "field 'ivRightAllianceBg'");
        target.ivRightAllianceBg = finder.castView(view, R.id.iv_right_alliance_bg, "field 'ivRightAllianceBg'");
        view = finder.findRequiredView(source, R.id.rl_right_no_join, "field 'rlRightNoJoin'");
        target.rlRightNoJoin = finder.castView(view, R.id.rl_right_no_join, "field 'rlRightNoJoin'");
        // The right avatar is routed like the left avatar and leads to the right-user callback.
        view = finder.findRequiredView(source, R.id.iv_right_avatar, "field 'ivRightAvatar' and method 'OnClick'");
        target.ivRightAvatar = finder.castView(view, R.id.iv_right_avatar, "field 'ivRightAvatar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View v) {
                                        target.OnClick(v);
                                    }
                                });
        view = finder.findRequiredView(source, R.id.ll_right_info, "field 'llRightInfo'");
        target.llRightInfo = finder.castView(view, R.id.ll_right_info, "field 'llRightInfo'");
        view = finder.findRequiredView(source, R.id.tv_right_actor_name, "field 'tvRightActorName'");
        target.tvRightActorName = finder.castView(view, R.id.tv_right_actor_name, "field 'tvRightActorName'");
        view = finder.findRequiredView(source, R.id.tv_right_address, "field 'tvRightAddress'");
        target.tvRightAddress = finder.castView(view, R.id.tv_right_address, "field 'tvRightAddress'");
        // The right challenge button leads to a challenge with side 2 in OnClick.
        view = finder.findRequiredView(source, R.id.bt_right_challenge, "field 'btRightChallenge' and method 'OnClick'");
        target.btRightChallenge = finder.castView(view, R.id.bt_right_challenge, "field 'btRightChallenge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View v) {
                                        target.OnClick(v);
                                    }
                                });
    }

    /**
     * Clears each field that bind assigned, so the holder stops referring to the row's views. The
     * click listeners set in bind stay attached to the views and are not removed here. After this
     * runs, onModelToUI or OnClick would hit null fields.
     */
    @Override
    public void unbind(T target) {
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
