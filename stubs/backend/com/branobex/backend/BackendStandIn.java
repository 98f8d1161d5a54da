// Stand-in for the shop's backend server, which cannot be had here: a small HTTP server on
// 127.0.0.1 that the start and the tests run in-process. Not part of the app.
package com.branobex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Answers the app's form POSTs by path. Each area registers its endpoints from its own class
 * (see the list in the constructor). Every request must carry a valid ydSign over its fields,
 * made with the app's sign key, or it is refused.
 */
public class BackendStandIn {

    /** The sign key the app's HttpUtiles signs with. */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /** One endpoint: the request's form fields in, the reply body out. */
    public interface Endpoint {
        Object answer(Map<String, String> form) throws Exception;
    }

    public final Gson gson = new Gson();
    public final JsonObject catalog = new JsonObject();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    /** Every request seen but for the pictures sent, newest last: path and form fields. */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** The path of each picture sent, newest last. */
    public final List<String> pictures = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    /** The taoke endpoints; other areas may add tbk/api/index actions through it. */
    public final TaokeApi taoke;
    /** Keeps the uploaded pictures, which are served under images/ (the app's setting shop.images.url). */
    private final OrderApi orders;
    /** The one picture served for every picture the data names under img/: a plain grey square. */
    private static final byte[] PLACEHOLDER = placeholder();

    public BackendStandIn() {
        // Each area's endpoints and state: one class per area, registering itself with on(...).
        // An area's catalogue data lies beside it as a json file, loaded with loadCatalog.
        new CatApi(this);
        orders = new OrderApi(this);
        new WebApi(this);
        new AccountApi(this);
        new MallApi(this);
        new MoneyApi(this);
        taoke = new TaokeApi(this);
    }

    /** Adds the sections of a data file that lies beside this class to the catalogue. */
    public void loadCatalog(String name) {
        InputStream in = BackendStandIn.class.getResourceAsStream(name);
        if (in == null) {
            return;
        }
        JsonObject data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            catalog.add(entry.getKey(), entry.getValue());
        }
    }

    /** path is the part after the base address, e.g. "user/public/login". */
    public void on(String path, Endpoint endpoint) {
        if (endpoints.put(path.toLowerCase(), endpoint) != null) {
            throw new IllegalStateException("one address, two answers: " + path);
        }
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] reply;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Map<String, String> form = readForm(exchange);
            Map<String, String> seen = new LinkedHashMap<>(form);
            seen.put("path", path);
            byte[] picture = path.startsWith("images/") ? orders.images.get(path.substring("images/".length())) : path.startsWith("img/") ? PLACEHOLDER : null;
            if (picture == null) {
                requests.add(seen);
            }
            Endpoint endpoint = endpoints.get(path.toLowerCase());
            if (picture != null) {
                pictures.add(path);
                System.out.println("(picture sent: " + path + ")");
                reply = picture;
                type = "image/" + (picture == PLACEHOLDER ? "png" : "jpeg");
            } else if (endpoint == null) {
                status = 404;
                reply = ("{\"result\":false,\"message\":\"no such address: " + path + "\"}").getBytes(StandardCharsets.UTF_8);
            } else if (form.containsKey("ydSign") && !sign(form).equals(form.get("ydSign"))) {
                reply = "{\"result\":false,\"message\":\"签名错误\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer = endpoint.answer(form);
                if (answer instanceof byte[]) {
                    reply = (byte[]) answer;
                    type = "application/octet-stream";
                } else {
                    reply = (answer instanceof String ? (String) answer : gson.toJson(answer)).replace("http://127.0.0.1/", baseUrl()).getBytes(StandardCharsets.UTF_8);
                    if (answer instanceof String && !((String) answer).startsWith("{") && !((String) answer).startsWith("[")) {
                        type = "text/html; charset=utf-8";
                    }
                }
            }
        } catch (Exception e) {
            status = 500;
            reply = ("{\"result\":false,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] placeholder() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, 0xdddddd);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    private Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
        }
        String text = body.toString("UTF-8");
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/json") && text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                form.put(e.getKey(), e.getValue().getAsString());
            }
        } else if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded")) {
            parsePairs(text, form);
        }
        parsePairs(query, form);
        return form;
    }

    private static void parsePairs(String text, Map<String, String> form) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The sign the app makes: non-empty fields sorted by name, "&key=", MD5, upper case. */
    static String sign(Map<String, String> form) throws Exception {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (!e.getKey().equals("ydSign") && !e.getValue().isEmpty()) {
                sorted.put(e.getKey(), e.getValue());
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        text.append("&key=").append(SIGN_KEY);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    /** Answers a path as a request would, so that one area can read another's state (null: no such path). */
    public Object answer(String path, Map<String, String> form) throws Exception {
        Endpoint endpoint = endpoints.get(path.toLowerCase());
        return endpoint == null ? null : endpoint.answer(form);
    }

    /** Whether a recorded request's ydSign matches its other fields. */
    public boolean signIsValid(Map<String, String> seen) {
        Map<String, String> form = new LinkedHashMap<>(seen);
        form.remove("path");
        try {
            return sign(form).equals(form.get("ydSign"));
        } catch (Exception e) {
            return false;
        }
    }

    /** {"result":true,"message":...} with the given fields added. */
    public static Map<String, Object> ok(String message, Object... fields) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", true);
        reply.put("message", message);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            reply.put((String) fields[i], fields[i + 1]);
        }
        return reply;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", false);
        reply.put("message", message);
        return reply;
    }

    /** Runs the stand-in alone: prints its address, stops on Enter. */
    public static void main(String[] args) throws Exception {
        BackendStandIn backend = new BackendStandIn();
        System.out.println(backend.start());
        System.in.read();
        backend.stop();
    }
}
