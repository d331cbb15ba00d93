// Stand-in for the video address service (a remote server that can't be had): answers GetUps's
// path on 127.0.0.1 from catalogue.json beside this class, a map of video ids to their streams.
// Every answer is HTTP 200 JSON: {"stream":[...]} for a known id, {"error":{"code","note"}}
// for an unknown id or a request without a ckey.
package com.youku.upsplayer.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.youku.upsplayer.GetUps;
import com.youku.upsplayer.module.PlayError;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class UpsServer {
    public static final int UNKNOWN_VIDEO = -101;

    private final JSONObject catalogue;
    private final HttpServer server;

    /** Binds 127.0.0.1 on port (0 for any free port) and starts answering. */
    public UpsServer(int port) throws IOException {
        try (InputStream in = UpsServer.class.getResourceAsStream("catalogue.json")) {
            catalogue = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(GetUps.PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String vid = query.get("vid");
        JSONArray streams = vid == null ? null : catalogue.getJSONArray(vid);
        JSONObject answer = new JSONObject();
        if (query.get("ckey") == null || query.get("ckey").trim().isEmpty()) {
            answer.put("error", error(PlayError.CKEY_ERROR, "ckey missing"));
        } else if (streams == null) {
            answer.put("error", error(UNKNOWN_VIDEO, "video not found"));
        } else {
            answer.put("stream", streams);
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject error(int code, String note) {
        JSONObject error = new JSONObject();
        error.put("code", code);
        error.put("note", note);
        return error;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                // A malformed escape: the parameter is left out.
            }
        }
        return query;
    }
}
