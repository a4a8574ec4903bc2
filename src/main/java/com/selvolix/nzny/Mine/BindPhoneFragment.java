/*
 * Lets the logged-in user bind a phone number through a two-step SMS check. Tapping the send-code
 * button validates the number and calls sendSms; on success it disables that button and starts a
 * countdown timer tied to it. Tapping bind validates the number and code and calls bindPhone; on
 * success it stores and saves the number in LoginAccountInfo, pops the screen and posts
 * BIND_PHONE_SUCCESS. onCountDownFinish, called through CountDownListener, makes the send-code
 * button clickable again. Both requests attach refreshIndicator as a filter.
 */
package com.selvolix.nzny.Mine;

import com.prirefen.Const.AppConst;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.midera.HAUtil.HAStringUtil;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.CountDownListener;
import com.selvolix.nzny.Utils.MyCountDownTimer;

public class BindPhoneFragment extends BaseFragment implements CountDownListener {

    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.titlebar_left)
    ImageView ivLeft;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.bt_validation)
    Button btValidation;
    @Bind(R.id.et_validation)
    EditText etValidation;
    @Bind(R.id.bt_bind)
    Button btBind;

    /**
     * These values are passed to checkData, whose switch matches the literals 0 and 1, so they
     * must keep those values.
     */
    private int SEND_SMS = 0;
    private int BIND = 1;

    /**
     * Created in onCreateView with btValidation as its button, and recreated in onCountDownFinish
     * only if the field is null.
     */
    private MyCountDownTimer myCountDownTimer;

    public static BindPhoneFragment newInstance() {
        BindPhoneFragment fragment = new BindPhoneFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_phone, container, false);
        ButterKnife.bind(this, view);

        initTitleBar();

        // Must come after ButterKnife.bind, since btValidation is null before binding.
        myCountDownTimer = MyCountDownTimer.newInstance(this, btValidation);

        return view;
    }

    private void initTitleBar() {
        tvTitle.setText("绑定手机");
        ivLeft.setImageResource(R.drawable.back);
    }

    @OnClick({R.id.titlebar_left, R.id.bt_bind, R.id.bt_validation})
    public void OnClick(View view) {
        if (view.equals(ivLeft)) {
            popFragment();
        } else if (view.equals(btValidation)) {
            checkData(SEND_SMS);
        } else if (view.equals(btBind)) {
            checkData(BIND);
        }
    }

    /**
     * Both inputs are read for either action, but the code text is only used for BIND. Any type
     * other than 0 or 1 matches no case and does nothing.
     */
    private void checkData(int type) {
        String phone = etPhone.getText().toString();
        String validationCode = etValidation.getText().toString();
        switch (type) {
            case 0:
                if (TextUtils.isEmpty(phone)) {
                    Util.showToast(getActivity(), "手机号码不能为空！", true);
                    return;
                } else {
                    // A non-empty number must still pass HAStringUtil.isPhone before any request
                    // is sent; a number that fails only shows a toast.
                    if (HAStringUtil.isPhone(phone)) {
                        sendSms(phone, LoginAccountInfo.getInstance().uid);
                    } else {
                        Util.showToast(getActivity(), "手机号格式不正确！", true);
                        return;
                    }
                }
                break;
            case 1:
                // For binding, an empty phone or an empty code stops with a single combined toast
                // before the format check runs.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(validationCode)) {
                    Util.showToast(getActivity(), "手机号或验证码不能为空", true);
                    return;
                } else {
                    if (HAStringUtil.isPhone(phone)) {
                        bindPhone(phone, LoginAccountInfo.getInstance().uid, validationCode);
                    } else {
                        Util.showToast(getActivity(), "手机号格式不正确！", true);
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Requests an SMS code with uid and phone_num as parameters, using request method 0, unlike
     * the follow requests' method 1.
     */
    private void sendSms(final String phone_num, String uid) {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);

        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/user/bindphonereq");
        task.request.params.put("uid", uid);
        task.request.params.put("phone_num", phone_num);
        task.request.method = 0;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        // Clicks are disabled before the timer starts, so no second code can be
                        // requested during the countdown; onCountDownFinish restores them.
                        btValidation.setClickable(false);
                        myCountDownTimer.start();
                        Util.showToast(getActivity(), "验证码已发送", true);
                    } else {
                        // A refusal with status 8 shows the server's own message; any other status
                        // shows nothing.
                        Util.showToast(getActivity(), result.message, true);
                    }
                }
            }
        });
    }

    /**
     * phone_num is final because the completion callback writes it into LoginAccountInfo.
     */
    private void bindPhone(final String phone_num, String uid, String verify) {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);

        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/user/bindphoneverify");
        task.request.params.put("uid", uid);
        task.request.params.put("phone_num", phone_num);
        task.request.params.put("verify", verify);
        task.request.method = 0;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        // The account copy is updated and saved only after the server accepts the
                        // code, so a rejected code leaves the stored number unchanged.
                        LoginAccountInfo.getInstance().phone_num = phone_num;
                        LoginAccountInfo.getInstance().save();
                        Util.showToast(getActivity(), "绑定成功！", true);
                        // The screen is popped first, then BIND_PHONE_SUCCESS is posted with a
                        // null payload.
                        popFragment();
                        HANotificationCenter.getInstance().postNotification("BIND_PHONE_SUCCESS",null);
                    } else {
                        Util.showToast(getActivity(), result.message, true);
                    }
                }
            }
        });
    }

    @Override
    public void onCountDownFinish() {
        btValidation.setClickable(true);
        if (myCountDownTimer == null) {
            myCountDownTimer = MyCountDownTimer.newInstance(this, btValidation);
        }
    }
}
