/*
 * Fetches a video's description from a remote endpoint: getVideoInfo posts a JSON request and
 * returns the raw reply, and getVideoInfoFromCloud parses that reply into a UVideoInfo. Both share
 * one static DrmKeyProvider, whose rkey each request overwrites.
 */
package com.selvalio.player.api;

import com.selvalio.common.util.OkHttpUtil;
import com.selvalio.common.util.StringUtil;
import com.selvalio.player.internal.DrmUtil;
import com.selvalio.player.internal.http.DrmKeyProvider;

public class UVideoHttpApi {

    public static final String TAG = "UVideoHttpApi";

    private static DrmKeyProvider mInnerVideoHttpAi = DrmKeyProvider.create();

    private UVideoHttpApi() {
    }

    /**
     * Requests the video info of a file from the cloud.
     * @param domain domain
     * @param path path
     * @return video info json
     * @throws Exception if the request fails
     */
    public static String getVideoInfo(String domain, String path) throws Exception {
        DrmKeyProvider mInnerVideoHttpAi = UVideoHttpApi.mInnerVideoHttpAi;
        long currentTimeMillis = System.currentTimeMillis();
        String url = mInnerVideoHttpAi.url;
        String publicKey = DrmKeyProvider.getPublicKey();
        String privateKey = DrmKeyProvider.getPrivateKey();
        String timestamp = "" + currentTimeMillis;
        // Stores the native key on the shared provider before building the body, so the request
        // body and the provider hold the same key.
        mInnerVideoHttpAi.rkey = StringUtil.hex2ByteString(DrmUtil.native_get_rkey());
        return OkHttpUtil.postJson(url, DrmKeyProvider.buildRequestBody(domain, path, publicKey, privateKey, timestamp, "", mInnerVideoHttpAi.rkey));
    }

    /**
     * Returns null when the request throws or the reply is not valid JSON; a non-zero retcode
     * still yields an object marked as failed.
     */
    public static UVideoInfo getVideoInfoFromCloud(String domain, String path) {
        UVideoInfo videoInfo = null;
        try {
            videoInfo = UVideoInfo.parse(getVideoInfo(domain, path));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoInfo;
    }

}
