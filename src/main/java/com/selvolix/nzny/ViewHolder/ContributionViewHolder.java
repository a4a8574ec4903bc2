/*
 * Shows one contribution ranking entry in a list row. getResId names the row layout, and init
 * binds the annotated views through ButterKnife. onModelToUI then fills them from the base class's
 * model: avatar, rank, name, level badge, gender icon and ticket count. onModelToUI needs init to
 * have run first, because the bound fields start out null.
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
import com.selvolix.nzny.Model.ContributionModel;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolderListener.ContributionViewHolderListener;

public class ContributionViewHolder extends HAListItemViewHolder<ContributionModel.ContributionModelItem,ContributionViewHolderListener> {
    @Bind(R.id.tv_ranking_number)
    TextView tvRankingNumber;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.tv_ticket_number)
    TextView tvTicketNumber;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;
    @Bind(R.id.iv_gender)
    ImageView ivGender;
    @Override
    public int getResId() {
        return R.layout.list_item_contribution;
    }

    @Override
    public void init(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onModelToUI() {
        // Missing or failed avatar loads fall back to default_avatar. Results are cached in memory
        // and on disk and decoded as RGB_565, which uses two bytes per pixel and has no alpha.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = imageLoader.getInstance();
        imageLoader.displayImage(model.avatar,ivAvatar,displayImageOptions);
        // A rank of 3 is shown as NO.3.
        tvRankingNumber.setText("NO."+String.valueOf(model.rank));
        tvName.setText(model.nickname);
        int lvlDrawable;
        // The badge comes from level bands: above 80 is five, 61 to 80 four, 41 to 60 three, 21 to
        // 40 two, and anything lower one. So lvl 80 gets level_four_default and 81 gets
        // level_five_default.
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
        // Any gender other than 2 shows the boy icon, both 1 and unknown values.
        if (model.gender==1){
            ivGender.setImageResource(R.drawable.boy);
        }else if (model.gender==2){
            ivGender.setImageResource(R.drawable.girl);
        }else{
            ivGender.setImageResource(R.drawable.boy);
        }
        tvTicketNumber.setText(String.valueOf(model.live_ticket));
    }
}
