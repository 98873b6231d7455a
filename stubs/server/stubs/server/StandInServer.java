// Stand-in for the app's server (licence, reverse patch restore, images) and for the forecast
// service (see Forecast.java): NOT the real one. It serves local test data laid out as described in
// stubs/server/README.md, written from what the app's callers send and read.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.SSLContext;

import java.io.*;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    private static final Map<Integer, StandInServer> RUNNING = new HashMap<Integer, StandInServer>();

    private final int port;
    private final File dataDir;
    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket tunnel;
    private final ExecutorService pool;

    private StandInServer(int port, File dataDir) throws IOException {
        this.port = port;
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One context for every path; serve() routes on the URI's path, which the JDK server also fills
        // in for a proxied request that carries an absolute URI ("GET http://host/path?.. HTTP/1.1").
        http.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server-" + port);
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        // The forecast service is called over https: the JVM's https.proxyHost/https.proxyPort lead its
        // CONNECT to port + 1, whose tunnel ends here, at a TLS server with the key of javax.net.ssl.keyStore.
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        try {
            https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        https.createContext("/", this::serve);
        https.setExecutor(pool);
        https.start();
        tunnel = new ServerSocket(port + 1, 0, InetAddress.getByName("127.0.0.1"));
        pool.execute(this::tunnel);
    }

    /** Starts a server on 127.0.0.1:port; if this JVM already runs one on that port, returns it. */
    public static synchronized StandInServer start(int port, File dataDir) {
        StandInServer s = RUNNING.get(port);
        if (s != null && !s.dataDir.equals(dataDir)) System.err.println("stand-in server: port " + port + " already serves " + s.dataDir);
        if (s != null) return s;
        try {
            s = new StandInServer(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in server: cannot listen on 127.0.0.1:" + port, e);
        }
        RUNNING.put(port, s);
        return s;
    }

    public void stop() {
        synchronized (StandInServer.class) {
            if (RUNNING.get(port) == this) RUNNING.remove(port);
        }
        http.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
            // already closed
        }
        pool.shutdownNow();
    }

    /** A CONNECT proxy: whatever host is asked for, the connection goes on to the TLS server. */
    private void tunnel() {
        try {
            while (true) {
                Socket client = tunnel.accept(), server = new Socket("127.0.0.1", https.getAddress().getPort());
                pool.execute(() -> pipe(client, server, true));
                pool.execute(() -> pipe(server, client, false));
            }
        } catch (IOException e) {
            // stopped
        }
    }

    /** Copies a's bytes to b until either ends; the client's CONNECT head is answered, not passed on. */
    private static void pipe(Socket from, Socket to, boolean connect) {
        try (Socket a = from; Socket b = to) {
            InputStream in = a.getInputStream();
            if (connect) {
                for (int crlf = 0, c; crlf < 4 && (c = in.read()) >= 0; ) crlf = c == '\r' || c == '\n' ? crlf + 1 : 0;
                a.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            }
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) >= 0; ) b.getOutputStream().write(buf, 0, n);
        } catch (IOException e) {
            // either side has gone
        }
    }

    public static void main(String[] args) throws InterruptedException {
        if (args.length != 2) throw new IllegalArgumentException("usage: java stubs.server.StandInServer <port> <dataDir>");
        File dir = new File(args[1]);
        if (!dir.isDirectory()) System.err.println("warning: no data folder " + dir + " (every token will be refused)");
        start(Integer.parseInt(args[0]), dir);
        System.out.println("stand-in server on http://localhost:" + args[0] + "/ data " + dir);
        Thread.currentThread().join(); // serve until killed
    }

    private void serve(HttpExchange ex) {
        String line = ex.getRequestMethod() + " " + ex.getRequestURI() + " " + ex.getProtocol();
        int status = 500;
        try {
            drain(ex.getRequestBody());
            status = route(ex);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                text(ex, 500, "server error: " + e);
            } catch (IOException ignored) {
                // headers already sent, or the client has gone
            }
        } finally {
            ex.close();
        }
        System.out.println(line + " -> " + status);
    }

    private int route(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath() == null ? "" : uri.getPath();
        Map<String, String> q = query(uri.getRawQuery());
        // The licence server refuses every key, whatever the request.
        if (path.equals("/licence")) return json(ex, 200, refusal("Licence key is not valid"));
        boolean restore = path.equals("/reverse_patch_count") || path.equals("/reverse_patch_data");
        boolean image = path.startsWith("/images/"), weather = path.equals("/data/2.5/forecast/daily");
        if (!restore && !image && !weather) return text(ex, 404, "not found: " + path);
        String method = restore ? "POST" : "GET"; // what ReversePatchActivity / the image and forecast readers use
        if (!ex.getRequestMethod().equals(method)) return text(ex, 405, method + " only");
        if (restore) return json(ex, 200, restore(path.equals("/reverse_patch_data"), q));
        return image ? image(ex, path.substring("/images/".length())) : forecast(ex, q);
    }

    /**
     * count: every row id of the table, ascending. data: up to limit rows ascending by id, starting AT
     * the phone's last id: ReversePatchActivity passes InsertReversePatch a start of 1 whenever it sent a
     * non-empty id, so the first row of such a page must be the one the phone already holds.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> restore(boolean data, Map<String, String> q) throws IOException {
        String token = q.get("token"), crop = q.get("crop_id"), table = q.get("table_name");
        if (!safeName(token) || !safeName(crop)) return refusal("Invalid token");
        File dir = new File(new File(dataDir, token), crop);
        if (!dir.isDirectory()) return refusal("Invalid token");
        if (!safeName(table)) return refusal("Invalid table_name");

        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        File f = new File(dir, table + ".json");
        if (f.isFile()) {
            Object parsed = Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            if (!(parsed instanceof List)) throw new IOException(f + ": not a JSON array");
            for (Object o : (List<?>) parsed) {
                if (!(o instanceof Map)) throw new IOException(f + ": not an array of objects");
                rows.add((Map<String, Object>) o);
            }
        }
        // The id column, as in the app's table_ids map: "<table>_id" where the rows have it, else "id"
        // (pest_disease_alert_reply); plot and picture rows may carry an "id" too, which the app does not track.
        String key = rows.stream().anyMatch(r -> r.containsKey(table + "_id")) ? table + "_id" : "id";
        if (rows.removeIf(r -> r.get(key) == null || r.get(key) instanceof Map || r.get(key) instanceof List)) {
            System.out.println("  skipped rows of " + f + " without a usable " + key);
        }
        rows.sort((a, b) -> compareIds(a.get(key), b.get(key)));

        List<Object> out = new ArrayList<Object>();
        String last = q.get("id") == null ? "" : q.get("id").trim();
        double limit = Math.max(1, num(q.get("limit"), 100));
        for (Map<String, Object> row : rows) {
            if (!data) out.add(row.get(key));
            else if (out.size() < limit && (last.isEmpty() || compareIds(row.get(key), last) >= 0)) out.add(row);
        }
        return Json.obj("status", true, "table_name", table, data ? "data" : "id", out);
    }

    /** Numeric order where both ids are numbers (as text or JSON numbers), text order otherwise. */
    private static int compareIds(Object a, Object b) {
        String x = idText(a), y = idText(b);
        try {
            return new BigDecimal(x.trim()).compareTo(new BigDecimal(y.trim()));
        } catch (NumberFormatException e) {
            return x.compareTo(y);
        }
    }

    private static String idText(Object o) {
        return o instanceof BigDecimal ? ((BigDecimal) o).toPlainString() : String.valueOf(o);
    }

    private static Map<String, Object> refusal(String msg) {
        return Json.obj("status", false, "msg", msg);
    }

    /** A single path segment: not empty, no separators, no "..". */
    private static boolean safeName(String s) {
        return s != null && !s.isEmpty() && !s.equals(".") && !s.contains("..")
                && s.indexOf('/') < 0 && s.indexOf('\\') < 0 && s.indexOf('\0') < 0;
    }

    private int image(HttpExchange ex, String name) throws IOException {
        if (!safeName(name)) return text(ex, 400, "bad image name");
        File f = new File(new File(dataDir, "images"), name);
        if (!f.isFile()) return text(ex, 404, "no image " + name);
        String lower = name.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".png") ? "image/png" : "application/octet-stream";
        return send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private int forecast(HttpExchange ex, Map<String, String> q) throws IOException {
        double lat = num(q.get("lat"), Double.NaN), lon = num(q.get("lon"), Double.NaN); // NaN: refused
        if (!(Math.abs(lat) <= 90) || !(Math.abs(lon) <= 180)) {
            return json(ex, 400, Json.obj("cod", "400", "message", "wrong latitude or longitude"));
        }
        int cnt = (int) Math.max(1, Math.min(16, num(q.get("cnt"), 7)));
        String units = q.containsKey("units") ? q.get("units") : "standard";
        // Days of this machine's time zone: the phone's (the app under Robolectric runs here), whose
        // today the app looks for among the days it stores.
        return json(ex, 200, Forecast.daily(lat, lon, cnt, units, LocalDate.now()));
    }

    /** The number in s, or dflt when s is missing, not a number, NaN or infinite. */
    private static double num(String s, double dflt) {
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? dflt : d;
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** The app appends raw "&name=value" pairs (often after "?&"); %XX is decoded, '+' is kept as is. */
    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<String, String>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void drain(InputStream in) throws IOException {
        byte[] buf = new byte[8192];
        while (in.read(buf) >= 0) { /* no endpoint reads the body */ }
    }

    private static int text(HttpExchange ex, int status, String body) throws IOException {
        return send(ex, status, "text/plain; charset=utf-8", (body + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private static int json(HttpExchange ex, int status, Object body) throws IOException {
        return send(ex, status, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    private static int send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        return status;
    }
}
