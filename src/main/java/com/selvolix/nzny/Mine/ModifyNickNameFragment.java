/*
 * Edits the signed-in user's nickname. The current nickname arrives in the arguments under key
 * nickName and fills the input once the views are bound. Tapping save sends non-empty input to
 * save, which submits it with the uid under parameter nickname. When the reply reports success,
 * the new value is written to LoginAccountInfo.nickname, saved and announced through
 * MODIFY_PERSONAL_INFO, and the fragment closes. Tapping cancel closes at once.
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
 * 功 能： 修改昵称
 */
public class ModifyNickNameFragment extends BaseFragment {

    @Bind(R.id.et_content)
    EditText etNickName;
    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.titlebar_left_text)
    TextView tvTitleLeftText;
    @Bind(R.id.titlebar_right_text)
    TextView tvTitleRightText;
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;

    /**
     * Holds only the starting value from the arguments. The value submitted is read fresh from the
     * input at tap time.
     */
    private String nickName; // 昵称


    public static ModifyNickNameFragment newInstance() {
        ModifyNickNameFragment fragment = new ModifyNickNameFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getString returns null when the key is missing, and setText then leaves the input empty.
        if(bundle != null) {
            nickName = bundle.getString("nickName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_nick_name, container, false);
        ButterKnife.bind(this, view);
        initTitleBar();
        initView();
        return view;
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        tvTitle.setText(R.string.nickname);
        tvTitleLeftText.setVisibility(View.VISIBLE);
        tvTitleLeftText.setText(R.string.cancel);
        tvTitleRightText.setVisibility(View.VISIBLE);
        tvTitleRightText.setText(R.string.save);
        // The save label gets the grey_text colour here, and nothing in this class changes it as
        // the input changes.
        tvTitleRightText.setTextColor(getResources().getColor(R.color.grey_text));
    }

    /**
     * 初始化视图
     */
    private void initView() {
        etNickName.setText(nickName);
    }


    @OnClick(value = {R.id.titlebar_left_text, R.id.titlebar_right_text})
    public void OnClick(View view) {
        if (view.equals(tvTitleLeftText)) {
            popFragment();
        } else if (view.equals(tvTitleRightText)) {
            final String nickName = etNickName.getText().toString();
            // Only a zero-length string is refused, with a prompt and no request. Input such as "
            // " is saved as is.
            if (TextUtils.isEmpty(nickName)) {
                Util.showToast(getActivity(), "请输入用户昵称！", true);
                return;
            }
            save(nickName);
        }
    }

    /**
     * 保存昵称
     */
    private void save(final String nickName) {
        HAHttpTask task = HttpRequest.makeTask(this);
        // The task is built for this fragment via makeTask and given refreshIndicator as a filter
        // before its URL and parameters are set.
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.1:8080/nzny/api/user/updateuser");
        task.request.params.put("id", LoginAccountInfo.getInstance().uid);
        task.request.params.put("nickname", nickName);
        task.request.method = 1;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Status 8 is the only branch that reads task.result, casting it to HttpResult.
                // Code 0 counts as success, and any other code just shows a failure toast.
                if (task.status == 8) {
                    HttpResult result = (HttpResult)task.result;
                    if(result.code == 0) {
                        LoginAccountInfo.getInstance().nickname = nickName; // 保存修改
                        // Persisting right after the field update keeps the stored account in step
                        // with memory. The notification goes out afterwards, so anything reading
                        // the account then sees the new nickname.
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
