/*
 * Shows one alliance (an AllianceModelItem) as a row in a ranking list. getResId names the row
 * layout, and init binds its views with ButterKnife. onModelToUI then fills them from the
 * inherited model: logo, rank, name, ticket count and member count. It handles no clicks, although
 * it is typed with a ranking listener.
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
import com.selvolix.nzny.Model.AllianceModelItem;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolderListener.RankingListViewHolderListener;

public class AllianceRankViewHolder extends HAListItemViewHolder<AllianceModelItem, RankingListViewHolderListener> {
    @Bind(R.id.tv_ranking_number)
    TextView tvRankingNumber;
    @Bind(R.id.iv_alliance_logo)
    ImageView ivAllianceLogo;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_ticket_number)
    TextView tvTicketNumber;
    @Bind(R.id.tv_member_count)
    TextView tvMemberCount;
    private DisplayImageOptions displayImageOptions;
    private ImageLoader imageLoader;

    @Override
    public int getResId() {
        return R.layout.list_item_alliance_rank;
    }

    @Override
    public void init(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onModelToUI() {
        // The options are rebuilt on every refresh; a missing or failing logo URI shows
        // default_avatar instead.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(model.icon, ivAllianceLogo, displayImageOptions);
        // Rank and ticket count are numbers, so they go through String.valueOf; passing an int
        // straight to setText would be read as a resource id.
        tvRankingNumber.setText(String.valueOf(model.rank));
        tvName.setText(model.name);
        tvTicketNumber.setText(String.valueOf(model.gain_live_ticket));
        // The member count is wrapped in fixed text, so num 12 shows as "成员 12人".
        tvMemberCount.setText("成员 " + String.valueOf(model.num) + "人");

    }

    /**
     * Only delegates to the base class; the bound views stay referenced.
     */
    @Override
    public void destroy() {
        super.destroy();
    }
}
