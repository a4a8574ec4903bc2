/*
 * Holds a "startshow" message: the user from "userInfo", an integer "pos" and a "livePath" string.
 * It builds no chat text, and returns null for level and user id.
 */
package com.selvolix.nzny.ChatRoomMsg;

import android.text.SpannableStringBuilder;

import com.prirefen.Spannable.SpannableListener;
import com.selvolix.nzny.Common.Model.UserModelItem;

import org.json.JSONObject;

public class ChatRoomMsgStartShow extends ChatRoomMsg {
    public int pos;
    public UserModelItem user = new UserModelItem();
    public String livePath;

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject userObjcect  = jsonObject.optJSONObject("userInfo");
            user.parseJson(userObjcect);
            pos = jsonObject.optInt("pos");
            // optString gives an empty string, not null, when "livePath" is absent; with null
            // input the field stays null.
            livePath = jsonObject.optString("livePath");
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

    /**
     * Returns null even though a user was parsed.
     */
    @Override
    public String getUserId() {
        return null;
    }
}
