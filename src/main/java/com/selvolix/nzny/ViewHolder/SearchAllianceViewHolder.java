/*
 * Shows one alliance in search results: logo, name, member count, earned live tickets, and a join
 * button whose look depends on whether a request is already pending. onModelToUI fills the row
 * from the inherited model after init has bound the fields. OnClick passes the model to the
 * inherited listener and switches the button to the pending state at once.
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
import com.selvolix.nzny.Model.AllianceModelItem;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolderListener.SearchAllianceListViewHolderListener;

/**
 * 搜索联盟
 */
public class SearchAllianceViewHolder extends HAListItemViewHolder<AllianceModelItem, SearchAllianceListViewHolderListener> {
    //显示图片的配置
    private DisplayImageOptions displayImageOptions;
    //图片加载显示对象
    private ImageLoader imageLoader;
    //联盟头像
    @Bind(R.id.iv_alliance_logo)
    ImageView ivAllianceLogo;
    //联盟名字
    @Bind(R.id.tv_alliance_name)
    TextView tvAllianceName;
    //联盟人数
    @Bind(R.id.tv_number)
    TextView tvNumber;
    //收益
    @Bind(R.id.tv_ticket_number)
    TextView tvTicketNumber;
    //申请加入按钮
    @Bind(R.id.button)
    Button button;

    @Override
    public int getResId() {
        return R.layout.list_item_search_alliance;
    }

    @Override
    public void init(View itemView) {
        // Must run before onModelToUI, which writes into every bound field.
        ButterKnife.bind(this, itemView);
    }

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
        //显示图片
        imageLoader.displayImage(model.icon, ivAllianceLogo, displayImageOptions);
        //显示联盟名字
        tvAllianceName.setText(model.name);
        //显示联盟人数
        tvNumber.setText(String.valueOf(model.num));
        //收益
        tvTicketNumber.setText(String.valueOf(model.gain_live_ticket));
        // is_req 1 gives the gray background, the pending label and an unclickable button; any
        // other value, including 0, gives the red apply-to-join button and makes it clickable.
        // Both branches set all three properties, so nothing from an earlier bind carries over.
        if (model.is_req == 1) {
            button.setBackgroundResource(R.drawable.layout_corner_light_gray_bg_light_gray);
            button.setText("申请中");
            button.setClickable(false);
        } else {
            button.setBackgroundResource(R.drawable.layout_corner_red_bg_red);
            button.setText("申请加入");
            button.setClickable(true);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * 按钮的点击事件
     */
    @OnClick(R.id.button)
    public void OnClick(View view) {
        // A tap does anything only when a listener is set: the request goes to the listener first,
        // then the button takes the same gray, pending, unclickable state that onModelToUI shows
        // for is_req 1. Without a listener the button stays as it was. The model is not changed
        // here, so a later onModelToUI shows whatever is_req the model then holds.
        if (view.equals(button)) {
            if (listener != null) {
                listener.OnClickApplyJoin(model);
                button.setBackgroundResource(R.drawable.layout_corner_light_gray_bg_light_gray);
                button.setText("申请中");
                button.setClickable(false);
            }
        }
    }
}
