/*
 * Hosts a two-page earnings screen: a pager holding a live coin page and a game coin page, chosen
 * by two radio-button tabs with an indicator view under each. The page fragments are created once
 * in onCreate and passed to an adapter built on the child fragment manager each time the view is
 * created. OnClick keeps the pager position, indicator visibility and checked tab in step, and the
 * back button pops this fragment.
 */
package com.selvolix.nzny.Mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseFragment;
import com.selvolix.nzny.Adapter.LiveEarningsPageAdapter;
import com.selvolix.nzny.CustomViews.NoScrollViewPager;
import com.selvolix.nzny.R;

import java.util.ArrayList;
import java.util.List;

public class LiveEarningsFragment extends BaseFragment {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.view_pager)
    NoScrollViewPager viewPager;

    @Bind(R.id.rb_live)
    RadioButton rbLive;
    @Bind(R.id.v_live)
    View vLive;
    @Bind(R.id.v_game)
    View vGame;

    @Bind(R.id.rb_game)
    RadioButton rbGame;
    @Bind(R.id.tabs_rg)
    RadioGroup tabs;

    private List<Fragment> fragmentList;
    private LiveEarningsPageAdapter liveEarningsPageAdapter;


    public static LiveEarningsFragment newInstance() {
        LiveEarningsFragment fragment = new LiveEarningsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: index 0 is the live page and index 1 the game page, matching the
        // setCurrentItem calls in OnClick.
        fragmentList = new ArrayList<>();
        fragmentList.add(LiveCoinFragment.newInstance());
        fragmentList.add(GameCoinFragment.newInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_earnings, container, false);
        ButterKnife.bind(this, view);

        // The child fragment manager makes the nested pages belong to this fragment rather than to
        // the hosting activity.
        liveEarningsPageAdapter = new LiveEarningsPageAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(liveEarningsPageAdapter);
        // The screen starts on the live tab, and only vLive is set visible here, so vGame's
        // starting visibility comes from the layout.
        rbLive.setChecked(true);
        vLive.setVisibility(View.VISIBLE);
        return view;
    }

    @OnClick({R.id.iv_back, R.id.rb_live, R.id.rb_game})
    public void OnClick(View view) {
        if (view.equals(ivBack)) {
            popFragment();
        } else if (view.equals(rbLive)) {
            viewPager.setCurrentItem(0);
            vLive.setVisibility(View.VISIBLE);
            vGame.setVisibility(View.GONE);
            // The other tab is unchecked explicitly so the two buttons are never shown as checked
            // together; the game branch below mirrors this with indexes and indicators swapped.
            rbGame.setChecked(false);
        } else if (view.equals(rbGame)) {
            viewPager.setCurrentItem(1);
            vLive.setVisibility(View.GONE);
            vGame.setVisibility(View.VISIBLE);
            rbLive.setChecked(false);
        }
    }
}
