package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * Stand-in for the training-class server that the app talks to (ServerAPI, CommonServerAPI), which
 * cannot be had here. It serves the app's paths on 127.0.0.1 from an in-memory store seeded from
 * stubs/server/seed.json, and answers in the OpenResponse shape: status, message, time (epoch ms as
 * text), data. Every answer is computed from the store and the request's form fields.
 *
 * Start on its own: {@code java ... stubserver.StubServer [port]}; from tests: {@link #start(int)}
 * with port 0 for a free one.
 */
public class StubServer {

    static final int OK = 200;
    static final int LOGGED_OUT = 700;
    static final int MAINTENANCE = 99999;

    /** An answer other than 200: its status and message reach the app as they are. */
    static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One call: its path, its form fields (multipart, url-encoded or query) and uploaded files. */
    class Call {
        final String path;
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        /** Every file part of a name, in the order sent (a form may repeat a name). */
        final Map<String, List<byte[]>> fileLists = new HashMap<>();
        /** Every value of a text field, in the order sent (a form may repeat a name). */
        final Map<String, List<String>> fieldLists = new HashMap<>();

        Call(String path) {
            this.path = path;
        }

        List<byte[]> fileList(String name) {
            return fileLists.getOrDefault(name, new ArrayList<>());
        }

        List<String> fieldList(String name) {
            return fieldLists.getOrDefault(name, new ArrayList<>());
        }

        String field(String name) {
            return fields.get(name);
        }

        long number(String name, long otherwise) {
            String value = fields.get(name);
            return value == null || value.isEmpty() || "null".equals(value) ? otherwise : Long.parseLong(value);
        }

        /** The rows of the page the pager's page (from 0) and size fields ask for, each as bean makes it. */
        JsonObject page(List<JsonObject> rows, Function<JsonObject, JsonElement> bean) {
            int size = (int) number("size", 20);
            int from = (int) Math.min(rows.size(), number("page", 0) * size);
            JsonArray content = new JsonArray();
            for (JsonObject row : rows.subList(from, Math.min(rows.size(), from + size))) {
                content.add(bean.apply(row));
            }
            JsonObject page = new JsonObject();
            page.add("content", content);
            return page;
        }

        /** The signed-in user: uid and token must match a token that getToken issued (else 700). */
        JsonObject user() {
            String token = fields.get("token");
            Long uid = token == null ? null : tokens.get(token);
            if (uid == null || uid != number("uid", -1)) {
                throw new Failure(LOGGED_OUT, "登录已失效，请重新登录");
            }
            return store.user(uid);
        }
    }

    interface Handler {
        Object answer(Call call);
    }

    Store store;
    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> routes = new HashMap<>();
    /** token -> user id, as issued by login/token.json. */
    final Map<String, Long> tokens = new HashMap<>();
    /** While set, every call answers 99999 (server maintenance). */
    public volatile boolean maintenance;
    Accounts accounts;
    /** Uploaded files by path, served back as they came. */
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;

    public StubServer(Store store) {
        use(store);
    }

    /** Serves from this store, with the routes and sessions made anew. */
    public synchronized void use(Store store) {
        this.store = store;
        tokens.clear();
        files.clear();
        maintenance = false;
        Accounts.register(this);
        Main.register(this);
        Intro.register(this);
        Settings.register(this);
        Profile.register(this);
        Notice.register(this);
        Records.register(this);
        Questionnaires.register(this);
        Home.register(this);
        Work.register(this);
        Questions.register(this);
        Resources.register(this);
        Speak.register(this);
        Courses.register(this);
        Points.register(this);
        PhotoWall.register(this);
        Chat.register(this);
        Study.register(this);
        Groups.register(this);
    }

    /** The SMS code last sent to a phone, as its owner reads it on the phone. */
    public String smsCode(String phone) {
        return accounts.lastCode(phone);
    }

    /** Keeps an uploaded file under the path and answers its address. */
    String keepFile(String path, byte[] bytes) {
        files.put(path, bytes);
        return address() + path;
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler registered for the path, for a later one that adds to what it does. */
    Handler handler(String path) {
        return routes.get(path);
    }

    String issueToken(long userId) {
        String token = UUID.randomUUID().toString();
        tokens.values().removeIf(id -> id == userId);
        tokens.put(token, userId);
        return token;
    }

    /** Starts on 127.0.0.1 with the shipped seed; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(Store.seed());
        server.listen(port);
        return server;
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** The base address the app's setting takes, with its trailing slash. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        JsonObject answer = new JsonObject();
        int status = OK;
        String message = "success";
        JsonElement data = null;
        byte[] file = files.get(path);
        if (file != null) {
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        try {
            Handler handler = routes.get(path);
            if (maintenance) {
                throw new Failure(MAINTENANCE, "服务器维护中");
            }
            if (handler == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            Call call = new Call(path);
            readFields(exchange, call);
            Object result = handler.answer(call);
            if (result instanceof byte[]) {
                sendFile(exchange, (byte[]) result);
                return;
            }
            data = gson.toJsonTree(result);
        } catch (Failure failure) {
            status = failure.status;
            message = failure.getMessage();
        }
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        answer.addProperty("time", String.valueOf(System.currentTimeMillis()));
        answer.add("data", data);
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A file's bytes as they are, for the paths that serve files (images, downloads, pages). */
    private static void sendFile(HttpExchange exchange, byte[] bytes) throws IOException {
        boolean page = exchange.getRequestURI().getPath().endsWith(".html");
        exchange.getResponseHeaders().add("Content-Type", page ? "text/html; charset=utf-8" : "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void readFields(HttpExchange exchange, Call call) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            readUrlEncoded(query, call.fields);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("multipart/")) {
            readMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), call);
        } else {
            readUrlEncoded(new String(body, StandardCharsets.UTF_8), call.fields);
        }
    }

    private static void readUrlEncoded(String text, Map<String, String> fields) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Parts are read byte for byte (ISO-8859-1 keeps each byte as one char); text parts as UTF-8. */
    private static void readMultipart(byte[] body, String boundary, Call call) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            // The part's own name, not the filename= of a file part.
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                call.files.put(name, bytes);
                call.fileLists.computeIfAbsent(name, key -> new ArrayList<>()).add(bytes);
            } else {
                call.fields.put(name, new String(bytes, StandardCharsets.UTF_8));
                call.fieldLists.computeIfAbsent(name, key -> new ArrayList<>()).add(call.fields.get(name));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.address());
    }

    static JsonObject parse(File file) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
