/*
 * Stand-in for tzcapp's version service, which can't be had here. It answers
 * GET user-application/version/check?versionNo=... with ApiResponse JSON from its own data (the
 * newest version, whether the update is forced, its text, its APK file): a result whose updateUrl
 * points at its own download of the APK when versionNo is older than the newest, a null result
 * otherwise. It serves the APK at /tzc.apk (404 while the file is missing) and listens on loopback
 * only.
 */
package versionserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class VersionServer {
    public volatile String newest;
    public volatile boolean force;
    public volatile String text;
    public volatile File apk;
    /** The headers of the last version check, for a look at what the app sent. */
    public volatile Headers lastCheckHeaders;
    private HttpServer server;

    public VersionServer(String newest, boolean force, String text, File apk) {
        this.newest = newest;
        this.force = force;
        this.text = text;
        this.apk = apk;
    }

    /** The server with the data of stubs/server/data. */
    public static VersionServer fromData(File dir) throws IOException {
        Properties data = new Properties();
        try (Reader in = new FileReader(new File(dir, "version.properties"), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        return new VersionServer(data.getProperty("newest"), Boolean.parseBoolean(data.getProperty("force")),
                data.getProperty("text"), new File(dir, "tzc.apk"));
    }

    /** Listens on loopback at the port, or at a free one for 0; returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/user-application/version/check", this::check);
        server.createContext("/tzc.apk", exchange -> {
            if (apk.isFile()) {
                send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void check(HttpExchange exchange) throws IOException {
        lastCheckHeaders = exchange.getRequestHeaders();
        String versionNo = query(exchange).get("versionNo");
        Map<String, Object> result = null;
        if (versionNo != null && compare(versionNo, newest) < 0) {
            result = new LinkedHashMap<>();
            result.put("createTime", "");
            result.put("forceUpdateFlag", force);
            result.put("platform", "android");
            result.put("updateUrl", baseUrl() + "tzc.apk");
            result.put("versionCode", newest);
            result.put("versionNum", newest);
            result.put("updateContent", text);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("message", "success");
        body.put("result", result);
        body.put("resultType", 0);
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    /** Compares dotted versions part by part, numerically. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
