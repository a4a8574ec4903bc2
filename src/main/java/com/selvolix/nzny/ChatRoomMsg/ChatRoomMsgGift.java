/*
 * Holds a gift event parsed from "fromUser", "toUser", "gift" and "toAlliance", and renders it
 * once as a styled chat line. The line has a level badge image, the sender's clickable nickname
 * with a colon, a tinted count phrase, and a gift thumbnail when the factory decoded one. The
 * result is cached in builder, and the sender's level and uid are reported.
 */
package com.selvolix.nzny.ChatRoomMsg;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.prirefen.Spannable.SpannableListener;
import com.prirefen.Util.ImageUtil;
import com.selvolix.nzny.Common.Model.GiftModelItem;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.Model.LiveAllianceModel;
import com.selvolix.nzny.NznyApplication;
import com.selvolix.nzny.R;

import org.json.JSONObject;

public class ChatRoomMsgGift extends ChatRoomMsg {
    /**
     * The sender; its level, nickname and uid drive the badge, the clickable name and the returned
     * user id.
     */
    public UserModelItem fromUser = new UserModelItem();
    public UserModelItem toUser = new UserModelItem();
    /**
     * The factory may set thumbGiftImage and giftImage on this item after parseJson, when the
     * message was an ImageMessage.
     */
    public GiftModelItem gift = new GiftModelItem();
    public LiveAllianceModel liveAlliance = new LiveAllianceModel();

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject userFromObjcect = jsonObject.optJSONObject("fromUser");
            fromUser.parseJson(userFromObjcect);
            JSONObject userToObjcect = jsonObject.optJSONObject("toUser");
            toUser.parseJson(userToObjcect);
            JSONObject giftObjcect = jsonObject.optJSONObject("gift");
            gift.parseJson(giftObjcect);

            JSONObject toAllianceObject = jsonObject.optJSONObject("toAlliance");
            liveAlliance.parseJson(toAllianceObject);
        }
    }

    @Override
    public SpannableStringBuilder builderSpannable(SpannableListener listener) {
        // Built only on the first call and cached, so the listener passed to later calls is
        // ignored.
        if (builder == null) {
            builder = new SpannableStringBuilder();
            int start;

            start = builder.length();
            int levelRes;
            // Brackets use strict greater-than: level 45 picks level_three, level 60 picks
            // level_three, and level 20 falls through to level_one.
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

            // Placeholder text that the ImageSpan draws over. A random digit 0 to 9 is appended,
            // so level 45 might give "<levelimage>45_7</levelimage>".
            String borderSplit = "<levelimage>" + fromUser.level + "_" + (int) (Math.random() * 10) + "</levelimage>";
            builder.append(borderSplit);
            Bitmap levelBmp = ImageUtil.decodeSampledBitmapFromResource(NznyApplication.getInstance().getResources(), levelRes, MSG_LEVEL_WIDTH, MSG_LEVEL_HEIGHT);
            //级别加入ImageSpan
            ImageSpan levelImageSpan = new ImageSpan(NznyApplication.getInstance(), levelBmp, ImageSpan.ALIGN_BOTTOM);
            builder.setSpan(levelImageSpan
                    , start
                    , start + borderSplit.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Separates the badge from the nickname so the click span does not touch the image
            // span.
            builder.append(" ");

            start = builder.length();
            // The colon is inside the clickable span, which covers the whole nickname plus colon.
            String nickName = fromUser.nickname + ":";
            builder.append(nickName);
            //用户名点击事件
            UserClickSpan userClickSpan = new UserClickSpan(listener, fromUser);
            builder.setSpan(userClickSpan
                    , start
                    , start + nickName.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = builder.length();
            // For a giftNum of 3 this phrase is "赠送了3个", drawn in the teal color set just below.
            String giftStr = "赠送了" + gift.giftNum + "个";
            builder.append(giftStr);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF61C7C3);
            builder.setSpan(foregroundColorSpan
                    , start
                    , start + giftStr.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The icon is added only when a thumbnail bitmap exists; otherwise the line ends after
            // the count phrase.
            if (gift.thumbGiftImage != null) {
                start = builder.length();
                String giftSplit = "<giftimage>" + gift.giftName + "_" + (int) (Math.random() * 10) + "</giftimage>";
                builder.append(giftSplit);
                //礼物加入ImageSpan
                ImageSpan giftImageSpan = new ImageSpan(NznyApplication.getInstance(), gift.thumbGiftImage, ImageSpan.ALIGN_BOTTOM);
                builder.setSpan(giftImageSpan
                        , start
                        , start + giftSplit.length()
                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    @Override
    public String userLevel() {
        // The sender's level as a decimal string, for example "45".
        return "" + fromUser.level;
    }

    @Override
    public String getUserId() {
        return fromUser.uid;
    }
}
