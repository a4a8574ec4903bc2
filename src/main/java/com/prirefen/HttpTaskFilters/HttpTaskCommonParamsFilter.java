/*
 * Adds the same client parameters to every request it filters: device model, OS release, SDK
 * level, fixed version, api and client values, the channel, and an MD5 hash of the local MAC
 * address as device id.
 */
package com.prirefen.HttpTaskFilters;

import android.os.Build;

import com.prirefen.Const.AppConst;
import com.prirefen.Util.Util;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAUtil.HAStringUtil;

public class HttpTaskCommonParamsFilter implements HAHttpTask.HAHttpTaskBuildParamsFilter {
    private static HttpTaskCommonParamsFilter instance = null;
    protected HttpTaskCommonParamsFilter() {
    }
    /**
     * Synchronized lazy creation, so concurrent callers all get the one shared filter.
     */
    public static synchronized HttpTaskCommonParamsFilter getInstance() {
        if (instance == null) {
            instance = new HttpTaskCommonParamsFilter();
        }
        return instance;
    }
    @Override
    public void onHAHttpTaskBuildParamsFilterExecute(HAHttpTask task) {
        task.request.params.put("model", Build.MODEL);
        task.request.params.put("sysversion", Build.VERSION.RELEASE);
        task.request.params.put("sdkversion", Build.VERSION.SDK);

        // These three values are constants, so they are identical for every device.
        task.request.params.put("version", "1.0");
        task.request.params.put("api", "2");
        task.request.params.put("client", "ios");
        // Sends whatever AppConst.CHANNEL_ID holds when the filter runs.
        task.request.params.put("channel", AppConst.CHANNEL_ID);
        task.request.params.put("deviceid", HAStringUtil.md5(Util.getLocalMacAddress()));
    }
}
