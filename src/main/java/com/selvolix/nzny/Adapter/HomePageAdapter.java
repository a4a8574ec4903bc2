/*
 * Pager adapter for the three home tabs. The page count and titles come from the titles list,
 * while the page for each position is fixed in getItem.
 */
package com.selvolix.nzny.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvolix.nzny.Home.AttentionLiveFragment;
import com.selvolix.nzny.Home.HotLiveFragment;
import com.selvolix.nzny.Home.WaitPKFragment;

import java.util.List;

/**
 * The home tabs' pages: followed lives, hot lives, lives waiting for a PK; one title each.
 */
public class HomePageAdapter extends FragmentPagerAdapter {

    private List<String> titles;

    public HomePageAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 are followed and hot lives. Every other position, 2 included, gets a
        // waiting-PK page, so a fourth title would show a second one.
        switch (position) {
            case 0:
                return AttentionLiveFragment.newInstance();
            case 1:
                return HotLiveFragment.newInstance();
            default:
                return WaitPKFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
