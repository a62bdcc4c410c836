// Stand-in for the app's backend server: HTTP front end (routing, form/multipart/JSON parsing, envelope, images, help pages).
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Serves the app's API under /v1/ (also /ws/), the wallet calls under /walletapi/v1/ (also
 * /walletapi/service/), help pages under /v1/helps/, and images under /img/.
 */
public final class StubBackend {

    /** A failure reply: CODE other than 1, with a readable DESCRIPTION. */
    static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply that is sent as it is, without the CODE/DESCRIPTION/DATALIST envelope. */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, String body) {
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    /** One parsed request: parameters from query, form, multipart text parts or a JSON body (keys case-insensitive). */
    static final class Req {
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, byte[]> files = new HashMap<>();
        Store.Member me;

        String get(String key) {
            String v = p.get(key);
            return v == null ? null : v.trim();
        }

        String need(String key, String what) throws ApiError {
            String v = get(key);
            if (v == null || v.isEmpty()) throw new ApiError(0, "Please provide " + what + ".");
            return v;
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(get("PAGE")));
            } catch (Exception e) {
                return 1;
            }
        }
    }

    interface Api {
        Object call(Req r) throws ApiError;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final int BAD_SESSION = 2;

    final Store store;
    final Map<String, Api> routes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService pool;
    private final Map<Integer, byte[]> pngCache = new HashMap<>();

    private StubBackend(int port, Store store) throws IOException {
        this.store = store;
        new UserApi(this).register();
        new FriendApi(this).register();
        new ShopApi(this).register();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) with the seed data. */
    public static StubBackend start(int port) {
        String path = System.getProperty("stub.data", "stubs/backend/data.json");
        try {
            return new StubBackend(port, new Store(new File(path)));
        } catch (Exception e) {
            throw new IllegalStateException("Stub backend could not start (data " + new File(path).getAbsolutePath() + "): " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last one-time code sent to this mobile number (with or without dial code), or null. */
    public String lastOtp(String mobile) {
        synchronized (store) {
            String d = Store.digits(mobile);
            String[] hit = store.otps.get(d);
            if (hit == null) {
                for (Map.Entry<String, String[]> e : store.otps.entrySet()) {
                    if (d.equals(e.getValue()[1] + e.getKey()) || e.getKey().equals(d.replaceFirst("^0", ""))) hit = e.getValue();
                }
            }
            return hit == null ? null : hit[0];
        }
    }

    /** The push token (DEVICEID) the member's last login sent, or null. */
    public String deviceId(String email) {
        synchronized (store) {
            Store.Member m = store.byEmail(email);
            return m == null ? null : m.deviceId;
        }
    }

    String web() {
        return "http://127.0.0.1:" + port() + "/";
    }

    String api() {
        return web() + "v1/";
    }

    /** Turns a data path such as "img/x.png" into a full URL of this server; full URLs stay as they are. */
    String url(String path) {
        if (path == null || path.isEmpty()) return null;
        return path.startsWith("http://") || path.startsWith("https://") ? path : web() + path;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubBackend b = start(port);
        System.out.println("Stub backend on http://127.0.0.1:" + b.port() + "/");
        System.out.println("  API base URL    : " + b.api());
        System.out.println("  web base URL    : " + b.web());
        System.out.println("  wallet base URL : " + b.web() + "walletapi/v1/  (promocode/redeem, airpay/walletVerification/, airpay/addWallet/)");
        System.out.println("  help pages      : " + b.api() + "helps/{eligible,privacy,security,terms,conversion}");
    }

    // ----- HTTP handling -----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod().toUpperCase(Locale.US);
            String lower = path.toLowerCase(Locale.US);
            if (lower.startsWith("/img/") || lower.matches(".*\\.(png|jpg|jpeg|gif)$")) {
                image(ex, path.substring(1));
            } else if (lower.startsWith("/media/")) {
                send(ex, 200, "video/mp4", new byte[0]);
            } else if (lower.matches("/(v1|ws)/helps/[a-z0-9_-]+/?")) {
                help(ex, lower.replaceAll(".*/helps/([a-z0-9_-]+)/?", "$1"));
            } else if (lower.startsWith("/v1/delegate/card")) {
                send(ex, 200, "text/html; charset=utf-8", page("Card verification", "<p>You can close this page.</p>"));
            } else if (lower.startsWith("/v1/") || lower.startsWith("/ws/")) {
                api(ex, method, path.substring(4), false);
            } else if (lower.startsWith("/walletapi/v1/")) {
                api(ex, method, path.substring("/walletapi/v1/".length()), true);
            } else if (lower.startsWith("/walletapi/service/")) {
                api(ex, method, path.substring("/walletapi/service/".length()), true);
            } else if (lower.equals("/")) {
                send(ex, 200, "text/plain; charset=utf-8", ("Stub backend. API base " + api()).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String method, String rel, boolean wallet) throws IOException {
        String route = (wallet ? "wallet:" : "") + rel.replaceAll("/+$", "");
        Req r = new Req();
        parseQuery(ex.getRequestURI().getRawQuery(), r.p);
        for (String h : new String[]{"DEVICETYPE", "VER", "LANG"}) {
            String v = ex.getRequestHeaders().getFirst(h);
            if (v != null && !r.p.containsKey(h)) r.p.put(h, v);
        }
        parseBody(ex, readAll(ex.getRequestBody()), r);
        Api handler = routes.get(route);
        Object out;
        int code = 1;
        String description = "Success";
        synchronized (store) {
            try {
                if (handler == null) throw new ApiError(404, "Unknown service " + rel);
                if (route.startsWith("member/") || route.equals("wallet:promocode/redeem")) {
                    r.me = store.bySession(r.get("CUSTNO"), r.get("SESSIONKEY"));
                    if (r.me == null) throw new ApiError(BAD_SESSION, "Your session has expired. Please log in again.");
                }
                out = handler.call(r);
                if (out instanceof String) description = (String) out;
            } catch (ApiError e) {
                out = null;
                code = e.code;
                description = e.getMessage();
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = null;
                code = 0;
                description = "The service could not complete the request (" + e + ").";
            }
        }
        System.out.println(method + " " + ex.getRequestURI().getPath() + " -> " + (out instanceof Raw ? "raw" : "CODE " + code + (code == 1 ? "" : " " + description)));
        if (out instanceof Raw) {
            send(ex, 200, ((Raw) out).type, ((Raw) out).body);
            return;
        }
        if (handler == null && wallet) {
            send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + rel).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject env = new JsonObject();
        env.addProperty("CODE", code);
        env.addProperty("DESCRIPTION", description);
        env.add("DATALIST", out instanceof JsonElement ? (JsonElement) out : GSON.toJsonTree(out));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    static Raw status(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", code);
        o.addProperty("statusMessage", message);
        return new Raw("application/json; charset=utf-8", GSON.toJson(o));
    }

    private static void parseBody(HttpExchange ex, byte[] body, Req r) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase(Locale.US);
        if (lower.startsWith("multipart/form-data")) {
            String boundary = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            parseMultipart(body, boundary, r);
        } else if (lower.contains("json") || (body.length > 0 && body[0] == '{')) {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) r.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.p);
        }
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (Exception ignored) {
                // a malformed pair is skipped
            }
        }
    }

    /** Splits a multipart body on its boundary; parts with a filename go to files, others to parameters. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next boundary
            String name = headers.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            if (headers.toLowerCase(Locale.US).contains("filename=")) {
                r.files.put(name.toUpperCase(Locale.US), data);
            } else {
                r.p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    // ----- pages and images -----

    private void help(HttpExchange ex, String name) throws IOException {
        JsonObject pages = store.seed.helpPages;
        if (pages == null || !pages.has(name)) {
            send(ex, 404, "text/html; charset=utf-8", page("Not found", "<p>No help page named " + name + ".</p>"));
            return;
        }
        JsonObject p = pages.getAsJsonObject(name);
        send(ex, 200, "text/html; charset=utf-8", page(Store.str(p, "title"), Store.str(p, "body")));
    }

    static byte[] page(String title, String bodyHtml) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + bodyHtml + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private void image(HttpExchange ex, String path) throws IOException {
        byte[] uploaded;
        synchronized (store) {
            uploaded = store.uploads.get(path);
        }
        if (uploaded != null) {
            boolean jpeg = uploaded.length > 2 && (uploaded[0] & 0xff) == 0xff && (uploaded[1] & 0xff) == 0xd8;
            send(ex, 200, jpeg ? "image/jpeg" : "image/png", uploaded);
            return;
        }
        if (path.startsWith("img/uploads/")) {
            send(ex, 404, "text/plain", "No such upload".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int[] palette = {0x00B398, 0x3F51B5, 0xE91E63, 0xFF9800, 0x607D8B, 0x8BC34A, 0x9C27B0, 0x03A9F4};
        send(ex, 200, "image/png", png(palette[Math.abs(path.hashCode() % palette.length)]));
    }

    /** A 64x64 solid-colour PNG, built by hand (IHDR, one zlib IDAT, IEND). */
    synchronized byte[] png(int rgb) {
        byte[] cached = pngCache.get(rgb);
        if (cached != null) return cached;
        try {
            int w = 64, h = 64;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + w * 3];
                for (int x = 0; x < w; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            pngCache.put(rgb, out.toByteArray());
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ----- reply builders shared by the handlers -----

    /** Builds an object with exactly these keys (JSON null where the source has none); "img/", "media/" values become URLs. */
    JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            JsonElement v = src == null ? null : src.get(k);
            if (v != null && v.isJsonPrimitive() && v.getAsString().matches("^(img|media)/.*")) {
                o.addProperty(k, url(v.getAsString()));
            } else {
                o.add(k, v == null ? com.google.gson.JsonNull.INSTANCE : v.deepCopy());
            }
        }
        return o;
    }

    String avatar(Store.Member m) {
        return url(m.profileImage != null ? m.profileImage : "img/profileimage/default-" + m.custno + ".png");
    }

    String wallpaper(Store.Member m) {
        return url(m.wallpaperImage != null ? m.wallpaperImage : "img/wallpaper/default.png");
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }
}
