package com.selvolix.nzny.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.midera.HAUtil.HANotificationCenter;
import com.prirefen.Util.Util;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat hands the result of MyAccountFragment.wxPay to this activity. A payment that went
 * through is posted as "PAY_FINISH" (with WeChat's answer), which MineFragment and
 * MyAccountFragment observe; any other answer is told to the user in a toast.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same API object is reused by onNewIntent().
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        // Finishes at once, so the activity never stays on screen.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() returning the latest result, not the one the activity started with.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 支付成功 (paid); a cancelled or failed payment posts nothing and tells the user.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Observers receive WeChat's BaseResp itself.
            HANotificationCenter.getInstance().postNotification("PAY_FINISH", resp);
        } else {
            // Only a cancel gets its own message; every other error code shows the failure text.
            Util.showToast(getApplicationContext(), resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消！" : "支付失败！", true);
        }
    }
}
