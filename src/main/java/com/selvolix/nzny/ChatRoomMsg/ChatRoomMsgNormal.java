/*
 * Holds a regular chat message: sender, recipient, text content and an integer "pos". It renders
 * once, into the cached builder, a line of level badge, clickable sender nickname with a colon,
 * and the content in white. The sender's level and uid are reported.
 */
package com.selvolix.nzny.ChatRoomMsg;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.prirefen.Spannable.SpannableListener;
import com.prirefen.Util.ImageUtil;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.NznyApplication;
import com.selvolix.nzny.R;

import org.json.JSONObject;

public class ChatRoomMsgNormal extends ChatRoomMsg {

    /**
     * Sender used for the badge, clickable name, level and user id; toUser is only parsed here.
     */
    public UserModelItem fromUser = new UserModelItem();
    public UserModelItem toUser = new UserModelItem();
    public String content;
    public int pos;


    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject fromUserObj  = jsonObject.optJSONObject("fromUser");
            fromUser.parseJson(fromUserObj);
            JSONObject toUserObj  = jsonObject.optJSONObject("toUser");
            toUser.parseJson(toUserObj);
            // optString yields an empty string when "content" is absent, which the render step
            // treats as no text.
            content = jsonObject.optString("content");
            pos = jsonObject.optInt("pos");
        }
    }

    @Override
    public SpannableStringBuilder builderSpannable(SpannableListener listener) {
        // Built only on the first call; the listener passed to later calls is ignored.
        if (builder == null) {
            builder = new SpannableStringBuilder();
            int start;

            start = builder.length();
            int levelRes;
            // Same strict brackets as the gift line: level 61 picks level_four, level 60 picks
            // level_three.
            if (fromUser.level > 80) {
                levelRes = R.drawable.level_five;
            } else if (fromUser.level > 60) {
                levelRes = R.drawable.level_four;
            } else if (fromUser.level > 40) {
                levelRes = R.drawable.level_three;
            } else if (fromUser.level > 20) {
                levelRes = R.drawable.level_two;
            } else {
                levelRes = R.drawable.level_one;
            }

            // Placeholder text hidden under the badge ImageSpan, with a random digit 0 to 9
            // appended.
            String borderSplit = "<levelimage>" + fromUser.level + "_" + (int) (Math.random() * 10) + "</levelimage>";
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
            // Colon included inside the click span, so tapping it also hits the sender.
            String nickName = fromUser.nickname + ":";
            builder.append(nickName);
            //用户名点击事件
            UserClickSpan userClickSpan = new UserClickSpan(listener, fromUser);
            builder.setSpan(userClickSpan
                    , start
                    , start + nickName.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            // Empty content leaves the line as badge and name only.
            if (!TextUtils.isEmpty(content)) {
                start = builder.length();
                String giftStr = content;
                builder.append(giftStr);
                // Fully opaque white for the message text.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFFFFFF);
                builder.setSpan(foregroundColorSpan
                        , start
                        , start + giftStr.length()
                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    @Override
    public String userLevel() {
        // Sender level as a decimal string.
        return "" + fromUser.level;
    }

    @Override
    public String getUserId() {
        return fromUser.uid;
    }
}
