/*
 * Gathers device facts into a JSON body and posts it to a device-info endpoint, and turns a
 * locally stored config string into a CloudConfig tagged with a status code. getInstance must run
 * before buildDeviceInfoJson or loadLocalConfig, because it is the only place that sets the static
 * context both of them read. Network and parse failures are logged and folded into return values
 * rather than thrown.
 */
package com.selvalio.live.internal.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvalio.common.logger.L;
import com.selvalio.common.util.DeviceUtils;
import com.selvalio.common.util.OkHttpUtil;
import com.selvalio.common.util.SystemUtil;
import com.selvalio.live.UEasyStreaming;
import com.selvalio.live.internal.config.CloudConfig;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudAdapter {
    public static Context context;
    private static CloudAdapter instance;
    private static String deviceInfoUrl = "http://gateway.streaming.example/get_device_info";

    /**
     * Double-checked lazy creation that stores the context only when the instance is first made,
     * so a context passed on any later call is ignored.
     */
    public static CloudAdapter getInstance(Context context) {
        if (instance == null) {
            synchronized (CloudAdapter.class) {
                if (instance == null) {
                    instance = new CloudAdapter();
                    CloudAdapter.context = context;
                }
            }
        }
        return instance;
    }

    /**
     * Returns an empty string if any put throws, and requestDeviceInfo then posts that empty
     * string unchanged.
     */
    private static String buildDeviceInfoJson() {
        JSONObject jsonObj = new JSONObject();
        String result = "";
        try {
            jsonObj.put("package_name", SystemUtil.getPackageName(context));
            jsonObj.put("brand", DeviceUtils.getDeviceBrand());
            jsonObj.put("model", DeviceUtils.getDeviceModel());
            jsonObj.put("cpu_info", DeviceUtils.getCpuInfo());
            jsonObj.put("time", System.currentTimeMillis() + "");
            jsonObj.put("clientinfo", "ulive-android-sdk-1.2.5");
            result = jsonObj.toString();
        } catch (JSONException e) {
            L.e("UEasyStreaming", "cloud adpater build json failed");
        }
        return result;
    }

    /**
     * Returns the raw response body, or an empty string when the POST throws IOException.
     */
    public final String requestDeviceInfo() {
        String content = "";
        try {
            String jsonString = buildDeviceInfoJson();
            L.d("UEasyStreaming", "cloud adapter request args:" + jsonString);
            content = OkHttpUtil.postJson(deviceInfoUrl, jsonString);
        } catch (IOException e) {
            L.d("UEasyStreaming", e.toString());
            L.e("UEasyStreaming", "cloud adpater sync failed");
        }
        return content;
    }

    public static CloudConfig loadLocalConfig(
            UEasyStreaming.UEncodingType ueEncodingType,
            int cameraIndex,
            int windowOrientation) {
        SharedPreferences sp = context.getSharedPreferences("ucloud_device_adapter", Context.MODE_PRIVATE);
        String content = sp.getString("content", "");
        long expires = sp.getLong("expires", 0);
        long currentTime = System.currentTimeMillis();
        long timeConfigAdapter = sp.getLong("time", 0);
        // Stored content counts as expired once now reaches the saved time plus the saved
        // lifetime: time 1000 with expires 500 is fresh at 1499 and expired at 1500. With both
        // keys missing they default to 0, so any stored content is expired.
        boolean isDeviceInfoSyncExpires = currentTime >= timeConfigAdapter + expires;

        CloudConfig cloudConfig = new CloudConfig();
        if (isDeviceInfoSyncExpires && !TextUtils.isEmpty(content)) {
            cloudConfig.retCode = -1000;
            L.e("UEasyStreaming", "cloud adapter: local config is expires.");
        }
        // With no stored content the result keeps the default options and reports -1001, whether
        // or not it has expired.
        if (TextUtils.isEmpty(content)) {
            cloudConfig.retCode = -1001;
        } else {
            try {
                cloudConfig = CloudConfig.parse(ueEncodingType, cameraIndex, windowOrientation, content);
                // Expiry overrides the code parse returned, including its -1002 for malformed
                // JSON, so an expired entry that parses without throwing reports -1000 while
                // keeping whatever options were parsed.
                if (isDeviceInfoSyncExpires) {
                    cloudConfig.retCode = -1000;
                }
            } catch (Exception e) {
                cloudConfig.retCode = -1002;
                L.e("UEasyStreaming", "cloud adapter: get device model failed.");
            }
        }
        return cloudConfig;
    }
}
