package com.selvalio.player.internal.http;

import com.selvalio.common.util.Md5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The video-info side of the single DRM key provider (see drm.DrmKeyProvider): the cloud address
 * and account keys, and the signed request body.
 */
public class DrmKeyProvider extends com.selvalio.player.internal.drm.DrmKeyProvider {
    private static String videoInfoUrl = "http://gateway.streaming.example/GetVideoInfo";
    private static String publicKey = "";
    private static String privateKey = "";
    private static DrmKeyProvider instance;

    /**
     * Each instance takes the address current when it is made, and there is only one instance.
     */
    public String url = videoInfoUrl;

    private DrmKeyProvider() {
    }

    /**
     * synchronized so two first callers can't make two providers and split the rkey between them.
     */
    public static synchronized DrmKeyProvider create() {
        if (instance == null) {
            instance = new DrmKeyProvider();
        }
        return instance;
    }

    public static String getPublicKey() {
        return publicKey;
    }

    public static String getPrivateKey() {
        return privateKey;
    }

    /**
     * The video-info request: the fields in the clear, and "signature", the MD5 of the fields in
     * order followed by the private key (which itself is not sent).
     */
    public static String buildRequestBody(String domain, String path, String publicKey, String privateKey,
                                          String timestamp, String extra, String rkey) {
        try {
            JSONObject json = new JSONObject();
            json.put("domain", domain);
            json.put("path", path);
            json.put("public_key", publicKey);
            json.put("timestamp", timestamp);
            json.put("extra", extra);
            json.put("rkey", rkey);
            // The order is fixed: domain, path, public key, timestamp, extra, rkey, then the
            // private key; the server must join them the same way. A null field is dropped from
            // the JSON yet joins the hash as the text null.
            json.put("signature", Md5.getMD5ofStr(domain + path + publicKey + timestamp + extra + rkey + privateKey));
            return json.toString();
        } catch (JSONException e) {
            // The keys are fixed strings, so this is not expected; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
