// Stand-in for the app's backend (the /crra/ service behind backend.example, api.example,
// server.example and update-server.example): the JDK's HttpServer and HttpsServer on 127.0.0.1,
// state in memory (Store), seeded from stubs/server/seed.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One answer to a path under /crra/; returns the object written as JSON. */
    interface Route {
        Object handle(Req r);
    }

    /** A refusal answered as {errcode, errmsg}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An uploaded file part. */
    static final class Part {
        String name, fileName, type;
        byte[] data;
    }

    /** The request: path after /crra/, query and body fields merged, file parts, and the base URL it came in on. */
    static final class Req {
        final String path, base;
        final Map<String, String> p = new HashMap<>();
        final List<Part> files = new ArrayList<>();

        Req(String path, String base) {
            this.path = path;
            this.base = base;
        }

        String s(String k) {
            String v = p.get(k);
            return Store.blank(v) ? null : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p.get(k).trim());
            } catch (Exception e) {
                return def;
            }
        }

        /** Stored image paths are relative ("images/x.png"); answers carry them on the host asked. */
        String abs(String v) {
            return Store.blank(v) || v.startsWith("http") ? v : base + v;
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) map.put((String) kv[k], kv[k + 1]);
        return map;
    }

    static Map<String, Object> ok(String msg, Object data) {
        return m("errcode", 0, "errmsg", msg, "data", data);
    }

    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final HttpsServer https;

    private StandInServer(Store store, HttpServer http, HttpsServer https) {
        this.store = store;
        this.http = http;
        this.https = https;
        AccountApi.register(routes, store);
        ShopApi.register(routes, store);
        ServiceApi.register(routes, store);
    }

    public static StandInServer start(int httpPort, int httpsPort, File keystoreP12, char[] password) {
        try {
            Store store = Store.load(new File(System.getProperty("standin.seed", "stubs/server/seed.json")));
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystoreP12)) {
                ks.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, password);
            SSLContext tls = SSLContext.getInstance("TLS", new org.conscrypt.OpenSSLProvider());
            tls.init(kmf.getKeyManagers(), null, null);

            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            final StandInServer server = new StandInServer(store, http, https);
            http.createContext("/", ex -> server.handle(ex, "http"));
            https.createContext("/", ex -> server.handle(ex, "https"));
            http.start();
            https.start();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        }
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** Args: keystore password [httpPort httpsPort]; or -Dstandin.keystore, -Dstandin.password, -Dstandin.httpPort, -Dstandin.httpsPort. */
    public static void main(String[] args) {
        String ks = args.length > 0 ? args[0] : System.getProperty("standin.keystore");
        String pw = args.length > 1 ? args[1] : System.getProperty("standin.password");
        int httpPort = Integer.parseInt(args.length > 2 ? args[2] : System.getProperty("standin.httpPort", "80"));
        int httpsPort = Integer.parseInt(args.length > 3 ? args[3] : System.getProperty("standin.httpsPort", "443"));
        if (ks == null || pw == null) {
            System.err.println("usage: StandInServer <keystore.p12> <password> [httpPort httpsPort]");
            System.exit(2);
        }
        final StandInServer server = start(httpPort, httpsPort, new File(ks), pw.toCharArray());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("stand-in server: http on 127.0.0.1:" + httpPort + ", https on 127.0.0.1:" + httpsPort);
    }

    private void handle(HttpExchange ex, String scheme) {
        try {
            String raw = ex.getRequestURI().getRawPath();
            if (!raw.startsWith("/crra/")) {
                send(ex, 404, "text/plain", ("not found: " + raw).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = raw.substring(6);
            while (path.startsWith("/")) path = path.substring(1);
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(path, scheme + "://" + (host == null ? "127.0.0.1" : host) + "/crra/");
            parseQuery(ex.getRequestURI().getRawQuery(), r.p);
            parseBody(ex, r);

            if (path.startsWith("images/")) {
                byte[] img;
                String type;
                synchronized (store) {
                    img = store.images.get(path);
                    type = store.imageTypes.get(path);
                }
                if (img == null && path.endsWith(".png")) {
                    img = png(96, 96, (path.hashCode() & 0x7f7f7f) + 0x404040);
                    type = "image/png";
                }
                if (img == null) send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, type, img);
                return;
            }
            if (path.startsWith("engineRegApp/download/")) {
                byte[] apk;
                synchronized (store) {
                    // The body is only a short text naming the seed's version, sent with the
                    // Android package content type; it is not a package archive and cannot be
                    // installed.
                    apk = ("stand-in package " + store.version.versionName).getBytes(StandardCharsets.UTF_8);
                }
                send(ex, 200, "application/vnd.android.package-archive", apk);
                return;
            }
            Route route = routes.get(path);
            Object out;
            if (route == null) {
                out = m("errcode", 404, "errmsg", "没有这个接口: " + path);
            } else {
                synchronized (store) {
                    try {
                        out = route.handle(r);
                    } catch (Fail f) {
                        out = m("errcode", f.code, "errmsg", f.getMessage());
                    }
                }
            }
            send(ex, route == null ? 404 : 200, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase();
        if (lower.startsWith("multipart/")) {
            int b = lower.indexOf("boundary=");
            if (b >= 0) parseMultipart(body, type.substring(b + 9).replace("\"", "").split(";")[0].trim(), r);
        } else if (lower.contains("json") || (body[0] == '{' && !lower.contains("urlencoded"))) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                    JsonElement v = e.getValue();
                    r.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.p);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName == null) {
                if (name != null) r.p.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                Part part = new Part();
                part.name = name;
                part.fileName = fileName;
                part.data = data;
                part.type = "application/octet-stream";
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) part.type = line.substring(13).trim();
                }
                r.files.add(part);
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        for (String piece : head.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "").split("\r\n")[0];
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A solid-colour PNG: the seed's pictures are drawn this way instead of shipping image files. */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(rgb >> 16 & 0xff);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
