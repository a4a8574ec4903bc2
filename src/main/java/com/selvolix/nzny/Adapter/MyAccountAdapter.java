/*
 * Adapter for the list of coin packs. Each row shows a pack's name, its coin count and its price,
 * using TextViews found once per row view and kept in a ViewHolder set as the view's tag.
 */
package com.selvolix.nzny.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolix.nzny.Model.AccountModel;
import com.selvolix.nzny.R;

import java.util.List;

/**
 * 充值直播币: the live coin packs of MyAccountFragment, each with its coins and price.
 */
public class MyAccountAdapter extends BaseMyAdapter<AccountModel> {

    public MyAccountAdapter(Context con, List<AccountModel> list) {
        super(con, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row view is inflated and its three TextViews looked up only here; recycled rows
        // get them back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_my_account, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvCoinNumber = (TextView) convertView.findViewById(R.id.tv_coin_number);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AccountModel accountModel = mList.get(position);
        viewHolder.tvName.setText(accountModel.name);
        // Both values are joined as text: for example, num 100 shows as "100直播币" and price 6 as
        // "￥6".
        viewHolder.tvCoinNumber.setText(accountModel.num + "直播币");
        viewHolder.tvPrice.setText("￥" + accountModel.price);
        return convertView;
    }

    public static class ViewHolder {
        private TextView tvName;
        private TextView tvCoinNumber;
        private TextView tvPrice;
    }
}
