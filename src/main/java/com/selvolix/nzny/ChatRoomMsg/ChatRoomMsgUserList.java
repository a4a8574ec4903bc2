/*
 * Chat-room message that carries a list of users: parseJson turns each entry of the "list" array
 * into a UserModelItem and appends it to userModelItemList, while getUserId, builderSpannable and
 * userLevel return null.
 */
package com.selvolix.nzny.ChatRoomMsg;

import android.text.SpannableStringBuilder;

import com.prirefen.Spannable.SpannableListener;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.Model.ActorModelItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatRoomMsgUserList extends ChatRoomMsg {

    /**
     * Filled by parseJson in array order; entries are appended without clearing, so parsing twice
     * keeps the earlier entries.
     */
    public List<UserModelItem> userModelItemList = new ArrayList<>();
    public List<ActorModelItem> actorModelItemList = new ArrayList<>();

    public ChatRoomMsgUserList() {

    }

    @Override
    public String getUserId() {
        return null;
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
    public void parseJson(JSONObject jsonObject) {
        // A null object, or a missing or non-array "list", leaves the list unchanged.
        if (jsonObject != null) {
            JSONArray userArray = jsonObject.optJSONArray("list");
            if (userArray != null) {
                for (int i = 0; i < userArray.length(); i++) {
                    // optJSONObject gives null for a non-object entry; that null is still passed
                    // to parseJson and an item is added anyway.
                    JSONObject userObject = userArray.optJSONObject(i);
                    UserModelItem userModelItem = new UserModelItem();
                    userModelItem.parseJson(userObject);
                    userModelItemList.add(userModelItem);
                }
            }
        }
    }
}
