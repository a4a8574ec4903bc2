/*
 * Edits the signed-in user's profession. The current value comes from the arguments under key
 * professional. The save tap validates the input and submits it as parameter job together with the
 * uid. A successful reply updates LoginAccountInfo.job, persists the account, posts
 * MODIFY_PERSONAL_INFO and pops the fragment. Cancel pops without any request.
 */
package com.selvolix.nzny.Mine;

import com.prirefen.Const.AppConst;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.midera.HAUtil.HANotificationCenter;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;

/**
 * 功 能： 修改职业
 */
public class ModifyProfessionalFragment extends BaseFragment {

    @Bind(R.id.et_content)
    EditText etProfessional;
    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.titlebar_left_text)
    TextView tvTitleLeftText;
    @Bind(R.id.titlebar_right_text)
    TextView tvTitleRightText;
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;

    /**
     * Only read by initView to prefill the input. OnClick shadows this name with a local holding
     * the edited text.
     */
    private String professional; // 职业


    public static ModifyProfessionalFragment newInstance() {
        ModifyProfessionalFragment fragment = new ModifyProfessionalFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made by newInstance has no arguments, so bundle is null and the field stays
        // null unless the caller sets them.
        Bundle bundle = getArguments();
        if(bundle != null) {
            professional = bundle.getString("professional");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_professional, container, false);
        // Must precede initTitleBar and initView, because both dereference fields that stay null
        // until this bind.
        ButterKnife.bind(this, view);
        initTitleBar();
        initView();
        return view;
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        tvTitle.setText(R.string.professional);
        tvTitleLeftText.setVisibility(View.VISIBLE);
        tvTitleLeftText.setText(R.string.cancel);
        tvTitleRightText.setVisibility(View.VISIBLE);
        tvTitleRightText.setText(R.string.save);
        tvTitleRightText.setTextColor(getResources().getColor(R.color.grey_text));
    }

    /**
     * 初始化视图
     */
    private void initView() {
        etProfessional.setText(professional);
    }


    @OnClick(value = {R.id.titlebar_left_text, R.id.titlebar_right_text})
    public void OnClick(View view) {
        // equals on a View compares identity, so only taps on these two bound labels take either
        // branch.
        if (view.equals(tvTitleLeftText)) {
            popFragment();
        } else if (view.equals(tvTitleRightText)) {
            final String professional = etProfessional.getText().toString();
            // An empty input shows a prompt and returns before save, so no request is sent.
            // Whitespace-only text still passes.
            if (TextUtils.isEmpty(professional)) {
                Util.showToast(getActivity(), "请输入职业！", true);
                return;
            }
            save(professional);
        }
    }

    /**
     * 保存职业
     */
    private void save(final String professional) {
        HAHttpTask task = HttpRequest.makeTask(this);
        // refreshIndicator is registered as a filter on the task. The job value is the final
        // string captured at tap time, so typing while the request is in flight does not change
        // what is sent.
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.1:8080/nzny/api/user/updateuser");
        task.request.params.put("id", LoginAccountInfo.getInstance().uid);
        task.request.params.put("job", professional);
        task.request.method = 1;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Status 8 with result code 0 is the only path that updates the account. Any other
                // code shows a failure toast and keeps the screen open so the user can retry.
                if (task.status == 8) {
                    HttpResult result = (HttpResult)task.result;
                    if(result.code == 0) {
                        LoginAccountInfo.getInstance().job = professional; // 保存修改
                        // Saving after setting job persists the new value. The broadcast comes
                        // after both, so anything reading the account on notification sees it.
                        LoginAccountInfo.getInstance().save();
                        HANotificationCenter.getInstance().postNotification("MODIFY_PERSONAL_INFO", ""); // 消息中心，通知
                        Util.showToast(getActivity(), "保存成功", true);
                        popFragment();
                    } else {
                        Util.showToast(getActivity(), "保存失败", true);
                    }
                } else if (task.status == 16) {

                } else if (task.status == 32) {

                }
            }
        });
    }
}
