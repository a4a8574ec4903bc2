/*
 * Builds the main screen's tabs and entry points. The radio group's checked id drives showTab,
 * which finds each tab's fragment in the child fragment manager by the tag "tab" plus its button
 * id. A tab's fragment is added on its first selection and afterwards only shown or hidden, so
 * each tab keeps its state. The create-live, ranking and recommend views share one click handler,
 * which pushes the matching fragment through pushFragment.
 */
package com.selvolix.nzny;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.prirefen.BaseClass.BaseFragment;
import com.selvolix.nzny.Home.CreateLiveFragment;
import com.selvolix.nzny.Home.HomeFragment;
import com.selvolix.nzny.Main.Recommand.RecommandListFragment;
import com.selvolix.nzny.Mine.MineFragment;
import com.selvolix.nzny.Ranking.IncomeRankingFragment;
import com.selvolix.nzny.Ranking.LocalTyrantsRankingFragment;
import com.selvolix.nzny.Ranking.TeamRankingFragment;

/**
 * The main screen: the home and mine tabs in a child container, the button that creates a live,
 * and the entries to the rankings and the recommend list.
 */
public class MainFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RadioGroup rgTabs;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        rgTabs = (RadioGroup) view.findViewById(R.id.rg_tabs);
        rgTabs.setOnCheckedChangeListener(this);
        view.findViewById(R.id.iv_create_live).setOnClickListener(this);
        view.findViewById(R.id.tv_income_ranking).setOnClickListener(this);
        view.findViewById(R.id.tv_local_tyrants_ranking).setOnClickListener(this);
        view.findViewById(R.id.tv_team_ranking).setOnClickListener(this);
        view.findViewById(R.id.tv_recommand).setOnClickListener(this);
        // Shows whichever button the layout leaves checked. If none is checked the id is -1, no
        // tab is created, and the content area stays empty until the user picks one.
        showTab(rgTabs.getCheckedRadioButtonId());
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showTab(checkedId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_create_live) {
            pushFragment(CreateLiveFragment.newInstance());
        } else if (v.getId() == R.id.tv_income_ranking) {
            pushFragment(IncomeRankingFragment.newInstance());
        } else if (v.getId() == R.id.tv_local_tyrants_ranking) {
            pushFragment(LocalTyrantsRankingFragment.newInstance());
        } else if (v.getId() == R.id.tv_team_ranking) {
            pushFragment(TeamRankingFragment.newInstance());
        } else if (v.getId() == R.id.tv_recommand) {
            pushFragment(RecommandListFragment.newInstance(0));
        }
    }

    /** Shows the tab's fragment, creating it the first time, and hides the other tab. */
    private void showTab(int checkedId) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Both tab ids are visited on every call, so a switch hides the old tab and shows or
        // creates the new one in the same transaction.
        for (int id : new int[]{R.id.rb_home, R.id.rb_mine}) {
            // The tag is built from the resource id, for example an id of 2131230900 gives
            // tab2131230900, so a recreated child fragment manager finds the same fragments again.
            String tag = "tab" + id;
            Fragment fragment = fm.findFragmentByTag(tag);
            if (id == checkedId) {
                if (fragment == null) {
                    fragment = createTab(id);
                    if (fragment != null) {
                        transaction.add(R.id.main_tab_content, fragment, tag);
                    }
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Allowing state loss lets a tab switch that lands after state saving still go through
        // instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    private Fragment createTab(int id) {
        if (id == R.id.rb_home) {
            return HomeFragment.newInstance();
        }
        if (id == R.id.rb_mine) {
            return MineFragment.newInstance();
        }
        // Unknown ids yield null, and showTab then adds nothing.
        return null;
    }
}
