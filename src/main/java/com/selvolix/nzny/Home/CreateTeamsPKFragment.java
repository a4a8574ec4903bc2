/*
 * Starts a team PK live broadcast. The screen shows the saved location, and tapping start posts
 * the typed title with the account's alliance id to the create-PK-live endpoint. Code 0 opens
 * PKLiveActivity with the returned live id and pops the fragment stack to its root; any other code
 * shows the server message as a toast. Unlike the personal flow, no location is sent in the
 * request.
 */
package com.selvolix.nzny.Home;

import com.prirefen.Const.AppConst;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.prirefen.Util.Util;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Live.PK.PKLiveActivity;
import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.AccountUtils;

/**
 * 创建团队直播pk界面
 */

public class CreateTeamsPKFragment extends BaseFragment {

    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    @Bind(R.id.bt_start_live)
    Button btStartLive;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.tv_address)
    TextView tvAddress;

    public static CreateTeamsPKFragment newInstance() {
        CreateTeamsPKFragment createTeamsPKFragment = new CreateTeamsPKFragment();
        return createTeamsPKFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_teams_pk, container, false);
        ButterKnife.bind(this, view);
        // The address shown here comes from AccountUtils, while onClick reads LoginAccountInfo's
        // location field instead; these are two separate sources.
        tvAddress.setText(AccountUtils.load(AccountUtils.LOCATION));
        return view;
    }

    @OnClick(R.id.bt_start_live)
    public void onClick(View view) {
        //开始直播
        if (view.equals(btStartLive)) {
            String title = etTitle.getText().toString();
            String address = LoginAccountInfo.getInstance().location;
            if (TextUtils.isEmpty(address)){
                createPkLive(title);
            }else {
                createPkLive(title);
            }
        }
    }

    /**
     * The creator is identified by the alliance id rather than the uid. Subject, a fixed pos of 1
     * and a fixed duration of 1800 complete the parameters, and refreshIndicator is added as a
     * filter before the task executes.
     */
    private void createPkLive(String title) {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/live/createpklive");
        task.request.params.put("allianceid", LoginAccountInfo.getInstance().allianceid);
        task.request.params.put("subject", title);
        task.request.params.put("pos", "1");
        task.request.params.put("duration", "1800");
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Only status 8 reaches the result. Code 0 reads liveid from the response data and
                // starts PKLiveActivity with it; any other code toasts result.message.
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        String liveId = result.data.optString("liveid");
                        Intent intent = new Intent();
                        // Only the live id is passed; unlike the personal flow, no stream JSON is
                        // forwarded to the activity.
                        intent.putExtra("liveId", liveId);
                        intent.setClass(getActivity(), PKLiveActivity.class);
                        startActivity(intent);
                        // The stack is popped to root only on success and only after the activity
                        // has been started, so a failed request leaves this form in place for
                        // another attempt.
                        popToRootFragment();
                    } else {
                        Util.showToast(getContext(), result.message, true);
                    }
                } else if (task.status == 16) {
                } else if (task.status == 32) {
                }
            }
        });
    }


}
