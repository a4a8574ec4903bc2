/*
 * Handles logging in with a phone number and an SMS code. Clicks on the back icon, the send-code
 * button and the login button all reach OnClick, which pops the fragment or passes SEND_SMS or
 * LOGIN to checkData. checkData validates the inputs, then either requests a code through sendSms
 * or calls loginForPhone, passing this fragment, which implements HAHttpTaskCompletedListener. The
 * send-code reply is handled by an inline listener that disables the button and starts
 * myCountDownTimer, whose finish callback re-enables it. onHAHttpTaskCompleted handles a login
 * reply, and onCreateView must run first because it binds the views and creates the timer.
 */
package com.selvolix.nzny;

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
import com.midera.HAUtil.HAStringUtil;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Utils.CountDownListener;
import com.selvolix.nzny.Utils.MyCountDownTimer;

/**
 * 手机登录Fragment
 */
public class PhoneLoginFragment extends BaseFragment implements
        HAHttpTaskExecutor.HAHttpTaskCompletedListener, CountDownListener {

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
    @Bind(R.id.bt_login)
    Button btLogin;

    /**
     * Created in onCreateView with btValidation and this fragment as its CountDownListener;
     * started only after a code is sent successfully.
     */
    private MyCountDownTimer myCountDownTimer;

    /**
     * SEND_SMS and LOGIN must keep matching the literal cases 0 and 1 in checkData, otherwise a
     * click reaches the switch and nothing happens.
     */
    private int SEND_SMS = 0;
    private int LOGIN = 1;

    public static PhoneLoginFragment newInstance() {
        PhoneLoginFragment phoneLoginFragment = new PhoneLoginFragment();
        return phoneLoginFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_phone_login, container, false);
        // Binding has to come before initTitleBar and the timer creation, since both read bound
        // fields.
        ButterKnife.bind(this, view);
        initTitleBar();
        myCountDownTimer = MyCountDownTimer.newInstance(this, btValidation);
        return view;
    }

    private void initTitleBar() {
        tvTitle.setText(R.string.phone_login);
        ivLeft.setImageResource(R.drawable.back);
    }

    @OnClick({R.id.titlebar_left, R.id.bt_validation, R.id.bt_login})
    public void OnClick(View view) {
        // Compares against the bound view objects rather than ids, so it relies on the fields set
        // during binding.
        if (view.equals(ivLeft)) {
            popFragment();
        } else if (view.equals(btValidation)) {
            checkData(SEND_SMS);
        } else if (view.equals(btLogin)) {
            checkData(LOGIN);
        }
    }

    /**
     * For SEND_SMS only the phone is checked: empty shows one toast, a value HAStringUtil.isPhone
     * rejects shows another. For LOGIN both fields must be non-empty before the phone format is
     * checked. Any other value of way matches no case and does nothing.
     */
    private void checkData(int way) {
        String phoneNumber = etPhone.getText().toString();
        String validationCode = etValidation.getText().toString();

        switch (way) {
            case 0:
                if (TextUtils.isEmpty(phoneNumber)) {
                    Util.showToast(getActivity(), "手机号码不能为空！", true);
                } else if (HAStringUtil.isPhone(phoneNumber)) {
                    sendSms(phoneNumber);
                } else {
                    Util.showToast(getActivity(), "手机号格式不正确！", true);
                }
                break;

            case 1:
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(validationCode)) {
                    Util.showToast(getActivity(), "手机号或验证码不能为空", true);
                } else if (HAStringUtil.isPhone(phoneNumber)) {
                    // The indicator is shown and the login button disabled before the request, so
                    // a second tap cannot start another login; onHAHttpTaskCompleted restores the
                    // button when login does not succeed.
                    refreshIndicator.setVisibility(View.VISIBLE);
                    btLogin.setClickable(false);

                    LoginAccountInfo.getInstance().loginForPhone(this, phoneNumber, validationCode, this);
                } else {
                    Util.showToast(getActivity(), "手机号格式不正确！", true);
                }
                break;
        }
    }

    /**
     * 发送短信验证码
     * @param phoneNumber
     */
    private void sendSms(String phoneNumber) {
        // The task is given refreshIndicator as a filter. Its completion goes to the inline
        // listener passed to execute, not to this fragment's onHAHttpTaskCompleted.
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);

        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/user/login_req");
        // The entered number is the only parameter, sent as phone_num.
        task.request.params.put("phone_num", phoneNumber);
        task.request.method = 0;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Only a task whose status is 8 is inspected; for any other status this listener
                // does nothing and the send button stays clickable.
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    // Code 0 disables the send button and starts the timer, so no new code can be
                    // requested until onCountDownFinish; any other code shows the server's message
                    // instead.
                    if (result.code == 0) {
                        btValidation.setClickable(false);
                        myCountDownTimer.start();
                        Util.showToast(getActivity(), "验证码已发送", true);

                    } else {
                        Util.showToast(getActivity(), result.message, true);
                    }
                }
            }
        });
    }

    @Override
    public void onHAHttpTaskCompleted(HAHttpTask task) {
        // Every branch hides the indicator. The login button is re-enabled only when login does
        // not succeed, so after a success it stays disabled while the next screen is shown.
        if (task.status == 8) {
            HttpResult result = (HttpResult) task.result;

            if (result.code == 0) {
                refreshIndicator.setVisibility(View.GONE);
                Util.showToast(getActivity(), result.message, true);
                //判断有没有昵称字段，没有就跳完善资料界面
                String nickName = result.data.optJSONObject("user").optString("nickname");
                if ("".equals(nickName)) {
                    pushFragment(PerfectInformationFragment.newInstance());
                } else {
                    // After popAllFragment(true), main_fragment is replaced by a MainFragment
                    // tagged and stacked under its class name; commitAllowingStateLoss lets the
                    // commit go through even after the activity has saved its state.
                    popAllFragment(true);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, MainFragment.newInstance(), MainFragment.class.getName()).addToBackStack(MainFragment.class.getName()).commitAllowingStateLoss();
                }
            } else {
                refreshIndicator.setVisibility(View.GONE);
                Util.showToast(getActivity(), result.message, true);
                btLogin.setClickable(true);
            }
        } else {
            refreshIndicator.setVisibility(View.GONE);
            btLogin.setClickable(true);
        }
    }

    @Override
    public void onCountDownFinish() {
        // Re-enables the send button that a successful send disabled. A new timer is built only
        // when the field is null; otherwise the existing one is reused for the next start.
        btValidation.setClickable(true);
        if (myCountDownTimer == null) {
            myCountDownTimer = MyCountDownTimer.newInstance(this, btValidation);
        }
    }
}
