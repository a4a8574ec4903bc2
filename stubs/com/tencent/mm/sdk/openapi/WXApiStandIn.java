/*
 * Stand-in for the WeChat client behind the SDK (billing): a client new enough to pay is taken to
 * be installed. A pay request is answered as WeChat does, by starting the app's
 * <package>.wxapi.WXPayEntryActivity with the result. It answers unpaid (user cancelled); only a
 * test's own call to answerPaid may make it answer paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.HashSet;
import java.util.Set;

public class WXApiStandIn implements IWXAPI {

    /** The level this client reports: the first one that pays. */
    public static final int SUPPORT_API = 0x22000001;
    private static final String TYPE = "wxstandin.type";
    private static final String ERR_CODE = "wxstandin.errCode";
    private static final String PREPAY_ID = "wxstandin.prepayId";

    private static final Set<String> registered = new HashSet<String>();
    private static boolean paid = false;

    private final Context context;
    private final String appId;

    WXApiStandIn(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** For tests only: whether the next payments are answered as paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    @Override
    public boolean registerApp(String appId) {
        synchronized (registered) {
            registered.add(appId);
        }
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        return SUPPORT_API;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        synchronized (registered) {
            // Only pay requests go through in this stub, unlike the WeChat SDK, which also sends
            // other requests such as login and share.
            if (!(req instanceof PayReq) || !registered.contains(((PayReq) req).appId)) {
                return false;
            }
        }
        String pkg = context.getPackageName();
        Intent intent = new Intent()
                .setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
                .putExtra(TYPE, req.getType())
                .putExtra(ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
                .putExtra(PREPAY_ID, ((PayReq) req).prepayId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || intent.getIntExtra(TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.prepayId = intent.getStringExtra(PREPAY_ID);
        handler.onResp(resp);
        return true;
    }
}
