/*
 * Shows the accounts a user follows in a pull-to-refresh list, and lets the viewer follow back or
 * unfollow each entry. newInstance stores the user id in the arguments, onCreate reads it back,
 * and requireListModel builds the list model from it. onCreateView binds the views, attaches the
 * adapter, and then either redraws items already in the model or starts a refresh. Row buttons
 * reach this fragment through the listener set in requireViewHolder. Each follow change is posted
 * to the server, and UPDATE_PERSONAL_DATA is broadcast on success.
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
import com.selvolix.nzny.Model.MyAttentionListModel;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolder.MyAttentionListViewHolder;
import com.selvolix.nzny.ViewHolderListener.MyAttentionListViewHolderListener;

public class AttentionListFragment extends BaseListViewFragment<MyAttentionListModel, MyAttentionListViewHolder> implements MyAttentionListViewHolderListener {
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.titlebar_left)
    ImageView ivLeft;

    private String uid;

    public static AttentionListFragment newInstance(String uid) {
        AttentionListFragment fragment = new AttentionListFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null if the fragment was built without newInstance, and this line
        // would then throw.
        uid = getArguments().getString("uid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attention_list, container, false);
        ButterKnife.bind(this, view);

        initTitleBar();

        // emptyIndicator is an inherited field that is set by a plain lookup rather than through
        // the binder.
        emptyIndicator = ((LinearLayout) view.findViewById(R.id.empty_indicator));
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // PULL_FROM_START allows only pull-down refresh, with no pull-up at the bottom.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // A new model is created on every view creation. If its items list is already non-empty
        // the adapter just redraws; otherwise the list shows its refreshing state and a refresh is
        // requested.
        adapter.listModel = requireListModel();
        if (((MyAttentionListModel) adapter.listModel).modelItems.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            listView.setRefreshing(true);
            HAHttpTask refreshTask = refreshData(true, null);
            // The refresh task is given refreshIndicator as a filter, the same way the bind-phone
            // requests attach it.
            refreshTask.addFilter(refreshIndicator);
        }

        return view;
    }

    private void initTitleBar() {
        tvTitle.setText(R.string.attention);
        ivLeft.setImageResource(R.drawable.back);
    }

    @OnClick({R.id.titlebar_left})
    public void OnClick(View view) {
        // Only the back button is routed here, so the equals check just confirms the source before
        // popping.
        if (view.equals(ivLeft)) {
            popFragment();
        }
    }

    @Override
    public MyAttentionListModel requireListModel() {
        // The model is keyed by the uid taken from the arguments, so a view recreated later still
        // targets the same user.
        MyAttentionListModel listModel = new MyAttentionListModel(uid);
        return listModel;
    }

    @Override
    public void onClickListItem(HAModel model) {
        // The cast throws if a different HAModel subtype reaches this listener; a null model
        // passes the cast and is skipped below.
        MyAttentionListModel.MyAttentionListModelItem listModelItem = (MyAttentionListModel.MyAttentionListModelItem) model;
        if (listModelItem != null) {
            // The numeric id is converted to the string that PersonalHomePageFragment.newInstance
            // takes, together with the nickname.
            pushFragment(PersonalHomePageFragment.newInstance(String.valueOf(listModelItem.id), listModelItem.nickname));
        }

    }

    @Override
    public MyAttentionListViewHolder requireViewHolder() {
        MyAttentionListViewHolder holder = new MyAttentionListViewHolder();
        holder.setListener(this);
        return holder;
    }

    @Override
    public void OnClickEachOtherAttention(MyAttentionListModel.MyAttentionListModelItem itemModel) {
        Log.e("=======",String.valueOf(itemModel.id));
        // The list itself is not changed here; only createFan's success broadcast signals the
        // change.
        createFan(itemModel.id);
    }

    @Override
    public void onClickCancelAttention(MyAttentionListModel.MyAttentionListModelItem itemModel) {
        Log.e("+++++++",String.valueOf(itemModel.id));
        cancelFan(itemModel.id);
    }

    /**
     * Sends a follow request in which interest_id is the row's user and fans_id is the logged-in
     * user, using request method 1. On failure nothing is shown to the user.
     */
    private void createFan(int interest_id) {
        HAHttpTask task = HttpRequest.makeTask(this);

        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/follow/createfollow");
        task.request.params.put("interest_id", interest_id);
        task.request.params.put("fans_id", LoginAccountInfo.getInstance().uid);
        task.request.method = 1;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Only status 8 with result code 0 triggers the UPDATE_PERSONAL_DATA broadcast,
                // which carries an empty-string payload. Any other status or code is ignored.
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        HANotificationCenter.getInstance().postNotification("UPDATE_PERSONAL_DATA", "");
                    }
                }
            }
        });
    }

    /**
     * Mirrors createFan against the deletefollow endpoint, with the same parameters, method and
     * success broadcast.
     */
    private void cancelFan(int interest_id) {
        HAHttpTask task = HttpRequest.makeTask(this);

        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/follow/deletefollow");
        task.request.params.put("interest_id", interest_id);
        task.request.params.put("fans_id", LoginAccountInfo.getInstance().uid);
        task.request.method = 1;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        HANotificationCenter.getInstance().postNotification("UPDATE_PERSONAL_DATA", "");
                    }
                }
            }
        });
    }

}
