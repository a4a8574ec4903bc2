/*
 * Drives the third-party login screen: a tap on the Wechat or QQ icon starts ShareSDK
 * authorization with this fragment as listener, while the phone icon and the terms link push other
 * fragments. On completion the platform's nickname and avatar are kept in fields, and a server
 * login for that platform is started with this fragment as its HTTP listener. A successful answer
 * leads to updateUser, which saves the profile, connects with the stored token and swaps in
 * MainFragment. Status toasts from the ShareSDK callbacks are posted through UIHandler and shown
 * in handleMessage, and ShareSDK is started in onCreate and stopped in onDestroy.
 */
package com.selvolix.nzny;

import com.prirefen.Const.AppConst;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.prirefen.Util.Util;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.mob.tools.utils.UIHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.selvolix.nzny.CustomViews.RefreshIndicator;

import java.util.HashMap;

/**
 * 登陆页
 */
public class LoginFragment extends BaseFragment implements PlatformActionListener, Handler.Callback, HAHttpTaskExecutor.HAHttpTaskCompletedListener {
    /**
     * The five bound views are filled by LoginFragment$$ViewBinder when ButterKnife.bind runs in
     * onCreateView, and they stay null before that.
     */
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    @Bind(R.id.iv_phone)
    ImageView ivPhone;
    @Bind(R.id.iv_wechat)
    ImageView ivWechat;
    @Bind(R.id.iv_qq)
    ImageView ivQQ;
    @Bind(R.id.tv_terms_service)
    TextView tvTermsService;
    /**
     * Set in onComplete from the platform database and read later in onHAHttpTaskCompleted, so the
     * server login callback must follow the ShareSDK completion that filled them.
     */
    private String nickName;
    private String avatarUrl;
    // 登录失败
    private static final int MSG_AUTH_ERROR = 4;
    // 登录授权成功
    private static final int MSG_AUTH_COMPLETE = 5;
    // 登录授权取消
    private static final int MSG_AUTH_CANCEL = 3;
    /**
     * MSG_LOGIN carries the platform name in obj, which handleMessage formats into the logining
     * string.
     */
    private static final int MSG_LOGIN = 2;
    private static final int MSG_USERID_FOUND = 1;
    private IWXAPI mWeixinAPI;

