/*
 * Holds a "stoplive" message with two integers, "viewercount" and "liveticket". It yields no chat
 * text, level or user id.
 */
package com.selvolix.nzny.ChatRoomMsg;

import android.text.SpannableStringBuilder;

import com.prirefen.Spannable.SpannableListener;

import org.json.JSONObject;

public class ChatRoomMsgStopLive extends ChatRoomMsg {
    public int viewercount;
    public int liveticket;

    @Override
    public void parseJson(JSONObject jsonObject) {
        // Missing keys or null input leave both counts at 0.
        if (jsonObject != null) {
            viewercount = jsonObject.optInt("viewercount");
            liveticket = jsonObject.optInt("liveticket");
        }
    }

    @Override
    public SpannableStringBuilder builderSpannable(SpannableListener listener) {
        return null;
    }

    @Override
    public String userLevel() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }
}
