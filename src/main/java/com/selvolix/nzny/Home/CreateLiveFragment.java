/*
 * Hosts the anchor's create-live screen: a pager of creation pages under a tab strip, with a close
 * button and a loading indicator. onCreate builds the tab title list from the logged-in account,
 * and onCreateView binds the views and hands that list to CreateLivePageAdapter, so the tab strip
 * shows one tab per title. The title list must be filled before onCreateView runs, because the
 * adapter receives it when it is constructed.
 */
package com.selvolix.nzny.Home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.selvolix.nzny.Adapter.CreateLivePageAdapter;
import com.selvolix.nzny.CustomViews.PagerSlidingTabStrip;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播创建直播间
 */
public class CreateLiveFragment extends BaseFragment {


    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    private List<String> titleList = new ArrayList<>();
    private CreateLivePageAdapter createLivePageAdapter;

    public static CreateLiveFragment newInstance() {
        CreateLiveFragment createLiveFragment = new CreateLiveFragment();
        return createLiveFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When chief is 0 only the personal-live title is added, giving one page; any other value
        // adds personal-live and then teams-PK, giving two pages.
        if (LoginAccountInfo.getInstance().chief == 0) {
            titleList.add(getString(R.string.personal_live));
        } else {
            titleList.add(getString(R.string.personal_live));
            titleList.add(getString(R.string.teams_pk));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_live, container, false);
        ButterKnife.bind(this, view);
        createLivePageAdapter = new CreateLivePageAdapter(getChildFragmentManager(), titleList);
        viewPager.setAdapter(createLivePageAdapter);
        tabs.setViewPager(viewPager);
        tabs.setTextColorResource(R.color.white);
        return view;
    }

    @OnClick(R.id.iv_close)
    public void OnClick(View view) {
        // Although only the close image is bound here, the view is still compared, so any other
        // view passed in is ignored.
        if (view.equals(ivClose)) {
            popFragment();
        }
    }

    /**
     * refreshIndicator is null until onCreateView has bound it, so this must not be called before
     * the view exists.
     */
    public void showLoading() {
        refreshIndicator.setVisibility(View.VISIBLE);
    }

}
