/*
 * Holds the data of an "acceptchallenge" message: the user from "userInfo" and an integer "pos".
 * It produces no chat text and reports no level, but does report the user's uid.
 */
package com.selvolix.nzny.ChatRoomMsg;

import android.text.SpannableStringBuilder;

import com.prirefen.Spannable.SpannableListener;
import com.selvolix.nzny.Common.Model.UserModelItem;

import org.json.JSONObject;

public class ChatRoomMsgAcceptChallenge extends ChatRoomMsg {
    public int pos;
    public UserModelItem user = new UserModelItem();

    /**
     * With null input every field keeps its default: pos stays 0 and user stays a fresh item.
     */
    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject userObjcect  = jsonObject.optJSONObject("userInfo");
            user.parseJson(userObjcect);
            pos = jsonObject.optInt("pos");
        }
    }

    /**
     * No chat line is built for this type, so callers get null.
     */
    @Override
    public SpannableStringBuilder builderSpannable(SpannableListener listener) {
        return null;
    }

    @Override
    public String userLevel() {
        return null;
    }

    /**
     * The uid comes from the parsed "userInfo" object.
     */
    @Override
    public String getUserId() {
        return user.uid;
    }
}
