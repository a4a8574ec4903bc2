/*
 * Shows one fan entry in a list row and lets the user toggle its fan status. getResId supplies the
 * row layout and init binds the views. onModelToUI fills them from the base class's model and must
 * run after init. OnClick handles taps on the status row by flipping the check box and telling the
 * listener which way it flipped.
 */
package com.selvolix.nzny.ViewHolder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midera.HAListView.HAListItemViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolix.nzny.Model.FansListModel;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolderListener.FansListViewHolderListener;

public class FansListViewHolder extends HAListItemViewHolder<FansListModel.FansListModelItem,FansListViewHolderListener> {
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
    private ImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;
    @Bind(R.id.cb_fan_status)
    CheckBox cbFanStatus;
    @Bind(R.id.rl_fan_status)
    RelativeLayout rlFanStatus;

    @Override
    public int getResId() {
        return R.layout.list_item_fans_list;
    }

    @Override
    public void init(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onModelToUI() {
        // Avatars that are missing or fail to load show default_avatar. Images are cached in
        // memory and on disk and decoded as RGB_565.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = imageLoader.getInstance();
        imageLoader.displayImage(model.avatar,ivAvatar,displayImageOptions);
        tvName.setText(model.nickname);
        // Gender 2 shows the girl icon; every other value, 1 included, shows the boy icon.
        if (model.gender==1){
            ivGender.setImageResource(R.drawable.boy);
        }else if (model.gender==2){
            ivGender.setImageResource(R.drawable.girl);
        }else{
            ivGender.setImageResource(R.drawable.boy);
        }
        int lvlDrawable;
        // These are the same level bands as the ranking row: lvl 45 is not above 80 or 60 but is
        // above 40, so it gets level_three_default.
        if (model.lvl>80){
            lvlDrawable=R.drawable.level_five_default;
        }else if (model.lvl>60){
            lvlDrawable=R.drawable.level_four_default;
        }else if (model.lvl>40){
            lvlDrawable=R.drawable.level_three_default;
        }else if (model.lvl>20){
            lvlDrawable=R.drawable.level_two_default;
        }else{
            lvlDrawable=R.drawable.level_one_default;
        }
        tvLevel.setText(String.valueOf(model.lvl));
        tvLevel.setBackgroundResource(lvlDrawable);
        tvSignature.setText(model.declare);
        // The check box does not take taps itself, so only the surrounding row toggles it. Every
        // bind resets it to checked, whatever it was before.
        cbFanStatus.setClickable(false);
        cbFanStatus.setChecked(true);
    }
    @OnClick(R.id.rl_fan_status)
    public void OnClick (View view){
        // A checked box is unchecked and reported through onClickCancelFan; an unchecked one is
        // checked and reported through OnClickEachOtherFan. With no listener, only the box
        // changes.
        if (view.equals(rlFanStatus)){
            if (cbFanStatus.isChecked()){
                cbFanStatus.setChecked(false);
                if (listener!=null){
                    listener.onClickCancelFan(model);
                }
            }else{
                cbFanStatus.setChecked(true);
                if (listener!=null){
                    listener.OnClickEachOtherFan(model);
                }
            }
        }
    }
}
