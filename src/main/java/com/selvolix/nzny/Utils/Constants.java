/*
 * Holds the server base address, request parameter key names and relative endpoint paths for the
 * app's HTTP API. Each path has the form module/action, for example user/login_verify or
 * alliance/listmember. Related features sometimes sit under different modules, such as
 * file/uploadalliavatar for the alliance logo. The same action name can also appear under two
 * modules, such as user/listgainrank and alliance/listgainrank, so the module part is what tells
 * them apart. The class has no methods. Every value is a public static final String.
 */
package com.selvolix.nzny.Utils;

import com.prirefen.Const.AppConst;

/**
 * Summary:常量存储类
 */

public class Constants {
    /**
     * The value comes from a method call, so it is not a compile-time constant. Java therefore
     * evaluates it once, when this class is first loaded, instead of inlining it into other
     * classes. The literal ends with a slash, and the paths below start without one.
     */
    public static final String API_URL_BASE = AppConst.url("http://203.0.113.10:8080/nzny/api/");
    /**
     * The REQUEST_KEY constants are parameter names, not endpoint paths, and must not be joined to
     * API_URL_BASE.
     */
    public static final String REQUEST_KEY_BASE = "r";
    public static final String REQUEST_KEY_PHONE_NUMBER = "phone_num";
    public static final String REQUEST_KEY_VERIFY = "verify";
    public static final String REQUEST_KEY_USER_ID = "id";

    /**
     * 请求获取短信验证码
     */
    public static final String REQUEST_SEND_SMS = "user/login_req";
    //图片上传
    public static final String REQUEST_UPLOAD_IMAGE="file/uploadfile";
/**
     * 请求登录
     */
    public static final String REQUEST_LOGIN = "user/login_verify";
    /**
     * The QQ and WeChat login paths share the user module with the SMS request and verify paths
     * above, so changing that module prefix affects all four.
     */
    public static final String REQUEST_QQ_LOGIN = "user/qq_login";
    public static final String REQUEST_WECHAT_LOGIN = "user/wechat_login";

    //修改用户信息
    /**修改用户信息*/
    public static final String REQUEST_UPDATE_USER = "user/updateuser";
    /**获取用户信息*/
    public static final String REQUEST_GET_USER_INFO = "user/getuser";
    /**获取其他用户信息*/
    public static final String REQUEST_GET_OTHER_USER_INFO = "user/getotheruser";

    //直播间
    /**观众进入直播间*/
    public static final String REQUEST_VIEWER_ENTER_LIVE = "live/viewlive";
    /**观众离开直播间*/
    public static final String REQUEST_VIEWER_LEAVE_LIVE = "live/viewerleave";
    /**主播离开直播间*/
    public static final String REQUEST_ACTOR_LEAVE_LIVE = "live/actorleave";
    /**热门直播列表*/
    public static final String REQUEST_HOT_LIVE_LIST = "live/listhotlive";



    //关注/粉丝

    /**创建关注关系*/
    public static final String REQUEST_CREATE_FOLLOW = "follow/createfollow";
    /**解除关注关系*/
    public static final String REQUEST_DELETE_FOLLOW = "follow/deletefollow";
    /**关注列表*/
    public static final String REQUEST_ATTENTION_LIST = "follow/listinterest";
    /**粉丝列表*/
    public static final String REQUEST_FANS_LIST = "follow/listfans";

    /**关注的主播直播列表*/
    public static final String REQUEST_ATTENTION_LIVE_LIST = "live/listinterestlive";
    /**搜索用户*/
    public static final String REQUEST_SEARCH_USER = "user/searchuser";

    /**
     * This is the listing path of the blacklist module. The add and remove paths that share its
     * blacklist/ prefix are declared further down.
     */
    public static final String REQUEST_BLACK_LIST = "blacklist/listblackuser";


    /**加入PK直播*/
    public static final String REQUEST_JOIN_PK_LIVE = "live/joinpklive";
    /**创建PK直播*/
    public static final String REQUEST_CREATE_PK_LIVE = "live/createpklive";
    /**赠送礼物*/
    public static final String REQUEST_GIVE_GIFT = "livecoinlog/present";
    /**pk赠送礼物*/
    public static final String REQUEST_PK_GIVE_GIFT = "livecoinlog/presentpk";
    //创建直播间
    /**创建直播间*/
    public static final String REQUEST_CREATE_LIVE="live/createlive";
    /**查找音乐*/
    public static final String REQUEST_SEARCH_MUSIC = "music/searchmusic";

