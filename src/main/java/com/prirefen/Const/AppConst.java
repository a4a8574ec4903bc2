package com.prirefen.Const;

/**
 * Fields without initialisers start as null, 0 or false until something assigns them.
 */
public class AppConst {
    /**包名*/
    public static String PACKAGE_NAME;

    /**版本号*/
    public static int VERSION_CODE;

    /**版本号名称*/
    public static String VERSION_NAME;

    public static boolean DEBUG;

    /**渠道标识*/
    public static String CHANNEL_ID;

    /**设备id*/
    public static String DEVICE_ID;

    /**屏幕宽*/
    public static int SCREEN_WIDTH;
    /**屏幕高*/
    public static int SCREEN_HEIGHT;
    /**屏幕密度*/
    public static float SCREEN_DENSITY;

    public static final String WX_APPID = "WX_APP_ID_PLACEHOLDER";

    /** 服务器: the backend's address (host:port), from the "nzny.server" setting; unset, the address the code gives. */
    public static String server() {
        return System.getProperty("nzny.server", "203.0.113.10:8080");
    }

    /** A backend URL with its address taken from the "nzny.server" setting; unset, the URL stays as given. */
    public static String url(String url) {
        String server = System.getProperty("nzny.server");
        return server == null ? url : url.replaceFirst("^(\\w+://)[^/]+", "$1" + server);
    }

    /** 播放直播源 */
    public static String LiveStreamPlayPath(String stream) {
        // The stream name is appended as given, with no escaping.
        return "rtmp://live-rtmp.example/nzny/" + stream;
    }

}
