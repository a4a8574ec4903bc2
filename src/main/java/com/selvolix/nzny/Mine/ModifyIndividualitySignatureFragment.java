/*
 * Lets the signed-in user edit a personal signature. onCreate reads the current text from the
 * fragment arguments, and onCreateView inflates the layout, binds its views and fills the title
 * bar and input. OnClick either closes the screen or hands non-empty input to save. save posts the
 * new text with the user's uid. On a successful reply it copies the text into the shared
 * LoginAccountInfo, persists it, broadcasts MODIFY_PERSONAL_INFO and closes. The edited value
 * reaches the account only after the server accepts it.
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
 * 功 能： 修改个性签名
 */
public class ModifyIndividualitySignatureFragment extends BaseFragment {

    @Bind(R.id.et_content)
    EditText etIndividualitySignature;
    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.titlebar_left_text)
    TextView tvTitleLeftText;
    @Bind(R.id.titlebar_right_text)
    TextView tvTitleRightText;
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;

    private String individualitySignature; // 个性签名


    /**
     * Sets no arguments, so unless the caller adds a bundle with key individualitySignature, the
     * input starts empty.
     */
    public static ModifyIndividualitySignatureFragment newInstance() {
        ModifyIndividualitySignatureFragment fragment = new ModifyIndividualitySignatureFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            individualitySignature = bundle.getString("individualitySignature");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_individuality_signature, container, false);
        // Binding must come before initTitleBar and initView, which dereference the bound fields
        // and would throw a NullPointerException otherwise.
        ButterKnife.bind(this, view);
        initTitleBar();
        initView();
        return view;
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        tvTitle.setText(R.string.individuality_signature);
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
        etIndividualitySignature.setText(individualitySignature);
    }


    @OnClick(value = {R.id.titlebar_left_text, R.id.titlebar_right_text})
    public void OnClick(View view) {
        // Views are matched by identity against the bound labels. Cancel discards any edit without
        // sending a request.
        if (view.equals(tvTitleLeftText)) {
            popFragment();
        } else if (view.equals(tvTitleRightText)) {
            final String individualitySignature = etIndividualitySignature.getText().toString();
            // TextUtils.isEmpty only rejects length zero, so a lone space (length 1) passes and is
            // sent as the signature.
            if (TextUtils.isEmpty(individualitySignature)) {
                Util.showToast(getActivity(), "请输入个性签名！", true);
                return;
            }
            save(individualitySignature);
        }
    }

    /**
     * 保存个性签名
     */
    private void save(final String individualitySignature) {
        // The refresh indicator is attached as a filter on this task, and the request carries only
        // the id and declaration parameters.
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.1:8080/nzny/api/user/updateuser");
        task.request.params.put("id", LoginAccountInfo.getInstance().uid);
        task.request.params.put("declaration", individualitySignature);
        task.request.method = 1;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Only status 8 with result code 0 changes local state. Any other result code
                // shows a failure toast and leaves the screen open for another try.
                if (task.status == 8) {
                    HttpResult result = (HttpResult)task.result;
                    if(result.code == 0) {
                        LoginAccountInfo.getInstance().declaration = individualitySignature; // 保存修改
                        // The in-memory field is set before save() so the persisted copy holds the
                        // new value. The broadcast follows, so anything reading the account on
                        // notification sees the update.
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
