/*
 * Stand-in for a ShareSDK platform (WeChat, QQ, ...). Authorising signs in as the account named by
 * the system property "nzny.signin.account" and fails with onError when it is unset; sharing
 * completes and reports through the listener. Callbacks come from a worker thread, as the SDK's do.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    public static class ShareParams {
        public String title;
        public String text;
        public String imageUrl;
        public String url;
        public int shareType;

        public void setTitle(String title) { this.title = title; }
        public void setText(String text) { this.text = text; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setUrl(String url) { this.url = url; }
        public void setShareType(int shareType) { this.shareType = shareType; }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String account = System.getProperty("nzny.signin.account");
                if (listener == null) {
                    return;
                }
                if (account == null || account.isEmpty()) {
                    listener.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException(name + ": no account signed in"));
                    return;
                }
                db.userId = name + "_" + account;
                db.userName = account;
                db.userIcon = "";
                db.userGender = "m";
                HashMap<String, Object> res = new HashMap<String, Object>();
                res.put("nickname", account);
                listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        }).start();
    }

    /**
     * Nothing is sent, and no error or cancel ever comes: onComplete fires for every call, with a
     * result map holding only the url. ShareSDK delivers the content to the platform and reports
     * failures through onError.
     */
    public void share(final ShareParams params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                HashMap<String, Object> res = new HashMap<String, Object>();
                res.put("url", params.url);
                listener.onComplete(Platform.this, ACTION_SHARE, res);
            }
        }).start();
    }
}
