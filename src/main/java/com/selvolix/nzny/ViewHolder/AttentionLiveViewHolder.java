/*
 * Shows one live-stream list row from a LiveModelItem, either as a single-host live or as a
 * two-sided PK live, and reports taps to a LiveListViewHolderListener. getResId names the row
 * layout, init binds the views through ButterKnife, and onModelToUI fills them from the inherited
 * model field. The layout holds both variants; livetype decides which container is visible. For a
 * PK live, each side's alliance id decides between a "no join" placeholder and that host's images
 * and text. OnClick maps the four clickable views to listener callbacks.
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
 * The two type arguments fix the model type that onModelToUI reads and the listener type that
 * OnClick calls.
 */
public class AttentionLiveViewHolder extends HAListItemViewHolder<LiveModelItem, LiveListViewHolderListener> {
    /**
     * Every id bound here must exist in list_item_live, or binding fails when init runs.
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

    /**
     * Both the loader reference and the two option sets are reassigned on every onModelToUI call.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions backgroundOptions, avatarOptions;

    @Override
    public int getResId() {
        // This layout has to contain the views for both the single and the PK variant.
        return R.layout.list_item_live;
    }

    @Override
    public void init(View convertView) {
        // Fills every @Bind field and attaches the @OnClick listeners; onModelToUI and OnClick
        // rely on this having run first.
        ButterKnife.bind(this, convertView);
    }

    /**
     * Both option sets fall back to a default drawable for an empty URI or a failed load and cache
     * in memory and on disk. RGB_565 stores 2 bytes per pixel instead of 4, with no alpha.
     */
    @Override
    protected void onModelToUI() {
        //背景图片缓存和尺寸配置
        backgroundOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.live_default_bg) // resource or drawable
                .showImageOnFail(R.drawable.live_default_bg)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        //头像图片缓存和尺寸配置
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar) // resource or drawable
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Universal Image Loader's shared instance, which must have been initialised with a
        // configuration before displayImage can be used.
        imageLoader = ImageLoader.getInstance();

        //直播类型
        switch (model.livetype) {
            // Only livetype 0 takes this branch; every other value, including unexpected ones, is
            // drawn as a PK live.
            case 0: //单主播直播
                // Both containers are set explicitly because the same views may have shown the
                // other variant for an earlier item.
                rlSingleLive.setVisibility(View.VISIBLE);
                rlPkLive.setVisibility(View.GONE);

                tvTitle.setText(model.subject);
                // For example, a viewercount of 25 shows "25在看".
                tvSingleViewerCount.setText(String.valueOf(model.viewercount) + "在看");

                // The same avatar1 URL feeds both the background and the avatar; only the fallback
                // drawable differs between the two option sets.
                imageLoader.displayImage(model.avatar1, ivLiveBg, backgroundOptions);
                imageLoader.displayImage(model.avatar1, ivAvatar, avatarOptions);

                tvActorName.setText(model.nickname1);
                tvLiveLocation.setText(model.live_location1);
                break;

            // PK layout: side 1 of the model goes on the left and side 2 on the right.
            default: //PK直播
                rlPkLive.setVisibility(View.VISIBLE);
                rlSingleLive.setVisibility(View.GONE);

                tvViewerCount.setText(String.valueOf(model.viewercount) + "在看");
                // Alliance names are set whether or not a side has joined an alliance.
                tvLeftAllianceName.setText(model.alliancename1);
                tvRightAllianceName.setText(model.alliancename2);

                //左边是否有加入社团
                if (model.allianceid1 == 0) {
                    // An allianceid1 of 0 marks the left side as not joined, so only the
                    // placeholder is shown. The left image views are not reloaded and are just
                    // hidden.
                    rlLeftNoJoin.setVisibility(View.VISIBLE);
                    ivLeftAllianceBg.setVisibility(View.GONE);
                    ivLeftAvatar.setVisibility(View.GONE);
                    llLeftInfo.setVisibility(View.GONE);
                } else {
                    rlLeftNoJoin.setVisibility(View.GONE);
                    ivLeftAllianceBg.setVisibility(View.VISIBLE);
                    ivLeftAvatar.setVisibility(View.VISIBLE);
                    llLeftInfo.setVisibility(View.VISIBLE);

                    // The left side always uses the side-1 fields (avatar1, nickname1,
                    // live_location1).
                    imageLoader.displayImage(model.avatar1, ivLeftAllianceBg, backgroundOptions);
                    imageLoader.displayImage(model.avatar1, ivLeftAvatar, avatarOptions);

                    tvLeftActorName.setText(model.nickname1);
                    tvLeftAddress.setText(model.live_location1);
                }

                //右边是否有加入社团
                if (model.allianceid2 == 0) {
                    // Same rule as the left side, driven by allianceid2 and the side-2 fields.
                    rlRightNoJoin.setVisibility(View.VISIBLE);
                    ivRightAllianceBg.setVisibility(View.GONE);
                    ivRightAvatar.setVisibility(View.GONE);
                    llRightInfo.setVisibility(View.GONE);
                } else {
                    rlRightNoJoin.setVisibility(View.GONE);
                    ivRightAllianceBg.setVisibility(View.VISIBLE);
                    ivRightAvatar.setVisibility(View.VISIBLE);
                    llRightInfo.setVisibility(View.VISIBLE);

                    // The right side always uses the side-2 fields.
                    imageLoader.displayImage(model.avatar2, ivRightAllianceBg, backgroundOptions);
                    imageLoader.displayImage(model.avatar2, ivRightAvatar, avatarOptions);

                    tvRightActorName.setText(model.nickname2);
                    tvRightAddress.setText(model.live_location2);
                }
                break;
        }
    }

    /**
     * The binder attaches a debounced listener for each of these four ids, and all of them end up
     * here.
     */
    @OnClick({R.id.ll_left_alliance, R.id.ll_right_alliance, R.id.bt_left_challenge, R.id.bt_right_challenge})
    public void OnClick(View v) {
        // View does not override equals, so each test matches only the exact bound view. With no
        // listener set, taps are ignored.
        if (v.equals(llLeftAlliance)) {
            if (listener != null) {
                listener.OnClickLeftAlliance(model);
            }
        } else if (v.equals(llRightAlliance)) {
            if (listener != null) {
                listener.OnClickRightAlliance(model);
            }
        } else if (v.equals(btLeftChallenge)) {
            if (listener != null) {
                // Side 1 identifies the left host's challenge button.
                listener.OnClickChallenge(model, 1);
            }
        } else if (v.equals(btRightChallenge)) {
            if (listener != null) {
                // Side 2 identifies the right host's challenge button.
                listener.OnClickChallenge(model, 2);
            }
        }
    }

    @Override
    public void destroy() {
        // Only delegates to the base class; the bound view fields are not cleared here.
        super.destroy();
    }
}
