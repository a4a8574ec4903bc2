/*
 * Provides the common base for every chat-room message the factory can build. It holds the "type"
 * strings the factory matches against, and pixel sizes for level badges and gift images scaled by
 * screen density. It also holds a msgType field that the factory sets, and a builder field that
 * caches the styled text. Subclasses fill their own fields in parseJson and implement
 * builderSpannable, userLevel and getUserId. Types with no chat line return null from
 * builderSpannable.
 */
package com.selvolix.nzny.ChatRoomMsg;

import android.text.SpannableStringBuilder;

import com.prirefen.Const.AppConst;
import com.prirefen.Spannable.SpannableListener;
import com.midera.HAModel.HAJsonParser;
import com.midera.HAModel.HAModel;

public abstract class ChatRoomMsg extends HAModel implements HAJsonParser {
    /**
     * Each constant is compared with the "type" field of a message's extra JSON in
     * ChatRoomMsgFactory to pick a subclass.
     */
    public static final String MSG_TYPE_NORMAL = "msg";                   //游客发言
    public static final String MSG_TYPE_GIFT = "gift";                    //游客送礼
    public static final String MSG_TYPE_JOIN = "join";                    //游客加入
    public static final String MSG_TYPE_QUIT = "quit";                    //游客离开
    public static final String MSG_TYPE_PK = "pk";                        //主播挑战
    public static final String MSG_TYPE_USER_LIST = "viewerrank";         //用户列表
    public static final String MSG_TYPE_START_SHOW = "startshow";         //上麦
    public static final String MSG_TYPE_FINISH_SHOW = "finishshow";       //下麦
    public static final String MSG_TYPE_ACCEPT_CHALLENGE = "acceptchallenge";//接受挑战
    public static final String MSG_TYPE_STOP_LIVE = "stoplive";//结束挑战
    public static final String MSG_TYPE_LIVE_LIKE = "livelike";//点赞信息



    /**
     * ChatRoomMsgJoin builds a chat line only when the user's level is at least this value.
     */
    public static final int TUHAO_LEVEL = 20;//土豪阀值
    /**
     * Sizes are given in density-independent units and converted to pixels once, when the class
     * loads; with a density of 2.0 this is 128 px.
     */
    public static final int MSG_GIFT_WIDTH = (int) (64 * AppConst.SCREEN_DENSITY);
    public static final int MSG_GIFT_HEIGHT = (int) (64 * AppConst.SCREEN_DENSITY);
    public static final int MSG_THUMBGIFT_WIDTH = (int) (16 * AppConst.SCREEN_DENSITY);
    public static final int MSG_THUMBGIFT_HEIGHT = (int) (16 * AppConst.SCREEN_DENSITY);
    public static final int MSG_LEVEL_WIDTH = (int) (47 * AppConst.SCREEN_DENSITY);
    public static final int MSG_LEVEL_HEIGHT = (int) (17 * AppConst.SCREEN_DENSITY);

    /**
     * Stays "unknown" unless the factory overwrites it with the matched type string.
     */
    public String msgType = "unknown";
    /**
     * Cache filled by builderSpannable on its first successful build and returned unchanged on
     * later calls.
     */
    public SpannableStringBuilder builder;

    public abstract SpannableStringBuilder builderSpannable(SpannableListener listener);

    public abstract String userLevel();

    public abstract String getUserId();
}
