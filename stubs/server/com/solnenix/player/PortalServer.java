// Stand-in for the game portal's server (JDK HttpServer on 127.0.0.1): the config names its own
// endpoints; each answers status 1 with data made from the request, status 0 when uid, code, token
// or order is empty. It keeps the last request to each path for the tests.
package com.solnenix.player;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PortalServer implements HttpHandler {
    public final Map<String, Map<String, String>> requests = new ConcurrentHashMap<String, Map<String, String>>();
    public final String base;
    private final HttpServer server;

    public PortalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = new HashMap<String, String>();
        for (String query : new String[]{exchange.getRequestURI().getRawQuery(),
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)}) {
            for (String pair : query == null || query.isEmpty() ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        requests.put(path, p);
        String data;
        if (path.equals("/cfg.php")) {
            data = "";
            for (String key : new String[]{"create_order", "get_code", "get_token_and_ts", "android_huantv_callback",
                    "get_goods_report", "android_google_callback"}) {
                data += ",\"" + key + "\":\"" + base + "/" + key + "\"";
            }
            reply(exchange, "{" + data.substring(1) + "}");
            return;
        } else if (path.equals("/get_code")) {
            data = "{\"code\":\"c" + p.get("uid") + "\"}";
        } else if (path.equals("/get_token_and_ts")) {
            data = "{\"token\":\"t" + p.get("time") + "\",\"ts\":\"" + p.get("time") + "\"}";
        } else if (path.equals("/create_order")) {
            int num = Integer.parseInt(p.get("goods_num"));
            data = "{\"order\":\"o" + p.get("ts") + "_" + num + "\",\"price\":\"" + num * 100 + "\",\"goods_name\":\"" + num + " flowers\"}";
        } else if (path.equals("/get_goods_report")) {
            data = "[\"" + p.get("goods_id") + "\"]";
        } else if (path.equals("/android_google_callback")) {
            data = "{\"order\":\"" + p.get("cg_order_id") + "\"}";
        } else {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        int status = 1;
        for (String key : new String[]{"uid", "code", "token", "cg_order_id"}) {
            if ("".equals(p.get(key))) {
                status = 0;
            }
        }
        reply(exchange, "{\"status\":" + status + ",\"data\":" + data + "}");
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
