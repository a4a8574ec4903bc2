/*
 * Shows the user's live coin balance and a list of coin packages, and starts a WeChat SDK payment
 * when a package is tapped. onCreateView binds the views and calls getList; its callback saves
 * live_coin into LoginAccountInfo, fills accountModelList and hands the list to updateUI. A tap is
 * acted on only while cbWechat is checked: it records the package's num in topUpCoinNumber and
 * calls getPayInfo, whose response fields feed wxPay. The PAY_FINISH notification, observed from
 * onCreate, then adds topUpCoinNumber to the stored balance. So a tap must come before the payment
 * notification for the right amount to be credited.
 */
package com.selvolix.nzny.Mine;

import com.prirefen.Const.AppConst;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.selvolix.nzny.Adapter.MyAccountAdapter;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.Model.AccountModel;
import com.selvolix.nzny.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAccountFragment extends BaseFragment implements AdapterView.OnItemClickListener, HANotificationCenter.HANotificationListener {

    private String TAG = "MyAccountFragment";

    @Bind(R.id.titlebar_left)
    ImageView ivLeft;
    @Bind(R.id.titlebar_title)
    TextView tvTitle;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.cb_wechat)
    CheckBox cbWechat;
    @Bind(R.id.refresh_indicator)
    RefreshIndicator refreshIndicator;
    @Bind(R.id.tv_account_coin)
    TextView tvAccountCoin;

    /**
     * Created in updateUI once the list request returns a list; onItemClick reads the tapped
     * package from it by position.
     */
    private MyAccountAdapter myAccountAdapter;
    /**
     * Filled by the getList callback, which appends each parsed entry in response order; the same
     * list object is then handed to the adapter.
     */
    private List<AccountModel> accountModelList = new ArrayList<AccountModel>();


    public static MyAccountFragment newInstance() {
        MyAccountFragment fragment = new MyAccountFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than onCreateView, so one registration covers the fragment
        // instance even if its view is created again; onNotification receives the callback.
        HANotificationCenter.getInstance().addNotificationObserver(this, "PAY_FINISH", this, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        // tvTitle, ivLeft and refreshIndicator are used by initTitleBar and by getList, so binding
        // must run before either of them.
        ButterKnife.bind(this, view);
        initTitleBar();

        // Loads the packages and the balance for the logged-in uid each time the view is created.
        getList(LoginAccountInfo.getInstance().uid);
        // The WeChat checkbox starts checked, so a tap goes straight to a payment request unless
        // the user unchecks it.
        cbWechat.setChecked(true);
        return view;
    }

    private void initTitleBar() {
        tvTitle.setText(R.string.my_account);
        ivLeft.setImageResource(R.drawable.back);
    }

    @OnClick({R.id.titlebar_left})
    public void OnClick(View view) {
        // The handler compares the view with the bound ivLeft, so only the title bar's left view
        // pops the fragment.
        if (view.equals(ivLeft)) {
            popFragment();
        }
    }


    private void getList(String id) {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/merchandise/listmerchandiseand");
        task.request.params.put("uid", id);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task,

                new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
                    @Override
                    public void onHAHttpTaskCompleted(HAHttpTask task) {
                        // Only status 8 leads to parsing; the 16 and 32 branches do nothing, so
                        // the list and balance text stay as laid out in those cases.
                        if (task.status == 8) {
                            HttpResult result = (HttpResult) task.result;
                            if (result.code == 0) {
                                int userLiveCoin;

                                // optInt returns 0 when live_coin is missing, so a response
                                // without it stores a zero balance.
                                userLiveCoin = result.data.optInt("live_coin");
                                LoginAccountInfo.getInstance().live_coin = userLiveCoin;
                                // The balance is saved before the list is parsed, so it is
                                // persisted even when no list array comes back and updateUI is
                                // never called.
                                LoginAccountInfo.getInstance().save();

                                JSONArray jsonArray = result.data.optJSONArray("list");
                                // With no list array, neither the adapter nor the balance text is
                                // set on screen.
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        AccountModel accountModel = new AccountModel();
                                        accountModel.parseJson(jsonObject);
                                        accountModelList.add(accountModel);
                                    }
                                    updateUI(accountModelList, userLiveCoin);
                                }

                            } else {
                                // On a non-zero code, the server's message is shown as a toast and
                                // nothing is stored.
                                Util.showToast(getActivity(), result.message, true);
                            }
                        } else if (task.status == 16) {

                        } else if (task.status == 32) {

                        }
                    }
                });
    }

    private void updateUI(List<AccountModel> accountModelList, int userLiveCoin) {
        // Each call builds a new adapter over the list passed in and registers this fragment as
        // the item click listener.
        myAccountAdapter = new MyAccountAdapter(getActivity(), accountModelList);
        listView.setAdapter(myAccountAdapter);
        listView.setOnItemClickListener(this);
        // The label is the fixed prefix followed by the integer; a balance of 120 shows the prefix
        // then 120.
        tvAccountCoin.setText("账户余额：" + String.valueOf(userLiveCoin));
    }

    /**
     * Holds the coin count of the last tapped package until PAY_FINISH arrives. It is 0 until a
     * tap, so a notification before any tap adds nothing.
     */
    private int topUpCoinNumber = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AccountModel accountModel = (AccountModel) myAccountAdapter.getItem(position);
        if (cbWechat.isChecked()) {
            // The quantity sent is fixed at 1, which matches topUpCoinNumber holding the num of a
            // single package.
            getPayInfo(LoginAccountInfo.getInstance().uid, accountModel.id, 1);
            topUpCoinNumber = accountModel.num;
        } else {
            // When the checkbox is unchecked, no request is made and topUpCoinNumber keeps its
            // earlier value.
            Util.showToast(getActivity(), "请选择支付方式！", true);
        }
    }


    /**
     * Asks the server for prepay parameters for one package. On code 0 with data, it passes them
     * to wxPay; a status of 16 shows a network failure toast.
     */
    private void getPayInfo(String userId, int Merchandiseid, int num) {

        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/wechatprepay/buylivecoinand");
        task.request.params.put("uid", userId);
        task.request.params.put("Merchandiseid", Merchandiseid);
        task.request.params.put("num", num);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task,

                new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
                    @Override
                    public void onHAHttpTaskCompleted(HAHttpTask task) {
                        if (task.status == 8) {
                            HttpResult result = (HttpResult) task.result;
                            if (result.code == 0) {
                                if (result.data != null) {
                                    // optString returns an empty string for absent keys, so
                                    // missing fields reach wxPay as empty strings rather than
                                    // null.
                                    final String appid = result.data.optString("appid");
                                    final String partnerid = result.data.optString("partnerid");
                                    final String prepayid = result.data.optString("prepayid");
                                    final String apackage = result.data.optString("package");
                                    final String noncestr = result.data.optString("noncestr");
                                    final String timestamp = result.data.optString("timestamp");
                                    final String sign = result.data.optString("sign");
                                    wxPay(partnerid, prepayid, apackage, noncestr, timestamp, sign);
                                }

                            } else {
                                Util.showToast(getActivity(), result.message, true);
                            }
                        } else if (task.status == 16) {
                            Util.showToast(getActivity(), "网络请求失败", true);
                        } else if (task.status == 32) {

                        }
                    }
                });
    }


    /**
     * Builds a PayReq from the prepay fields and sends it through the WeChat SDK. If the installed
     * client's supported API level is below the threshold, it shows a long toast and sends
     * nothing.
     */
    public void wxPay(String pid, String prepayid, String packages, String noncestr, String time, String sign) {
        PayReq request = new PayReq();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        // the installed WeChat client must support the pay API
        if (msgApi.getWXAppSupportAPI() >= 0x22000001) {
            // The app is registered with the API before the request is sent, using the same id
            // that is set on request.appId.
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = pid;
            request.prepayId = prepayid;
            request.nonceStr = noncestr;
            request.timeStamp = time;
            request.packageValue = packages;
            request.sign = sign;
            PayReq req = request;
            // No crediting happens here; the stored balance changes only in onNotification.
            msgApi.sendReq(req);
        }else {
            Toast.makeText(getActivity(), "没有支持微信支付的客户端，请使用其他方式支付或安装支付微信支付客户端支付", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onNotification(Object params, Object userInfo) {
        // Adds the last tapped package's num to the stored balance: live_coin 120 plus
        // topUpCoinNumber 50 gives 170, which is saved and shown. params and userInfo are ignored,
        // so every PAY_FINISH credits the same way.
        int newCoinNumber = LoginAccountInfo.getInstance().live_coin + topUpCoinNumber;
        LoginAccountInfo.getInstance().live_coin = newCoinNumber;
        LoginAccountInfo.getInstance().save();
        tvAccountCoin.setText("账户余额：" + String.valueOf(newCoinNumber));
    }
}
