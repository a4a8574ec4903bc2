/* Stand-in for the WeChat SDK's API handle (billing): the members the app calls. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** The API level of the installed WeChat client. */
    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /** Hands a result that WeChat delivered to the app's entry activity to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
