/*
 * Starts a personal live broadcast. The screen shows the saved location, and tapping the start
 * button sends the typed title and that location to the create-live endpoint. On code 0 the
 * response's live id and stream JSON are passed to LiveActivity, and the fragment stack is popped
 * to its root; any other code shows the server message as a toast. The location is the value
 * HomeFragment's location listener saves under AccountUtils.LOCATION.
 */
package com.selvolix.nzny.Home;

import com.prirefen.Const.AppConst;

import android.content.Intent;
import android.os.Bundle;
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
import com.selvolix.nzny.Live.LiveActivity;
import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.AccountUtils;

/**
 * 开始个人直播
 */
public class CreatePersonalLiveFragment extends BaseFragment {

    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    @Bind(R.id.bt_start_live)
    Button btStartLive;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.tv_address)
    TextView tvAddress;

    public static CreatePersonalLiveFragment newInstance() {
        CreatePersonalLiveFragment createPersonalLiveFragment = new CreatePersonalLiveFragment();
        return createPersonalLiveFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_personal_live, container, false);
        ButterKnife.bind(this, view);
        // Shows the stored location once, at view creation; onClick reloads it from AccountUtils
        // rather than reading this text view.
        tvAddress.setText(AccountUtils.load(AccountUtils.LOCATION));
        return view;
    }


    @OnClick(R.id.bt_start_live)
    public void onClick(View view) {
        //开始直播
        if (view.equals(btStartLive)) {
            String title = etTitle.getText().toString();
            String address = AccountUtils.load(AccountUtils.LOCATION);
            // The live type is always passed as the fixed string "0" from this screen.
            createLive(title,"0",address);
        }
    }



    /**
     * The parameters carry the current uid, the title as subject, the given live type, a fixed pos
     * of 1 and the address. refreshIndicator is added as a filter on the task before it executes,
     * and the listener below handles the response.
     */
    private void createLive(String title, String liveType, String address) {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/live/createlive");
        task.request.params.put("uid", LoginAccountInfo.getInstance().uid);
        task.request.params.put("subject", title);
        task.request.params.put("livetype", liveType);
        task.request.params.put("pos", "1");
        task.request.params.put("live_location", address);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Only status 8 reads the result, which is cast to HttpResult. Code 0 takes the
                // launch path; any other code toasts result.message, and the 16 and 32 branches
                // take no action.
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        String liveId = result.data.optString("liveid");
                        Intent intent = new Intent();
                        // The stream description is forwarded untouched as a JSON string under
                        // stream_json_str, alongside liveId, for LiveActivity to read.
                        String liveStreamJson = result.data.optString("livestream");
                        intent.putExtra("stream_json_str",liveStreamJson);
                        intent.putExtra("liveId", liveId);
                        intent.setClass(getActivity(), LiveActivity.class);
                        startActivity(intent);
                        // popToRootFragment is called only on success, after the activity has been
                        // started.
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
