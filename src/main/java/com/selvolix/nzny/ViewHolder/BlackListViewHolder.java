/*
 * Fills one black-list row from a UserModelItem: avatar image, nickname, declaration text, gender
 * icon and a numbered level badge. getResId names the row layout, init binds the five views
 * through ButterKnife, and onModelToUI reads the inherited model field, so init has to run first.
 * Gender 2 shows the girl icon; 1 and every other value show the boy icon. The image options are
 * rebuilt on each onModelToUI call and fall back to the default avatar for an empty URI or a
 * failed load.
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
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolderListener.BlackListViewHolderListener;

public class BlackListViewHolder extends HAListItemViewHolder<UserModelItem, BlackListViewHolderListener> {
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_gender)
    ImageView ivGender;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.tv_signature)
    TextView tvSignature;

    private DisplayImageOptions displayImageOptions;
    private ImageLoader imageLoader;

    @Override
    public int getResId() {
        // This layout must contain all five ids bound above.
        return R.layout.list_item_black_list;
    }

    @Override
    public void init(View convertView) {
        ButterKnife.bind(this, convertView);
    }

    @Override
    protected void onModelToUI() {
        //缓存和尺寸配置
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar) // resource or drawable
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The shared Universal Image Loader instance, which must already be configured before
        // displayImage is called.
        imageLoader = ImageLoader.getInstance();

        imageLoader.displayImage(model.avatar, ivAvatar, displayImageOptions);
        tvName.setText(model.nickname);
        tvSignature.setText(model.declaration);

        //性别(1-男  2-女)
        if (model.gender == 1)
            ivGender.setImageResource(R.drawable.boy);
        else if (model.gender == 2)
            ivGender.setImageResource(R.drawable.girl);
        else
            ivGender.setImageResource(R.drawable.boy);


        int levelBg;
        // Thresholds are strict, so each boundary value falls in the lower band. For example, 80
        // gives level_four, 81 gives level_five, 20 gives level_one and 21 gives level_two; zero
        // and negative levels get level_one.
        if (model.level > 80)
            levelBg = R.drawable.level_five_default;
        else if (model.level > 60)
            levelBg = R.drawable.level_four_default;
        else if (model.level > 40)
            levelBg = R.drawable.level_three_default;
        else if (model.level > 20)
            levelBg = R.drawable.level_two_default;
        else
            levelBg = R.drawable.level_one_default;
        // The text is the raw level number; only the background reflects its band.
        tvLevel.setText(String.valueOf(model.level));
        tvLevel.setBackgroundResource(levelBg);


    }
}
