/*
 * Sends one statistics report per call as an HTTP GET whose query string is built from a
 * ReportParams object. The result reports success whenever the GET returns without an IOException.
 */
package com.selvalio.live.internal.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.selvalio.common.logger.L;
import com.selvalio.common.util.OkHttpUtil;
import com.selvalio.live.internal.config.ReportParams;

import java.io.IOException;

/**
 * <pre>
 * 上报协议：http
 * 请求方式：GET
 *
 * 参数以查询串形式附加在上报地址之后，空的字符串参数不会上报。
 * </pre>
 */
public class ReportClient {
    private static ReportClient instance;
    private static String reportUrl = "http://stats.media.example:8080/report";

    public static ReportClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportClient.class) {
                if (instance == null) {
                    instance = new ReportClient();
                }
            }
        }

        return instance;
    }

    /**
     * String fields that are null or empty are skipped, while step, platform, protocol, network,
     * bitRate and bitRateStability are always appended. Each pair ends with '&', so the URL keeps
     * a trailing '&': vid "v1", step 2 and empty host, loc, pid, version, env, cmid and timestamp
     * give a query starting "?vid=v1&step=2&platform=".
     */
    public static boolean report(ReportParams params) {
        boolean ok = true;
        try {
            StringBuilder url = new StringBuilder();
            url.append(reportUrl).append("?");
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(params.vid)) {
                builder.append("vid=" + params.vid + "&");
            }
            if (!TextUtils.isEmpty(params.host)) {
                builder.append("host=" + params.host + "&");
            }
            builder.append("step=" + params.step + "&");
            if (!TextUtils.isEmpty(params.loc)) {
                builder.append("loc=" + params.loc + "&");
            }
            if (!TextUtils.isEmpty(params.pid)) {
                builder.append("pid=" + params.pid + "&");
            }
            if (!TextUtils.isEmpty(params.version)) {
                builder.append("version=" + params.version + "&");
            }
            if (!TextUtils.isEmpty(params.env)) {
                builder.append("env=" + params.env + "&");
            }
            if (!TextUtils.isEmpty(params.cmid)) {
                builder.append("cmid=" + params.cmid + "&");
            }
            builder.append("platform=" + params.platform + "&");
            if (!TextUtils.isEmpty(params.timestamp)) {
                builder.append("timestamp=" + params.timestamp + "&");
            }
            builder.append("protocol=" + params.protocol + "&");
            builder.append("network=" + params.network + "&");
            // value goes out under the key val, and value1 and value2 under val1 and val2.
            if(!TextUtils.isEmpty(params.value)) {
                builder.append("val=" + params.value + "&");
            }
            // bi and bt carry bitRate and bitRateStability.
            builder.append("bi=" + params.bitRate + "&");
            builder.append("bt=" + params.bitRateStability + "&");

            if (!TextUtils.isEmpty(params.value1)) {
                builder.append("val1=" + params.value1 + "&");
            }
            if (!TextUtils.isEmpty(params.value2)) {
                builder.append("val2=" + params.value2 + "&");
            }
            // The return value of the GET is ignored; only a thrown IOException turns the result
            // false.
            OkHttpUtil.get(url.append(builder.toString()).toString());
        } catch (IOException e) {
            ok = false;
            L.e("UEasyStreaming", "post report failed");
        }
        return ok;
    }
}
