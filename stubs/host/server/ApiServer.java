package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.rendavio.network.base.HttpClientConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * STAND-IN, not the app's code: the account/data server the app's network tasks
 * (com.rendavio.network.*) talk to, for tests and the start command. Plain JDK HTTP server + Gson,
 * on a loopback port. It keeps users, tokens, verification codes, per-user records and uploaded
 * files in memory, computes the summary queries from the stored records, and serves the catalogs
 * and download files under server/data/.
 * <p>
 * Every API reply is HTTP 200 with a JSON envelope {status, message, result|data}: 200 success,
 * 400 bad input (wrong password, bad code, ...), 401 missing or unknown Token, 404 unknown user or
 * item. Passwords and verification codes use the app's AesUtils scheme (key setting app.aes.key).
 * <p>
 * {@link #start()} runs it on a free loopback port and points the app at it (system property
 * {@link HttpClientConfig#BASE_URL_PROPERTY}); {@link #stop()} stops it and clears the property.
 */
public class ApiServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public final Accounts accounts = new Accounts();
    public final Records records = new Records(accounts);
    public final Catalog catalog = new Catalog();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on a free loopback port and sets app.api.baseUrl to it. */
    public static ApiServer start() {
        try {
            ApiServer server = new ApiServer();
            System.setProperty(HttpClientConfig.BASE_URL_PROPERTY, server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the server and clears app.api.baseUrl. */
    public void stop() {
        System.clearProperty(HttpClientConfig.BASE_URL_PROPERTY);
        http.stop(0);
        executor.shutdownNow();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** One request: path, query and form fields, the Token and Host headers, the raw body. */
    public static class Request {
        public String path;
        public String token;
        public String host;
        public String contentType;
        public byte[] body;
        public final Map<String, String> params = new HashMap<>();

        public String get(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? null : value;
        }
    }

    /** A file answer: bytes with a real Content-Length, typed by the file name's extension. */
    public static class FileReply {
        final byte[] bytes;
        final String type;

        FileReply(String name, byte[] bytes) {
            String guessed = URLConnection.guessContentTypeFromName(name);
            this.bytes = bytes;
            this.type = guessed == null ? "application/octet-stream" : guessed;
        }
    }

    /** Thrown by a handler to answer with this status and message instead. */
    static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static Map<String, Object> reply(int status, String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", status);
        map.put("message", message);
        return map;
    }

    static Map<String, Object> ok() {
        return reply(200, "success");
    }

    static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> map = ok();
        map.put(key, value);
        return map;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request();
            request.path = exchange.getRequestURI().getPath();
            request.token = exchange.getRequestHeaders().getFirst("Token");
            request.host = exchange.getRequestHeaders().getFirst("Host");
            request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            request.body = readAll(exchange.getRequestBody());
            parseFields(exchange.getRequestURI().getRawQuery(), false, request.params);
            if (request.contentType != null && request.contentType.startsWith("application/x-www-form-urlencoded")) {
                parseFields(new String(request.body, StandardCharsets.UTF_8), true, request.params);
            }
            Object answer;
            synchronized (this) {
                answer = route(request);
            }
            if (answer instanceof FileReply) {
                FileReply file = (FileReply) answer;
                send(exchange, file.type, file.bytes);
            } else {
                sendJson(exchange, answer);
            }
        } catch (Refusal e) {
            sendJson(exchange, reply(e.status, e.getMessage()));
        } catch (RuntimeException e) {
            sendJson(exchange, reply(400, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private Object route(Request r) {
        String path = r.path;
        if (path.startsWith("/uploads/")) {
            return path.startsWith("/uploads/avatar/") ? accounts.avatar(path.substring(16)) : catalog.upload(path.substring(9));
        }
        if (!path.startsWith("/api/v1/")) {
            return reply(404, "no such path " + path);
        }
        String api = path.substring(8);
        switch (api) {
            case "users/verifycode": return accounts.verifyCode(r);
            case "users/register": return accounts.register(r);
            case "users/login": return accounts.login(r);
            case "users/resetpasswd": return accounts.resetPassword(r);
            case "users/modifypasswd": return accounts.modifyPassword(r);
            case "users/appWxAuthLogin": return accounts.externalLogin(r, "wx", r.get("wx_code"));
            case "users/appQQstate": return accounts.qqState();
            case "users/appQQLogin": return accounts.qqLogin(r);
            case "users/appUserBindPhone": return accounts.bindPhone(r, "wx", "xcxuserbind");
            case "users/appQQUserBindPhone": return accounts.bindPhone(r, "qq", "qquserbind");
            case "users/avatar_upload": return accounts.uploadAvatar(r);
            case "users/add": case "users/modify": return records.saveProfile(r);
            case "users/info": return records.profile(r);
            case "heart_rate/min_max": return records.minMaxHeartRate(r);
            case "query/user_latest_info": return records.latestRecords(r);
            case "summary/info": return records.summary(r);
            case "sport/delete": return records.deleteSport(r);
            case "versioninfo/latest_version": return catalog.appVersion(r);
            case "watch_type/info": case "watch_type/detail": return catalog.watchTypes(r);
            case "manual/info": return catalog.manual(r);
            case "dial/info": return catalog.dials(r);
            case "dial/download": return catalog.download("dial", r.get("id"));
            case "fota/latest_version": return catalog.firmware(r);
            case "fota/download": return catalog.download("fota", r.get("id"));
            default: return records.collection(api, r);
        }
    }

    /**
     * Fields of a query (as the app sends them: "?&a=1&b=2", values not encoded except what OkHttp
     * escapes, so a '+' stays a '+') or of a form body ('+' never appears encoded there).
     */
    static void parseFields(String text, boolean form, Map<String, String> into) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name, form), decode(value, form));
        }
    }

    private static String decode(String text, boolean form) {
        return URLDecoder.decode(form ? text : text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, Object answer) throws IOException {
        send(exchange, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
