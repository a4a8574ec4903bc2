/*
 * Stand-in for the RongCloud IM client (the chat service can't be had). Chat rooms go through the
 * backend stand-in at the app's server setting: joining and sending are requests to it, and a
 * polling thread hands each message queued for this user to the receive listener.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import com.prirefen.Const.AppConst;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class RongIMClient {

    public enum ErrorCode { RC_NET_UNAVAILABLE, RC_CONN_USER_OR_PASSWD_ERROR, NOT_CONNECTED, UNKNOWN }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendMessageCallback {
        public abstract void onError(Integer messageId, ErrorCode errorCode);

        public abstract void onSuccess(Integer messageId);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String userId;
    private Thread poller;
    private int messageId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** Signs in with the token; on success starts polling for this user's messages. */
    public void connect(final String token, final ConnectCallback callback) {
        new Thread(() -> {
            try {
                JSONObject reply = call("connect", "token", token);
                if (reply.optInt("code", 1) != 0) {
                    main.post(() -> callback.onTokenIncorrect());
                    return;
                }
                userId = reply.getJSONObject("data").getString("userId");
                startPolling();
                main.post(() -> callback.onSuccess(userId));
            } catch (Exception e) {
                main.post(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
            }
        }).start();
    }

    /**
     * defMessageCount is ignored here: joining fetches no earlier messages, whereas RongCloud's
     * client pulls that many recent messages of the room on joining.
     */
    public void joinExistChatRoom(final String roomId, int defMessageCount, final OperationCallback callback) {
        operation(callback, "join", "room", roomId);
    }

    public void quitChatRoom(final String roomId, final OperationCallback callback) {
        operation(callback, "quit", "room", roomId);
    }

    /**
     * count and order are ignored here, and the info holds only the member count, whereas
     * RongCloud's client also returns up to count members in that order.
     */
    public void getChatRoomInfo(final String roomId, int count, ChatRoomInfo.ChatRoomMemberOrder order, final ResultCallback<ChatRoomInfo> callback) {
        new Thread(() -> {
            try {
                JSONObject reply = call("info", "room", roomId);
                final ChatRoomInfo info = new ChatRoomInfo(roomId, reply.getJSONObject("data").getInt("count"));
                main.post(() -> callback.onSuccess(info));
            } catch (Exception e) {
                main.post(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
            }
        }).start();
    }

    /** Sends to every other member of the chat room; the result callback gets the sent message. */
    public void sendMessage(final Conversation.ConversationType type, final String targetId, final MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback sendCallback,
                            final ResultCallback<Message> resultCallback) {
        final int id = ++messageId;
        new Thread(() -> {
            try {
                if (userId == null) {
                    throw new IOException("not connected");
                }
                // Only the content's extra reaches the backend. The type, pushContent, pushData
                // and a text message's own text are dropped, and the target is always taken as a
                // room. As a result, received messages, which the poller builds, carry empty text,
                // unlike RongCloud, which delivers the whole content.
                JSONObject reply = call("send", "room", targetId, "extra", content.getExtra());
                if (reply.optInt("code", 1) != 0) {
                    throw new IOException(reply.optString("info"));
                }
                final Message message = new Message(type, targetId, userId, content);
                main.post(() -> {
                    if (sendCallback != null) sendCallback.onSuccess(id);
                    if (resultCallback != null) resultCallback.onSuccess(message);
                });
            } catch (Exception e) {
                final ErrorCode code = userId == null ? ErrorCode.NOT_CONNECTED : ErrorCode.RC_NET_UNAVAILABLE;
                main.post(() -> {
                    if (sendCallback != null) sendCallback.onError(id, code);
                    if (resultCallback != null) resultCallback.onError(code);
                });
            }
        }).start();
    }

    private void operation(final OperationCallback callback, final String action, final String key, final String value) {
        new Thread(() -> {
            try {
                if (userId == null) {
                    throw new IOException("not connected");
                }
                JSONObject reply = call(action, key, value);
                // A refusal from the backend is also reported as RC_NET_UNAVAILABLE in this stub,
                // where RongCloud reports the specific error code.
                if (reply.optInt("code", 1) != 0) {
                    throw new IOException(reply.optString("info"));
                }
                main.post(() -> callback.onSuccess());
            } catch (Exception e) {
                final ErrorCode code = userId == null ? ErrorCode.NOT_CONNECTED : ErrorCode.RC_NET_UNAVAILABLE;
                main.post(() -> callback.onError(code));
            }
        }).start();
    }

    private synchronized void startPolling() {
        if (poller != null) {
            return;
        }
        poller = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(200);
                    JSONArray list = call("poll").getJSONObject("data").getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        TextMessage text = TextMessage.obtain("");
                        text.setExtra(item.optString("extra"));
                        Message message = new Message(Conversation.ConversationType.CHATROOM, item.optString("room"), item.optString("sender"), text);
                        OnReceiveMessageListener listener = receiveListener;
                        if (listener != null) {
                            listener.onReceived(message, list.length() - i - 1);
                        }
                    }
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    // the backend is away: try again on the next round
                }
            }
        }, "rong-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private JSONObject call(String action, String... params) throws Exception {
        StringBuilder url = new StringBuilder("http://" + AppConst.server() + "/im/" + action + "?user=" + (userId == null ? "" : userId));
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
