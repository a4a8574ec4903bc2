/*
 * Holds a "livelike" message carrying one integer, "imagenum". It yields no chat text, level or
 * user id.
 */
package com.selvolix.nzny.ChatRoomMsg;

import android.text.SpannableStringBuilder;

import com.prirefen.Spannable.SpannableListener;

import org.json.JSONObject;

public class ChatRoomMsgLiveLike extends ChatRoomMsg {
    public int imagenum;

    /**
     * A missing key or null input leaves imagenum at 0.
     */
    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            imagenum = jsonObject.optInt("imagenum");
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
