/*
 * Lists requests to join the logged-in user's alliance with pull-to-refresh and lets each one be
 * accepted or refused. Row holder callbacks pass the user's uid, together with the alliance id
 * held by LoginAccountInfo, to agreeJoin or refusedJoin, each of which sends a request and, on a
 * success code, puts the list back into its refreshing state. Only an accepted request also posts
 * the member-count notification, with "add". Tapping a row opens that user's home page.
 */
package com.selvolix.nzny.Mine.alliance;

import com.prirefen.Const.AppConst;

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
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.prirefen.Util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.midera.HAModel.HAModel;
import com.midera.HAUtil.HANotificationCenter;
import com.selvolix.nzny.Common.Fragment.PersonalHomePageFragment;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Model.ApplyJoinAllianceListModel;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolder.ApplyJoinAllianceListViewHolder;
import com.selvolix.nzny.ViewHolderListener.ApplyJoinAllianceListViewHolderListener;

public class ApplyJoinAllianceFragment extends BaseListViewFragment<ApplyJoinAllianceListModel, ApplyJoinAllianceListViewHolder>
        implements ApplyJoinAllianceListViewHolderListener {

    /**
     * Takes no arguments, unlike the member list; the alliance is read from LoginAccountInfo at
     * each accept or refuse.
     */
    public static ApplyJoinAllianceFragment newInstance() {
        final ApplyJoinAllianceFragment fragment = new ApplyJoinAllianceFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as the member list, so it must hold the same refresh indicator,
        // title and back-button ids the binder requires.
        View view = inflater.inflate(R.layout.fragment_alliance_member, container, false);
        ButterKnife.bind(this, view);

        initTitleBar();

        // listView and adapter are base-class fields bound by the parent binder inside
        // ButterKnife.bind, so this setup has to follow that call.
        emptyIndicator = (LinearLayout)view.findViewById(R.id.empty_indicator);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // The model is new on every view creation; when it is empty, the list shows its refreshing
        // state and a load starts, tied to the refresh indicator.
        adapter.listModel = requireListModel();
        if (adapter.listModel.modelItems.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            listView.setRefreshing(true);

            HAHttpTask task = refreshData(true, null);
            task.addFilter(refreshIndicator);
        }

        return view;
    }

    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;

    @Bind(R.id.titlebar_title)
    TextView tvTitle;

    @Bind(R.id.titlebar_left)
    ImageView ivLeft;

    private void initTitleBar() {
        tvTitle.setText("加入申请");
        ivLeft.setImageResource(R.drawable.back);
    }

    @OnClick({R.id.titlebar_left})
    public void OnClick(View view) {
        // Guards against any view other than the back button popping the fragment through this
        // handler.
        if (view.equals(ivLeft))
            popFragment();
    }

    @Override
    public ApplyJoinAllianceListModel requireListModel() {
        ApplyJoinAllianceListModel model = new ApplyJoinAllianceListModel();
        return model;
    }

    @Override
    public ApplyJoinAllianceListViewHolder requireViewHolder() {
        // The fragment registers itself for the holder's accept and refuse taps.
        ApplyJoinAllianceListViewHolder holder = new ApplyJoinAllianceListViewHolder();
        holder.setListener(this);
        return holder;
    }

    @Override
    public void OnClickAgreeJoin(UserModelItem userModelItem) {
        // A null row item sends nothing; otherwise the alliance id comes from the current login,
        // not from the list.
        if(userModelItem != null)
            agreeJoin(userModelItem.uid, LoginAccountInfo.getInstance().allianceid);
    }

    @Override
    public void OnClickRefusedJoin(UserModelItem userModelItem) {
        // Same null guard as accepting; the refusal goes to the same login alliance id.
        if(userModelItem != null)
            refusedJoin(userModelItem.uid, LoginAccountInfo.getInstance().allianceid);
    }

    @Override
    public void onClickListItem(HAModel modelItem) {
        // modelItem must be a UserModelItem or null; null opens nothing.
        final UserModelItem item = (UserModelItem) modelItem;
        if(item != null)
            pushFragment(PersonalHomePageFragment.newInstance(item.uid, item.nickname));
    }

    private void agreeJoin(String uid, int allianceId) {
        final HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.1:8080/nzny/api/applyalliance/agreejoin");

        task.request.params.put("uid", uid);
        // Unlike the kick request in the member list, this one sends allianceid alongside uid.
        task.request.params.put("allianceid", allianceId);
        task.request.method = 0;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Status 8 with result.code 0 counts as success; a non-zero code shows the
                // server's message as a toast, and statuses 16 and 32 do nothing.
                if (task.status == 8) {
                    final HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        // Observers of this notification name are told a member was added, before
                        // the list refresh starts.
                        HANotificationCenter.getInstance().postNotification("MODIFY_ALLIANCE_MEMBER_NUMBER", "add");

                        removeItem();
                    } else {
                        Util.showToast(getActivity(), result.message, true);
                    }
                } else if (task.status == 16) {
                } else if (task.status == 32) {
                }
            }
        });
    }

    private void refusedJoin(String uid, int allianceId) {
        final HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.1:8080/nzny/api/applyalliance/refusejoin");

        task.request.params.put("uid", uid);
        task.request.params.put("allianceid", allianceId);
        task.request.method = 0;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Handled like acceptance, except that a refusal posts no member-count
                // notification.
                if (task.status == 8) {
                    final HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        removeItem();
                    } else {
                        Util.showToast(getActivity(), result.message, true);
                    }
                } else if (task.status == 16) {
                } else if (task.status == 32) {
                }
            }
        });
    }

    /**
     * Puts the list into its refreshing state rather than deleting the row; in the pull-to-refresh
     * library this also calls the refresh listener set in onCreateView.
     */
    private void removeItem() {
        listView.setRefreshing(true);
    }
}
