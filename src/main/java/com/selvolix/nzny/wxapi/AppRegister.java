/*
 * Broadcast receiver that registers the app with the WeChat SDK on each broadcast it gets.
 */
package com.selvolix.nzny.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver{
    public static final  String TAG = "AppRegister";
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // Registers with the same app id string given to createWXAPI above.
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
