/*
 * Stand-in for the app's server (not the real one, which can't be had here): a small HTTP server
 * on 127.0.0.1 that answers the app's form POSTs to <any context>/app/<module>/<action> with the
 * envelope {"resultCode","resultDesc","resultData"}. It keeps its state in memory, seeded from
 * seed.json beside it; each module's endpoints live in their own class (MemberApi, ...).
 */
package com.ralnozo.mplus.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class MplusServer {

    /** One endpoint: the form parameters in, the reply envelope out. */
    public interface Endpoint {
        JSONObject handle(Map<String, String> params);
    }

    /** Thrown by an endpoint to refuse a request with a message. */
    public static class Refused extends RuntimeException {
        final Object data;

        public Refused(String desc) {
            this(desc, null);
        }

        public Refused(String desc, Object data) {
            super(desc);
            this.data = data;
        }
    }

    private static MplusServer instance;

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** The whole state: seed.json's collections, changed by the endpoints. */
    public JSONObject db;

    /** The one server of this JVM, started on first use. */
    public static synchronized MplusServer get() throws IOException {
        if (instance == null) {
            instance = new MplusServer();
        }
        return instance;
    }

    private MplusServer() throws IOException {
        reset();
        MemberApi.register(this);
        PayApi.register(this);
        WalletApi.register(this);
        CardApi.register(this);
        VoucherApi.register(this);
        SeatApi.register(this);
        PointsApi.register(this);
        DiscoverApi.register(this);
        OrderApi.register(this);
        CinemaApi.register(this);
        TradeApi.register(this);
        ShowApi.register(this);
        ShopApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** The address to give Api.HOST, with a context path as a deployed server has one. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/mplus";
    }

    /** Puts the state back to the seed. */
    public synchronized void reset() {
        try (InputStream in = MplusServer.class.getResourceAsStream("/seed.json")) {
            db = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public JSONArray table(String name) {
        JSONArray t = db.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            db.put(name, t);
        }
        return t;
    }

    /** The first row of a table whose field equals the value, or null. */
    public JSONObject find(String table, String field, String value) {
        for (Object row : table(table)) {
            if (value != null && value.equals(((JSONObject) row).getString(field))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    public static JSONObject ok(Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("resultCode", "0");
        reply.put("resultDesc", "成功");
        reply.put("resultData", data);
        return reply;
    }

    public static String require(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refused("缺少参数" + name);
        }
        return value;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int app = path.indexOf("/app/");
        byte[] body;
        int status = 200;
        synchronized (this) {
            Endpoint endpoint = app < 0 ? null : endpoints.get(path.substring(app + 5));
            if (endpoint == null) {
                status = 404;
                body = ("no endpoint " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, String> params = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    params.putAll(parseForm(query));
                }
                JSONObject reply;
                try {
                    reply = endpoint.handle(params);
                } catch (Refused r) {
                    reply = new JSONObject(true);
                    reply.put("resultCode", "1");
                    reply.put("resultDesc", r.getMessage());
                    reply.put("resultData", r.data);
                }
                body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
