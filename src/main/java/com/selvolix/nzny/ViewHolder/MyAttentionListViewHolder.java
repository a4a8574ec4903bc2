/*
 * Shows one followed user in the attention list: avatar, nickname, signature, gender icon, a level
 * badge, and a checkbox that always starts checked as followed. getResId names the row layout,
 * init binds the views, and onModelToUI fills them from the inherited model, so it needs init to
 * have run first. Taps on the whole status layout flip the checkbox and tell the inherited
 * listener whether to cancel or restore the follow.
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
import com.selvolix.nzny.Model.MyAttentionListModel;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolderListener.MyAttentionListViewHolderListener;

/**
 * 我的关注列表的ViewHolder
 */
public class MyAttentionListViewHolder extends HAListItemViewHolder<MyAttentionListModel.MyAttentionListModelItem, MyAttentionListViewHolderListener> {
    //显示图片的配置
    private DisplayImageOptions displayImageOptions;
    //图片加载显示对象
    private ImageLoader imageLoader;
    //头像
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    //名字
    @Bind(R.id.tv_name)
    TextView tvName;
    //性别
    @Bind(R.id.iv_gender)
    ImageView ivGender;
    //等级
    @Bind(R.id.tv_level)
    TextView tvLevel;
    //个性签名
    @Bind(R.id.tv_signature)
    TextView tvSignature;
    //关注状态
    @Bind(R.id.cb_focus_on_status)
    CheckBox cbFocusOnStatus;
    //关注状态的整个View
    @Bind(R.id.rl_attention_status)
    RelativeLayout rlAttentionStatus;

    @Override
    public int getResId() {
        return R.layout.list_item_attention_list;
    }

    @Override
    public void init(View itemView) {
        // Must run before onModelToUI, which reads every bound field and would hit null otherwise.
        ButterKnife.bind(this, itemView);
    }

    /**
     * The options are rebuilt on every bind: a null or empty avatar URI, or a failed load, shows
     * the default avatar; images are cached in memory and on disk, and RGB_565 uses two bytes per
     * pixel with no alpha. ImageLoader.getInstance returns the shared loader, which must have been
     * initialised before displayImage runs.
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
        //显示头像
        imageLoader.displayImage(model.avatar, ivAvatar, displayImageOptions);
        //显示名字
        tvName.setText(model.nickname);
        //显示个性签名
        tvSignature.setText(model.declare);
        //显示性别
        if (model.gender == 1) {
            // Gender 1 and any value other than 2, for example 0, take the boy icon; only 2 takes
            // the girl icon.
            ivGender.setImageResource(R.drawable.boy);
        } else if (model.gender == 2) {
            ivGender.setImageResource(R.drawable.girl);
        } else {
            ivGender.setImageResource(R.drawable.boy);
        }
        //等级
        int backgroundColorRecId;
        // Strict thresholds pick the badge: above 80 is level five, 61 to 80 four, 41 to 60 three,
        // 21 to 40 two, and 20 or below, including zero or negatives, one. For example lvl 80 gets
        // level four and 81 level five.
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
        // The level is turned into text first; an int handed straight to setText would be looked
        // up as a string resource id.
        tvLevel.setText(String.valueOf(model.lvl));
        tvLevel.setBackgroundResource(backgroundColorRecId);
        //显示关注状态
        //按钮不可点击
        cbFocusOnStatus.setClickable(false);
        //已关注
        cbFocusOnStatus.setChecked(true);
    }

    /**
     * 按钮的点击事件
     */
    @OnClick(R.id.rl_attention_status)
    public void OnClick(View view) {
        // The checkbox is made unclickable in onModelToUI, so this handler is the only way its
        // state changes after binding. Checked becomes unchecked and asks the listener to cancel
        // the follow; unchecked becomes checked and asks it to follow back. The checkbox flips
        // even with no listener set, and the next onModelToUI sets it back to checked.
        if (view.equals(rlAttentionStatus)) {
            if (cbFocusOnStatus.isChecked()) {
                cbFocusOnStatus.setChecked(false);
                if (listener != null) {
                    listener.onClickCancelAttention(model);
                }
            } else {
                cbFocusOnStatus.setChecked(true);
                if (listener != null) {
                    listener.OnClickEachOtherAttention(model);
                }
            }
        }
    }
}
