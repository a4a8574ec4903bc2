/*
 * Lists the fans of a given user with pull-to-refresh, opens a fan's home page on tap, and follows
 * or unfollows a fan from buttons in each row. newInstance stores the uid in the arguments,
 * onCreate reads it back, and requireListModel uses it to build the model the base adapter shows.
 * Row buttons reach this fragment through the listener set in requireViewHolder. Each follow
 * change posts UPDATE_PERSONAL_DATA on success so observing screens can reload.
 */
package com.selvolix.nzny.Mine;

import com.prirefen.Const.AppConst;

import android.os.Bundle;
import android.util.Log;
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
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.midera.HAModel.HAModel;
import com.midera.HAUtil.HANotificationCenter;
import com.selvolix.nzny.Common.Fragment.PersonalHomePageFragment;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Model.FansListModel;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolder.FansListViewHolder;
import com.selvolix.nzny.ViewHolderListener.FansListViewHolderListener;

public class FansListFragment extends BaseListViewFragment<FansListModel, FansListViewHolder> implements FansListViewHolderListener {

    @Bind(R.id.titlebar_left)
    ImageView ivLeft;
    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;

    /**
     * Id of the user whose fans are listed; it is set from the arguments in onCreate, before
     * onCreateView builds the list model.
     */
    private String uid;

    public static FansListFragment newInstance(String uid) {
        FansListFragment fansListFragment = new FansListFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments Bundle so the uid is still available if the system recreates the
        // fragment.
        bundle.putString("uid", uid);
        fansListFragment.setArguments(bundle);

        return fansListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is null when no arguments were set, so this line depends on the fragment
        // being built through newInstance.
        uid = getArguments().getString("uid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_fans_list, container, false);
        ButterKnife.bind(this, fragment);
        initTitleBar();

        // The empty indicator is looked up by hand and stored in the base-class field rather than
        // bound by ButterKnife.
        emptyIndicator = (LinearLayout)fragment.findViewById(R.id.empty_indicator);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Only a pull down from the top triggers a refresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        adapter.listModel = requireListModel();
        // A model that already holds items is shown at once; otherwise the list enters its
        // refreshing state and a first load is requested.
        if (((FansListModel) adapter.listModel).modelItems.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            listView.setRefreshing(true);
            // refreshData returns the task, so the refresh indicator can be attached as a filter
            // once the request exists.
            HAHttpTask task = refreshData(true, null);
            task.addFilter(refreshIndicator);
        }

        return fragment;
    }

    private void initTitleBar() {
        tvTitle.setText(R.string.fans);
        ivLeft.setImageResource(R.drawable.back);
    }

    @OnClick(R.id.titlebar_left)
    public void OnClick(View v) {
        if (v.equals(ivLeft)) {
            popFragment();
        }
    }
    @Override
    public FansListModel requireListModel() {
        // Each call returns a new model scoped to the current uid.
        FansListModel fansListModel = new FansListModel(uid);
        return fansListModel;
    }

    @Override
    public void onClickListItem(HAModel model) {
        // The cast treats list items as FansListModelItem; a null model passes the cast and is
        // skipped by the check below.
        FansListModel.FansListModelItem fansListModelItemItem = (FansListModel.FansListModelItem)model;
        if(fansListModelItemItem != null){
            // Opens the fan's home page with the fan's id, as a string, and the fan's nickname.
            pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(fansListModelItemItem.id), fansListModelItemItem.nickname));
        }
    }

    @Override
    public FansListViewHolder requireViewHolder() {
        FansListViewHolder fansListViewHolder = new FansListViewHolder();
        // Registers this fragment so row buttons call OnClickEachOtherFan and onClickCancelFan.
        fansListViewHolder.setListener(this);
        return fansListViewHolder;
    }

    @Override
    public void OnClickEachOtherFan(FansListModel.FansListModelItem fansListModelItem) {
        Log.e("=======", String.valueOf(fansListModelItem.id));
        createFan(fansListModelItem.id);

    }

    @Override
    public void onClickCancelFan(FansListModel.FansListModelItem fansListModelItem) {
        Log.e("+++++++", String.valueOf(fansListModelItem.id));
        cancelFan(fansListModelItem.id);
    }

    private void createFan(int fanId) {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.request.url = AppConst.url("http://203.0.113.1:8080/nzny/api/follow/createfollow");
        // The row's id is sent as interest_id and the logged-in uid as fans_id; cancelFan sends
        // the same pair to the delete endpoint.
        task.request.params.put("interest_id", fanId);
        task.request.params.put("fans_id", LoginAccountInfo.getInstance().uid);
        task.request.method = 1;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Only status 8 with code 0 has an effect, posting UPDATE_PERSONAL_DATA. The list
                // is not reloaded here, and any other outcome shows nothing.
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if(result.code == 0) {
                        HANotificationCenter.getInstance().postNotification("UPDATE_PERSONAL_DATA", "");

                    }

                } else if (task.status == 16) {
                } else if (task.status == 32) {

                }
            }
        });
    }

    private void cancelFan(int fanId) {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.request.url = AppConst.url("http://203.0.113.1:8080/nzny/api/follow/deletefollow");
        task.request.params.put("interest_id", fanId);
        task.request.params.put("fans_id", LoginAccountInfo.getInstance().uid);
        task.request.method = 1;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    // As in createFan, success only posts UPDATE_PERSONAL_DATA; a nonzero code or
                    // another status leaves everything unchanged and silent.
                    if(result.code == 0) {
                        HANotificationCenter.getInstance().postNotification("UPDATE_PERSONAL_DATA", "");

                    }

                } else if (task.status == 16) {
                } else if (task.status == 32) {

                }
            }
        });
    }

}
