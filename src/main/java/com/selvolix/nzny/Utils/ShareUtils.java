/*
 * Shares a live-room web page to WeChat friends, WeChat Moments, QQ and QZone, and a fixed page to
 * Sina Weibo, through ShareSDK. Each share method builds ShareParams, picks the platform by name
 * and registers this object as its action listener. The listener methods package the outcome into
 * a Message posted to UIHandler with this object as the Handler.Callback. handleMessage then reads
 * arg1 (1 success, 2 error, 3 cancel), shows a toast and calls the matching Callback method.
 * ShareSDK is initialised in the constructor, so every share goes through a constructed instance.
 */
package com.selvolix.nzny.Utils;

import com.prirefen.Const.AppConst;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.prirefen.Util.Util;
import com.mob.tools.utils.UIHandler;
import com.selvolix.nzny.R;

import java.util.HashMap;

public class ShareUtils implements PlatformActionListener, Handler.Callback {

    private Context context;
    private static final int MSG_TOAST = 1;
    private static final int MSG_ACTION_CCALLBACK = 2;
    private static final int MSG_CANCEL_NOTIFY = 3;
    /**
     * Ends with "?", so each share method appends its query directly, e.g.
     * livetype=1&liveid=5&uid1=7&uid2=9 for a two-person room.
     */
    private String SHARE_URL = AppConst.url("http://203.0.113.10:8080/nzny/static/html/share/live.html?");
    private Callback callback;

    public ShareUtils(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        //初始化分享SDK
        ShareSDK.initSDK(context);
    }

    /**
     * 微信分享
     */
    public void shareWechat(int liveType, int liveId, String avatar, int uid1, int uid2) {
        // When package com.tencent.mm is not installed, the method returns before sharing, so no
        // listener or Callback method is called. The QQ and QZone methods make no such check.
        if (!ShareUtils.isPkgInstalled(context, "com.tencent.mm")) {
            return;
        }
        Platform.ShareParams wechat = new Platform.ShareParams();
        wechat.setTitle(context.getString(R.string.app_name));
        wechat.setText("撩妹撩汉，狂热直播，尽在男左女右pa APP!");
        wechat.setImageUrl(avatar);
        // A liveType other than 0 or 1 leaves the share URL unset.
        if (liveType == 0) {            //单人直播
            wechat.setUrl(SHARE_URL+"livetype="+liveType+"&liveid="+liveId+"&uid1="+uid1);
        }else if (liveType == 1) {      //双人直播
            wechat.setUrl(SHARE_URL+"livetype="+liveType+"&liveid="+liveId+"&uid1="+uid1+"&uid2="+uid2);
        }
        wechat.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixin = ShareSDK.getPlatform(context, Wechat.NAME);
        //设置分享事件回调
        weixin.setPlatformActionListener(this);
        //执行图文分享
        weixin.share(wechat);
    }

    /**
     * 朋友圈分享
     */
    public void shareFriend(int liveType, int liveId, String avatar, int uid1, int uid2) {
        if (!ShareUtils.isPkgInstalled(context, "com.tencent.mm")) {
            return;
        }
        Platform.ShareParams wechat = new Platform.ShareParams();
        wechat.setTitle(context.getString(R.string.app_name));
        wechat.setText("撩妹撩汉，狂热直播，尽在男左女右pa APP!");
        wechat.setImageUrl(avatar);
        // Builds the same parameters as shareWechat; only the platform differs, WechatMoments
        // instead of Wechat.
        if (liveType == 0) {            //单人直播
            wechat.setUrl(SHARE_URL+"livetype="+liveType+"&liveid="+liveId+"&uid1="+uid1);
        }else if (liveType == 1) {      //双人直播
            wechat.setUrl(SHARE_URL+"livetype="+liveType+"&liveid="+liveId+"&uid1="+uid1+"&uid2="+uid2);
        }
        wechat.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixin = ShareSDK.getPlatform(context, WechatMoments.NAME);
        //设置分享事件回调
        weixin.setPlatformActionListener(this);
        //执行图文分享
        weixin.share(wechat);
    }

