/*
 * Stand-in for RongCloud's IMKit: sign-in goes to the IM client stand-in, and the conversation
 * screens are one plain screen (ConversationActivity) that names the conversation asked for.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;

import io.rong.imlib.RongIMClient;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    /**
     * This does nothing in this stub, unlike IMKit, which sets up the SDK here.
     */
    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
        return RongIMClient.getInstance();
    }

    public void startPrivateChat(Context context, String userId, String title) {
        start(context, title + " (" + userId + ")");
    }

    public void startConversationList(Context context) {
        start(context, "会话列表");
    }

    private static void start(Context context, String title) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra(ConversationActivity.EXTRA_TITLE, title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
