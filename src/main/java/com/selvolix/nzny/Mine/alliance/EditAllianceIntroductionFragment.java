/*
 * Screen for editing an alliance introduction, in one of two modes chosen by the alliance id in
 * its arguments. With id 0, saving hands the text back to the caller by posting
 * EDIT_ALLIANCE_INTRODUCTION and popping. With any other id, the text is first sent to the server,
 * and the same notification and pop follow only on success. The fragment also watches its own text
 * box to show a live character count out of 100.
 */
package com.selvolix.nzny.Mine.alliance;

import com.prirefen.Const.AppConst;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.prirefen.Util.Util;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.midera.HAUtil.HANotificationCenter;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

/**
 * @class EditAllianceIntroductionFragment 编辑联盟简介
 */
public class EditAllianceIntroductionFragment extends BaseFragment implements TextWatcher {
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;//进度条
    //标题栏
    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.titlebar_left_text)
    TextView tvTitleLeftText;
    @Bind(R.id.titlebar_right_text)
    TextView tvTitleRightText;
    @Bind(R.id.et_content)
    EditText etContent;//联盟简介
    @Bind(R.id.tv_text_number)
    TextView tvTextNumber;//文字数量

    /**
     * Read from the arguments in onCreate; 0 selects the local mode, which sends no request.
     */
    private int allianceId;

    /**
     * The id is kept in the fragment arguments, so onCreate can read it back after the fragment is
     * recreated.
     */
    public static EditAllianceIntroductionFragment newInstance(int allianceId) {
        EditAllianceIntroductionFragment editAllianceIntroductionFragment = new EditAllianceIntroductionFragment();
        Bundle args = new Bundle();
        args.putInt("allianceId", allianceId);
        editAllianceIntroductionFragment.setArguments(args);
        return editAllianceIntroductionFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments that newInstance always sets.
        allianceId = getArguments().getInt("allianceId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_alliance_introduction, container, false);
        ButterKnife.bind(this, view);

        initTitleBar();
        // Registered after binding. The counter changes only on an edit, so until the first
        // keystroke it shows whatever the layout sets.
        etContent.addTextChangedListener(this);

        return view;
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        tvTitle.setText("战队简介");
        tvTitleLeftText.setVisibility(View.VISIBLE);
        tvTitleLeftText.setText(R.string.cancel);
        tvTitleRightText.setVisibility(View.VISIBLE);
        tvTitleRightText.setText(R.string.save);
        tvTitleRightText.setTextColor(getResources().getColor(R.color.default_red));
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.titlebar_left_text, R.id.titlebar_right_text})
    public void OnClick(View view) {
        if (view.equals(tvTitleLeftText)) {//返回按钮
            popFragment();
        } else if (view.equals(tvTitleRightText)) {//保存按钮
            // Empty text is rejected before either mode runs, so neither the notification nor the
            // request ever carries an empty introduction.
            final String allianceIntroduction=etContent.getText().toString();
            if (TextUtils.isEmpty(allianceIntroduction)){
                Util.showToast(getActivity(),"战队简介不能为空！",true);
            }else{
                // CreateAllianceFragment opens this screen with 0, so its listener receives the
                // text directly and nothing goes to the server.
                if (allianceId == 0) {
                    HANotificationCenter.getInstance().postNotification("EDIT_ALLIANCE_INTRODUCTION", allianceIntroduction);
                    popFragment();
                } else {
                    updateAllianceInfo(allianceId, allianceIntroduction);
                }
            }
        }
    }

    /**
     * 修改战队信息
     *
     * @param allianceId           战队id
     * @param allianceIntroduction 战队简介
     */
    private void updateAllianceInfo(int allianceId, final String allianceIntroduction) {
        // Sends the alliance id and the new text. Only status 8 with code 0 notifies and pops; a
        // nonzero code shows the server message, and statuses 16 and 32 leave the screen open with
        // no feedback.
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/alliance/updatealliance");
        task.request.params.put("allianceid", allianceId);
        task.request.params.put("introduction", allianceIntroduction);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        // Uses the same key as the local mode, so a listener cannot tell which
                        // path produced the text.
                        HANotificationCenter.getInstance().postNotification("EDIT_ALLIANCE_INTRODUCTION", allianceIntroduction);
                        popFragment();
                        Util.showToast(getActivity(), "修改成功", true);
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit and counts characters of the whole text. For example, typing a fifth
        // character shows 5/100, and deleting one shows 4/100.
        tvTextNumber.setText(String.valueOf(s.length()) + "/" + "100");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
