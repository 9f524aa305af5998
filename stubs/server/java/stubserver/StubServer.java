// Part of the stand-in for the app's backend, which cannot be had here (see StubServer and the README).
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on 127.0.0.1 that answers
 * the app's form POSTs to /api by their processName field, the legacy paths below the service address
 * (interface/*.php, protocal/*.html) and the uploaded files it keeps, from the records in Db; also the stand-in
 * of WeChat's OAuth web API (WxApi, sns/*).
 * Start: StubServer.start(port), or main() with the port of server.properties (or -Dstub.port).
 */
public final class StubServer {
    /** The answer groups, by class name in this package; each is an Api. */
    static final String[] GROUPS = {"AppApi", "AccountApi", "HomeApi", "MapApi", "OrderApi", "PayApi", "MyApi", "WxApi"};
    private final Map<String, Handler> routes = new HashMap<>();
    /**
     * Outages that tests set, by processName (or legacy path): DROP closes the connection unanswered, as a
     * network failure does; any other text is answered as it is with status 500, as a failing server does.
     */
    public final Map<String, String> outages = new ConcurrentHashMap<>();
    public static final String DROP = "drop";
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        for (String group : GROUPS) {
            try {
                ((Api) Class.forName("stubserver." + group).getDeclaredConstructor().newInstance()).register(routes);
            } catch (ClassNotFoundException e) {
                // a group that is not on the class path is left out
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        Db.reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The port from -Dstub.port, else from server.properties, else 18765. */
    public static int configuredPort() {
        String p = System.getProperty("stub.port");
        if (p == null || p.isEmpty() || p.startsWith("$")) {
            Properties props = new Properties();
            try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("server.properties")) {
                if (in != null) {
                    props.load(in);
                }
            } catch (IOException ignored) {
                // the default port is used
            }
            p = props.getProperty("port", "18765");
        }
        return Integer.parseInt(p.trim());
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : configuredPort());
        System.out.println("stub server listening on http://127.0.0.1:" + s.port() + "/");
    }

    private void serve(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Req req = new Req(path, "http://127.0.0.1:" + port() + "/");
            if (ex.getRequestURI().getRawQuery() != null) {
                parseForm(ex.getRequestURI().getRawQuery(), req);
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, req);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), req);
            }
            String outage = outages.get(req.path.equals("api") ? req.p("processName") : req.path);
            if (DROP.equals(outage)) {
                ex.close();
                return;
            }
            synchronized (Db.class) {
                answer = outage != null ? outage : dispatch(req);
            }
            if (outage != null) {
                status = 500;
            } else if (answer == null) {
                status = 404;
                answer = "not found: " + path;
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = "stub server error: " + e;
        }
        byte[] out;
        String contentType;
        if (answer instanceof JsonObject) {
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
            contentType = "application/json; charset=utf-8";
        } else if (answer instanceof byte[]) {
            out = (byte[]) answer;
            String p = ex.getRequestURI().getPath().toLowerCase();
            contentType = p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                    : "application/octet-stream";
        } else {
            out = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
            contentType = "text/html; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** /api by processName (a POST without one is the key ""), files/ from Db, else by path or path prefix "x/*". */
    private Object dispatch(Req req) throws Exception {
        if (req.path.equals("api")) {
            Handler h = routes.get(req.p("processName"));
            return h == null ? Json.fail("unknown processName: " + req.p("processName")) : h.handle(req);
        }
        if (req.path.startsWith("files/")) {
            return Db.file(req.path);
        }
        Handler h = routes.get(req.path);
        if (h == null) {
            String best = null;
            for (String key : routes.keySet()) {
                if (key.endsWith("*") && req.path.startsWith(key.substring(0, key.length() - 1))
                        && (best == null || key.length() > best.length())) {
                    best = key;
                }
            }
            h = best == null ? null : routes.get(best);
        }
        return h == null ? null : h.handle(req);
    }

    private static void parseForm(String form, Req req) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            req.params.put(k, v);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
