// Part of the stand-in backend (stubs/server): a small HTTP server on 127.0.0.1 that answers the
// endpoints of app/http/ApiService.kt and app/network/BehaviorApi.kt, computed from the data folder
// (stubs/server/data, or the folder the system property "stubs.server.data" names) and from
// in-memory state. API answers use the envelope databean/HttpBaseModel reads: HTTP 200 always, then
// {"status":200,"data":...} for success or {"status":c,"error":{"status":c,...}} for a refusal.
// It also serves covers and other images, chapter zips, and the web pages the app opens.
//
// Tests start it in-process: StubServer server = StubServer.start(0); ... server.baseUrl(); server.stop();
// From a shell: java -cp <classes>:gson.jar:zip4j.jar stubserver.StubServer [port]
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The constructor binds to the loopback address; with port 0 it builds the base URL from the port
 * actually assigned, then registers the five endpoint groups. Routes are tried in the order they
 * were registered, and the first one whose path and method both match wins. A path that only
 * matches with another method gets 405, and a path that matches nothing gets 404. Each handler
 * runs under the state lock; an ApiError becomes a failure envelope with its code, and any other
 * runtime exception becomes 500. A raw answer asked for with "Range: bytes=n-", where n is from 1
 * to its length minus one, gets only the remaining bytes with status 206.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** What a handler answers: an API result (wrapped in the envelope) or raw bytes. */
    interface Handler {
        Object handle(Call call) throws IOException;
    }

    /** A non-envelope answer: an image, a zip or a page. */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final State state;
    private final List<Route> routes = new ArrayList<>();

    private StubServer(int port, Path dataDir) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Data data = new Data(dataDir);
        state = new State(data, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        new AccountApi(state).register(this);
        new BookApi(state).register(this);
        new RewardApi(state).register(this);
        new ShopApi(state).register(this);
        new FileApi(state).register(this);
        executor = Executors.newFixedThreadPool(8, runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on the port (0: any free port) with the data folder found by dataDir(). */
    public static StubServer start(int port) {
        return start(port, dataDir());
    }

    public static StubServer start(int port, Path dataDir) {
        try {
            return new StubServer(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return state.baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** What the app sent to the behaviour service (its behaviour log and slow-request reports), as JSON, oldest first. */
    public List<String> behaviorReports() {
        synchronized (state) {
            List<String> reports = new ArrayList<>();
            for (Object report : state.behaviorReports) reports.add(GSON.toJson(report));
            return reports;
        }
    }

    /** The opened-notification reports the app sent (message_id, uid, app_version, time), as JSON, oldest first. */
    public List<String> pushReports() {
        synchronized (state) {
            List<String> reports = new ArrayList<>();
            for (Object report : state.pushReports) reports.add(GSON.toJson(report));
            return reports;
        }
    }

    /** Lets a test move the server's clock (sign-in days, ad cooldowns, expiry of cards). */
    public void setClock(Clock clock) {
        synchronized (state) {
            state.clock = clock;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = start(port);
        System.out.println(server.baseUrl());
    }

    /** The property "stubs.server.data", else stubs/server/data under the working folder or a parent of it. */
    static Path dataDir() {
        String property = System.getProperty("stubs.server.data");
        if (property != null) return Paths.get(property);
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path candidate = dir.resolve("stubs/server/data");
            if (Files.isDirectory(candidate)) return candidate;
            dir = dir.getParent();
        }
        throw new IllegalStateException("No stubs/server/data above " + Paths.get("").toAbsolutePath()
                + "; set the system property stubs.server.data");
    }

    /** Registers a handler; "{x}" in the path matches one path segment, handed over as call.param(i). */
    void route(String method, String path, Handler handler) {
        String regex = path.replaceAll("\\{[a-z_]+\\}", "([^/]+)");
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = exchange.getRequestBody().readAllBytes();
            Route found = null;
            List<String> params = new ArrayList<>();
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher matcher = route.pattern.matcher(path);
                if (!matcher.matches()) continue;
                pathKnown = true;
                if (!route.method.equals(method)) continue;
                found = route;
                for (int i = 1; i <= matcher.groupCount(); i++) params.add(matcher.group(i));
                break;
            }
            if (found == null) {
                send(exchange, new Raw(pathKnown ? 405 : 404, "text/plain; charset=utf-8",
                        ((pathKnown ? "Method not allowed: " : "Not found: ") + method + " /" + path).getBytes(StandardCharsets.UTF_8)));
                return;
            }
            Call call = new Call(method, path, params, exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body);
            Object answer;
            try {
                synchronized (state) {
                    answer = found.handler.handle(call);
                }
                if (!(answer instanceof Raw)) answer = envelope(answer);
            } catch (ApiError e) {
                answer = failure(e.code, e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = failure(500, "Server error: " + e);
            }
            if (answer instanceof Raw) answer = range((Raw) answer, call.header("Range"), exchange);
            send(exchange, answer instanceof Raw ? (Raw) answer
                    : new Raw(200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static Map<String, Object> envelope(Object data) {
        return obj("status", 200, "message", "success", "data", data);
    }

    private static Map<String, Object> failure(int code, String description) {
        return obj("status", code, "message", description,
                "error", obj("status", code, "error", "error_" + code, "description", description));
    }

    /** A file asked for from an offset on ("Range: bytes=<from>-", as resumed downloads ask): the rest of it, 206. */
    private static Raw range(Raw raw, String range, HttpExchange exchange) {
        Matcher matcher = range == null ? null : Pattern.compile("bytes=(\\d+)-").matcher(range);
        if (raw.status != 200 || matcher == null || !matcher.matches()) return raw;
        long from = Long.parseLong(matcher.group(1));
        if (from == 0 || from >= raw.bytes.length) return raw;
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (raw.bytes.length - 1) + "/" + raw.bytes.length);
        return new Raw(206, raw.contentType, java.util.Arrays.copyOfRange(raw.bytes, (int) from, raw.bytes.length));
    }

    private static void send(HttpExchange exchange, Raw raw) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        exchange.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        if (raw.bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(raw.bytes);
            }
        }
    }

    /** A JSON object from key, value pairs, in that order; null values are left out. */
    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }
}