    public static LoginFragment newInstance() {
        LoginFragment loginFragment = new LoginFragment();
        return loginFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any ShareSDK.getPlatform call in onClick; onDestroy undoes it with
        // stopSDK.
        ShareSDK.initSDK(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        // setFlags replaces all of the paint's existing flags with the underline flag, so
        // anti-aliasing has to be switched back on in the next line.
        tvTermsService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvTermsService.getPaint().setAntiAlias(true);
        return view;
    }

    @OnClick({R.id.iv_phone, R.id.iv_wechat, R.id.iv_qq, R.id.tv_terms_service})
    public void onClick(View view) {
        // Views are matched by identity against the bound fields rather than by id, so each branch
        // needs its field bound.
        if (view.equals(ivPhone)) { //使用手机登陆
            pushFragment(PhoneLoginFragment.newInstance());
        } else if (view.equals(ivWechat)) {
            //使用微信登陆
            Platform plat = ShareSDK.getPlatform(Wechat.NAME);
            plat.setPlatformActionListener(this);
            plat.authorize();
            // Only the Wechat icon is disabled while authorization runs; onComplete, onError,
            // onCancel and the auth toasts in handleMessage turn it back on.
            ivWechat.setClickable(false);
        } else if (view.equals(ivQQ)) {
            //使用QQ登陆
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(this);
            // QQ authorization reports back through the same callbacks as Wechat, and onComplete
            // tells the two apart by platform name.
            qq.authorize();
        } else if (view.equals(tvTermsService)) {//点击服务条款
            pushFragment(TermsServiceFragment.newInstance());
        }
    }

    @Override
    public void onDestroy() {
        ShareSDK.stopSDK(getActivity());
        super.onDestroy();
    }

    // 执行登录流程后的代码
    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
        // Only a user-info action posts the completion toast and the MSG_LOGIN toast; the rest of
        // the method runs for every action.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            login(platform.getName(), platform.getDb().getUserId(), res);
        }
        System.out.println(res);
        System.out.println("------User Name ---------" + platform.getDb().getUserName());
        System.out.println("------User ID ---------" + platform.getDb().getUserId());
        System.out.println("------User url ---------" + platform.getDb().getUserIcon());
        System.out.println("------User url ---------" + platform.getDb().getUserGender());
        System.out.println("------User url ---------" + platform.getName());
        ivWechat.setClickable(true);
        nickName = platform.getDb().getUserName();
        avatarUrl = platform.getDb().getUserIcon();
        // The worker thread only hands a Runnable to the UI thread, so the indicator change and
        // the login request both happen on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NznyApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshIndicator.setVisibility(View.VISIBLE);
                        // The platform name picks the server login call, which is passed the
                        // platform's user id and this fragment as the listener that receives
                        // onHAHttpTaskCompleted.
                        if (platform.getName().equals(QQ.NAME)) {//QQ登录
                            LoginAccountInfo.getInstance().loginForQQ(getActivity(), platform.getDb().getUserId(), LoginFragment.this);
                        } else if (platform.getName().equals(Wechat.NAME)) {//微信登录
                            LoginAccountInfo.getInstance().loginForWechat(getActivity(), platform.getDb().getUserId(), LoginFragment.this);
                        } else if (platform.getName().equals(SinaWeibo.NAME)) {//新浪微博登录

                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 执行发送授权请求的方法
     */
    // 发送登录授权请求
    private void login(String plat, String palformNname, HashMap<String, Object> res) {
        // Wraps the platform name in a MSG_LOGIN message and hands it to UIHandler, which delivers
        // it to handleMessage with this fragment as callback.
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);

    }


    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // As in onComplete, only failures of the user-info action produce a toast, but the Wechat
        // icon is re-enabled for every action.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        t.printStackTrace();
        ivWechat.setClickable(true);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
        ivWechat.setClickable(true);
    }

    // 在此方法中根据发送授权的不同提示用户登录与否
    @Override
    public boolean handleMessage(Message msg) {
        // Each case shows a toast for one message code; the cancel, error and completion cases
        // also re-enable the Wechat icon, matching what the ShareSDK callbacks do directly.
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(getActivity(), R.string.userid_found, Toast.LENGTH_SHORT)
                        .show();
            }
            break;
            case MSG_LOGIN: {
                // The logining string is formatted with msg.obj, the platform name set in login,
                // for example the QQ platform's NAME.
                String text = getString(R.string.logining, msg.obj);
                Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
                System.out.println("---------------");
            }
            break;
            case MSG_AUTH_CANCEL: {
                Toast.makeText(getActivity(), R.string.auth_cancel, Toast.LENGTH_SHORT)
                        .show();
                System.out.println("-------MSG_AUTH_CANCEL--------");
                ivWechat.setClickable(true);
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(getActivity(), R.string.auth_error, Toast.LENGTH_SHORT)
                        .show();
                System.out.println("-------MSG_AUTH_ERROR--------");
                ivWechat.setClickable(true);
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Toast.makeText(getActivity(), R.string.auth_complete,
                        Toast.LENGTH_SHORT).show();
                System.out.println("--------MSG_AUTH_COMPLETE-------");
                ivWechat.setClickable(true);
            }
            break;
        }
        return false;
    }


    /**
     * 网络请求状态
     */
    @Override
    public void onHAHttpTaskCompleted(HAHttpTask task) {
        // On status 8 the task result is read as an HttpResult: code 0 moves on to updateUser with
        // the nickname and avatar kept from onComplete and leaves the indicator visible for that
        // second request, while any other code hides it and shows the server message.
        if (task.status == 8) {
            HttpResult result = (HttpResult) task.result;
            //用该账号登录，直接去主页
            if (result.code == 0) {
                Log.e("=======", result.data.toString());
                //第三方账号信息-更新用户信息
                updateUser(nickName, avatarUrl);
            } else {
                refreshIndicator.setVisibility(View.GONE);
                Util.showToast(getActivity(), result.message, true);
            }
        } else if (task.status == 16) {
            // On status 16 the indicator is hidden and the generic auth_error toast is shown
            // instead of a server message.
            refreshIndicator.setVisibility(View.GONE);
            Toast.makeText(getActivity(), R.string.auth_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 使用第三方账号登陆后更新用户头像和昵称
     *
     * @param nickName  昵称
     * @param avatarUrl 头像
     */
    private void updateUser(final String nickName, final String avatarUrl) {
        // The nickname and avatar parameters shadow the fields of the same names, and the listener
        // below captures the parameters, so the values saved are the ones passed in.
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/user/updateuser");
        // The id is whatever uid the LoginAccountInfo singleton holds when the request is built.
        task.request.params.put("id", LoginAccountInfo.getInstance().uid);
        task.request.params.put("nickname", nickName);
        task.request.params.put("avatar", avatarUrl);
        task.request.method = 1;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    //修改成功，登录账号
                    if (result.code == 0) {
                        refreshIndicator.setVisibility(View.GONE);
                        Util.showToast(getActivity(), result.message, true);
                        LoginAccountInfo.getInstance().nickname = nickName;
                        LoginAccountInfo.getInstance().avatar = avatarUrl;
                        // The nickname and avatar are set on the singleton before save so the
                        // saved account includes them; the connect call then uses that account's
                        // rongToken.
                        LoginAccountInfo.getInstance().save();
                        NznyApplication.getInstance().connect(LoginAccountInfo.getInstance().rongToken);
                        // popAllFragment runs before MainFragment replaces main_fragment, and
                        // commitAllowingStateLoss lets the commit go through even if the activity
                        // has already saved its state.
                        popAllFragment(true);
                        //进入主页面
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, MainFragment.newInstance(), MainFragment.class.getName())
                                .addToBackStack(MainFragment.class.getName()).commitAllowingStateLoss();
                    } else {
                        refreshIndicator.setVisibility(View.GONE);
                        Util.showToast(getActivity(), result.message, true);
                    }
                } else if (task.status == 16) {
                    refreshIndicator.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), R.string.auth_error, Toast.LENGTH_SHORT).show();
                } else if (task.status == 32) {
                }

            }
        });
    }

}
