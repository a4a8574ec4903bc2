/*
 * Holds a "join" message: the user from "userInfo" and an integer "pos". It renders a chat line
 * only for users at or above TUHAO_LEVEL. The line is a level badge, the clickable nickname, and a
 * tinted suffix. Lower-level joins return null, and the built line is cached in builder.
 */
package com.selvolix.nzny.ChatRoomMsg;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.prirefen.Spannable.SpannableListener;
import com.prirefen.Util.ImageUtil;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.NznyApplication;
import com.selvolix.nzny.R;

import org.json.JSONObject;

public class ChatRoomMsgJoin extends ChatRoomMsg {
    public UserModelItem user = new UserModelItem();
    public int pos;

    @Override
    public void parseJson(JSONObject jsonObject) {
        // Null input leaves the user as a fresh item and pos at 0.
        if (jsonObject != null) {
            JSONObject userObjcect  = jsonObject.optJSONObject("userInfo");
            user.parseJson(userObjcect);
            pos = jsonObject.optInt("pos");
        }
    }

    @Override
    public SpannableStringBuilder builderSpannable(SpannableListener listener) {
        // Level 19 gives null. Level 20 or more builds once, and later calls skip this block and
        // return the cached builder.
        if (user.level >= TUHAO_LEVEL && builder == null) {

            builder = new SpannableStringBuilder();
            int start;

            start = builder.length();
            int levelRes;
            // Because of the guard above, level_one is reached only at exactly level 20; 21
            // through 40 pick level_two.
            if (user.level > 80) {
                levelRes = R.drawable.level_five;
            } else if (user.level > 60) {
                levelRes = R.drawable.level_four;
            } else if (user.level > 40) {
                levelRes = R.drawable.level_three;
            } else if (user.level > 20) {
                levelRes = R.drawable.level_two;
            } else {
                levelRes = R.drawable.level_one;
            }

            // Placeholder text covered by the badge ImageSpan, with a random digit 0 to 9
            // appended.
            String borderSplit = "<levelimage>" + user.level + "_" + (int) (Math.random() * 10) + "</levelimage>";
            builder.append(borderSplit);
            Bitmap levelBmp = ImageUtil.decodeSampledBitmapFromResource(NznyApplication.getInstance().getResources(), levelRes, MSG_LEVEL_WIDTH, MSG_LEVEL_HEIGHT);
            //级别加入ImageSpan
            ImageSpan levelImageSpan = new ImageSpan(NznyApplication.getInstance(), levelBmp, ImageSpan.ALIGN_BOTTOM);
            builder.setSpan(levelImageSpan
                    , start
                    , start + borderSplit.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ");

            start = builder.length();
            // No colon here, unlike gift and normal messages, because the suffix follows.
            String nickName = user.nickname;
            builder.append(nickName);
            //用户名点击事件
            UserClickSpan userClickSpan = new UserClickSpan(listener, user);
            builder.setSpan(userClickSpan
                    , start
                    , start + nickName.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Leading space separates the suffix from the clickable nickname; the suffix gets the
            // same teal as the gift phrase.
            String giftStr = " 进入";
            start = builder.length();
            builder.append(giftStr);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF61C7C3);
            builder.setSpan(foregroundColorSpan
                    , start
                    , start + giftStr.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @Override
    public String userLevel() {
        // Returned even when no line was built, for example "19".
        return "" + user.level;
    }

    @Override
    public String getUserId() {
        return user.uid;
    }
}
