/*
 * Displays the logged-in account's game coin balance and redraws it when UPDATE_PERSONAL_DATA is
 * posted, for example after a successful exchange in ExchangeGameCoinFragment. The observer is
 * registered in onCreate, before any view exists. onNotification simply reruns initView, which
 * reads the balance from LoginAccountInfo.
 */
package com.selvolix.nzny.Mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.midera.HAUtil.HANotificationCenter;
import com.selvolix.nzny.R;

public class GameCoinFragment extends BaseFragment implements HANotificationCenter.HANotificationListener{

    @Bind(R.id.tv_game_coin_number)
    TextView tvGameCoinNumber;

    public static GameCoinFragment newInstance() {
        GameCoinFragment gameCoinFragment = new GameCoinFragment();
        return gameCoinFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subscribes once per fragment instance, with this fragment as both the owner and the
        // listener.
        HANotificationCenter.getInstance().addNotificationObserver(this, "UPDATE_PERSONAL_DATA", this, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_coin, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView(){
        // Reads the cached value, so the display is only as current as the last update to
        // LoginAccountInfo.
        tvGameCoinNumber.setText(String.valueOf(LoginAccountInfo.getInstance().game_coin));
    }
    @Override
    public void onNotification(Object params, Object userInfo) {
        initView();
    }
}
