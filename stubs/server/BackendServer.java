// Stand-in for the app's outside servers (host /rw API, SDK API, game centre, map API, emapgo search, app update,
// statistics upload):
// a loopback HTTP server on the JDK's com.sun.net.httpserver, content from data.json, what users do kept in memory.
// The files data.json names by path (images, books, media, bundles, packages) it serves itself: one placeholder image
// for every picture, a book's text, a few bytes for the rest; an uploaded picture as sent; 404 for any other path.
// Replies name them by absolute URL on its own address.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    static final Gson GSON = new Gson();
    /** The paths of files in data.json. */
    private static final Pattern FILE = Pattern.compile("/(img|book|media|audio|video|music|apk|rn)/[^?#]+");
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static HttpServer server;
    private static ExecutorService executor;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in on http://127.0.0.1:" + port
                + " (start the app with -Drailwifi.server=http://127.0.0.1:" + port + ")");
    }

    /** Starts the server on the loopback port (0 = a free one) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            Store.load();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", BackendServer::handle);
            executor = Executors.newCachedThreadPool();
            server.setExecutor(executor);
            server.start();
        }
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    /** This server's address, for the download URLs it hands out. */
    static String base() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (GameApi.apk(exchange) || file(exchange)) {
            return;
        }
        byte[] out;
        int code = 200;
        try {
            Call call = new Call(exchange);
            JsonElement reply = route(call);
            if (reply == null) {
                code = 404;
                reply = new JsonObject();
            }
            reply = absolute(reply);
            out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            log(call.method + " " + call.path + " " + call.params + " -> " + code);
        } catch (RuntimeException e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            log(exchange.getRequestURI() + " failed: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    /** A file of the data (GET), or one a user uploaded, as kept: 404 for one that neither names. */
    private static boolean file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!FILE.matcher(path).matches()) {
            return false;
        }
        boolean named = Store.files.contains(path);
        byte[] out = named ? new byte[1024] : Store.uploads.get(path);
        if (named && path.startsWith("/img/")) {
            try (InputStream in = BackendServer.class.getResourceAsStream("placeholder.png")) {
                out = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/server/placeholder.png"));
            }
        } else if (named && path.startsWith("/book/")) {
            JsonObject book = Store.list("books").stream().filter(b -> path.equals(Store.str(b, "source_url"))).findFirst().orElse(null);
            out = book == null ? null : (Store.str(book, "name") + "\n\n" + Store.str(book, "catalog") + "\n\n"
                    + Store.str(book, "introduction") + "\n").getBytes(StandardCharsets.UTF_8);
        }
        log("GET " + path + " -> " + (out == null ? 404 : 200));
        exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out == null ? new byte[0] : out);
        }
        return true;
    }

    /** The reply with each file path of the data made an absolute URL on this server, as a real server hands them out. */
    private static JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(f -> o.add(f.getKey(), absolute(f.getValue())));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(absolute(x)));
            return a;
        }
        JsonElement inner = Store.json(e), made = inner == null ? null : absolute(inner);
        if (made != null && !made.equals(inner)) {
            return new JsonPrimitive(made.toString());
        }
        return e.isJsonPrimitive() && FILE.matcher(e.getAsString()).matches() ? new JsonPrimitive(base() + e.getAsString()) : e;
    }

    private static JsonElement route(Call call) {
        String path = call.path;
        if (path.equals("/statis/upload.html")) {
            return statistics(call);
        }
        JsonElement reply = path.startsWith("/rw/") ? HostApi.answer(call) : null;
        if (reply == null) {
            reply = GameApi.answer(call);
        }
        if (reply == null) {
            reply = MapApi.answer(call);
        }
        return reply != null ? reply : SdkApi.answer(call);
    }

    /** The statistics SDK's server: keeps each upload ({"header", "body": {table: rows}}) as it arrives, refuses one without both. */
    private static JsonElement statistics(Call call) {
        JsonObject reply = new JsonObject();
        if (!(call.json.get("header") instanceof JsonObject) || !(call.json.get("body") instanceof JsonObject)) {
            log("statistics refused: no header or body");
            reply.addProperty("status", "1");
            return reply;
        }
        Store.records("statistics", "uploads").add(call.json);
        StringBuilder rows = new StringBuilder();
        JsonObject body = call.json.getAsJsonObject("body");
        for (Map.Entry<String, JsonElement> table : body.entrySet()) {
            rows.append(' ').append(table.getKey()).append('=').append(table.getValue().getAsJsonArray().size());
        }
        log("statistics kept:" + rows);
        reply.addProperty("status", "0");
        return reply;
    }

    /** One request: path, method and every parameter (query, form or JSON body, last wins). */
    static class Call {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        /** The files of a multipart form by part name (the first of a name), as sent. */
        final Map<String, byte[]> files = new LinkedHashMap<>();
        JsonObject json = new JsonObject();

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            query(exchange.getRequestURI().getRawQuery());
            byte[] raw = read(exchange.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8).trim();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (body.startsWith("{")) {
                json = new JsonParser().parse(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } else if (type.contains("x-www-form-urlencoded")) {
                query(body);
            } else if (type.contains("multipart/form-data")) {
                parts(new String(raw, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9));
            }
        }

        /** A multipart form: its fields as parameters, its files kept byte for byte. */
        private void parts(String raw, String boundary) {
            for (String part : raw.split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(part);
                if (head < 0 || !name.find() || name.start() > head) {
                    continue;
                }
                byte[] value = part.substring(head + 4, Math.max(head + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, head).contains("filename=")) {
                    files.putIfAbsent(name.group(1), value);
                } else {
                    params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
                }
            }
        }

        private void query(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int num(String name, int fallback) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
