/*
 * Lists the members of one alliance with pull-to-refresh and handles kicking a member out.
 * newInstance puts the captain flag and alliance id into the arguments, onCreate reads them back,
 * and they feed requireViewHolder and requireListModel respectively. A kick goes from the row
 * holder's callback through a confirmation dialog to a server request; on a success code the
 * fragment posts a member-count notification and puts the list back into its refreshing state.
 * Tapping a row opens that user's home page.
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
import com.selvolix.nzny.CustomViews.CustomDialog;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Model.AllianceMemberModel;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ViewHolder.AllianceMemberListViewHolder;
import com.selvolix.nzny.ViewHolderListener.AllianceMemberListViewHolderListener;

public class AllianceMemberFragment extends BaseListViewFragment<AllianceMemberModel, AllianceMemberListViewHolder>
        implements AllianceMemberListViewHolderListener {

    private boolean isCaptain;
    private int allianceId;

    public static AllianceMemberFragment newInstance(boolean isCaptain, int allianceId) {
        final AllianceMemberFragment fragment = new AllianceMemberFragment();

        Bundle args = new Bundle();
        args.putBoolean("isCaptain", isCaptain);
        args.putInt("allianceId", allianceId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null only when the fragment was built with newInstance;
        // constructing it directly makes these reads throw.
        isCaptain = getArguments().getBoolean("isCaptain");
        allianceId = getArguments().getInt("allianceId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alliance_member, container, false);
        ButterKnife.bind(this, view);

        initTitleBar();

        // listView and adapter are base-class fields bound by the parent binder during
        // ButterKnife.bind above, so this setup has to come after that call.
        emptyIndicator = (LinearLayout)view.findViewById(R.id.empty_indicator);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // requireListModel builds a new model each time, so the else branch, which shows the
        // refreshing state and starts a load tied to the refresh indicator, runs whenever that new
        // model has no items.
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
        tvTitle.setText("战队成员");
        ivLeft.setImageResource(R.drawable.back);
    }

    @OnClick({R.id.titlebar_left})
    public void OnClick(View view) {
        // Only the back button is bound to this handler; the check keeps any other view from
        // popping the fragment.
        if (view.equals(ivLeft))
            popFragment();
    }

    @Override
    public AllianceMemberModel requireListModel() {
        AllianceMemberModel model = new AllianceMemberModel(allianceId);
        return model;
    }

    @Override
    public void onClickListItem(HAModel modelItem) {
        // modelItem must be a UserModelItem or null; a null item opens nothing.
        final UserModelItem item = (UserModelItem) modelItem;
        if(item != null)
            pushFragment(PersonalHomePageFragment.newInstance(item.uid, item.nickname));
    }

    @Override
    public AllianceMemberListViewHolder requireViewHolder() {
        // The captain flag from the arguments decides how the holder is built, and the fragment
        // listens for its kick-out taps.
        AllianceMemberListViewHolder holder = new AllianceMemberListViewHolder(isCaptain);
        holder.setListener(this);
        return holder;
    }

    private void removeMemberFromAlliance(String uid) {
        final HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.1:8080/nzny/api/alliance/kickmember");

        task.request.params.put("uid", uid);
        task.request.method = 0;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Only status 8 is acted on; within it, result.code 0 means success and any other
                // code shows the server's message as a toast.
                if (task.status == 8) {
                    final HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        // Tells observers of this notification name that a member was removed,
                        // before the list refresh starts.
                        HANotificationCenter.getInstance().postNotification("MODIFY_ALLIANCE_MEMBER_NUMBER", "remove");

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

    @Override
    public void OnClickKickOut(final UserModelItem userModelItem) {
        // A null row item ends here without showing the dialog.
        if(userModelItem == null)
            return;

        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setContent("您确定要踢出该成员吗？");
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right after the request is handed to the executor; its outcome
                // is handled in the completion listener.
                removeMemberFromAlliance(userModelItem.uid);
                dialog.dismiss();
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Removes no row itself: it puts the list into its refreshing state, which in the
     * pull-to-refresh library also calls the refresh listener registered in onCreateView, this
     * fragment.
     */
    private void removeItem() {
        listView.setRefreshing(true);
    }
}
