/*
 * Shows a pull-to-refresh list of recommendation items. newInstance stores an int under the "test"
 * argument key, and onCreate reads it back before the base setup runs. onCreateView binds the
 * views, connects the adapter and refresh listener, and either redraws items the model already
 * holds or starts a first load. The base list fragment gets a fresh RecommandListModel from
 * requireListModel and its view holders from requireViewHolder, which report clicks back here.
 */
package com.selvolix.nzny.Main.Recommand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prirefen.BaseClass.BaseListViewFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midera.HAListView.HAListViewAdapter;
import com.midera.HAModel.HAModel;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

public class RecommandListFragment extends BaseListViewFragment<RecommandListModel, RecommandListViewHolder> implements RecommandListViewHolderListener {

    static private RecommandListFragment instance = null;
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;

    private int test;

    public static RecommandListFragment newInstance(int t) {
        RecommandListFragment recommandListFragment = new RecommandListFragment();

        // Supply test input as an argument.
        Bundle args = new Bundle();
        args.putInt("test", t);
        recommandListFragment.setArguments(args);

        return recommandListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Arguments must already be set, as newInstance does. getArguments() returns null for a
        // fragment made with the plain constructor, so this line would throw.
        test = getArguments().getInt("test");

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_recommand, container, false);

        // Binding has to come before any field is used below: it fills refreshIndicator and runs
        // the base binder first.
        ButterKnife.bind(this, view);

        emptyIndicator = (LinearLayout) view.findViewById(R.id.empty_indicator);

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Only a pull down from the top starts a refresh, and it calls back into this fragment as
        // the refresh listener.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // A model that already holds items is redrawn without a request. With zero items the
        // refresh spinner is shown and refreshData(true, null) asks for data.
        if (adapter.listModel.modelItems.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            listView.setRefreshing(true);
            refreshData(true, null);
        }

        return view;
    }

    @Override
    public HAListViewAdapter requierAdapter() {
        return super.requierAdapter();
    }

    @Override
    public RecommandListModel requireListModel() {
        // Each call returns a new, empty model, so list contents are not shared between fragments.
        RecommandListModel listModel = new RecommandListModel();

        return listModel;
    }

    @Override
    public RecommandListViewHolder requireViewHolder() {
        RecommandListViewHolder viewHolder = new RecommandListViewHolder();

        // The fragment registers itself as the listener, so summary taps reach onClickSummary
        // here.
        viewHolder.setListener(this);

        return viewHolder;
    }

    @Override
    public void onClickListItem(HAModel listItemModel) {

    }

    @Override
    public void onClickSummary(RecommandListModel.RecommandModelItem model) {

    }
}
