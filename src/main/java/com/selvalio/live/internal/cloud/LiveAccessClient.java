/*
 * Sends a live-access request as JSON to the access endpoint and hands the reply back to the same
 * request object, which both serializes the arguments and interprets the response.
 */
package com.selvalio.live.internal.cloud;

import com.selvalio.common.util.OkHttpUtil;
import com.selvalio.live.internal.access.GetLiveAccessRequest;

import java.io.IOException;
import java.util.List;

public class LiveAccessClient {
    private static String accessUrl = "http://gateway.streaming.example/GetLiveAccess";
    private static LiveAccessClient instance;

    public static LiveAccessClient getInstance() {
        if (instance == null) {
            synchronized (LiveAccessClient.class) {
                if (instance == null) {
                    instance = new LiveAccessClient();
                }
            }
        }

        return instance;
    }

    /**
     * Static, so callers need not go through getInstance; an IOException from the POST reaches the
     * caller unchanged, and what an empty or malformed body produces is up to
     * GetLiveAccessRequest.parseResponse.
     */
    public static GetLiveAccessRequest getLiveAccess(final String vid,
                                             final String subunit,
                                             final List urls,
                                             final String loc,
                                             final String publicId,
                                             final String clientInfo) throws IOException {
        GetLiveAccessRequest request = new GetLiveAccessRequest(vid, subunit, urls, loc, publicId, clientInfo);
        String content = OkHttpUtil.postJson(accessUrl, request.toJson());
        return request.parseResponse(content);
    }
}
