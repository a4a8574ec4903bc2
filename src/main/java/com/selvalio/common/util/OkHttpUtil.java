/*
 * Sends GET requests and UTF-8 JSON POSTs over HttpURLConnection and returns the reply body as a
 * string. Both methods share open, which sets the timeouts, and readBody, which checks the status
 * before reading. Each call disconnects its connection in a finally block, even when it fails.
 */
package com.selvalio.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's HTTP helper, on HttpURLConnection. A reply outside 2xx is an IOException.
 */
public final class OkHttpUtil {
    /**
     * Applies separately to connecting and to each wait for data on a read, not to the whole
     * exchange.
     */
    private static final int TIMEOUT_MS = 10000;

    private OkHttpUtil() {
    }

    public static String postJson(String url, String json) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            return readBody(connection);
        } finally {
            connection.disconnect();
        }
    }

    public static String get(String url) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            connection.setRequestMethod("GET");
            return readBody(connection);
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    private static String readBody(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // For example, 204 returns an empty string, while 404 or 500 throws with the code and URL
        // in the message, and the error body is never read.
        if (code < 200 || code >= 300) {
            throw new IOException("Unexpected code " + code + " from " + connection.getURL());
        }
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4 KB chunks until read returns -1, then decodes the whole body at once, so
            // a multi-byte UTF-8 character split across chunks still decodes correctly.
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
