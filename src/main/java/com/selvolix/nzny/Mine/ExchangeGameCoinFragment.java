/*
 * Shows the game-coin merchandise a user can buy with live coin, and performs the purchase.
 * onCreateView binds the views, starts getList for the logged-in uid and shows the current live
 * coin. When the list response arrives, updateUI builds an adapter over the parsed models and
 * makes this fragment the item listener. A tap checks the item's live_coin cost against the
 * locally held balance and only then calls exchangeGameCoin. That response overwrites both coin
 * balances in LoginAccountInfo, saves them and posts UPDATE_PERSONAL_DATA so observing screens
 * redraw.
 */
package com.selvolix.nzny.Mine;

import com.prirefen.Const.AppConst;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.prirefen.Util.Util;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.midera.HAUtil.HANotificationCenter;
import com.selvolix.nzny.Adapter.ExchangeGameCoinAdapter;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Model.ExchangeGameCoinModel;
import com.selvolix.nzny.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangeGameCoinFragment extends BaseFragment implements AdapterView.OnItemClickListener{


    @Bind(R.id.titlebar_left)
    ImageView ivLeft;
    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.tv_total_live_coin)
    TextView tvTotalLiveCoin;

    /**
     * Collects the parsed items from list responses; the adapter is handed this same list object.
     */
    private List<ExchangeGameCoinModel> exchangeGameCoinModelList = new ArrayList<>();
    /**
     * Stays null until the first successful list response, so onItemClick can only fire after
     * updateUI has set it.
     */
    private ExchangeGameCoinAdapter exchangeGameCoinAdapter;

    public static ExchangeGameCoinFragment newInstance() {
        ExchangeGameCoinFragment exchangeGameCoinFragment = new ExchangeGameCoinFragment();
        return exchangeGameCoinFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_game_coin, container, false);
        // Binding must come before getList and initTitleBar, because both read bound views;
        // getList attaches refreshIndicator to its task.
        ButterKnife.bind(this, view);

        getList(LoginAccountInfo.getInstance().uid);

        initTitleBar();
        // Shows the balance cached in LoginAccountInfo at creation; it changes here only after a
        // successful exchange.
        tvTotalLiveCoin.setText(String.valueOf(LoginAccountInfo.getInstance().live_coin));
        return view;
    }

    private void initTitleBar() {
        tvTitle.setText(R.string.exchange);
        ivLeft.setImageResource(R.drawable.back);
    }

    @OnClick(R.id.titlebar_left)
    public void OnClick(View v) {
        // Only the title-bar back image pops this fragment; any other view passed in is ignored.
        if (v.equals(ivLeft)) {
            popFragment();
        }
    }

    private void getList(String id) {
        HAHttpTask task = HttpRequest.makeTask(this);
        // The refresh indicator is added as a filter on this task, tying it to the list request.
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.1:8080/nzny/api/gamecoinmerchandise/listgamecoinmerchandise");
        task.request.params.put("uid", id);
        task.request.method = 0;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Only status 8 with result code 0 fills the list. A nonzero code shows the
                // server's message, and statuses 16 and 32 do nothing.
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if(result.code == 0) {
                        JSONArray jsonArray = result.data.optJSONArray("list");
                        // Without a list array no adapter is set at all, so the ListView stays
                        // without items rather than showing an empty adapter.
                        if(jsonArray != null) {
                            for( int i=0; i<jsonArray.length(); i++) {
                                // optJSONObject returns null for an entry that is not an object,
                                // and that null goes straight into parseJson.
                                JSONObject jsonObject = (JSONObject) jsonArray.optJSONObject(i);
                                ExchangeGameCoinModel exchangeGameCoinModel = new ExchangeGameCoinModel();
                                exchangeGameCoinModel.parseJson(jsonObject);
                                exchangeGameCoinModelList.add(exchangeGameCoinModel);
                            }
                            // updateUI runs once per response, after all items are parsed, and
                            // replaces any earlier adapter.
                            updateUI(exchangeGameCoinModelList);
                        }


                    }else {
                        Util.showToast(getActivity(), result.message, true);
                    }

                } else if (task.status == 16) {
                } else if (task.status == 32) {

                }
            }
        });
    }

    /**
     * Builds a fresh adapter on each call instead of notifying the old one; the parameter shadows
     * the field but is the same list when called from getList.
     */
    private void updateUI(List<ExchangeGameCoinModel> exchangeGameCoinModelList) {
        exchangeGameCoinAdapter = new ExchangeGameCoinAdapter(getActivity(), exchangeGameCoinModelList);

        listView.setAdapter(exchangeGameCoinAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExchangeGameCoinModel exchangeGameCoinModel = (ExchangeGameCoinModel)exchangeGameCoinAdapter.getItem(position);
        if(exchangeGameCoinModel != null){
            // Compares the item's live_coin price with the cached balance. For example, a price of
            // 100 against a balance of 80 shows the insufficient-balance toast and sends nothing,
            // while a price of 80 against 80 goes ahead.
            if(exchangeGameCoinModel.live_coin > LoginAccountInfo.getInstance().live_coin){
                Util.showToast(getActivity(), "账户余额不足！", true);
            }else{
                // The merchandise id is sent as a string under the gamecoinmerchandiseid key.
                exchangeGameCoin(LoginAccountInfo.getInstance().uid, String.valueOf(exchangeGameCoinModel.id));
            }
        }
    }

    private void exchangeGameCoin(String uid, String id) {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.1:8080/nzny/api/gamecoinmerchandise/buygamecoin");
        task.request.params.put("uid", uid);
        task.request.params.put("gamecoinmerchandiseid", id);
        task.request.method = 0;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if(result.code == 0) {
                        // The reply carries the updated user; if it is absent, nothing changes
                        // locally and no success toast appears.
                        JSONObject jsonObject = (JSONObject)result.data.optJSONObject("user");
                        if(jsonObject != null ){
                            UserModelItem userModelItem = new UserModelItem();
                            userModelItem.parseJson(jsonObject);
                            // Both balances come from the server reply rather than from
                            // subtracting the price locally, so the local values follow the server
                            // after a purchase.
                            LoginAccountInfo.getInstance().game_coin = userModelItem.game_coin;
                            LoginAccountInfo.getInstance().live_coin = userModelItem.live_coin;
                            // save runs before the notification is posted, so listeners that read
                            // LoginAccountInfo see the new values.
                            LoginAccountInfo.getInstance().save();

                            tvTotalLiveCoin.setText(String.valueOf(LoginAccountInfo.getInstance().live_coin));
                            // GameCoinFragment observes this name and redraws its game coin count.
                            HANotificationCenter.getInstance().postNotification("UPDATE_PERSONAL_DATA",null);
                            Util.showToast(getActivity(), "兑换成功", true);
                        }
                    }else {
                        Util.showToast(getActivity(), result.message, true);
                    }

                } else if (task.status == 16) {
                } else if (task.status == 32) {

                }
            }
        });
    }

}
