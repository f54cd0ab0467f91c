/*
 * Stand-in for the app's backend API: the content part. Reads stubs/api/data.json and builds the
 * feed, the routed pages (v3/Route/get?url=<site path>), search, now-playing timelines, and the
 * generated media the pages point at (WAV tones for streams/episodes, PNG tiles for images).
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static apistub.ApiServer.ApiError;
import static apistub.ApiServer.Raw;
import static apistub.ApiServer.Req;
import static apistub.ApiServer.env;
import static apistub.ApiServer.m;
import static apistub.ApiServer.msg;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.toInt;

final class Content {
    static final int PER_PAGE = 10;
    /** Items per list page when above 0 (ApiServer.pageSize), instead of each list's own size. */
    static volatile int pageSize;

    final JsonObject d;
    final String web;
    Accounts accounts;
    /** Secret for signed (secure) stream links; new per server. */
    final String secret = Long.toHexString(Double.doubleToLongBits(Math.random()));

    final Map<Integer, JsonObject> songs = new LinkedHashMap<>(), channels = new LinkedHashMap<>(),
            owners = new LinkedHashMap<>(), episodes = new LinkedHashMap<>(), news = new LinkedHashMap<>(),
            events = new LinkedHashMap<>(), mojis = new LinkedHashMap<>(), videos = new LinkedHashMap<>();
    final Map<String, JsonObject> categories = new LinkedHashMap<>(), channelsBySlug = new LinkedHashMap<>(),
            ownersBySlug = new LinkedHashMap<>(), charts = new LinkedHashMap<>();
    private final Map<String, byte[]> mediaCache = new ConcurrentHashMap<>();
    /** The time the server's clock stands at (ApiServer.clock), or null for the wall clock. */
    volatile Long clock;

    long now() { Long c = clock; return c != null ? c : System.currentTimeMillis(); }

    Content(File file) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            d = ApiServer.GSON.fromJson(in, JsonObject.class);
        }
        web = s(d.getAsJsonObject("site"), "web");
        index("songs", songs);
        index("channels", channels);
        index("owners", owners);
        index("episodes", episodes);
        index("news", news);
        index("events", events);
        index("powermojis", mojis);
        index("videocasts", videos);
        for (JsonObject c : objs(d, "channelCategories")) categories.put(s(c, "slug"), c);
        for (JsonObject c : channels.values()) channelsBySlug.put(s(c, "slug"), c);
        for (JsonObject o : owners.values()) ownersBySlug.put(s(o, "slug"), o);
        for (JsonObject c : objs(d, "charts")) charts.put(s(c, "slug"), c);
    }

    private void index(String key, Map<Integer, JsonObject> into) {
        for (JsonObject o : objs(d, key)) into.put(n(o, "ID", 0), o);
    }

    // ------------------------------------------------------------------ small JSON/data helpers

    static List<JsonObject> objs(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(k) && o.get(k).isJsonArray())
            for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsJsonObject());
        return out;
    }

    static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static int n(JsonObject o, String k, int def) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : def;
    }

    static boolean b(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean();
    }

    static List<Integer> ints(JsonObject o, String k) {
        List<Integer> out = new ArrayList<>();
        if (o != null && o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsInt());
        return out;
    }

    JsonObject messages(String lang) {
        JsonObject all = d.getAsJsonObject("messages");
        return all.has(lang) ? all.getAsJsonObject(lang) : all.getAsJsonObject("tr");
    }

    static String svc(String path) { return "v3/Route/get?url=" + path; }

    String web(String path) { return web + path; }

    /** Image: the app asks for prefix + "WxH" + suffix; the server draws a tile of that size. */
    static Map<String, Object> img(Req r, String key) {
        return m("ID", key, "prefix", r.base + "img/" + key + "_", "suffix", ".png");
    }

    String media(Req r, String kind, int id) { return r.base + "media/" + kind + "/" + id + ".wav"; }

    static List<Object> list(Object... items) {
        List<Object> out = new ArrayList<>();
        Collections.addAll(out, items);
        return out;
    }

    String niceDate(Req r, LocalDate date) {
        JsonArray months = messages(r.lang()).getAsJsonArray("months");
        return date.getDayOfMonth() + " " + months.get(date.getMonthValue() - 1).getAsString() + " " + date.getYear();
    }

    LocalDate daysAgo(JsonObject o) { return LocalDate.now().minusDays(n(o, "daysAgo", 0)); }

    /** One page of a list plus the Pager the app reads (recordCount, pageCount, recPerPage, currentPage). */
    static <T> List<T> page(List<T> all, Req r, int per, Map<String, Object> data) {
        if (pageSize > 0) per = pageSize;
        int pages = Math.max(1, (all.size() + per - 1) / per);
        int cur = Math.min(Math.max(1, r.i("page", 1)), pages + 1);
        int from = Math.min(all.size(), (cur - 1) * per);
        data.put("pager", m("recordCount", all.size(), "pageCount", pages, "recPerPage", per, "currentPage", cur));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + per)));
    }

    static Map<String, Object> module(String type, String appClass, Integer screenType, int displayType, String name,
                                      String path, Object image, List<?> items) {
        return m("type", type, "appClass", appClass, "screenType", screenType, "displayType", displayType, "name", name,
                "URL", path, "serviceURL", path == null ? null : svc(path), "image", image, "list", items,
                "isClickableModuleHeader", path != null);
    }

    private Map<String, Object> listData(String name, String path, int id, List<?> items, Map<String, Object> data) {
        data.put("ID", id);
        data.put("name", name);
        data.put("URL", path);
        data.put("serviceURL", svc(path));
        data.put("baseURL", web(path));
        data.put("screenType", 1);
        data.put("list", items);
        return data;
    }

    // ------------------------------------------------------------------ feed

    Object feed(Req r) {
        if ("fordsync".equals(r.p("client"))) return ok(carMenu(r));
        Map<String, Object> data = m(
                "template", d.get("template"),
                "social", d.get("social"),
                "menu", menu(r),
                "radios", allRadios(r),
                "config", d.get("config"),
                "session", accounts.sessionFor(r));
        if (d.has("preRoll")) data.put("pre-roll", d.get("preRoll"));
        return ok(data);
    }

    private List<Object> menu(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject it : objs(d, "menu")) {
            String path = s(it, "path");
            out.add(m("name", s(it, "name"), "appClass", s(it, "appClass"),
                    "screenType", it.has("screenType") ? n(it, "screenType", 0) : null,
                    "serviceURL", path == null ? null : svc(path), "baseURL", path == null ? null : web(path),
                    "requiresLogin", b(it, "requiresLogin"), "externalType", n(it, "externalType", 0),
                    "URL", it.has("URL") ? s(it, "URL") : s(it, "slug"), "badge", s(it, "badge"),
                    "image", img(r, "menu-" + s(it, "slug"))));
        }
        return out;
    }

    /** Every audio channel, used by the app as its radio list (alarms, Auto). */
    private List<Object> allRadios(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject cat : categories.values())
            for (int id : ints(cat, "channels")) {
                JsonObject ch = channels.get(id);
                if (ch != null && n(ch, "itemType", 1) != 2) out.add(channelItem(r, ch, cat, null));
            }
        return out;
    }

    /** Car home: one browsable module per entry; each entry's page decides appClass/screenType. */
    Object carplay(Req r) {
        List<Object> mods = new ArrayList<>();
        for (JsonObject it : objs(d, "carplay")) {
            String path = s(it, "path");
            if (path.contains("{me}")) {
                if (r.user == null) continue;
                path = path.replace("{me}", String.valueOf(r.user.id));
            }
            Map<?, ?> meta;
            try {
                meta = (Map<?, ?>) ((Map<?, ?>) route(r, path)).get("meta");
            } catch (ApiError e) {
                continue;
            }
            mods.add(module("module", (String) meta.get("appClass"), (Integer) meta.get("screenType"), 2, s(it, "name"),
                    path, img(r, "car-" + path.replaceAll("[^a-z0-9]+", "-")), new ArrayList<>()));
        }
        return env("CarPlay", 0, null, null, mods);
    }

    /** The head unit's (client=fordsync) menu: the car entries as menu items; URL names the item's icon. */
    private List<Object> carMenu(Req r) {
        List<Object> out = new ArrayList<>();
        for (Object o : (List<?>) ((Map<?, ?>) carplay(r)).get("data")) {
            Map<?, ?> mod = (Map<?, ?>) o;
            String path = (String) mod.get("URL");
            out.add(m("name", mod.get("name"), "appClass", mod.get("appClass"), "screenType", mod.get("screenType"),
                    "URL", path.substring(path.lastIndexOf('/', path.length() - 2) + 1).replace("/", ""),
                    "serviceURL", svc(path), "baseURL", web(path), "image", mod.get("image")));
        }
        return out;
    }

    /** The TV web app's stand-in: a plain page that calls the app's bridge and answers its remote-key calls. */
    Raw tvPage(Req r) {
        String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>TV</title><script>\n"
                + "var state='stopped', log=[];\n"
                + "function updateScreenSize(w,h){document.body.style.width=w+'px';document.body.style.height=h+'px';}\n"
                + "function nativePlayPauseButton(){state=state=='playing'?'paused':'playing';log.push(state);}\n"
                + "function nativePlayButton(){state='playing';log.push(state);}\n"
                + "function nativePauseButton(){state='paused';log.push(state);}\n"
                + "function nativeStopButton(){state='stopped';log.push(state);}\n"
                + "function nativeSkipForward(){log.push('next');}\n"
                + "function nativeSkipBackWard(){log.push('previous');}\n"
                + "function mobileBackButton(){history.back();}\n"
                + "document.addEventListener('DOMContentLoaded',function(){if(window.powerJsInterface)powerJsInterface.documentReady();});\n"
                + "</script></head><body><h1>TV</h1></body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ routing

    /** Resolves a site path to a page. Unknown paths give meta status 404. */
    Object route(Req r, String url) {
        if (url.startsWith(web)) url = url.substring(web.length());
        int qm = url.indexOf('?');
        if (qm >= 0) { // a path that carries its own query: its fields join the request's
            for (String kv : url.substring(qm + 1).split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) r.query.putIfAbsent(kv.substring(0, eq), kv.substring(eq + 1));
            }
            url = url.substring(0, qm);
        }
        List<String> seg = new ArrayList<>();
        for (String p : url.split("/")) if (!p.isEmpty()) seg.add(p.toLowerCase(Locale.ROOT));
        String a = seg.isEmpty() ? "" : seg.get(0);
        int len = seg.size();
        String s1 = len > 1 ? seg.get(1) : null, s2 = len > 2 ? seg.get(2) : null;
        switch (a) {
            case "": return home(r);
            case "haberler": return len == 1 ? newsCategories(r) : len == 2 ? newsList(r, s1) : newsView(r, s2);
            case "haber": if (len == 2) return newsView(r, s1); break;
            case "search":
                if ("landing".equals(s1)) return finder(r);
                if ("query".equals(s1)) return search(r);
                break;
            case "agenda": return len == 1 ? agenda(r) : agendaList(r, s1);
            case "powermoji": return len == 1 ? powerMojiCategories(r) : powerMojiPage(r, s1);
            case "kanallar": return len == 1 ? channelCategories(r) : channelList(r, s1);
            case "kanal":
                if (len == 2) return channelView(r, s1);
                if (len == 3 && "bilgi".equals(s2)) return channelInfo(r, s1);
                break;
            case "podcast": case "djsets": return len == 1 ? ownerList(r, a) : ownerView(r, a, s1, s2);
            case "videocast": return videocast(r, s1);
            case "listeler": return len == 1 ? chartList(r) : chartView(r, s1);
            case "yayin-akisi": return len == 1 ? scheduleList(r) : scheduleView(r, s1);
            case "frekanslar": return freqs(r);
            case "radyo-tercihi": return accounts.radioPrefs(r);
            case "profil":
                if (len == 2) return accounts.userView(r, s1);
                if (len == 3) return accounts.followList(r, s1, "takipciler".equals(s2));
                break;
            case "playlists":
                if (len == 3 && "list".equals(s1)) return accounts.playlistList(r, s2);
                if (len == 3 && "view".equals(s1)) return accounts.playlistView(r, s2);
                break;
            case "radar": if ("list".equals(s1) || s1 == null) return accounts.radarList(r); break;
            case "favoriler": return accounts.favouritesView(r, s1);
            default: break;
        }
        throw notFound(r);
    }

    static ApiError notFound(Req r) { return new ApiError(404, msg(r, "notFound")); }

    // ------------------------------------------------------------------ home, finder, search

    private Object home(Req r) {
        List<Object> mods = new ArrayList<>();
        JsonObject home = d.getAsJsonObject("home");
        List<Object> slides = new ArrayList<>();
        int i = 0;
        for (JsonObject s : objs(home, "slider")) {
            String path = s(s, "path");
            slides.add(m("ID", ++i, "name", s(s, "name"), "appClass", s(s, "appClass"), "screenType", n(s, "screenType", 0),
                    "serviceURL", svc(path), "baseURL", web(path), "URL", path, "image", img(r, s(s, "image"))));
        }
        Map<String, Object> slider = module("slider", "Slider", null, 0, null, null, null, slides);
        slider.put("showArtwork", true);
        mods.add(slider);
        for (JsonObject def : objs(home, "modules")) mods.add(sourceModule(r, def, false));
        return env("Home", 0, null, null, mods);
    }

    private Object finder(Req r) {
        List<Object> mods = new ArrayList<>();
        for (JsonObject def : objs(d, "searchLanding")) mods.add(sourceModule(r, def, true));
        return env("Finder", 0, null, null, mods);
    }

    /** A module row filled from a data source (channels of a category, owners, episodes, charts, news, videos). */
    private Map<String, Object> sourceModule(Req r, JsonObject def, boolean forSearch) {
        String src = s(def, "source"), ref = s(def, "ref"), name = s(def, "name");
        int limit = n(def, "limit", 12), display = n(def, "displayType", 1);
        List<Object> items = new ArrayList<>();
        Map<String, Object> mod;
        switch (src) {
            case "channels": {
                JsonObject cat = categories.get(ref);
                for (int id : ints(cat, "channels"))
                    items.add(forSearch ? searchItem(r, "Channels", channels.get(id), cat) : channelItem(r, channels.get(id), cat, null));
                mod = module("module", "Channels", 1, display, name, "/kanallar/" + ref, null, items);
                mod.put("showArtwork", true);
                mod.put("playingSongInfo", b(cat, "playingSongInfo"));
                break;
            }
            case "owners":
                for (JsonObject o : owners.values())
                    if (b(o, "isDJ") == "djsets".equals(ref)) items.add(forSearch ? searchItem(r, "AudioCast", o, null) : ownerItem(r, o));
                mod = module("module", "AudioCast", 1, display, name, "/" + ref, null, items);
                break;
            case "episodes": {
                List<JsonObject> eps = new ArrayList<>(episodes.values());
                eps.sort(Comparator.comparingInt(e -> n(e, "daysAgo", 0)));
                for (JsonObject e : eps.subList(0, Math.min(limit, eps.size()))) items.add(episodeItem(r, e));
                mod = module("module", "AudioCast", 1, display, name, "/podcast", null, items);
                break;
            }
            case "charts":
                for (JsonObject c : charts.values()) items.add(forSearch ? searchItem(r, "Charts", c, null) : chartItem(r, c));
                mod = module("module", "Charts", 0, display, name, "/listeler", null, items);
                break;
            case "videocasts":
                for (JsonObject v : videosByDate().subList(0, Math.min(limit, videos.size()))) items.add(videoItem(r, v));
                mod = module("module", "Videocast", 2, display, name, "/videocast", null, items);
                break;
            case "news":
                for (JsonObject nw : newsByDate(null).subList(0, Math.min(limit, news.size()))) items.add(newsItem(r, nw));
                mod = module("module", "News", 0, display, name, "/haberler", null, items);
                break;
            default:
                throw new IllegalStateException("data.json: unknown module source " + src);
        }
        return mod;
    }

    static String fold(String s) {
        if (s == null) return "";
        String t = s.replace('ı', 'i').replace('İ', 'i').toLowerCase(Locale.ROOT);
        return Normalizer.normalize(t, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
    }

    /** Rank of a hit: 0 name starts with the query, 1 name contains it, 2 other text does, -1 none. */
    private static int rank(String q, String name, String... other) {
        String fn = fold(name);
        if (fn.startsWith(q)) return 0;
        if (fn.contains(q)) return 1;
        for (String o : other) if (fold(o).contains(q)) return 2;
        boolean all = true; // every word found somewhere
        StringBuilder text = new StringBuilder(fn);
        for (String o : other) text.append(' ').append(fold(o));
        for (String w : q.split("\\s+")) if (!w.isEmpty() && !text.toString().contains(w)) all = false;
        return all && q.contains(" ") ? 2 : -1;
    }

    /** Search by keyword; scope "channel" or "user" narrows it. Groups come back as modules, one per kind. */
    private Object search(Req r) {
        String q = fold(r.p("keyword", "")).trim();
        String scope = r.p("scope", "");
        List<Object> mods = new ArrayList<>();
        if (!q.isEmpty()) {
            boolean all = scope.isEmpty() || "all".equals(scope);
            if (all || scope.startsWith("channel")) {
                List<Object[]> hits = new ArrayList<>();
                for (JsonObject cat : categories.values())
                    for (int id : ints(cat, "channels")) {
                        JsonObject ch = channels.get(id);
                        int k = rank(q, s(ch, "name"), s(ch, "motto"), s(ch, "description"), s(ch, "slug"));
                        if (k >= 0) hits.add(new Object[]{k, searchItem(r, "Channels", ch, cat)});
                    }
                addGroup(mods, "Channels", 1, 1, msg(r, "channels"), hits);
            }
            if (all || scope.startsWith("podcast") || scope.startsWith("dj")) {
                List<Object[]> pods = new ArrayList<>(), djs = new ArrayList<>();
                for (JsonObject o : owners.values()) {
                    int k = rank(q, s(o, "name"), s(o, "programmers"), s(o, "description"), s(o, "category"));
                    if (k >= 0) (b(o, "isDJ") ? djs : pods).add(new Object[]{k, searchItem(r, "AudioCast", o, null)});
                }
                if (!scope.startsWith("dj")) addGroup(mods, "AudioCast", 2, 1, msg(r, "podcasts"), pods);
                if (!scope.startsWith("podcast")) addGroup(mods, "AudioCast", 2, 1, msg(r, "djs"), djs);
            }
            if (all) {
                List<Object[]> eps = new ArrayList<>(), nws = new ArrayList<>();
                for (JsonObject e : episodes.values()) {
                    int k = rank(q, s(e, "name"), s(e, "description"));
                    if (k >= 0) eps.add(new Object[]{k, searchItem(r, "Episode", e, null)});
                }
                addGroup(mods, "AudioCast", 2, 2, msg(r, "episodes"), eps);
                for (JsonObject nw : newsByDate(null)) {
                    int k = rank(q, s(nw, "title"), s(nw, "spot"));
                    if (k >= 0) nws.add(new Object[]{k, searchItem(r, "News", nw, null)});
                }
                addGroup(mods, "News", 2, 2, msg(r, "news"), nws);
            }
            if (all || scope.startsWith("user")) addGroup(mods, "User", 2, 2, msg(r, "users"), accounts.searchUsers(r, q));
        }
        // A search without hits has no data, which the app reads as "not found".
        return env("Finder", 0, msg(r, "searchResults"), r.p("keyword"), mods.isEmpty() ? null : mods);
    }

    private static void addGroup(List<Object> mods, String appClass, int screenType, int display, String name, List<Object[]> hits) {
        if (hits.isEmpty()) return;
        hits.sort(Comparator.comparingInt(h -> (Integer) h[0]));
        List<Object> items = new ArrayList<>();
        for (Object[] h : hits.subList(0, Math.min(20, hits.size()))) items.add(h[1]);
        Map<String, Object> mod = module("module", appClass, screenType, display, name, null, null, items);
        mod.put("isClickableModuleHeader", false);
        mods.add(mod);
    }

    /** ModuleItemsForSearch: baseURL is the deep link the app routes to; serviceURL for channels is their list. */
    Map<String, Object> searchItem(Req r, String kind, JsonObject o, JsonObject cat) {
        switch (kind) {
            case "Channels": {
                String path = "/kanallar/" + s(cat, "slug");
                return m("ID", n(o, "ID", 0), "name", s(o, "name"), "description", s(o, "motto"), "appClass", "Channels",
                        "screenType", 1, "image", img(r, "ch-" + s(o, "slug")), "serviceURL", svc(path),
                        "baseURL", web(path + "?play=" + n(o, "ID", 0)), "URL", s(o, "slug"));
            }
            case "AudioCast": {
                String path = ownerPath(o);
                return m("ID", n(o, "ID", 0), "name", s(o, "name"), "description", b(o, "isDJ") ? s(o, "description") : s(o, "programmers"),
                        "appClass", "AudioCast", "screenType", 2, "image", img(r, "owner-" + s(o, "slug")),
                        "serviceURL", svc(path), "baseURL", web(path), "URL", s(o, "slug"));
            }
            case "Episode": {
                JsonObject ow = owners.get(n(o, "owner", 0));
                String path = ownerPath(ow) + "/" + n(o, "ID", 0);
                return m("ID", n(o, "ID", 0), "name", s(o, "name"), "description", s(ow, "name"), "appClass", "AudioCast",
                        "screenType", 2, "image", img(r, "owner-" + s(ow, "slug")), "serviceURL", svc(path), "baseURL", web(path),
                        "duration", n(o, "duration", 0));
            }
            case "News": {
                String path = "/haber/" + n(o, "ID", 0);
                return m("ID", n(o, "ID", 0), "name", s(o, "title"), "description", s(o, "spot"), "appClass", "News",
                        "screenType", 2, "image", img(r, "news-" + n(o, "ID", 0)), "serviceURL", svc(path), "baseURL", web(path));
            }
            case "Charts": {
                String path = "/listeler/" + s(o, "slug");
                return m("ID", n(o, "ID", 0), "name", s(o, "name"), "description", objs(o, "entries").size() + " ♪",
                        "appClass", "Charts", "screenType", 2, "image", img(r, "chart-" + s(o, "slug")),
                        "serviceURL", svc(path), "baseURL", web(path));
            }
            default: throw new IllegalArgumentException(kind);
        }
    }

    // ------------------------------------------------------------------ channels

    /** Now playing: songs of the channel rotate on the wall clock; timeline = [now, next], history = [previous]. */
    private Map<String, List<Object>> timeline(Req r, JsonObject ch) {
        List<Integer> pl = ints(ch, "playlist");
        if (pl.isEmpty()) return null;
        long total = 0;
        for (int id : pl) total += n(songs.get(id), "duration", 180);
        long t = (now() / 1000 + n(ch, "ID", 0) * 97L) % total;
        int i = 0;
        while (t >= n(songs.get(pl.get(i)), "duration", 180)) t -= n(songs.get(pl.get(i++)), "duration", 180);
        int dur = n(songs.get(pl.get(i)), "duration", 180), remaining = (int) (dur - t);
        JsonObject next = songs.get(pl.get((i + 1) % pl.size())), prev = songs.get(pl.get((i + pl.size() - 1) % pl.size()));
        Map<String, List<Object>> out = new LinkedHashMap<>();
        out.put("timeline", list(timelineEntry(r, songs.get(pl.get(i)), remaining),
                timelineEntry(r, next, remaining + n(next, "duration", 180))));
        out.put("history", list(timelineEntry(r, prev, 0)));
        return out;
    }

    private Map<String, Object> timelineEntry(Req r, JsonObject song, int remaining) {
        int id = n(song, "ID", 0);
        return m("hide_counter", false, "remainingSeconds", remaining, "duration", n(song, "duration", 0),
                "artistTitle", s(song, "artist"), "songTitle", s(song, "title"), "songID", id, "songType", 1,
                "songHasLyrics", s(song, "lyrics") != null, "songLyrics", s(song, "lyrics"), "image", img(r, "song-" + id),
                "likeStatus", accounts.likeStatus(r, id));
    }

    /** Clubs are "on air" in a rotating pattern that changes every five minutes. */
    boolean isOnline(JsonObject ch) {
        if (!b(ch, "club")) return true;
        return ((now() / 300_000L) + n(ch, "ID", 0)) % 3 != 0;
    }

    JsonObject categoryOf(JsonObject ch) {
        for (JsonObject c : categories.values()) if (ints(c, "channels").contains(n(ch, "ID", 0))) return c;
        return null;
    }

    /** ModuleItemsForChannel. */
    Map<String, Object> channelItem(Req r, JsonObject ch, JsonObject cat, Integer autoPlayId) {
        int id = n(ch, "ID", 0);
        String slug = s(ch, "slug");
        if (cat == null) cat = categoryOf(ch);
        boolean tv = n(ch, "itemType", 1) == 2;
        Map<String, List<Object>> tl = b(cat, "playingSongInfo") ? timeline(r, ch) : null;
        JsonObject soc = ch.getAsJsonObject("social");
        List<Object> mediaList = list(media(r, "channel", id) + "?q=0", media(r, "channel", id) + "?q=1");
        Map<String, Object> out = m("ID", id, "name", s(ch, "name"), "URL", slug, "appClass", "Channels", "screenType", 2,
                "serviceURL", svc("/kanal/" + slug), "baseURL", web("/kanallar/" + s(cat, "slug") + "?play=" + id),
                "image", img(r, "ch-" + slug), "duration", 0,
                "itemType", tv ? 2 : 1, "showArtwork", true, "playingSongInfo", tl != null,
                "hasFMFreq", s(ch, "freq") != null, "hasWebSite", b(ch, "hasWebSite"),
                "channel_facebook_link", s(soc, "facebook"), "channel_twitter_link", s(soc, "twitter"),
                "channel_instagram_link", s(soc, "instagram"), "channel_youtube_link", s(soc, "youtube"),
                "title", s(ch, "motto"), "description", s(ch, "description"), "channel_hls", false,
                "contentServiceURL", ch.has("info") ? svc("/kanal/" + slug + "/bilgi") : null,
                "media", mediaList, "videoMedia", tv || b(ch, "hybrid") ? list(media(r, "video", id)) : null,
                "timeline", tl == null ? null : tl.get("timeline"), "history", tl == null ? null : tl.get("history"),
                "isOnline", isOnline(ch), "supportsSecureStreaming", b(ch, "supportsSecureStreaming"),
                "favID", accounts.favId(r, 7, id));
        if (autoPlayId != null) out.put("autoPlay", autoPlayId == id);
        return out;
    }

    private Object channelCategories(Req r) {
        List<Object> mods = new ArrayList<>();
        for (JsonObject cat : categories.values()) {
            List<Object> items = new ArrayList<>();
            for (int id : accounts.channelOrder(r, cat)) items.add(channelItem(r, channels.get(id), cat, null));
            Map<String, Object> mod = module("module", "Channels", 1, 2, s(cat, "name"), "/kanallar/" + s(cat, "slug"), null, items);
            mod.put("showArtwork", true);
            mod.put("playingSongInfo", b(cat, "playingSongInfo"));
            mods.add(mod);
        }
        return env("Channels", 0, msg(r, "channels"), null, mods);
    }

    /** ChannelListResponse; the user's saved order applies; ?play=ID marks that channel to auto-play. */
    private Object channelList(Req r, String slug) {
        JsonObject cat = categories.get(slug);
        if (cat == null) throw notFound(r);
        int play = r.i("play", 0);
        List<Object> items = new ArrayList<>();
        for (int id : accounts.channelOrder(r, cat)) items.add(channelItem(r, channels.get(id), cat, play > 0 ? play : null));
        String path = "/kanallar/" + slug;
        Map<String, Object> data = listData(s(cat, "name"), path, n(cat, "ID", 0), items, new LinkedHashMap<>());
        data.put("userSortable", b(cat, "userSortable"));
        data.put("playingSongInfo", b(cat, "playingSongInfo"));
        data.put("pager", m("recordCount", items.size(), "pageCount", 1, "recPerPage", items.size(), "currentPage", 1));
        if (cat.has("monitoring")) {
            Map<String, Object> mon = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : cat.getAsJsonObject("monitoring").entrySet()) mon.put(e.getKey(), e.getValue());
            mon.put("service_url", "v3/Channels/monitoring?ID=" + n(cat, "ID", 0));
            data.put("monitoring", mon);
        }
        return env("Channels", 1, s(cat, "name"), null, data);
    }

    /** One channel (screenType 2): what the player polls to refresh now-playing. */
    private Object channelView(Req r, String slug) {
        JsonObject ch = channelsBySlug.get(slug);
        if (ch == null) throw notFound(r);
        return env("Channels", 2, s(ch, "name"), s(ch, "motto"), channelItem(r, ch, null, null));
    }

    private Object channelInfo(Req r, String slug) {
        JsonObject ch = channelsBySlug.get(slug);
        if (ch == null || !ch.has("info")) throw notFound(r);
        List<Object> controls = new ArrayList<>();
        for (JsonObject c : objs(ch, "info")) {
            Map<String, Object> ctl = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : c.entrySet()) ctl.put(e.getKey(), e.getValue());
            ctl.put("icon", img(r, "icon-" + s(c, "type")));
            if ("imageSliderCell".equals(s(c, "type"))) ctl.put("imageList", list(img(r, "club-" + slug + "-1"), img(r, "club-" + slug + "-2")));
            if (c.has("video")) ctl.put("link", media(r, "video", n(c, "video", 0)));
            if (c.has("data")) {
                JsonArray links = c.getAsJsonArray("data").deepCopy();
                for (JsonElement e : links) e.getAsJsonObject().add("image", ApiServer.GSON.toJsonTree(img(r, "social-" + s(e.getAsJsonObject(), "name").toLowerCase())));
                ctl.put("data", links);
            }
            controls.add(ctl);
        }
        String path = "/kanal/" + slug + "/bilgi";
        return env("ChannelInfo", 2, s(ch, "name"), null, m("controls", controls, "name", s(ch, "name"), "URL", slug,
                "serviceURL", svc(path), "baseURL", web(path), "logo", img(r, "ch-" + slug)));
    }

    /** Monitoring service: IDs of the category's channels that are on air now. */
    Object monitoring(Req r) {
        List<Object> online = new ArrayList<>();
        for (JsonObject cat : categories.values()) {
            if (r.i("ID", 0) != 0 && n(cat, "ID", 0) != r.i("ID", 0)) continue;
            for (int id : ints(cat, "channels")) if (isOnline(channels.get(id))) online.add(id);
        }
        return ok(m("list", online, "checkedAt", LocalDateTime.now().toString()));
    }

    // ------------------------------------------------------------------ podcasts / DJ sets

    String ownerPath(JsonObject o) { return (b(o, "isDJ") ? "/djsets/" : "/podcast/") + s(o, "slug"); }

    List<JsonObject> episodesOf(int ownerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : episodes.values()) if (n(e, "owner", 0) == ownerId) out.add(e);
        out.sort(Comparator.comparingInt(e -> n(e, "daysAgo", 0)));
        return out;
    }

    int ownerListens(JsonObject o) { return n(o, "baseListens", 0) + accounts.listens("owner:" + n(o, "ID", 0)); }

    int episodeListens(JsonObject e) { return n(e, "listens", 0) + accounts.listens("item:" + n(e, "ID", 0)); }

    String monthly(Req r, int listens) {
        return msg(r, "monthlyListens", String.format(Locale.forLanguageTag(r.lang()), "%,d", listens));
    }

    /** A programme or DJ as a list row (ModuleItemsForAudiocast). */
    Map<String, Object> ownerItem(Req r, JsonObject o) {
        int id = n(o, "ID", 0);
        String path = ownerPath(o);
        List<JsonObject> eps = episodesOf(id);
        return m("ID", id, "name", s(o, "name"), "appClass", "AudioCast", "screenType", 2, "serviceURL", svc(path),
                "baseURL", web(path), "URL", s(o, "slug"), "image", img(r, "owner-" + s(o, "slug")),
                "artist", b(o, "isDJ") ? s(o, "alt_name") : s(o, "programmers"), "description", s(o, "description"),
                "programmers", s(o, "programmers"), "isDJset", b(o, "isDJ"), "ownerID", id,
                "niceDate", eps.isEmpty() ? null : niceDate(r, daysAgo(eps.get(0))),
                "monthlyListens", monthly(r, ownerListens(o)), "radarID", accounts.radarId(r, id));
    }

    /** Owner header of a programme/DJ page. */
    Map<String, Object> ownerJson(Req r, JsonObject o) {
        int id = n(o, "ID", 0);
        String path = ownerPath(o), catPath = b(o, "isDJ") ? "/djsets" : "/podcast";
        return m("screenType", 2, "ID", id, "name", s(o, "name"), "fullName", s(o, "name"), "alt_name", s(o, "alt_name"),
                "description", s(o, "description"), "programmers", s(o, "programmers"), "hasArchive", true,
                "isDJ", b(o, "isDJ"), "isLocal", false, "lifespan", o.has("lifespan") ? n(o, "lifespan", 0) : null,
                "URL", s(o, "slug"), "serviceURL", svc(path), "baseURL", web(path), "image", img(r, "owner-" + s(o, "slug")),
                "monthlyListens", monthly(r, ownerListens(o)),
                "category", m("ID", b(o, "isDJ") ? 2 : 1, "name", s(o, "category"), "URL", catPath, "serviceURL", svc(catPath),
                        "baseURL", web(catPath), "image", img(r, "cat-" + fold(s(o, "category")))),
                "radarID", accounts.radarId(r, id), "social", o.has("social") ? o.get("social") : new JsonArray());
    }

    /** An episode (ModuleItemsForAudiocast), with the viewer's favourite ID. */
    Map<String, Object> episodeItem(Req r, JsonObject e) {
        int id = n(e, "ID", 0);
        JsonObject o = owners.get(n(e, "owner", 0));
        boolean dj = b(o, "isDJ");
        String path = ownerPath(o) + "/" + id;
        return m("ID", id, "name", s(e, "name"), "appClass", "AudioCast", "screenType", 2, "serviceURL", svc(path),
                "baseURL", web(path), "URL", s(o, "slug") + "-" + id, "image", img(r, "owner-" + s(o, "slug")),
                "duration", n(e, "duration", 0), "artist", s(o, "name"), "description", s(e, "description"),
                "programmers", s(o, "programmers"), "media", list(media(r, "episode", id)), "niceDate", niceDate(r, daysAgo(e)),
                "isDJset", dj, "favID", accounts.favId(r, dj ? 4 : 2, id), "ownerID", n(o, "ID", 0),
                "monthlyListens", monthly(r, episodeListens(e)), "radarID", 0);
    }

    /** sort = name | popular | recent, direction = asc | desc. */
    private static <T> void sort(List<T> l, Req r, Comparator<T> byName, Comparator<T> byPopular, Comparator<T> byRecent, String def) {
        String sort = r.p("sort", def), dir = r.p("direction", "name".equals(sort) ? "asc" : "desc");
        Comparator<T> c = "name".equals(sort) ? byName : "popular".equals(sort) ? byPopular : "recent".equals(sort) ? byRecent : null;
        if (c == null) return;
        if ("desc".equalsIgnoreCase(dir)) c = c.reversed();
        l.sort(c);
    }

    private Object ownerList(Req r, String kind) {
        boolean dj = "djsets".equals(kind);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : owners.values()) if (b(o, "isDJ") == dj) list.add(o);
        sort(list, r, Comparator.comparing(o -> fold(s(o, "name"))), Comparator.comparingInt(this::ownerListens),
                Comparator.comparingInt(o -> { List<JsonObject> e = episodesOf(n(o, "ID", 0)); return e.isEmpty() ? -9999 : -n(e.get(0), "daysAgo", 0); }),
                "none");
        Map<String, Object> data = new LinkedHashMap<>();
        List<Object> items = new ArrayList<>();
        for (JsonObject o : page(list, r, PER_PAGE, data)) items.add(ownerItem(r, o));
        listData(msg(r, dj ? "djs" : "podcasts"), "/" + kind, dj ? 2 : 1, items, data);
        data.put("showFilters", true);
        return env("AudioCast", 1, msg(r, dj ? "djs" : "podcasts"), null, data);
    }

    /** Programme/DJ page with its episodes, paged; an episode ID in the path becomes autoPlayItem. */
    private Object ownerView(Req r, String kind, String slug, String episode) {
        JsonObject o = ownersBySlug.get(slug);
        if (o == null || b(o, "isDJ") != "djsets".equals(kind)) throw notFound(r);
        List<JsonObject> eps = episodesOf(n(o, "ID", 0));
        sort(eps, r, Comparator.comparing(e -> fold(s(e, "name"))), Comparator.comparingInt(this::episodeListens),
                Comparator.comparingInt(e -> -n(e, "daysAgo", 0)), "recent");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("owner", ownerJson(r, o));
        List<Object> items = new ArrayList<>();
        for (JsonObject e : page(eps, r, PER_PAGE, data)) items.add(episodeItem(r, e));
        data.put("list", items);
        if (episode != null) {
            JsonObject e = episodes.get(toInt(episode, 0));
            if (e == null || n(e, "owner", 0) != n(o, "ID", 0)) throw notFound(r);
            data.put("autoPlayItem", episodeItem(r, e));
        }
        return env("AudioCast", 2, s(o, "name"), s(o, "category"), data);
    }

    // ------------------------------------------------------------------ news, agenda, PowerMoji

    List<JsonObject> newsByDate(String cat) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject nw : news.values()) if (cat == null || cat.equals(s(nw, "cat"))) out.add(nw);
        out.sort(Comparator.comparingInt(x -> n(x, "hoursAgo", 0)));
        return out;
    }

    Map<String, Object> newsItem(Req r, JsonObject nw) {
        int id = n(nw, "ID", 0);
        String path = "/haber/" + id;
        return m("ID", id, "name", s(nw, "title"), "appClass", "News", "screenType", 2, "serviceURL", svc(path),
                "baseURL", web(path), "URL", path, "image", img(r, "news-" + id),
                "niceDate", niceDate(r, LocalDateTime.now().minusHours(n(nw, "hoursAgo", 0)).toLocalDate()));
    }

    private Object newsCategories(Req r) {
        List<Object> mods = new ArrayList<>();
        int i = 0;
        for (JsonObject c : objs(d, "newsCategories")) {
            List<Object> items = new ArrayList<>();
            List<JsonObject> all = newsByDate(s(c, "slug"));
            for (JsonObject nw : all.subList(0, Math.min(5, all.size()))) items.add(newsItem(r, nw));
            mods.add(module("module", "News", 1, i++ == 0 ? 1 : 2, s(c, "name"), "/haberler/" + s(c, "slug"), null, items));
        }
        return env("News", 0, msg(r, "news"), null, mods);
    }

    private Object newsList(Req r, String slug) {
        JsonObject cat = null;
        for (JsonObject c : objs(d, "newsCategories")) if (slug.equals(s(c, "slug"))) cat = c;
        if (cat == null) throw notFound(r);
        Map<String, Object> data = new LinkedHashMap<>();
        List<Object> items = new ArrayList<>();
        for (JsonObject nw : page(newsByDate(slug), r, PER_PAGE, data)) items.add(newsItem(r, nw));
        listData(s(cat, "name"), "/haberler/" + slug, n(cat, "ID", 0), items, data);
        return env("News", 1, s(cat, "name"), null, data);
    }

    private Object newsView(Req r, String id) {
        JsonObject nw = news.get(toInt(id, 0));
        if (nw == null) throw notFound(r);
        LocalDateTime at = LocalDateTime.now().minusHours(n(nw, "hoursAgo", 0));
        return env("News", 2, s(nw, "title"), null, m("createDateText",
                niceDate(r, at.toLocalDate()) + " " + at.format(DateTimeFormatter.ofPattern("HH:mm")),
                "title", s(nw, "title"), "URL", web("/haber/" + n(nw, "ID", 0)), "contentSpot", s(nw, "spot"),
                "contentText", s(nw, "text"), "image", img(r, "news-" + n(nw, "ID", 0))));
    }

    private Object agenda(Req r) {
        List<Object> mods = new ArrayList<>();
        for (JsonObject c : objs(d, "agendaCategories")) {
            Map<String, Object> mod = module("module", "Agenda", 1, 1, s(c, "name"), "/agenda/" + s(c, "slug"),
                    img(r, "agenda-" + s(c, "slug")), new ArrayList<>());
            mod.put("description", upcoming(s(c, "slug")).size() + "");
            mods.add(mod);
        }
        return env("Agenda", 0, null, null, mods);
    }

    /** Events whose last day is today or later, soonest first. */
    private List<JsonObject> upcoming(String cat) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : events.values())
            if (cat.equals(s(e, "cat")) && n(e, "inDays", 0) + n(e, "days", 1) - 1 >= 0) out.add(e);
        out.sort(Comparator.comparingInt(e -> n(e, "inDays", 0)));
        return out;
    }

    private Object agendaList(Req r, String slug) {
        JsonObject cat = null;
        for (JsonObject c : objs(d, "agendaCategories")) if (slug.equals(s(c, "slug"))) cat = c;
        if (cat == null) throw notFound(r);
        Map<String, Object> data = new LinkedHashMap<>();
        List<Object> items = new ArrayList<>();
        for (JsonObject e : page(upcoming(slug), r, PER_PAGE, data)) {
            LocalDate start = LocalDate.now().plusDays(n(e, "inDays", 0)), end = start.plusDays(n(e, "days", 1) - 1);
            String hour = s(e, "hour");
            String visible = niceDate(r, start) + (end.equals(start) ? " " + hour : " - " + niceDate(r, end));
            items.add(m("ID", n(e, "ID", 0), "name", s(e, "name"), "appClass", "Agenda", "screenType", 2,
                    "URL", s(e, "URL"), "baseURL", s(e, "URL"), "isExternalLink", true, "image", img(r, "event-" + n(e, "ID", 0)),
                    "dateVisible", visible, "city", s(e, "city"), "dateStart", start + " " + hour, "dateEnd", end + " 23:59",
                    "Venue", m("name", s(e, "venue") + ", " + s(e, "city"))));
        }
        listData(s(cat, "name"), "/agenda/" + slug, n(cat, "ID", 0), items, data);
        return env("Agenda", 1, s(cat, "name"), null, data);
    }

    /** v3/PowerMoji/list: the grid of categories, or one category when cat= is given. */
    Object powerMojiList(Req r) {
        String cat = r.p("cat");
        return cat == null ? powerMojiCategories(r) : powerMojiPage(r, cat);
    }

    private Object powerMojiCategories(Req r) {
        List<Object> mods = new ArrayList<>();
        for (JsonObject c : objs(d, "powermojiCategories"))
            mods.add(module("module", "PowerMoji", 1, 1, s(c, "name"), "/powermoji/" + s(c, "slug"),
                    img(r, "moji-cat-" + s(c, "slug")), new ArrayList<>()));
        return env("PowerMoji", 0, null, null, mods);
    }

    Map<String, Object> mojiItem(Req r, JsonObject mo) {
        int id = n(mo, "ID", 0);
        return m("ID", id, "name", s(mo, "name"), "appClass", "PowerMoji", "screenType", 2, "image", img(r, "moji-" + id),
                "baseURL", web("/powermoji/" + s(mo, "cat")), "duration", n(mo, "duration", 3),
                "media", list(media(r, "moji", id)), "favID", accounts.favId(r, 6, id));
    }

    private Object powerMojiPage(Req r, String slug) {
        JsonObject cat = null;
        for (JsonObject c : objs(d, "powermojiCategories")) if (slug.equals(s(c, "slug"))) cat = c;
        if (cat == null) throw notFound(r);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject mo : mojis.values()) if (slug.equals(s(mo, "cat"))) all.add(mo);
        Map<String, Object> data = new LinkedHashMap<>();
        List<Object> items = new ArrayList<>();
        for (JsonObject mo : page(all, r, PER_PAGE, data)) items.add(mojiItem(r, mo));
        listData(s(cat, "name"), "/powermoji/" + slug, n(cat, "ID", 0), items, data);
        return env("PowerMoji", 1, s(cat, "name"), null, data);
    }

    // ------------------------------------------------------------------ videocast, charts, schedule, freqs

    List<JsonObject> videosByDate() {
        List<JsonObject> out = new ArrayList<>(videos.values());
        out.sort(Comparator.comparingInt(v -> n(v, "daysAgo", 0)));
        return out;
    }

    Map<String, Object> videoItem(Req r, JsonObject v) {
        int id = n(v, "ID", 0);
        String path = "/videocast/" + id;
        return m("ID", id, "name", s(v, "name"), "appClass", "Videocast", "screenType", 2, "serviceURL", svc(path),
                "baseURL", web(path), "image", img(r, "video-" + id), "duration", n(v, "duration", 0),
                "description", s(v, "description"), "niceDate", niceDate(r, daysAgo(v)), "media", list(media(r, "video", id)),
                "favID", accounts.favId(r, 5, id));
    }

    private Object videocast(Req r, String id) {
        Map<String, Object> data = new LinkedHashMap<>();
        List<Object> items = new ArrayList<>();
        for (JsonObject v : page(videosByDate(), r, PER_PAGE, data)) items.add(videoItem(r, v));
        listData("Videocast", "/videocast", 1, items, data);
        data.put("screenType", 2);
        if (id != null) {
            JsonObject v = videos.get(toInt(id, 0));
            if (v == null) throw notFound(r);
            data.put("autoPlayItem", videoItem(r, v));
        }
        return env("Videocast", 2, "Videocast", null, data);
    }

    Map<String, Object> chartItem(Req r, JsonObject c) {
        String path = "/listeler/" + s(c, "slug");
        return m("ID", n(c, "ID", 0), "name", s(c, "name"), "appClass", "Charts", "screenType", 2, "serviceURL", svc(path),
                "baseURL", web(path), "URL", s(c, "slug"), "image", img(r, "chart-" + s(c, "slug")));
    }

    private Object chartList(Req r) {
        List<Object> items = new ArrayList<>();
        for (JsonObject c : charts.values()) items.add(chartItem(r, c));
        return env("Charts", 0, null, null, list(module("module", "Charts", 2, 2, "Listeler", "/listeler", null, items)));
    }

    /** A chart: listeners' likes minus dislikes move songs up or down from their listed order. */
    private Object chartView(Req r, String slug) {
        JsonObject c = charts.get(slug);
        if (c == null) throw notFound(r);
        List<JsonObject> entries = objs(c, "entries");
        List<Object[]> scored = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            int song = n(entries.get(i), "song", 0);
            scored.add(new Object[]{(entries.size() - i) * 10 + accounts.likeScore(song), entries.get(i)});
        }
        scored.sort((a, b) -> Integer.compare((Integer) b[0], (Integer) a[0]));
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < scored.size(); i++) {
            JsonObject e = (JsonObject) scored.get(i)[1];
            items.add(songItem(r, songs.get(n(e, "song", 0)), n(e, "previousRank", 0), i + 1));
        }
        return env("Charts", 2, s(c, "name"), null, m("ID", n(c, "ID", 0), "name", s(c, "name"), "list", items));
    }

    /** A song as a chart row (ChartListItem) or playlist entry. */
    Map<String, Object> songItem(Req r, JsonObject sg, Integer previousRank, Integer currentRank) {
        int id = n(sg, "ID", 0);
        return m("ID", id, "name", s(sg, "title"), "artist", s(sg, "artist"), "title", s(sg, "title"),
                "previousRank", previousRank, "currentRank", currentRank, "media", list(media(r, "song", id)),
                "image", img(r, "song-" + id), "duration", n(sg, "duration", 0), "favID", accounts.favId(r, 1, id));
    }

    private Object scheduleList(Req r) {
        List<Object> items = new ArrayList<>();
        JsonObject sch = d.getAsJsonObject("schedules");
        for (String slug : sch.keySet()) {
            JsonObject ch = channelsBySlug.get(slug);
            String path = "/yayin-akisi/" + slug;
            items.add(m("ID", n(ch, "ID", 0), "name", s(ch, "name"), "appClass", "ProgramSchedules", "screenType", 2,
                    "serviceURL", svc(path), "baseURL", web(path), "image", img(r, "ch-" + slug)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        listData(msg(r, "schedule"), "/yayin-akisi", 1, page(items, r, PER_PAGE, data), data);
        return env("ProgramSchedules", 1, msg(r, "schedule"), null, data);
    }

    /** Seven days from today; weekdays and weekends use their own templates. */
    private Object scheduleView(Req r, String slug) {
        JsonObject sch = d.getAsJsonObject("schedules");
        JsonObject ch = channelsBySlug.get(slug);
        if (ch == null || !sch.has(slug)) throw notFound(r);
        JsonArray dayNames = messages(r.lang()).getAsJsonArray("days");
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            int dow = day.getDayOfWeek().getValue();
            List<Object> progs = new ArrayList<>();
            for (JsonObject p : objs(sch.getAsJsonObject(slug), dow >= 6 ? "weekend" : "weekday")) {
                JsonObject owner = owners.get(n(p, "owner", 0));
                progs.add(m("startHour", s(p, "startHour"), "prgName", s(p, "prgName"), "programmers", s(p, "programmers"),
                        "image", owner != null ? img(r, "owner-" + s(owner, "slug")) : img(r, "prg-" + fold(s(p, "prgName")).replace(' ', '-')),
                        "serviceURL", owner != null ? svc(ownerPath(owner)) : null));
            }
            String name = dayNames.get(dow - 1).getAsString();
            days.add(m("dayName", i == 0 ? msg(r, "today") + " - " + name : name + " " + niceDate(r, day), "date", day.toString(), "list", progs));
        }
        return env("ProgramSchedules", 2, s(ch, "name"), msg(r, "schedule"), m("ID", n(ch, "ID", 0), "name", s(ch, "name"), "list", days));
    }

    private Object freqs(Req r) {
        JsonObject f = d.getAsJsonObject("frequencies");
        List<Object> items = new ArrayList<>();
        int i = 0;
        for (JsonObject x : objs(f, "list")) items.add(m("ID", ++i, "name", s(x, "name"), "value", s(x, "value"), "text", s(x, "text")));
        return env("Freqs", 2, s(f, "name"), null, m("ID", 1, "name", s(f, "name"), "list", items));
    }

    /** Any playable item by type (1 song, 2/4 episode, 5 video, 6 PowerMoji, 7 channel) or null. */
    Map<String, Object> itemJson(Req r, int type, int id) {
        switch (type) {
            case 1: return songs.containsKey(id) ? songItem(r, songs.get(id), null, null) : null;
            case 2: case 4: {
                JsonObject e = episodes.get(id);
                return e != null && b(owners.get(n(e, "owner", 0)), "isDJ") == (type == 4) ? episodeItem(r, e) : null;
            }
            case 5: return videos.containsKey(id) ? videoItem(r, videos.get(id)) : null;
            case 6: return mojis.containsKey(id) ? mojiItem(r, mojis.get(id)) : null;
            case 7: return channels.containsKey(id) ? channelItem(r, channels.get(id), null, null) : null;
            default: return null;
        }
    }

    // ------------------------------------------------------------------ generated media

    /** media/{channel|episode|song|moji|video}/{id}.wav: a short sine tone, 8 kHz mono 16-bit, Range supported. */
    Raw media(Req r) {
        String[] p = r.path.split("/");
        if (p.length != 3 || !p[2].endsWith(".wav")) return notFoundRaw();
        int id = toInt(p[2].substring(0, p[2].length() - 4), -1);
        String kind = p[1];
        double secs;
        switch (kind) {
            case "channel": if (!channels.containsKey(id)) return notFoundRaw(); secs = 60; break;
            case "episode": if (!episodes.containsKey(id)) return notFoundRaw(); secs = 15; break; // room to step within; +15 s from 1 s in passes its end
            case "song": if (!songs.containsKey(id)) return notFoundRaw(); secs = 3; break;
            case "moji": if (!mojis.containsKey(id)) return notFoundRaw(); secs = Math.max(2, Math.min(5, n(mojis.get(id), "duration", 2))); break;
            case "video": if (!videos.containsKey(id) && !channels.containsKey(id)) return notFoundRaw(); secs = 4; break;
            default: return notFoundRaw();
        }
        String sig = r.p("sig");
        if (sig != null && !sig.equals(sign(id, r.i("q", 0)))) return new Raw(403, "text/plain", "bad signature".getBytes(StandardCharsets.UTF_8));
        int q = r.i("q", 0);
        double freq = 220 + (Math.abs((kind + id).hashCode()) % 24) * 20 + q * 3;
        byte[] wav = mediaCache.computeIfAbsent(kind + id + ":" + q, k -> wav(freq, secs));
        return ranged(r, wav, "audio/wav");
    }

    String sign(int channelId, int quality) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest((secret + ":" + channelId + ":" + quality).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) sb.append(String.format("%02x", h[i]));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Raw ranged(Req r, byte[] all, String type) {
        Raw raw;
        if (r.range != null && r.range.startsWith("bytes=")) {
            String[] se = r.range.substring(6).split("-", -1);
            int start = se[0].isEmpty() ? Math.max(0, all.length - toInt(se[1], 0)) : toInt(se[0], 0);
            int end = se[0].isEmpty() || se.length < 2 || se[1].isEmpty() ? all.length - 1 : Math.min(all.length - 1, toInt(se[1], all.length - 1));
            if (start >= all.length) {
                raw = new Raw(416, type, new byte[0]);
                raw.headers.put("Content-Range", "bytes */" + all.length);
                return raw;
            }
            byte[] part = new byte[end - start + 1];
            System.arraycopy(all, start, part, 0, part.length);
            raw = new Raw(206, type, part);
            raw.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + all.length);
        } else {
            raw = new Raw(200, type, all);
        }
        raw.headers.put("Accept-Ranges", "bytes");
        return raw;
    }

    static Raw notFoundRaw() { return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); }

    static byte[] wav(double freq, double seconds) {
        int rate = 8000, n = (int) (rate * seconds), fade = rate / 50;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        for (int i = 0; i < n; i++) {
            double env = Math.min(1.0, Math.min(i, n - 1 - i) / (double) fade);
            b.putShort((short) Math.round(Math.sin(2 * Math.PI * freq * i / rate) * 0.3 * 32767 * env));
        }
        return b.array();
    }

    /** img/{key}_{W}x{H}.png: a tile of the asked size, its colour taken from the key. */
    Raw image(Req r) {
        String name = r.path.substring(4);
        if (name.endsWith(".png")) name = name.substring(0, name.length() - 4);
        int us = name.lastIndexOf('_');
        String key = us < 0 ? name : name.substring(0, us);
        int w = 64, h = 64;
        if (us >= 0) {
            String[] wh = name.substring(us + 1).split("x");
            if (wh.length == 2) { w = toInt(wh[0], 64); h = toInt(wh[1], 64); }
        }
        w = w <= 0 ? 64 : Math.min(w, 1024);
        h = h <= 0 ? 64 : Math.min(h, 1024);
        final int fw = w, fh = h;
        byte[] png = mediaCache.computeIfAbsent("png:" + key + ":" + w + "x" + h, k -> png(fw, fh, key.hashCode()));
        return new Raw(200, "image/png", png);
    }

    static byte[] png(int w, int h, int seed) {
        int rgb = hsv((seed & 0xffff) / 65536f, 0.55f, 0.85f);
        int r0 = (rgb >> 16) & 0xff, g0 = (rgb >> 8) & 0xff, b0 = rgb & 0xff;
        ByteArrayOutputStream rawRows = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            double shade = 1.0 - 0.35 * y / Math.max(1, h - 1);
            rawRows.write(0);
            for (int x = 0; x < w; x++) {
                rawRows.write((int) (r0 * shade));
                rawRows.write((int) (g0 * shade));
                rawRows.write((int) (b0 * shade));
            }
        }
        Deflater def = new Deflater();
        def.setInput(rawRows.toByteArray());
        def.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!def.finished()) z.write(buf, 0, def.deflate(buf));
        def.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static int hsv(float h, float s, float v) {
        int i = (int) (h * 6);
        float f = h * 6 - i, p = v * (1 - s), q = v * (1 - f * s), t = v * (1 - (1 - f) * s);
        float[][] rgb = {{v, t, p}, {q, v, p}, {p, v, t}, {p, q, v}, {t, p, v}, {v, p, q}};
        float[] c = rgb[i % 6];
        return ((int) (c[0] * 255) << 16) | ((int) (c[1] * 255) << 8) | (int) (c[2] * 255);
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
