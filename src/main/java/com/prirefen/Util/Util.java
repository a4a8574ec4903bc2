package com.prirefen.Util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.prirefen.BaseClass.BaseApplication;
import com.selvolix.nzny.NznyApplication;

public class Util {

    /** Shows a toast on the main thread; a missing context or message shows nothing. */
    public static void showToast(final Context context, final String message, final boolean isShort) {
        // Checked here, before posting, because Toast.makeText runs later on the UI thread.
        if (context == null || message == null) {
            return;
        }
        // So this may be called from any thread.
        NznyApplication.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
            }
        });
    }

    /** The wifi MAC address, or null when it can't be read. */
    public static String getLocalMacAddress() {
        try {
            // A null application instance or a missing permission throws a RuntimeException, which
            // ends up as null below.
            WifiManager wifi = (WifiManager) BaseApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
