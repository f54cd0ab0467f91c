/*
 * Stand-in for the app's backend API, for tests on a machine without network: a small working
 * server (JDK HttpServer + Gson) that keeps its state in memory and reads its content from
 * stubs/api/data.json. This file: start/stop, request parsing (form, query, multipart), the
 * endpoint table and the JSON envelope {"meta":{...},"data":...}.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

    /** A handler returns a JSON-able object (usually from {@link #env}) or a {@link Raw} body. */
    interface Handler { Object handle(Req r) throws Exception; }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> endpoints = new HashMap<>();
    final Content content;
    final Accounts accounts;
    /** Every request, oldest first: its path and its fields (query, then body). */
    private final List<String> log = new ArrayList<>();
    /** Prints every request when -Dapistub.verbose=true. */
    private final boolean verbose = Boolean.getBoolean("apistub.verbose");

    private ApiServer(int port, File data) throws IOException {
        content = new Content(data);
        Content.pageSize = 0;
        accounts = new Accounts(content);
        content.accounts = accounts;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "apistub"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        register();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port, findData());
            // Started from a daemon thread, so the dispatcher thread is a daemon too: a test that
            // forgets stop() does not keep its JVM alive.
            Thread starter = new Thread(s.http::start, "apistub-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return s;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("apistub: interrupted while starting", e);
        } catch (IOException e) {
            throw new IllegalStateException("apistub: cannot start: " + e, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Mails the server "sent" (activation codes, new passwords), newest last. */
    public List<Accounts.Mail> mails() {
        synchronized (accounts) { return new ArrayList<>(accounts.outbox); }
    }

    /** The code (activation code or new password) of the newest mail to this address, or null. */
    public String lastMailCode(String email) {
        synchronized (accounts) {
            for (int i = accounts.outbox.size() - 1; i >= 0; i--)
                if (accounts.outbox.get(i).to.equalsIgnoreCase(email)) return accounts.outbox.get(i).code;
            return null;
        }
    }

    /** Every request the server got so far, oldest first, as "path {field=value, ...}". */
    public List<String> requests() {
        synchronized (log) { return new ArrayList<>(log); }
    }

    /** The listens (or views) the stats endpoints recorded for an item. */
    public int listens(int itemID) {
        synchronized (accounts) { return accounts.listens("item:" + itemID); }
    }

    /** Changes one field of the feed's config (e.g. "forceAuth", true) for later requests. */
    public ApiServer config(String key, Object value) {
        synchronized (accounts) { content.d.getAsJsonObject("config").add(key, GSON.toJsonTree(value)); }
        return this;
    }

    /** Sets how many items every list page holds; 0 restores each list's own page size. */
    public ApiServer pageSize(int items) {
        Content.pageSize = items;
        return this;
    }

    /** Stops the server's clock at epochMs (null: the wall clock again); it decides the now-playing songs and the clubs on air. */
    public ApiServer clock(Long epochMs) {
        content.clock = epochMs;
        return this;
    }

    /** For tests only: gives the member with this e-mail a Premium subscription (members have none otherwise). */
    public ApiServer subscribe(String email) {
        synchronized (accounts) { accounts.subscribe(email); }
        return this;
    }

    /** Sets the feed's "pre-roll" banner (PreRoll fields: banner_id, banner_type, banner_url...); null removes it. */
    public ApiServer preRoll(Map<String, Object> banner) {
        synchronized (accounts) {
            if (banner == null) content.d.remove("preRoll");
            else content.d.add("preRoll", GSON.toJsonTree(banner));
        }
        return this;
    }

    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    /** data.json: -Dapistub.data, else stubs/api/data.json (or data.json) found upwards from the working directory. */
    static File findData() {
        String p = System.getProperty("apistub.data");
        if (p != null) return new File(p);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            for (String rel : new String[]{"stubs/api/data.json", "main/stubs/api/data.json", "data.json"}) {
                File f = new File(d, rel);
                if (f.isFile()) return f;
            }
        }
        throw new IllegalStateException("apistub: data.json not found (set -Dapistub.data)");
    }

    // ------------------------------------------------------------------ endpoint table

    private void on(String path, Handler h) { endpoints.put(path.toLowerCase(Locale.ROOT), h); }

    private void register() {
        Accounts a = accounts;
        Content c = content;
        on("v3/Feed/init", c::feed);
        on("v3/Feed/initCarplay", c::carplay);
        on("tv", c::tvPage);
        on("v3/Route/get", r -> c.route(r, r.p("url", "/")));
        on("v3/PowerMoji/list", c::powerMojiList);
        on("v3/Channels/monitoring", c::monitoring);
        on("v3/Channels/getSecureLink", a::secureLink);
        on("v3/Campaign/shake", a::shake);
        on("v3/Feed/sendStats", a::stats);
        on("v3/Tools/updateStats", a::stats);
        on("v3/Songs/likedDisliked", a::likeDislike);

        on("v3/User/register", a::register);
        on("v3/User/activationByCode", a::activate);
        on("v3/User/login", a::login);
        on("v3/User/forgetPassword", a::forgetPassword);
        on("v3/User/fbLoginCallBack", a::facebookLogin);
        on("v3/User/profile", a::profile);
        on("v3/User/changeMail", a::changeMail);
        on("v3/User/ChangePass", a::changePassword);
        on("v3/User/saveProfileImage", a::saveProfileImage);
        on("v3/User/removeProfilePicture", a::removeProfilePicture);
        on("v3/User/follow", a::follow);
        on("v3/User/saveChannelSort", a::saveChannelSort);
        on("v3/User/view", r -> a.userView(r, r.q("userID") != null ? r.q("userID") : r.form.get("userID")));
        on("v3/User/followers", r -> a.followList(r, r.p("userID"), true));
        on("v3/User/following", r -> a.followList(r, r.p("userID"), false));

        on("v3/Playlist/create", a::playlistCreate);
        on("v3/Playlist/drop", a::playlistDrop);
        on("v3/Playlist/update", a::playlistRename);
        on("v3/Playlist/visibility", a::playlistVisibility);
        on("v3/Playlist/add", a::playlistAdd);
        on("v3/Playlist/remove", a::playlistRemove);
        on("v3/Favourites/add", a::favouriteAdd);
        on("v3/Favourites/remove", a::favouriteRemove);
        on("v3/Radar/add", a::radarAdd);
        on("v3/Radar/remove", a::radarRemove);
    }

    // ------------------------------------------------------------------ request handling

    private void exchange(HttpExchange ex) {
        try {
            Req r = parse(ex);
            Map<String, String> fields = new LinkedHashMap<>(r.query);
            fields.putAll(r.form);
            synchronized (log) { log.add(r.path + " " + fields); }
            if (verbose) System.out.println("[apistub] " + r.method + " /" + r.path + " " + r.form);
            Object out;
            int code = 200;
            String p = r.path;
            try {
                if (p.startsWith("media/")) out = content.media(r);
                else if (p.startsWith("img/")) out = content.image(r);
                else if (p.startsWith("uploads/")) { synchronized (accounts) { out = accounts.upload(r); } }
                else {
                    Handler h = endpoints.get(p.toLowerCase(Locale.ROOT));
                    if (h == null) {
                        code = 404;
                        out = err(404, msg(r, "unknownEndpoint", p));
                    } else {
                        synchronized (accounts) {
                            r.user = accounts.userForToken(r.p("token"));
                            out = h.handle(r);
                        }
                    }
                }
            } catch (ApiError e) {
                out = err(e.status, e.message);
            }
            if (out instanceof Raw) send(ex, (Raw) out);
            else send(ex, new Raw(code, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8)));
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, new Raw(500, "application/json; charset=utf-8",
                        GSON.toJson(err(500, String.valueOf(t))).getBytes(StandardCharsets.UTF_8)));
            } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        while (path.startsWith("/")) path = path.substring(1);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        r.path = decode(path);
        r.base = baseUrl();
        r.content = content;
        r.range = ex.getRequestHeaders().getFirst("Range");
        formDecode(ex.getRequestURI().getRawQuery(), r.query);
        byte[] body = readAll(ex.getRequestBody());
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        if (ctype != null && ctype.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            multipart(body, ctype, r);
        } else if (body.length > 0) {
            formDecode(new String(body, StandardCharsets.UTF_8), r.form);
        }
        return r;
    }

    private static void formDecode(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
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
            return s; // a stray '%' stays as it is
        }
    }

    /** multipart/form-data: text parts go to form, parts with a filename to files. */
    private static void multipart(byte[] body, String ctype, Req r) {
        int bi = ctype.indexOf("boundary=");
        if (bi < 0) return;
        String b = ctype.substring(bi + 9).trim();
        if (b.contains(";")) b = b.substring(0, b.indexOf(';'));
        if (b.startsWith("\"")) b = b.substring(1, b.length() - 1);
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary line
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next boundary
            int hdrEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hdrEnd < 0 || hdrEnd > end) { pos = next; continue; }
            String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, end));
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            String partType = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) partType = line.substring(13).trim();
            }
            if (name != null) {
                if (filename != null) r.files.put(name, new Part(filename, partType, content));
                else r.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) {
                    String v = piece.substring(key.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
                }
            }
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type);
        for (Map.Entry<String, String> h : raw.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(raw.status, head ? -1 : (raw.body.length == 0 ? -1 : raw.body.length));
        if (!head && raw.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) { os.write(raw.body); }
        }
    }

    // ------------------------------------------------------------------ shared types and JSON helpers

    /** One request: fields from the form body (or multipart text parts) win over the query string. */
    static final class Req {
        String method, path, base, range;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        Accounts.User user;
        Content content;

        String p(String k) { String v = form.get(k); return v != null ? v : query.get(k); }
        String p(String k, String def) { String v = p(k); return v == null ? def : v; }
        String q(String k) { return query.get(k); }
        int i(String k, int def) { return toInt(p(k), def); }
        String lang() { String l = p("lang"); return l == null || l.isEmpty() ? "tr" : l.toLowerCase(Locale.ROOT); }
    }

    static final class Part {
        final String filename, type;
        final byte[] bytes;
        Part(String filename, String type, byte[] bytes) { this.filename = filename; this.type = type; this.bytes = bytes; }
    }

    /** A non-JSON reply (audio, images). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();
        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    /** Thrown by handlers; becomes {"meta":{"status":status,"errorMessage":message}}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String message;
        ApiError(int status, String message) { super(String.valueOf(message)); this.status = status; this.message = message; }
    }

    static int toInt(String s, int def) {
        if (s == null) return def;
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Ordered map from key/value pairs; null values are left out. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    /** A page envelope: meta carries appClass/screenType so the app's router can pick the screen. */
    static Map<String, Object> env(String appClass, Integer screenType, String title, String subTitle, Object data) {
        return m("meta", m("status", 200, "title", title, "subTitle", subTitle, "appClass", appClass, "screenType", screenType),
                "data", data);
    }

    static Map<String, Object> ok(Object data) { return m("meta", m("status", 200), "data", data); }

    static Map<String, Object> err(int status, String message) {
        return m("meta", m("status", status, "errorMessage", message));
    }

    static String msg(Req r, String key, Object... args) {
        return String.format(r.content.messages(r.lang()).get(key).getAsString(), args);
    }
}
