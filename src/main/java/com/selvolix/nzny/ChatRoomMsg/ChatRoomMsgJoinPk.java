/*
 * Holds a "pk" message whose "live" object is parsed into a live item. It produces no chat text,
 * level or user id.
 */
package com.selvolix.nzny.ChatRoomMsg;

import android.text.SpannableStringBuilder;

import com.prirefen.Spannable.SpannableListener;
import com.selvolix.nzny.Common.Model.LiveModelItem;

import org.json.JSONObject;

public class ChatRoomMsgJoinPk extends ChatRoomMsg {
    public LiveModelItem live = new LiveModelItem();

    /**
     * Null input leaves live as a fresh item.
     */
    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject liveObject = jsonObject.optJSONObject("live");
            live.parseJson(liveObject);
        }
    }

    /**
     * This type has no chat line, so null is returned.
     */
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
