/*
 * Shows one user from a search: avatar, nickname, declaration text, gender icon, level badge, and
 * a follow checkbox set from the model's interest flag and hidden for the logged-in user. init
 * binds the fields and onModelToUI fills them from the inherited model. Taps on the status layout
 * flip the checkbox and tell the inherited listener to cancel or add the follow.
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

import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.midera.HAListView.HAListItemViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolderListener.SearchUserListViewHolderListener;

public class SearchUserViewHolder extends HAListItemViewHolder<UserModelItem, SearchUserListViewHolderListener> {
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
        return R.layout.list_item_search_user;
    }

    @Override
    public void init(View itemView) {
        // Must run before onModelToUI, which reads every bound field.
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null or empty avatar URI or a failed load shows the default avatar; caching in memory and
     * on disk avoids reloading when the row is shown again, and RGB_565 keeps two bytes per pixel.
     * The shared loader must be initialised before displayImage.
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
        tvSignature.setText(model.declaration);
        //显示性别
        if (model.gender == 1) {
            // Gender 2 is the only value mapped to the girl icon; 1, 0 or anything else shows the
            // boy icon.
            ivGender.setImageResource(R.drawable.boy);
        } else if (model.gender == 2) {
            ivGender.setImageResource(R.drawable.girl);
        } else {
            ivGender.setImageResource(R.drawable.boy);
        }
        //等级
        int backgroundColorRecId;
        // This model names the field level rather than lvl, with the same strict bands: 61 gets
        // level four, 60 level three, 21 level two, 20 or less level one.
        if (model.level > 80) {
            backgroundColorRecId = R.drawable.level_five_default;
        } else if (model.level > 60) {
            backgroundColorRecId = R.drawable.level_four_default;
        } else if (model.level > 40) {
            backgroundColorRecId = R.drawable.level_three_default;
        } else if (model.level > 20) {
            backgroundColorRecId = R.drawable.level_two_default;
        } else {
            backgroundColorRecId = R.drawable.level_one_default;
        }
        tvLevel.setText(String.valueOf(model.level));
        tvLevel.setBackgroundResource(backgroundColorRecId);
        //如果是登录用户自己，则不显示关注状态
        if (model.uid.equals(LoginAccountInfo.getInstance().uid)) {
            cbFocusOnStatus.setVisibility(View.GONE);
        } else {
            cbFocusOnStatus.setVisibility(View.VISIBLE);
        }
        //显示关注状态
        //按钮不可点击
        cbFocusOnStatus.setClickable(false);
        // interest 0 unchecks and 1 checks; any other value matches neither case and leaves the
        // checkbox as the previous bind or tap left it.
        switch (model.interest) {
            case 0:
                //没有关注
                cbFocusOnStatus.setChecked(false);
                break;
            case 1:
                //已关注
                cbFocusOnStatus.setChecked(true);
                break;
        }
    }

    /**
     * 按钮的点击事件
     */
    @OnClick(R.id.rl_attention_status)
    public void OnClick(View view) {
        // The checkbox is unclickable, so its state changes only here after binding. Checked
        // becomes unchecked and asks the listener to cancel the follow; unchecked becomes checked
        // and asks it to follow. The checkbox flips even without a listener, and the model's
        // interest is not updated, so a later onModelToUI resets it from the model.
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
