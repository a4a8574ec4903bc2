/*
 * Shows one request to join an alliance (a UserModelItem) as a row with agree and refuse buttons.
 * getResId names the row layout, and init binds its views with ButterKnife before onModelToUI
 * fills them from the inherited model. Either button tap reaches OnClick, which passes the model
 * to the matching listener method. The avatar, gender and level display follows the same rules as
 * the member list row.
 */
package com.selvolix.nzny.ViewHolder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midera.HAListView.HAListItemViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolderListener.ApplyJoinAllianceListViewHolderListener;

public class ApplyJoinAllianceListViewHolder extends HAListItemViewHolder<UserModelItem, ApplyJoinAllianceListViewHolderListener> {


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
    @Bind(R.id.bt_argee)
    Button btArgee;
    @Bind(R.id.bt_refused)
    Button btRefused;
    private DisplayImageOptions displayImageOptions;
    private ImageLoader imageLoader;

    @Override
    public int getResId() {
        return R.layout.list_item_apply_join_alliance;
    }

    @Override
    public void init(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onModelToUI() {

        // The options are rebuilt on every refresh; a missing or failing avatar URI shows
        // default_avatar.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(model.avatar, ivAvatar, displayImageOptions);
        tvName.setText(model.nickname);
        tvSignature.setText(model.declaration);
        // Gender 1 shows the boy icon and 2 the girl icon; any other value also shows the boy
        // icon.
        if (model.gender == 1) {
            ivGender.setImageResource(R.drawable.boy);
        } else if (model.gender == 2) {
            ivGender.setImageResource(R.drawable.girl);
        } else {
            ivGender.setImageResource(R.drawable.boy);
        }
        int resLevel;
        // The bounds are exclusive: 81 and up gets level five, 61–80 four, 41–60 three, 21–40 two,
        // and 20 or below one. For example, level 21 passes > 20 and gets level two.
        if (model.level > 80) {
            resLevel = R.drawable.level_five_default;
        } else if (model.level > 60) {
            resLevel = R.drawable.level_four_default;
        } else if (model.level > 40) {
            resLevel = R.drawable.level_three_default;
        } else if (model.level > 20) {
            resLevel = R.drawable.level_two_default;
        } else {
            resLevel = R.drawable.level_one_default;
        }

        // The number is converted to text so setText does not read it as a resource id.
        tvLevel.setText(String.valueOf(model.level));
        tvLevel.setBackgroundResource(resLevel);
    }

    /**
     * A single handler serves both buttons, so it sorts taps by comparing the clicked view with
     * each bound field.
     */
    @OnClick({R.id.bt_argee, R.id.bt_refused})
    public void OnClick(View view) {
        // With no listener set, a tap on either button is dropped; a view that matches neither
        // button is ignored.
        if (view.equals(btArgee)) {
            if (listener != null) {
                listener.OnClickAgreeJoin(model);
            }
        } else if (view.equals(btRefused)) {
            if (listener != null) {
                listener.OnClickRefusedJoin(model);
            }
        }
    }
}
