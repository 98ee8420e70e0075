// The back end's stand-in: serves the endpoints of SellerApi, SellerApi2 and GongyongApi on this machine.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import app.seller.api.ApiClient;

/**
 * HTTP side of the stand-in: parses query, form and multipart parameters, checks the api_token
 * signature and the token, answers in the {code, msg, data} envelope and serves uploaded files.
 * Start: {@code mvn -q compile exec:java}; the port is the one in ApiClient.BASE_URL.
 */
public final class BackendServer
{
    public static final Path SEED = Paths.get("stubs", "server", "seed.json");
    static final int OK = 10000, SIGN_ERROR = 20001, LOGGED_OUT = 20065;
    /** Answered without a logged-in token (the signature is still checked). */
    static final Set<String> PUBLIC = Set.of("GET app/version", "POST seller/login", "POST seller/password/reset",
            "POST sms/send", "GET seller/jiedao", "POST seller/register", "POST upload/image");

    private static HttpServer server;
    private static Shop shop;

    public static void main(String[] args) throws IOException
    {
        start(args.length > 0 ? Paths.get(args[0]) : SEED);
        System.out.println("Back end stand-in on " + ApiClient.BASE_URL);
    }

    public static void start() throws IOException
    {
        start(SEED);
    }

    /** Starts with a fresh state read from the seed file. */
    public static synchronized void start(Path seed) throws IOException
    {
        stop();
        shop = new Shop(new Gson().fromJson(new String(java.nio.file.Files.readAllBytes(seed), StandardCharsets.UTF_8),
                JsonObject.class));
        URI base = URI.create(ApiClient.BASE_URL);
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext(base.getPath(), BackendServer::api);
        server.createContext("/uploads/", BackendServer::file);
        server.start();
    }

    public static synchronized void stop()
    {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The state of the running server (tests read the SMS code from it). */
    public static Shop shop()
    {
        return shop;
    }

    private static void file(HttpExchange ex) throws IOException
    {
        Shop.Upload upload = shop.uploads.get(ex.getRequestURI().getPath().substring(1));
        if (upload == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, upload.contentType, upload.bytes);
        }
    }

    private static void api(HttpExchange ex) throws IOException
    {
        JsonObject answer = new JsonObject();
        try {
            Request r = new Request(ex);
            String route = r.method + " " + r.path.substring(URI.create(ApiClient.BASE_URL).getPath().length());
            Function<Request, JsonElement> handler = shop.routes.get(route);
            if (handler == null) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            if (!sign(r).equals(r.params.get("api_token"))) {
                throw new Shop.Fail(SIGN_ERROR, "签名错误");
            }
            String uToken = r.params.getOrDefault("u_token", "");
            r.token = new String(Base64.getDecoder().decode(uToken), StandardCharsets.UTF_8);
            if (!PUBLIC.contains(route) && !shop.sessions.contains(r.token)) {
                throw new Shop.Fail(LOGGED_OUT, "登录已失效，请重新登录");
            }
            JsonElement data = handler.apply(r);
            answer.addProperty("code", OK);
            answer.addProperty("msg", "成功");
            answer.add("data", data);
        } catch (Shop.Fail f) {
            answer.addProperty("code", f.code);
            answer.addProperty("msg", f.getMessage());
        } catch (RuntimeException e) {
            System.out.println("[server] " + e);
            answer.addProperty("code", 20000);
            answer.addProperty("msg", "请求有误");
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The api_token the app's SignInterceptor computes: md5 of the sorted characters of the signed string. */
    static String sign(Request r)
    {
        StringBuilder s = new StringBuilder("cw1.0");
        s.append("u_token").append(r.params.getOrDefault("u_token", ""));
        s.append("version").append(r.params.getOrDefault("version", ""));
        s.append("app_version_type").append(r.params.getOrDefault("app_version_type", ""));
        s.append(r.path);
        for (Map.Entry<String, String> e : r.signed.entrySet()) {
            if (!Set.of("u_token", "version", "app_version_type", "api_token").contains(e.getKey())) {
                s.append(e.getKey()).append(e.getValue());
            }
        }
        char[] chars = s.toString().toCharArray();
        Arrays.sort(chars);
        String sorted = Arrays.toString(chars).replace("\\", "")
                .replace("[", "").replace("]", "").replace(", ", "");
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sorted.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException
    {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its parameters (first value of each name), the ones the app signs, and the files. */
    static final class Request
    {
        final String method, path, host;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> signed = new LinkedHashMap<>();
        final Map<String, Shop.Upload> files = new HashMap<>();
        String token;

        Request(HttpExchange ex) throws IOException
        {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            host = ex.getRequestHeaders().getFirst("Host");
            Map<String, String> query = decode(ex.getRequestURI().getRawQuery());
            params.putAll(query);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type.startsWith("application/x-www-form-urlencoded")) {
                signed.putAll(decode(new String(body, StandardCharsets.UTF_8)));
            } else if (type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                signed.putAll(query);
            }
            params.putAll(signed);
        }

        /** Text parts are signed; other parts without a file name are plain parameters. */
        private void multipart(byte[] body, String boundary)
        {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                String name = attribute(head, "name"), fileName = attribute(head, "filename");
                String contentType = "";
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) contentType = line.substring(13).trim();
                }
                if (fileName != null) {
                    files.put(name, new Shop.Upload(fileName, contentType, content));
                } else if (contentType.startsWith("text")) {
                    signed.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
                } else {
                    params.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attribute(String head, String key)
        {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static Map<String, String> decode(String raw)
        {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) return map;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                map.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            return map;
        }

        String get(String name)
        {
            return params.get(name);
        }

        int getInt(String name, int fallback)
        {
            String value = params.get(name);
            try {
                return value == null ? fallback : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** "http://host/" + path, the address under which the app loads a stored file. */
        String full(String half)
        {
            return half == null || half.isEmpty() ? "" : "http://" + host + "/" + half;
        }
    }
}
