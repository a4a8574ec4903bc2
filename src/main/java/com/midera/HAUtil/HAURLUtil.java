/*
 * Encodes and decodes URL query strings with UTF-8 and converts between parameter maps and query
 * text.
 */
package com.midera.HAUtil;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HAURLUtil {
    public static String urlDecode(String aString) {
        String decodeValue = null;
        try {
            decodeValue = URLDecoder.decode(aString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // A malformed percent escape makes the input come back undecoded rather than failing.
            decodeValue = aString;
        }
        return decodeValue;
    }

    public static String urlEncode(String aString) {
        String encodeValue = null;
        try {
            encodeValue = URLEncoder.encode(aString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeValue;
    }

    public static String composeUrl(HashMap<String, Object> parameter) {
        if (parameter == null) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            boolean isFirstParam = true;
            // Entries with null values are skipped and the map's iteration order sets the
            // parameter order; for example {q="a b", n=2} may give "q=a+b&n=2", since URLEncoder
            // turns spaces into plus signs.
            for (Map.Entry<String, Object> entry : parameter.entrySet()) {
                if (entry.getValue() != null) {
                    if (isFirstParam) {
                        isFirstParam = false;
                    } else if (TextUtils.isEmpty(entry.getKey())) {
                        continue;
                    } else {
                        stringBuilder.append("&");
                    }

                    String entryKey = entry.getKey();
                    String entryValue = entry.getValue() instanceof String ? (String) entry.getValue() : entry.getValue().toString();
                    entryValue = entryValue == null ? "" : entryValue;

                    stringBuilder.append(HAURLUtil.urlEncode(entryKey)).append("=").append(HAURLUtil.urlEncode(entryValue));
                }
            }

            return stringBuilder.toString();
        }
    }

    public static HashMap<String, String> decomposeUrl(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (url != null) {
            String[] urlParams = url.split("&");
            for (String param : urlParams) {
                // Only the text between the first and second equals sign is kept, and the key is
                // not decoded: "id=3&name=a%20b&flag&e=" gives {id=3, name=a b}, dropping "flag"
                // and "e=" because split leaves each as one piece. A later duplicate key
                // overwrites an earlier one.
                String[] splitString = param.split("=");
                if (splitString.length > 1) {
                    params.put(splitString[0], HAURLUtil.urlDecode(splitString[1]));
                }
            }
        }
        return params;
    }

    public static HashMap<String, String> decomposeUrlAndRef(String urlString) {
        urlString = urlString.replace("/#", "?");
        HashMap<String, String> urlQuery = null;
        try {
            URL url = new URL(urlString);
            urlQuery = HAURLUtil.decomposeUrl(url.getQuery());
            HashMap<String, String> refQuery = HAURLUtil.decomposeUrl(url.getRef());
            if (refQuery != null) {
                urlQuery.putAll(refQuery);
            }
        } catch (MalformedURLException e) {
            urlQuery = new HashMap<String, String>();
        }
        return urlQuery;
    }
}
