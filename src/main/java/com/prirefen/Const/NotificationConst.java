/*
 * Holds the string keys for in-app notifications, grouped by music, shop, personal and alliance
 * features. Each value is the same text as its constant's name, so keys match by string equality.
 * A sender and a listener must use the same constant, and two constants with equal text would be
 * taken as one notification.
 */
package com.prirefen.Const;

public class NotificationConst {

    /** music **/

    /**刷新音乐列表*/
    public static final String REFRESH_MUSIC_LIST = "REFRESH_MUSIC_LIST";

    /** 商城 */
    /**切换商品*/
    public static final String CHANGE_PRODUCT = "CHANGE_PRODUCT";

    /**
     * Belongs to the shop group above, like the keys down to CANCEL_ORDER.
     */
    public static final String SHOPPINGCART_DATASET_CHANGE = "SHOPPINGCART_DATASET_CHANGE";

    /**选择地址*/
    public static final String SELECT_ADDRESS = "SELECT_ADDRESS";

    /**保存地址*/
    public static final String SAVE_ADDRESS = "SAVE_ADDRESS";

    /**支付完成*/
    public static final String PAY_FINISH = "PAY_FINISH";

    /**普通支付*/
    public static final String PAY_ORDER = "PAY_ORDER";

    public static final String SELECT_PRODUCT = "SELECT_PRODUCT";

    public static final String CANCEL_ORDER = "CANCEL_ORDER";

    /**系统消息数量*/
    public static final String MESSAGE_COUNT = "MESSAGE_COUNT";

    /**直播结束*/
    public static final String LIVE_FINISH = "LIVE_FINISH";

    /**切换城市*/
    public static final String SWITCH_CITY = "SWITCH_CITY";

    /**
     * Its text differs from PAY_FINISH, so a listener for one never receives the other.
     */
    public static final String PAY_SUCCESS = "PAY_SUCCESS";

    public static final String NOTI_MAINFRAGMENT_SWITCH = "NOTI_MAINFRAGMENT_SWITCH";

    public static final String GO_HOT_LIVE = "GO_HOT_LIVE";

    /**绑定手机号成功*/
    public static final String BIND_PHONE_SUCCESS = "BIND_PHONE_SUCCESS";

    /**个人信息修改*/
    public static final String MODIFY_PERSONAL_INFO = "MODIFY_PERSONAL_INFO";

    /**修改备注*/
    public static final String EDIT_REMARK = "EDIT_REMARK";

    /**
     * This key and EDIT_NAME below are separate from MODIFY_PERSONAL_INFO and EDIT_REMARK, each
     * with its own text.
     */
    public static final String UPDATE_PERSONAL_DATA = "UPDATE_PERSONAL_DATA";
    public static final String EDIT_NAME = "EDIT_NAME";

    public static final String REMOVE_BLACK_USER = "REMOVE_BLACK_USER";

    /**
     * The keys from here on concern alliances, apart from the last.
     */
    public static final String CREATE_ALLIANCE_SUCCEED="CREATE_ALLIANCE_SUCCEED";

    public static final String EDIT_ALLIANCE_NAME="EDIT_ALLIANCE_NAME";

    public static final String EDIT_ALLIANCE_INTRODUCTION="EDIT_ALLIANCE_INTRODUCTION";

    public static final String MODIFY_ALLIANCE_MEMBER_NUMBER="MODIFY_ALLIANCE_MEMBER_NUMBER";

    public static final String GIFT_BY_USER = "GIFT_BY_USER";
}