    /**
     * Gift types are listed from the gifttype module, while gifts are sent through
     * livecoinlog/present and livecoinlog/presentpk.
     */
    public static final String REQUEST_GIFT_LIST = "gifttype/listgifttype";

    //等待连麦PK直播列表

    /**等待连麦PK直播列表*/
    public static final String REQUEST_WAIT_PK_LIVE_LIST = "live/listwaitpklive";

    //直播贡献榜
    /**本场直播贡献榜*/
    public static final String REQUEST_CONTRIBUTION_LIST = "contribution/listcontributors";
    /**本月土豪榜*/
    public static final String REQUEST_LOCAL_TYRANT_RANKING = "user/listconrank";


    //联盟

    /**创建联盟*/
    public static final String REQUEST_CREATE_ALLIANCE = "alliance/createalliance";
    /**搜索联盟*/
    public static final String REQUEST_SEARCH_ALLIANCE = "alliance/searchalliance";
    /**申请加入联盟*/
    public static final String REQUEST_APPLY_TO_ALLIANCE = "applyalliance/joinalliance";
    /**联盟收益排行榜*/
    public static final String REQUEST_ALLIANCE_RANKING = "alliance/listgainrank";
    /**获取我所在的联盟信息*/
    public static final String REQUEST_MINE_Get_ALLIANCE_INFO = "alliance/getalliancebyuid";

    /**上传联盟头像*/
    public static final String REQUEST_UPLOAD_ALLIANCE_LOGO = "file/uploadalliavatar";

    /**申请加入的联盟列表*/
    public static final String REQUEST_APPLY_JOIN_ALLIANCE_LIST = "applyalliance/listjoin";

    /**同意加入联盟*/
    public static final String REQUEST_AGREE_APPLY_JOIN = "applyalliance/agreejoin";

    /**拒绝加入联盟*/
    public static final String REQUEST_REFUSED_APPLY_JOIN = "applyalliance/refusejoin";

    /**获取成员h列表*/
    public static final String REQUEST_ALLIANCE_MEMBER_LIST = "alliance/listmember";

    /**更新联盟信息*/
    public static final String REQUEST_UPDATE_ALLIANCE_INFO = "alliance/updatealliance";

    /**申请解散*/
    public static final String REQUEST_DISSOLUTION_ALLIANCE = "alliance/dissmis";

    /**退出联盟*/
    public static final String REQUEST_EXIT_ALLIANCE = "alliance/abortalliance";

    /**开播*/
    public static final String REQUEST_LIVE_START_SHOW = "live/startshow";

    /**关播*/
    public static final String REQUEST_LIVE_FINISH_SHOW = "live/finishshow";

    /**获取联盟信息*/
    public static final String REQUEST_GET_ALLIANCE_INFO = "alliance/getalliance";

    /**收益排行榜*/
    public static final String REQUEST_INCOME_RANKING = "user/listgainrank";

    //黑名单

    /**加入黑名单*/
    public static final String REQUEST_ADD_BLACK_USER = "blacklist/addblackuser";

    /**删除黑名单*/
    public static final String REQUEST_REMOVE_BLACK_USER = "blacklist/delblackuser";

    /**踢人*/
    public static final String REQUEST_REMOVE_MEMBER = "alliance/kickmember";

    //购买直播币的微信预支付
    public static final String REQUEST_WECHAT_BUY_LIVE_COIN = "wechatprepay/buylivecoinand";

    //列出安卓直播币商品

    public static final String REQUEST_LIST_LIVE_COIN = "merchandise/listmerchandiseand";

    //游戏币列表
    /**游戏币商品列表*/
    public static final String REQUEST_GET_EXCHANGE_GAME_COIN_LIST = "gamecoinmerchandise/listgamecoinmerchandise";


    //兑换游戏币
    /**兑换游戏币*/
    public static final String REQUEST_EXCHANGE_GAME_COIN = "gamecoinmerchandise/buygamecoin";

    //绑定手机
    /**绑定手机获取验证码*/
    public static final String REQUEST_BIND_PHONE_SEND_SMS = "user/bindphonereq";
    /**绑定手机*/
    public static final String REQUEST_BIND_PHONE = "user/bindphoneverify";

}
