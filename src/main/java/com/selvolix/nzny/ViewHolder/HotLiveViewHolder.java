/*
 * Renders one live-list row from a LiveModelItem, showing either a single-host layout or a
 * two-sided layout, and passes taps on avatars, alliance areas and challenge buttons to a
 * LiveListViewHolderListener along with the row's model. init binds the annotated fields through
 * ButterKnife. Binding must therefore happen on the inflated list_item_live view before
 * onModelToUI reads those fields and the inherited model. OnClick uses the inherited listener and
 * model too, and skips any callback when the listener is null.
 */
package com.selvolix.nzny.ViewHolder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midera.HAListView.HAListItemViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolix.nzny.Common.Model.LiveModelItem;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolderListener.LiveListViewHolderListener;

/**
 * The type arguments fix the inherited model to LiveModelItem and the inherited listener to
 * LiveListViewHolderListener. Both are read directly as fields.
 */
public class HotLiveViewHolder extends
        HAListItemViewHolder<LiveModelItem, LiveListViewHolderListener> {
    /**
     * Rebuilt on every onModelToUI call. An empty or failing image URI falls back to
     * live_default_bg.
     */
    private DisplayImageOptions backgroundOptions;
    private DisplayImageOptions avatarOptions;
    private ImageLoader imageLoader;

    /**
     * Fields are package-private so the binder in this package can assign them. Each id must exist
     * in list_item_live, because the binder looks them all up as required views.
     */
    @Bind(R.id.rl_single_live)
    RelativeLayout rlSingleLive;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_single_viewer_count)
    TextView tvSingleViewerCount;
    @Bind(R.id.iv_live_bg)
    ImageView ivLiveBg;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_actor_name)
    TextView tvActorName;
    @Bind(R.id.tv_live_location)
    TextView tvLiveLocation;
    @Bind(R.id.rl_pk_live)
    RelativeLayout rlPkLive;
    @Bind(R.id.tv_viewer_count)
    TextView tvViewerCount;
    @Bind(R.id.ll_left_alliance)
    LinearLayout llLeftAlliance;
    @Bind(R.id.tv_left_alliance_name)
    TextView tvLeftAllianceName;
    @Bind(R.id.iv_left_alliance_bg)
    ImageView ivLeftAllianceBg;
    @Bind(R.id.rl_left_no_join)
    RelativeLayout rlLeftNoJoin;
    @Bind(R.id.iv_left_avatar)
    ImageView ivLeftAvatar;
    @Bind(R.id.ll_left_info)
    LinearLayout llLeftInfo;
    @Bind(R.id.tv_left_actor_name)
    TextView tvLeftActorName;
    @Bind(R.id.tv_left_address)
    TextView tvLeftAddress;
    @Bind(R.id.bt_left_challenge)
    Button btLeftChallenge;
    @Bind(R.id.ll_right_alliance)
    LinearLayout llRightAlliance;
    @Bind(R.id.tv_right_alliance_name)
    TextView tvRightAllianceName;
    @Bind(R.id.iv_right_alliance_bg)
    ImageView ivRightAllianceBg;
    @Bind(R.id.rl_right_no_join)
    RelativeLayout rlRightNoJoin;
    @Bind(R.id.iv_right_avatar)
    ImageView ivRightAvatar;
    @Bind(R.id.ll_right_info)
    LinearLayout llRightInfo;
    @Bind(R.id.tv_right_actor_name)
    TextView tvRightActorName;
    @Bind(R.id.tv_right_address)
    TextView tvRightAddress;
    @Bind(R.id.bt_right_challenge)
    Button btRightChallenge;

    @Override
    public int getResId() {
        return R.layout.list_item_live;
    }

    @Override
    public void init(View view) {
        // Binding fills every field below and attaches the click handlers, so this call must come
        // before onModelToUI.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onModelToUI() {
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4 by dropping alpha. Images are
        // cached both in memory and on disk.
        backgroundOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.live_default_bg)
                .showImageOnFail(R.drawable.live_default_bg)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // displayImage works only after the ImageLoader singleton has been configured with init.
        imageLoader = ImageLoader.getInstance();

        // livetype 0 selects the single-host layout. Every other value, negative ones included,
        // takes the two-sided branch.
        switch (model.livetype){
            case 0:
                // Both containers get a visibility in each branch, so the result does not depend
                // on what the views showed before.
                rlSingleLive.setVisibility(View.VISIBLE);
                rlPkLive.setVisibility(View.GONE);
                tvTitle.setText(model.subject);
                // For example, viewercount 12 displays "12在看".
                tvSingleViewerCount.setText(String.valueOf(model.viewercount) + "在看");
                // One avatar1 URL feeds both the background and the avatar, which use different
                // fallback images.
                imageLoader.displayImage(model.avatar1, ivLiveBg, backgroundOptions);
                imageLoader.displayImage(model.avatar1, ivAvatar, avatarOptions);
                tvActorName.setText(model.nickname1);
                tvLiveLocation.setText(model.live_location1);
                break;
            default:
                rlPkLive.setVisibility(View.VISIBLE);
                rlSingleLive.setVisibility(View.GONE);
                tvViewerCount.setText(String.valueOf(model.viewercount) + "在看");

                // Alliance names are set even for a side that has not joined.
                tvLeftAllianceName.setText(model.alliancename1);
                tvRightAllianceName.setText(model.alliancename2);

                // An allianceid1 of 0 shows the no-join placeholder and hides the background,
                // avatar and info. In that case the text inside llLeftInfo keeps whatever it held
                // before, because it is set only in the else branch.
                if(model.allianceid1 == 0){
                    rlLeftNoJoin.setVisibility(View.VISIBLE);
                    ivLeftAllianceBg.setVisibility(View.GONE);
                    ivLeftAvatar.setVisibility(View.GONE);
                    llLeftInfo.setVisibility(View.GONE);
                }else{
                    rlLeftNoJoin.setVisibility(View.GONE);
                    ivLeftAllianceBg.setVisibility(View.VISIBLE);
                    ivLeftAvatar.setVisibility(View.VISIBLE);
                    llLeftInfo.setVisibility(View.VISIBLE);

                    // The left side reads the fields ending in 1.
                    imageLoader.displayImage(model.avatar1, ivLeftAllianceBg, backgroundOptions);
                    imageLoader.displayImage(model.avatar1, ivLeftAvatar, avatarOptions);
                    tvLeftActorName.setText(model.nickname1);
                    tvLeftAddress.setText(model.live_location1);
                }

                if(model.allianceid2 == 0){
                    rlRightNoJoin.setVisibility(View.VISIBLE);
                    ivRightAllianceBg.setVisibility(View.GONE);
                    ivRightAvatar.setVisibility(View.GONE);
                    llRightInfo.setVisibility(View.GONE);
                }else{
                    rlRightNoJoin.setVisibility(View.GONE);
                    ivRightAllianceBg.setVisibility(View.VISIBLE);
                    ivRightAvatar.setVisibility(View.VISIBLE);
                    llRightInfo.setVisibility(View.VISIBLE);

                    // The right side reads the fields ending in 2, with the same placeholder rule
                    // keyed on allianceid2.
                    imageLoader.displayImage(model.avatar2, ivRightAllianceBg, backgroundOptions);
                    imageLoader.displayImage(model.avatar2, ivRightAvatar, avatarOptions);
                    tvRightActorName.setText(model.nickname2);
                    tvRightAddress.setText(model.live_location2);
                }

                break;

        }

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Matches the clicked view against the bound fields in order. Challenge taps pass side 1 for
     * the left button and 2 for the right one. Any view not listed in the chain falls through with
     * no callback.
     */
    @OnClick({R.id.ll_left_alliance, R.id.ll_right_alliance,
            R.id.iv_avatar, R.id.iv_left_avatar, R.id.iv_right_avatar,
            R.id.bt_left_challenge, R.id.bt_right_challenge})
    public void OnClick(View view) {
        if (view.equals(llLeftAlliance)) {
            if (listener != null)
                listener.OnClickLeftAlliance(model);
        } else if (view.equals(llRightAlliance)) {
            if (listener != null)
                listener.OnClickRightAlliance(model);
        } else if (view.equals(btLeftChallenge)) {
            if (listener != null)
                listener.OnClickChallenge(model, 1);
        } else if (view.equals(btRightChallenge)) {
            if (listener != null)
                listener.OnClickChallenge(model, 2);
        } else if (view.equals(ivAvatar)) {
            if (listener != null)
                listener.OnClickUserAvatar(model);
        } else if (view.equals(ivLeftAvatar)) {
            if (listener != null)
                listener.OnClickLeftUserAvatar(model);
        } else if (view.equals(ivRightAvatar)) {
            if (listener != null)
                listener.OnClickRightUserAvatar(model);
        }
    }
}
