/*
 * Holds a "quit" message whose "userInfo" is parsed into a user. It builds no chat text, and
 * returns null for level and user id.
 */
package com.selvolix.nzny.ChatRoomMsg;

import android.text.SpannableStringBuilder;

import com.prirefen.Spannable.SpannableListener;
import com.selvolix.nzny.Common.Model.UserModelItem;

import org.json.JSONObject;

public class ChatRoomMsgQuit extends ChatRoomMsg {
    public UserModelItem user = new UserModelItem();

    @Override
    public void parseJson(JSONObject jsonObject) {
        // Null input leaves user as a fresh item.
        if (jsonObject != null) {
            JSONObject userObject = jsonObject.optJSONObject("userInfo");
            user.parseJson(userObject);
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
     * Returns null rather than the parsed user's uid.
     */
    @Override
    public String getUserId() {
        return null;
    }
}
