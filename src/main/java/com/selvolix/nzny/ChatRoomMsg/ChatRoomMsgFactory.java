/*
 * Turns an incoming messaging-library Message into one of the ChatRoomMsg subclasses. It reads the
 * JSON "extra" string from a text or image message content, and requires a non-empty "type" and a
 * "data" object. It then creates the subclass for that type, sets msgType and passes "data" to its
 * parseJson. For gift messages carrying an image, it also decodes the local thumbnail file into
 * two bitmaps on the gift.
 */
package com.selvolix.nzny.ChatRoomMsg;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.prirefen.Util.ImageUtil;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomMsgFactory {

    /**
     * 创建消息
     */
    public static ChatRoomMsg createChatRoomMsg(Message message) {
        // Only TextMessage and ImageMessage carry an extra; any other content leaves extra null,
        // and the method returns null.
        String extra = null;
        if (message.getContent() != null) {
            if (message.getContent() instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) message.getContent();
                extra = textMessage.getExtra();
            } else if (message.getContent() instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) message.getContent();
                extra = imageMessage.getExtra();
            }
        }
        ChatRoomMsg chatRoomMsg = null;
        // A null or empty extra skips all parsing, so the result is null.
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject jObject = new JSONObject(extra);
                if (jObject != null) {
                    String type = jObject.optString("type");

                    Log.e("77777",type);

                    JSONObject dataObject = jObject.optJSONObject("data");
                    // A message lacking a non-empty type or a "data" object is dropped before any
                    // subclass is created.
                    if (TextUtils.isEmpty(type)) {
                        return null;
                    } else if (dataObject == null) {
                        return null;
                    }
                    // Only gift messages get bitmaps. A gift sent as a TextMessage keeps null
                    // images, so ChatRoomMsgGift leaves out its gift icon.
                    if (ChatRoomMsg.MSG_TYPE_GIFT.equals(type)) {
                        chatRoomMsg = new ChatRoomMsgGift();
                        chatRoomMsg.msgType = type;
                        chatRoomMsg.parseJson(dataObject);

                        if (message.getContent() instanceof ImageMessage) {
                            ChatRoomMsgGift chatRoomMsgGift = (ChatRoomMsgGift) chatRoomMsg;
                            ImageMessage msgImage = (ImageMessage) message.getContent();
                            if (msgImage.getThumUri() != null) {
                                // Two-pass decode: the first pass reads only the image bounds,
                                // calculateInSampleSize turns them into a power-of-two-style
                                // reduction for the 16dp thumbnail, and the second pass decodes
                                // the real bitmap.
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                opts.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(msgImage.getThumUri().getPath(), opts);
                                opts.inSampleSize = ImageUtil.calculateInSampleSize(opts, ChatRoomMsg.MSG_THUMBGIFT_WIDTH, ChatRoomMsg.MSG_THUMBGIFT_HEIGHT);
                                opts.inJustDecodeBounds = false;
                                chatRoomMsgGift.gift.thumbGiftImage = BitmapFactory.decodeFile(msgImage.getThumUri().getPath(), opts);

                                // The same options object is reused for the 64dp image, so its
                                // out-size fields now come from the previous decode. The file is
                                // decoded a third time into giftImage.
                                opts.inSampleSize = ImageUtil.calculateInSampleSize(opts, ChatRoomMsg.MSG_GIFT_WIDTH, ChatRoomMsg.MSG_GIFT_HEIGHT);
                                chatRoomMsgGift.gift.giftImage = BitmapFactory.decodeFile(msgImage.getThumUri().getPath(), opts);
                            }
                        }
                    } else if (ChatRoomMsg.MSG_TYPE_JOIN.equals(type)) {
                        // Each branch below follows the same steps: create the subclass, copy the
                        // type string into msgType, then parse the "data" object.
                        chatRoomMsg = new ChatRoomMsgJoin();
                        chatRoomMsg.msgType = type;
                        chatRoomMsg.parseJson(dataObject);
                    } else if (ChatRoomMsg.MSG_TYPE_QUIT.equals(type)) {
                        chatRoomMsg = new ChatRoomMsgQuit();
                        chatRoomMsg.msgType = type;
                        chatRoomMsg.parseJson(dataObject);
                    } else if (ChatRoomMsg.MSG_TYPE_PK.equals(type)) {
                        chatRoomMsg = new ChatRoomMsgJoinPk();
                        chatRoomMsg.msgType = type;
                        chatRoomMsg.parseJson(dataObject);
                    } else if (ChatRoomMsg.MSG_TYPE_NORMAL.equals(type)) {
                        chatRoomMsg = new ChatRoomMsgNormal();
                        chatRoomMsg.msgType = type;
                        chatRoomMsg.parseJson(dataObject);
                    } else if (ChatRoomMsg.MSG_TYPE_USER_LIST.equals(type)) {
                        chatRoomMsg = new ChatRoomMsgUserList();
                        chatRoomMsg.msgType = type;
                        chatRoomMsg.parseJson(dataObject);
                    } else if(ChatRoomMsg.MSG_TYPE_START_SHOW.equals(type)) {
                        chatRoomMsg = new ChatRoomMsgStartShow();
                        chatRoomMsg.msgType = type;
                        chatRoomMsg.parseJson(dataObject);
                    } else if(ChatRoomMsg.MSG_TYPE_FINISH_SHOW.equals(type)) {
                        chatRoomMsg = new ChatRoomMsgFinishShow();
                        chatRoomMsg.msgType = type;
                        chatRoomMsg.parseJson(dataObject);
                    } else if(ChatRoomMsg.MSG_TYPE_ACCEPT_CHALLENGE.equals(type)) {
                        chatRoomMsg = new ChatRoomMsgAcceptChallenge();
                        chatRoomMsg.msgType = type;
                        chatRoomMsg.parseJson(dataObject);
                    }else if(ChatRoomMsg.MSG_TYPE_STOP_LIVE.equals(type)) {
                        chatRoomMsg = new ChatRoomMsgStopLive();
                        chatRoomMsg.msgType = type;
                        chatRoomMsg.parseJson(dataObject);
                    }else if(ChatRoomMsg.MSG_TYPE_LIVE_LIKE.equals(type)) {
                        chatRoomMsg = new ChatRoomMsgLiveLike();
                        chatRoomMsg.msgType = type;
                        chatRoomMsg.parseJson(dataObject);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return chatRoomMsg;
    }
}
