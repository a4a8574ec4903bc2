/*
 * Turns each ExchangeGameCoinModel in the inherited list into a row that shows its live-coin
 * amount and its game-coin amount followed by the "游戏币" label. A ViewHolder is stored in each
 * row's tag, so the child views are looked up only when a row is first inflated.
 */
package com.selvolix.nzny.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolix.nzny.Model.ExchangeGameCoinModel;
import com.selvolix.nzny.R;

import java.util.List;

/**
 * 兑换游戏币
 */
public class ExchangeGameCoinAdapter extends BaseMyAdapter<ExchangeGameCoinModel> {

    private Context context;

    public ExchangeGameCoinAdapter(Context con, List<ExchangeGameCoinModel> list) {
        super(con, list);
        context = con;
    }


    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_exchange_live_coin, null);
            viewHolder.tvLiveCoinNumber = (TextView) convertView.findViewById(R.id.tv_live_coin_number);
            viewHolder.tvGameCoinNumber = (TextView) convertView.findViewById(R.id.tv_game_coin_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position must be a valid index into mList. The text is set again on every call,
        // because a recycled row may still show another item's numbers.
        ExchangeGameCoinModel exchangeLiveCoinModel = mList.get(position);
        viewHolder.tvLiveCoinNumber.setText(String.valueOf(exchangeLiveCoinModel.live_coin));
        // For example, game_coin 50 is shown as "50游戏币". live_coin on the line above is shown as a
        // bare number.
        viewHolder.tvGameCoinNumber.setText(String.valueOf(exchangeLiveCoinModel.game_coin) + "游戏币");
        return convertView;
    }

    public static class ViewHolder {
        private TextView tvLiveCoinNumber;
        private TextView tvGameCoinNumber;
    }


}
