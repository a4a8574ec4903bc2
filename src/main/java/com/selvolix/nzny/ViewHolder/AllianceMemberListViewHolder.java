/*
 * Shows one alliance member (a UserModelItem) as a list row and passes kick-out taps on to a
 * listener. getResId names the row layout, and init binds its views with ButterKnife. That binding
 * must happen before onModelToUI, which fills the views from the inherited model. The captain flag
 * given to the constructor decides whether the kick-out button shows at all.
 */
package com.selvolix.nzny.ViewHolder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midera.HAListView.HAListItemViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolderListener.AllianceMemberListViewHolderListener;

public class AllianceMemberListViewHolder extends HAListItemViewHolder<UserModelItem, AllianceMemberListViewHolderListener> {

    /**
     * Fixed at construction; there is no setter, so a holder built for a non-captain never shows
     * the kick-out button.
     */
    private boolean isCaptain;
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
    @Bind(R.id.relative_layout)
    RelativeLayout relativeLayout;
    @Bind(R.id.bt_kick_out)
    Button btKickOut;
    private DisplayImageOptions displayImageOptions;
    private ImageLoader imageLoader;

    public AllianceMemberListViewHolder(boolean iscaptain) {
        this.isCaptain = iscaptain;
    }

    @Override
    public int getResId() {
        return R.layout.list_item_user;
    }

    @Override
    public void init(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onModelToUI() {

        // The options are rebuilt on every refresh; a missing or failing avatar URI falls back to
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
        // Gender 1 shows the boy icon and 2 the girl icon; any other value, such as 0, also falls
        // back to the boy icon.
        if (model.gender == 1) {
            ivGender.setImageResource(R.drawable.boy);
        } else if (model.gender == 2) {
            ivGender.setImageResource(R.drawable.girl);
        } else {
            ivGender.setImageResource(R.drawable.boy);
        }
        int resLevel;
        // The thresholds are exclusive lower bounds: 81 and up gets level five, 61–80 four, 41–60
        // three, 21–40 two, and 20 or less (including 0) one. For example, level 60 fails > 60 but
        // passes > 40, so it gets level three.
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

        // The raw number is shown as text over the band background chosen above.
        tvLevel.setText(String.valueOf(model.level));
        tvLevel.setBackgroundResource(resLevel);

        // INVISIBLE rather than GONE keeps the space the button takes up in the row layout.
        if (isCaptain) {
            btKickOut.setVisibility(View.VISIBLE);
        } else {
            btKickOut.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.bt_kick_out)
    public void OnClick(View view) {
        // Only taps from btKickOut count; with no listener set, the tap is dropped and nothing
        // happens.
        if (view.equals(btKickOut)) {
            if (listener != null) {
                listener.OnClickKickOut(model);
            }
        }
    }

    /**
     * Adds nothing beyond the base class cleanup; the bound views are not released here.
     */
    @Override
    public void destroy() {
        super.destroy();
    }
}
