package com.selvolix.nzny.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvolix.nzny.Home.CreatePersonalLiveFragment;
import com.selvolix.nzny.Home.CreateTeamsPKFragment;

import java.util.List;

/**
 * The pages of creating a live: a personal live, and for a chief a team PK; one title each.
 */
public class CreateLivePageAdapter extends FragmentPagerAdapter {

    private List<String> titles;

    public CreateLivePageAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position past 0 gives the team PK page. The title count sets the page count, so
        // titles should hold one or two entries.
        if (position == 0) {
            return CreatePersonalLiveFragment.newInstance();
        }
        return CreateTeamsPKFragment.newInstance();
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
