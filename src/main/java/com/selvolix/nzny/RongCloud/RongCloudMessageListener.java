/*
 * Takes each message received from the RongIMClient and passes it on through HANotificationCenter
 * under the RONGCLOUD_MESSAGE name, so other code can listen for that name instead of registering
 * with the client itself.
 */
package com.selvolix.nzny.RongCloud;

import android.content.Context;
import android.util.Log;

import com.midera.HAUtil.HANotificationCenter;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 融云接收消息监听器
 */
public class RongCloudMessageListener implements RongIMClient.OnReceiveMessageListener{

    private Context context;
    public static final String RONGCLOUD_MESSAGE = "RONGCLOUD_MESSAGE";

    public RongCloudMessageListener(Context mContext){
        context = mContext;
    }

    @Override
    public boolean onReceived(Message message, int left) {
        HANotificationCenter.getInstance().postNotification(RONGCLOUD_MESSAGE, message);
        Log.e("adadadas===", message.toString());
        // The result is false for every message, whatever the value of left.
        return false;
    }
}
