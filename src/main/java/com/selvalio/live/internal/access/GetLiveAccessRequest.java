package com.selvalio.live.internal.access;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The access check asked of the gateway before publishing, and its answer (retcode 0 is success;
 * -4 means the signature was refused).
 */
public class GetLiveAccessRequest {
    private final String vid;
    private final String subunit;
    private final List urls;
    private final String loc;
    private final String publicId;
    private final String clientInfo;

    public boolean success;
    public int retCode;
    public String message;

    public GetLiveAccessRequest(String vid, String subunit, List urls, String loc, String publicId, String clientInfo) {
        this.vid = vid;
        this.subunit = subunit;
        this.urls = urls;
        this.loc = loc;
        this.publicId = publicId;
        this.clientInfo = clientInfo;
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            // Null strings are left out of the body, since put with a null value removes the key.
            json.put("vid", vid);
            json.put("subunit", subunit);
            // A null list is still sent, as [], so "urls" is always present.
            json.put("urls", urls == null ? new JSONArray() : new JSONArray(urls));
            json.put("loc", loc);
            json.put("public_id", publicId);
            json.put("client_info", clientInfo);
            return json.toString();
        } catch (JSONException e) {
            // The keys are fixed strings, so this is not expected; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** This request with the gateway's answer filled in; an unreadable answer is a failure with retcode -1. */
    public GetLiveAccessRequest parseResponse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            // A body without retcode counts as -1, a failure, e.g. {"message":"x"}.
            retCode = json.optInt("retcode", -1);
            message = json.optString("message");
        } catch (JSONException e) {
            // The body is not JSON at all; the raw text is kept in message.
            retCode = -1;
            message = "invalid response: " + content;
        }
        // success comes only from retcode, so every call sets it afresh.
        success = retCode == 0;
        return this;
    }
}
