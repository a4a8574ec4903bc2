/*
 * Shows the blacklist as a pull-to-refresh list. The base list fragment supplies listView, adapter
 * and refreshData, while this class supplies the model and row holder, fills the title bar, and
 * opens a user's home page when a row is tapped. onCreate subscribes to the REMOVE_BLACK_USER
 * notification, and each such notification puts the list back into its refreshing state.
 * onCreateView must call ButterKnife.bind before touching any bound view, and starts the first
 * request only when the model it installs has no items.
 */
package com.selvolix.nzny.Mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseListViewFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAModel.HAModel;
import com.midera.HAUtil.HANotificationCenter;
import com.selvolix.nzny.Common.Fragment.PersonalHomePageFragment;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Model.BlackListModel;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolder.BlackListViewHolder;
import com.selvolix.nzny.ViewHolderListener.BlackListViewHolderListener;

public class BlackListFragment extends BaseListViewFragment<BlackListModel, BlackListViewHolder> implements BlackListViewHolderListener, HANotificationCenter.HANotificationListener{

    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.titlebar_left)
    ImageView ivLeft;

    public static BlackListFragment newInstance() {
        BlackListFragment blackListFragment = new BlackListFragment();
        return blackListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for REMOVE_BLACK_USER so that onNotification runs when another screen posts
        // it; params and userInfo are not used.
        HANotificationCenter.getInstance().addNotificationObserver(this, "REMOVE_BLACK_USER", this, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_black_list, container, false);
        ButterKnife.bind(this, view);
        initTitleBar();
        // emptyIndicator is inherited from the base class and is not bound by ButterKnife here, so
        // it is looked up by hand.
        emptyIndicator = (LinearLayout) view.findViewById(R.id.empty_indicator);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // A new model is installed on every view creation, so the size check finds items only if
        // BlackListModel starts with some; otherwise the else branch performs the first load.
        adapter.listModel = requireListModel();
        if ((((BlackListModel) adapter.listModel).modelItems.size() > 0)){
            adapter.notifyDataSetChanged();
        } else {
            listView.setRefreshing(true);

            // The returned task is kept only so refreshIndicator can be attached to it as a
            // filter.
            HAHttpTask task = refreshData(true , null);
            task.addFilter(refreshIndicator);
        }

        return view;
    }

    private void initTitleBar() {
        tvTitle.setText("黑名单");
        ivLeft.setImageResource(R.drawable.back);
    }

    @OnClick(value = {R.id.titlebar_left})
    public void OnClick(View view) {
        // Only the back icon is routed here by the binder, so this check just guards against
        // another view being passed.
        if (view.equals(ivLeft)) {
            popFragment();
        }
    }

    @Override
    public BlackListModel requireListModel() {
        BlackListModel blackListModel = new BlackListModel();
        return blackListModel;
    }

    @Override
    public BlackListViewHolder requireViewHolder() {
        BlackListViewHolder blackListViewHolder = new BlackListViewHolder();
        blackListViewHolder.setListener(this);
        return blackListViewHolder;
    }

    @Override
    public void onClickListItem(HAModel model) {
        // The cast assumes every row model is a UserModelItem; a null model opens nothing.
        UserModelItem userModelItem = (UserModelItem) model;
        if (userModelItem != null) {
            pushFragment(PersonalHomePageFragment.newInstance(userModelItem.uid , userModelItem.nickname));
        }
    }

    @Override
    public void onNotification(Object params, Object userInfo) {
        // Whatever the notification carries, the reaction is the same: the list is set refreshing
        // again.
        listView.setRefreshing(true);
    }
}
