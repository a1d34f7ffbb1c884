package gateway;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import datamodels.PWEStaticDataModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the payment gateway's two cancel endpoints, on a loopback port. It answers
 * POST .../webservice/retryCancelled (a form) with {"status":true,"final_response":record} and
 * POST .../mobile-app/user-cancel/ (JSON) with the record itself; the record of the cancelled
 * payment is built from what was sent. A request without an access key gets 400.
 */
public final class GatewayStub {
    private static final Gson GSON = new Gson();

    private GatewayStub() {
    }

    /**
     * Starts the stand-in once per JVM and points the gateway setting at it; its base URL. Call it
     * before the kit's classes load: they read the setting once.
     */
    public static synchronized String start() throws IOException {
        String base = System.getProperty(PWEStaticDataModel.GATEWAY_PROPERTY);
        if (base == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", GatewayStub::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty(PWEStaticDataModel.GATEWAY_PROPERTY, base);
        }
        return base;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String sent;
        try (InputStream in = exchange.getRequestBody()) {
            sent = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        int code = 404;
        String answer = "{\"error\":\"not found\"}";
        if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/webservice/retryCancelled")) {
            Map<String, String> form = parseForm(sent);
            JsonObject record = record(form.get("access_key"), "payment");
            if (record != null && "1".equals(form.get("status"))) {
                record.addProperty("cancellation_reason", form.getOrDefault("cancellation_reason", ""));
                JsonObject reply = new JsonObject();
                reply.addProperty("status", true);
                reply.add("final_response", record);
                code = 200;
                answer = reply.toString();
            } else {
                code = 400;
                answer = "{\"status\":false,\"error\":\"access_key and status 1 are required\"}";
            }
        } else if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/mobile-app/user-cancel/")) {
            JsonObject body = sent.isEmpty() ? new JsonObject() : GSON.fromJson(sent, JsonObject.class);
            JsonObject record = record(body.has("access_key") ? body.get("access_key").getAsString() : null, "auto_collect");
            code = record == null ? 400 : 200;
            answer = record == null ? "{\"status\":false,\"error\":\"access_key is required\"}" : record.toString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The cancelled payment's record, or null without an access key. */
    private static JsonObject record(String accessKey, String type) {
        if (accessKey == null || accessKey.isEmpty()) {
            return null;
        }
        JsonObject record = new JsonObject();
        record.addProperty("access_key", accessKey);
        record.addProperty("type", type);
        record.addProperty("status", "userCancelled");
        return record;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
