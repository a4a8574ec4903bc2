/*
 * Shows the signed-in account's live coin total and a button that opens the game coin exchange
 * screen. In onCreate the fragment registers for "UPDATE_PERSONAL_DATA" notifications, and each
 * notification reruns initView to re-read the total from the shared account singleton. The
 * generated binder fills the view fields during onCreateView, so initView relies on that binding
 * having run first.
 */
package com.selvolix.nzny.Mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.midera.HAUtil.HANotificationCenter;
import com.selvolix.nzny.R;

public class LiveCoinFragment extends BaseFragment implements HANotificationCenter.HANotificationListener {

    @Bind(R.id.tv_total_live_coin)
    TextView tvTotalCoin;
    @Bind(R.id.bt_exchange)
    Button btExchange;

    public static LiveCoinFragment newInstance() {
        LiveCoinFragment fragment = new LiveCoinFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HANotificationCenter.getInstance().addNotificationObserver(this, "UPDATE_PERSONAL_DATA", this, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_coin, container, false);
        // Binding must come before initView, because initView dereferences tvTotalCoin.
        ButterKnife.bind(this, view);

        initView();
        return view;
    }

    private void initView() {
        tvTotalCoin.setText(String.valueOf(LoginAccountInfo.getInstance().live_coin));
    }

    @OnClick({R.id.bt_exchange})
    public void OnClick(View view) {
        // Only the exchange button is routed here, so this comparison is the single case handled.
        if (view.equals(btExchange)) {
            pushFragment(ExchangeGameCoinFragment.newInstance());
        }
    }

    /**
     * The sender and param are ignored, and every notification simply refreshes the displayed
     * total.
     */
    @Override
    public void onNotification(Object sender, Object param) {
        initView();
    }
}
