/*
 * Shows one page of PK gifts in a grid. Each cell shows the gift image, its experience bonus, its
 * price, and a check box that follows the item's isSelected flag. notifyDataSetChanged(List)
 * replaces the contents of mList with the given page. Tapping a cell changes nothing here. It
 * calls the Callback, which gets cancelSelected for an already-selected item and selectedGift
 * otherwise. The owner sets the flags and refreshes, and the next bind redraws the check boxes.
 */
package com.selvolix.nzny.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolix.nzny.Common.Model.GiftModelItem;
import com.selvolix.nzny.R;

import java.util.ArrayList;
import java.util.List;

public class PkGiftGridViewAdapter extends BaseMyAdapter<GiftModelItem> {

    /**
     * Passed into each ViewHolder. It is called on every cell tap with no null check.
     */
    private Callback callback;

    public PkGiftGridViewAdapter(Context con, Callback callback) {
        // Starts with an empty list, which notifyDataSetChanged(List) fills later.
        super(con, new ArrayList<GiftModelItem>());
        this.callback = callback;
    }

    /**
     * Clearing before adding keeps items from earlier pages out of the grid. The item objects are
     * the caller's own, so changes to their flags are visible.
     */
    public void notifyDataSetChanged(List<GiftModelItem> list) {
        mList.clear();
        mList.addAll(list);
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Each holder gets the callback at creation. init then sets the cell's click listener
            // once.
            viewHolder = new ViewHolder(callback);
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_pk_gift, null);
            viewHolder.init(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The guard skips binding when a view arrives with no holder in its tag.
        if (viewHolder != null) {
            GiftModelItem giftModelItem = mList.get(position);
            // Rebinding on every call points the cell at the item now at this position, whether
            // the view is new or reused.
            viewHolder.onDataChanged(giftModelItem);
        }
        return convertView;
    }

    /**
     * Keeps a cell's views and its item. The click listener reads the item field at tap time, so a
     * reused cell reports its current gift.
     */
    public static class ViewHolder {

        private Callback callback;
        public CheckBox cbSelected;
        public TextView tvExperience;
        public TextView tvMoney;
        public ImageView ivGift;
        public RelativeLayout rlItem;
        private ImageLoader imageLoader;
        private DisplayImageOptions displayImageOptions;
        private GiftModelItem giftModelItem;

        public ViewHolder(Callback callback) {
            this.callback = callback;

        }

        /**
         * Finds the cell's views. It must run before onDataChanged, which writes into them.
         */
        public void init(View view) {
            ivGift = (ImageView) view.findViewById(R.id.iv_gift);
            tvExperience = (TextView) view.findViewById(R.id.tv_experience);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            cbSelected = (CheckBox) view.findViewById(R.id.cb_selected);
            rlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current flag decides which call is made, so a second tap on the same
                    // selected gift asks for it to be cancelled.
                    if (giftModelItem.isSelected) {
                        callback.cancelSelected(giftModelItem);
                    } else {
                        callback.selectedGift(giftModelItem);
                    }
                }
            });

        }

        public void onDataChanged(GiftModelItem giftModelItem) {
            this.giftModelItem = giftModelItem;
            // Rebuilt on each bind. It sets a fallback drawable for an empty URL or a failed load,
            // memory and disc caching, and RGB_565 decoding.
            displayImageOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.gift_1_1_2)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.gift_1_1_2) // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型
                    .build();
            // Fetches the shared ImageLoader instance and loads giftUrl into ivGift.
            imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(
                    giftModelItem.giftUrl,
                    ivGift, displayImageOptions);
            // For example, giftExperience 5 is shown as "+5点经验". The price is shown as a plain
            // number.
            tvExperience.setText("+" + String.valueOf(giftModelItem.giftExperience) + "点经验");
            tvMoney.setText(String.valueOf(giftModelItem.giftPrice));
            // Both states are set explicitly, because a reused cell would otherwise keep its old
            // checked state.
            if (!giftModelItem.isSelected) {
                cbSelected.setChecked(false);
            } else {
                cbSelected.setChecked(true);
            }
        }


    }

    public interface Callback {

        public void selectedGift(GiftModelItem giftModelItem);

        public void cancelSelected(GiftModelItem giftModelItem);
    }
}