    /**
     * 新浪微博分享
     */
    public void shareSina() {
        Platform.ShareParams sina = new Platform.ShareParams();
        // Uses fixed text and a fixed image, and takes no live-room arguments.
        sina.text = "http://baike.baidu.com/link?url=w-2tB_v3PTvt_zEPMdwqDC1_UA11xnBFzzP5oO-DVPkUYrnfZkeG1Gn1P8pqetSVYd0b-DKyFBrbY16AKVvgqyC91pPtChXXi8A-c16OTVYZ3cKI5QeTueKysol4fjIb";
        sina.setShareType(Platform.SHARE_WEBPAGE);
        sina.setImageUrl("http://cdn.example/%E5%8D%A1%E9%80%9A%E5%A4%B4%E5%83%8F1024.png");

        Platform weibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        weibo.setPlatformActionListener(this); // 设置分享事件回调
        weibo.share(sina);
    }

    /**
     * QQ好友分享
     */
    public void shareQQFriend(int liveType, int liveId, String avatar, int uid1, int uid2) {
        QQ.ShareParams qqsp = new QQ.ShareParams();
        qqsp.title = context.getString(R.string.app_name);
        qqsp.text = "撩妹撩汉，狂热直播，尽在男左女右pa APP!";
        if (liveType == 0) {            //单人直播
            // QQ and QZone carry the link in titleUrl rather than through setUrl.
            qqsp.titleUrl = SHARE_URL+"livetype="+liveType+"&liveid="+liveId+"&uid1="+uid1;
        }else if (liveType == 1) {      //双人直播
            qqsp.titleUrl = SHARE_URL+"livetype="+liveType+"&liveid="+liveId+"&uid1="+uid1+"&uid2="+uid2;
        }
        qqsp.setShareType(Platform.SHARE_WEBPAGE);
        qqsp.imageUrl = avatar;
        Platform qqs = ShareSDK.getPlatform(context, QQ.NAME);
        qqs.setPlatformActionListener(this); // 设置分享事件回调
        // 执行分享
        qqs.share(qqsp);
    }

    /**
     * QQ空间分享
     */
    public void shareQzone(int liveType, int liveId, String avatar, int uid1, int uid2) {
        QZone.ShareParams qzonesp = new QZone.ShareParams();
        qzonesp.title = context.getString(R.string.app_name);
        qzonesp.text = "撩妹撩汉，狂热直播，尽在男左女右pa APP!";
        if (liveType == 0) {            //单人直播
            qzonesp.titleUrl = SHARE_URL+"livetype="+liveType+"&liveid="+liveId+"&uid1="+uid1;
        }else if (liveType == 1) {      //双人直播
            qzonesp.titleUrl = SHARE_URL+"livetype="+liveType+"&liveid="+liveId+"&uid1="+uid1+"&uid2="+uid2;
        }
        qzonesp.setShareType(Platform.SHARE_WEBPAGE);
        qzonesp.imageUrl = avatar;
        Platform qzone = ShareSDK.getPlatform(context, QZone.NAME);
        qzone.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        qzone.share(qzonesp);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // The outcome is routed through UIHandler, so the toast and the Callback are run from
        // handleMessage rather than inside this listener call.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Unlike success and cancel, msg.obj holds the throwable, not the platform; handleMessage
        // does not read obj in either case.
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A toast is shown and the Callback passed to the constructor is told the outcome.
        switch (msg.arg1) {
            // Only arg1 is read: what is the same for all three listeners, and arg2 (the action)
            // is ignored. callback must be non-null, or each branch throws after its toast.
            case 1: {
                System.out.println("分享回调成功------------");
                Util.showToast(context, "分享成功！", true);
                callback.shareSucceed();
            }
            break;
            case 2: {
                Util.showToast(context, "分享失败！", true);
                callback.shareFailure();
            }
            break;
            case 3: {
                Util.showToast(context, "取消分享！", true);
                callback.shareCancel();
            }
            break;
        }
        return false;
    }

    /**
     * 判断指定包名的app是否已安装
     * @param context 上下文信息
     * @param pkgName 包名
     * @return 是否安装
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        PackageInfo pi = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed. The
            // stack trace is printed, pi stays null and false is returned.
            pi = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi != null;
    }

    /**
     * Implemented by the caller. Exactly one of these methods is called for each share outcome
     * that reaches handleMessage.
     */
    public interface Callback {
        void shareSucceed();
        void shareFailure();
        void shareCancel();
    }

}
