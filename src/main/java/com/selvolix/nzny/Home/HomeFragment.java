/*
 * Hosts the home screen: a three-tab pager (attention, hot broadcast, wait-PK) with message and
 * search shortcuts, plus a location client whose updates store the current city for the
 * create-live screens. onCreate fills the titles, starts location updates and subscribes to the
 * GO_HOT_LIVE notification. onCreateView binds the views, builds the pager and opens on the middle
 * tab, and onDestroy stops the location client. The titles must exist before onCreateView, because
 * HomePageAdapter receives the list there.
 */
package com.selvolix.nzny.Home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.midera.HAUtil.HANotificationCenter;
import com.selvolix.nzny.Adapter.HomePageAdapter;
import com.selvolix.nzny.CustomViews.PagerSlidingTabStrip;
import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.AccountUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.iv_message)
    ImageView ivMessage;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    private List<String> titleList = new ArrayList<String>();

    private HomePageAdapter homePageAdapter;

    public static HomeFragment newInstance() {
        HomeFragment homeFragment = new HomeFragment();
        return homeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleList.add(getString(R.string.attention));
        titleList.add(getString(R.string.hot_broadcast));
        titleList.add(getString(R.string.wait_pk));
        Log.e("======================",LoginAccountInfo.getInstance().uid);
        Log.e("======================",String.valueOf(LoginAccountInfo.getInstance().gender));

        /**
         * 获取当前位置
         */
        mLocationClient = new LocationClient(getActivity());
        mLocationClient.registerLocationListener(myListener);
        setLocationOption();
        mLocationClient.start();

        /**
         * 监听跳转到热播页的通知
         */

        HANotificationCenter.getInstance().addNotificationObserver(this, "GO_HOT_LIVE", goHotLive, null);
    }

    /**
     * Moves the pager to index 1, the hot broadcast tab. This touches viewPager, which is only set
     * once onCreateView has bound it.
     */
    private HANotificationCenter.HANotificationListener goHotLive = new HANotificationCenter.HANotificationListener() {
        @Override
        public void onNotification(Object params, Object userInfo) {
            viewPager.setCurrentItem(1);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        homePageAdapter = new HomePageAdapter(getChildFragmentManager(), titleList);
        viewPager.setAdapter(homePageAdapter);
        tabs.setViewPager(viewPager);
        /**
         * 设置缓存page数量
         */
        viewPager.setOffscreenPageLimit(2);
        tabs.setTextColorResource(R.color.black);
        // Index 1 is the second title added in onCreate, so the screen opens on the hot broadcast
        // tab.
        viewPager.setCurrentItem(1);
        return view;
    }


    @OnClick({R.id.iv_message, R.id.iv_search})
    public void OnClick(View view) {
        // The message icon opens RongIM's conversation list in the hosting activity; the search
        // icon pushes a new SearchUserFragment.
        if (view.equals(ivMessage)) {
            /**
             * 跳转会话列表页
             */
            RongIM.getInstance().startConversationList(getActivity());

        } else if (view.equals(ivSearch)) {
            pushFragment(SearchUserFragment.newInstance());
        }
    }

    /**
     * 百度定位
     *
     */
    private void setLocationOption() {
        // Enables GPS, requests the full address type so the location carries a city, and disables
        // cached fixes. The option is applied to the client here, before onCreate calls start.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setServiceName("com.baidu.location.service_v2.9");
        // 返回完整地址信息
        option.setAddrType("all");
        option.setPriority(2);
        option.setPriority(1);
        option.disableCache(true); //禁止启用缓存定位
        mLocationClient.setLocOption(option);
    }

    public LocationClient mLocationClient = null;
    public MyLocationListenner myListener = new MyLocationListenner();

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            String city = location.getCity();
            // A null or empty city is replaced by a fixed fallback string, so this callback never
            // saves an empty location.
            if (city == null || "".equals(city)) {
                city = "\u96be\u9053\u5728\u706b\u661f";
            }
            // Each callback overwrites the saved value; the create-live fragments read it when
            // their views are created.
            AccountUtils.save(AccountUtils.LOCATION, city);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the location client that onCreate started, before the base class teardown runs.
        mLocationClient.stop();
        super.onDestroy();
    }
}
