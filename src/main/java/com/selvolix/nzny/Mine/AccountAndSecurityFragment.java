/*
 * Shows the account security screen. Whether a phone number is bound decides the security level
 * text and the bind button's label, background and clickability. The fragment subscribes to
 * "BIND_PHONE_SUCCESS" in onCreate and redraws that state when the notification arrives. Tapping
 * the bind button pushes BindPhoneFragment, and the back image calls popFragment.
 */
package com.selvolix.nzny.Mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.midera.HAUtil.HANotificationCenter;
import com.selvolix.nzny.R;

public class AccountAndSecurityFragment extends BaseFragment implements HANotificationCenter.HANotificationListener {

    //账户安全
    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.titlebar_left)
    ImageView ivLeft;
    @Bind(R.id.tv_status)//安全指数
    TextView tvStatus;
    @Bind(R.id.tv_bind)//绑定手机号
    TextView tvBind;

    public static AccountAndSecurityFragment newInstance(){
        AccountAndSecurityFragment accountAndSecurityFragment = new AccountAndSecurityFragment();
        return accountAndSecurityFragment ;
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registers before any view exists. onNotification calls initView, which writes to
        // the bound views, so it depends on the notification arriving after onCreateView has bound
        // them.
        HANotificationCenter.getInstance().addNotificationObserver(this, "BIND_PHONE_SUCCESS", this, null);//注册绑定手机号成功通知
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_and_security, container, false);
        ButterKnife.bind(this,view);
        initTitleBar();
        initView();
        return view;
    }



    private void initTitleBar(){
        tvTitle.setText(R.string.account_and_security);
        ivLeft.setImageResource(R.drawable.back);
    }

    private void initView(){
        // A number counts as bound only if it is non-empty and not the text "null". For example,
        // both "" and "null" show the unbound state.
        if (!TextUtils.isEmpty(LoginAccountInfo.getInstance().phone_num) && !LoginAccountInfo.getInstance().phone_num.equals("null")){//已绑定
            tvStatus.setText("高");
            tvBind.setText("已绑定");
            tvBind.setBackgroundResource(R.drawable.textview_gray_bg);
            // Clickability is set in both branches, so each redraw leaves the button matching the
            // current number. When the number is bound, setClickable(false) keeps touches from
            // producing a click.
            tvBind.setClickable(false);
        }else{//未绑定
            tvStatus.setText("低");//安全指数
            tvBind.setText("绑定");
            tvBind.setBackgroundResource(R.drawable.textview_red_bg);//绑定按钮可点击
            tvBind.setClickable(true);
        }

    }


    @OnClick(value={R.id.titlebar_left,R.id.tv_bind})
    public void OnClick(View view){
        if (view.equals(ivLeft)){
            popFragment();
        }else if (view.equals(tvBind)){
            // Each tap pushes a new BindPhoneFragment instance.
            pushFragment(BindPhoneFragment.newInstance());
        }
    }

    @Override
    public void onNotification(Object eventData, Object userInfo) {
        // eventData and userInfo are ignored. The state is read again from LoginAccountInfo.
        initView();//刷新手机绑定状态UI显示
    }
}
