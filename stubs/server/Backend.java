/*
 * Stand-in for the app's backend (the real one can't be had): a small working replacement of its
 * HTTP API on the JDK's HTTP server, with its state in memory. Every reply is computed from the
 * request and that state. Start it with Backend.start() and point the app at it with the
 * "nzny.server" setting (System property, host:port).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class Backend {

    /** One endpoint: computes the reply envelope's data, or throws Refused for an error reply. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** An error reply: {"code":code,"info":info,"data":{}}. */
    public static class Refused extends Exception {
        final int code;

        public Refused(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
    public final State state = new State();
    public final ImApi im;
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    private Backend() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        UserApi.register(this);
        HomeApi.register(this);
        MineApi.register(this);
        PkApi.register(this);
        im = new ImApi(this);
        new WalletApi(this);
        new AllianceApi(this);
        new FileApi(this);
        new LiveApi(this);
    }

    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.http.start();
        return backend;
    }

    /** host:port, the value for the "nzny.server" setting. */
    public String address() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an endpoint under its path below /nzny/api/ (e.g. "user/getuser"), or a full path. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path.startsWith("/") ? path : "/nzny/api/" + path, endpoint);
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    /** The last logged line that starts with prefix, less the prefix; null when none. */
    public String lastLogged(String prefix) {
        synchronized (log) {
            for (int i = log.size() - 1; i >= 0; i--) {
                if (log.get(i).startsWith(prefix)) {
                    return log.get(i).substring(prefix.length());
                }
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] reply;
        String type = "application/json; charset=utf-8";
        try {
            Request request = new Request(exchange, readAll(exchange.getRequestBody()));
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
            if (endpoint == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            Object data;
            synchronized (state) {
                data = endpoint.handle(request);
            }
            if (data instanceof byte[]) {
                reply = (byte[]) data;
                type = request.replyType;
            } else {
                reply = envelope(0, "成功", data == null ? new JSONObject() : data).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Refused refused) {
            reply = envelope(refused.code, refused.getMessage(), new JSONObject()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            reply = envelope(1, String.valueOf(e), new JSONObject()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private static String envelope(int code, String info, Object data) {
        try {
            return new JSONObject().put("code", code).put("info", info).put("data", data).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
