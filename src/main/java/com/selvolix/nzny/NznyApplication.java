/*
 * Holds the one application object in a static field so static helpers can reach it, and prepares
 * the app at startup. Startup fills AppConst with screen, package and build values, sets up the
 * image loader and the RongIM client, and registers the incoming-message listener. If a login is
 * already saved, startup then reconnects to the IM service. runOnUIThread sends work to the main
 * looper, and connect only logs how a connection attempt ends.
 */
package com.selvolix.nzny;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import com.midera.HAUtil.HAStringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.prirefen.BaseClass.BaseApplication;
import com.prirefen.Const.AppConst;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.prirefen.Util.Util;
import com.selvolix.nzny.RongCloud.RongCloudMessageListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class NznyApplication extends BaseApplication {

    private static NznyApplication instance;
    private static Handler uiHandler;

    public NznyApplication() {
        // The framework builds the application object before any component runs, so getInstance
        // and getContext see this value once the app is running.
        instance = this;
    }

    public static NznyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /** Runs on the main thread: at once when already there, else posted. */
    public static void runOnUIThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is already on the main thread, so the
        // runnable runs synchronously there and is queued otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // The handler is created lazily so a call made before onCreate still has one; onCreate
            // replaces it with a fresh handler on the same looper.
            if (uiHandler == null) {
                uiHandler = new Handler(Looper.getMainLooper());
            }
            uiHandler.post(runnable);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uiHandler = new Handler(Looper.getMainLooper());
        // AppConst is filled first, so the steps after it, and every later screen, can read the
        // screen, version and device values.
        fillAppConst();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        RongIM.init(this);
        // The listener is set before any connect call below, so messages that arrive once the
        // connection opens reach it.
        RongIMClient.setOnReceiveMessageListener(new RongCloudMessageListener(this));
        if (LoginAccountInfo.getInstance().isLogin()) {
            // The saved login's token is reused, so a user who is still logged in does not have to
            // log in again to get IM back.
            connect(LoginAccountInfo.getInstance().rongToken);
        }
    }

    /** Connects the IM client with the token the login returned. */
    public void connect(String rongToken) {
        // The three callbacks only log, so callers learn nothing of the outcome and a failed
        // connection is not retried here.
        RongIM.connect(rongToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Log.i("NznyApplication", "rong connected: " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("NznyApplication", "rong connect failed: " + errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                Log.e("NznyApplication", "rong token incorrect");
            }
        });
    }

    private void fillAppConst() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppConst.SCREEN_WIDTH = metrics.widthPixels;
        AppConst.SCREEN_HEIGHT = metrics.heightPixels;
        AppConst.SCREEN_DENSITY = metrics.density;
        AppConst.PACKAGE_NAME = getPackageName();
        // The package lookups are for this app's own name, so the catch only matters if that
        // lookup fails; the version, channel and debug values then stay unset.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppConst.VERSION_CODE = info.versionCode;
            AppConst.VERSION_NAME = info.versionName;
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // CHANNEL_ID is null when the manifest declares no meta-data, rather than failing on
            // the null bundle.
            AppConst.CHANNEL_ID = metaData == null ? null : metaData.getString("CHANNEL_ID");
            // DEBUG reflects the debuggable flag the build put in the manifest, not any runtime
            // switch.
            AppConst.DEBUG = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This runs outside the try, so DEVICE_ID is set even when the package lookup threw.
        AppConst.DEVICE_ID = HAStringUtil.md5(Util.getLocalMacAddress());
    }
}
