package com.selvolix.nzny.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of LiveEarningsFragment, in the order given; it has no titles (the tabs are radio
 * buttons).
 */
public class LiveEarningsPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public LiveEarningsPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is kept by reference; the pager calls getItem only when it holds no fragment
        // for that position yet.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
