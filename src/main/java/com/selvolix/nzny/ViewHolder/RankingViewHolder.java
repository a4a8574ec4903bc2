/*
 * Shows one ranking entry: its rank number, avatar, nickname, level badge, gender icon and the
 * live tickets the user contributed. getResId supplies the row layout, init binds the fields, and
 * onModelToUI then copies the inherited model into them. The holder has no click handling.
 */
package com.selvolix.nzny.ViewHolder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.midera.HAListView.HAListItemViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolix.nzny.Common.Model.RankingModelItem;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolderListener.RankingListViewHolderListener;

/**
 * 榜单列表的ViewHolder
 */
public class RankingViewHolder extends HAListItemViewHolder<RankingModelItem, RankingListViewHolderListener> {
    //显示图片的配置
    private DisplayImageOptions displayImageOptions;
    //图片加载显示对象
    private ImageLoader imageLoader;
    //排名
    @Bind(R.id.tv_ranking_number)
    TextView tvRankingNumber;
    //头像
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    //昵称
    @Bind(R.id.tv_name)
    TextView tvName;
    //等级
    @Bind(R.id.tv_level)
    TextView tvLevel;
    //贡献的直播券
    @Bind(R.id.tv_ticket_number)
    TextView tvTicketNumber;
    //性别
    @Bind(R.id.iv_gender)
    ImageView ivGender;

    @Override
    public int getResId() {
        return R.layout.list_item_ranking;
    }

    @Override
    public void init(View itemView) {
        // Fills the annotated fields from itemView; onModelToUI reads all of them, so it depends
        // on this having run.
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null or empty avatar URI or a failed load falls back to the default avatar; memory and
     * disk caching spare repeat downloads as rows are shown again, and RGB_565 halves bitmap
     * memory against ARGB_8888 at the cost of alpha. The shared ImageLoader must already be
     * initialised.
     */
    @Override
    protected void onModelToUI() {
        //图片加载显示的配置
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        //图片加载显示对象
        imageLoader = ImageLoader.getInstance();
        //设置头像
        imageLoader.displayImage(model.avatar, ivAvatar, displayImageOptions);
        //设置排名
        tvRankingNumber.setText(String.valueOf(model.rank));
        //设置昵称
        tvName.setText(model.nickname);
        //设置等级
        int backgroundColorRecId;
        // Same strict bands as elsewhere: lvl 41 gets level three, 40 level two, and 0 or any
        // negative value level one. The number itself is shown as text beside the chosen
        // background.
        if (model.lvl > 80) {
            backgroundColorRecId = R.drawable.level_five_default;
        } else if (model.lvl > 60) {
            backgroundColorRecId = R.drawable.level_four_default;
        } else if (model.lvl > 40) {
            backgroundColorRecId = R.drawable.level_three_default;
        } else if (model.lvl > 20) {
            backgroundColorRecId = R.drawable.level_two_default;
        } else {
            backgroundColorRecId = R.drawable.level_one_default;
        }
        tvLevel.setText(String.valueOf(model.lvl));
        tvLevel.setBackgroundResource(backgroundColorRecId);
        //设置性别
        if (model.gender == 1) {
            // Only gender 2 shows the girl icon; 1 and every other value show the boy icon.
            ivGender.setImageResource(R.drawable.boy);
        } else if (model.gender == 2) {
            ivGender.setImageResource(R.drawable.girl);
        } else {
            ivGender.setImageResource(R.drawable.boy);
        }
        //贡献的直播券
        tvTicketNumber.setText(String.valueOf(model.contribute_live_coin));
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
