/*
 * Stand-in for the app's backend API: the accounts and state part. Members, sessions (token ->
 * member), activation codes "mailed" to the outbox/stdout, profiles and uploads, follows,
 * playlists, favourites, radar, likes, channel order, radio preference, listen counts and the
 * shake campaign, all in memory; seeded from data.json.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static apistub.ApiServer.ApiError;
import static apistub.ApiServer.Part;
import static apistub.ApiServer.Raw;
import static apistub.ApiServer.Req;
import static apistub.ApiServer.env;
import static apistub.ApiServer.m;
import static apistub.ApiServer.msg;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.toInt;
import static apistub.Content.b;
import static apistub.Content.img;
import static apistub.Content.n;
import static apistub.Content.objs;
import static apistub.Content.s;
import static apistub.Content.svc;

final class Accounts {

    static final class User {
        int id;
        String fullName, username, email, password, gender, birthdate, newsletter = "n";
        boolean active, isNew;
        String activationCode, memberIDToken, fbId, imageId, imageUrl, radioPrefName;
        Integer radioPref, lastListenedRadioID;
        JsonObject subscription;
        final Set<Integer> following = new LinkedHashSet<>();
    }

    static final class Playlist {
        int id, owner;
        String name;
        boolean isPublic;
        LocalDate created = LocalDate.now();
        final List<int[]> items = new ArrayList<>(); // {playlistItemID, itemType, itemID}
    }

    /** A mail the server "sent"; code is the activation code or new password it carries. */
    public static final class Mail {
        public final String to, subject, body, code;
        Mail(String to, String subject, String body, String code) { this.to = to; this.subject = subject; this.body = body; this.code = code; }
        @Override public String toString() { return "to " + to + ": " + subject + " - " + body; }
    }

    private static final class Upload { byte[] bytes; String type; }

    final Content c;
    final List<Mail> outbox = new ArrayList<>();
    private final SecureRandom rnd = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<Integer, Playlist> playlists = new LinkedHashMap<>();
    private final List<int[]> favourites = new ArrayList<>();            // {favID, user, itemType, itemID}
    private final List<Object[]> radar = new ArrayList<>();              // {radarID, user, itemType, ownerID, LocalDate}
    private final Map<String, Integer> likes = new HashMap<>();          // actor|songID -> 1 like / 2 dislike
    private final Map<String, Integer> listens = new HashMap<>();        // item:ID / owner:ID -> count
    private final Map<Integer, Map<Integer, List<Integer>>> channelSort = new HashMap<>(); // user -> category -> order
    private final Map<Integer, String> shakeCodes = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private int nextUser = 1, nextPlaylist = 1, nextItem = 1, nextFav = 1, nextRadar = 1, nextUpload = 1, nextCode;

    Accounts(Content c) {
        this.c = c;
        for (JsonObject o : objs(c.d, "users")) {
            User u = new User();
            u.id = n(o, "ID", 0);
            u.fullName = s(o, "fullName");
            u.username = s(o, "username");
            u.email = s(o, "email").toLowerCase(Locale.ROOT);
            u.password = s(o, "password");
            u.gender = s(o, "gender");
            u.birthdate = s(o, "birthdate");
            u.newsletter = s(o, "newsletter");
            u.active = true;
            u.radioPref = o.has("radioPref") ? n(o, "radioPref", 0) : null;
            u.lastListenedRadioID = o.has("lastListenedRadioID") ? n(o, "lastListenedRadioID", 0) : null;
            u.following.addAll(Content.ints(o, "following"));
            users.put(u.id, u);
            nextUser = Math.max(nextUser, u.id + 1);
        }
        for (JsonObject o : objs(c.d, "playlists")) {
            Playlist p = new Playlist();
            p.id = n(o, "ID", 0);
            p.owner = n(o, "owner", 0);
            p.name = s(o, "name");
            p.isPublic = b(o, "isPublic");
            for (JsonObject it : objs(o, "items")) p.items.add(new int[]{nextItem++, n(it, "itemType", 2), n(it, "itemID", 0)});
            playlists.put(p.id, p);
            nextPlaylist = Math.max(nextPlaylist, p.id + 1);
        }
        for (JsonObject o : objs(c.d, "favourites"))
            favourites.add(new int[]{nextFav++, n(o, "user", 0), n(o, "itemType", 2), n(o, "itemID", 0)});
        for (JsonObject o : objs(c.d, "radar"))
            radar.add(new Object[]{nextRadar++, n(o, "user", 0), n(o, "itemType", 1), n(o, "itemID", 0), LocalDate.now().minusDays(3)});
    }

    // ------------------------------------------------------------------ helpers

    User userForToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Integer id = sessions.get(token);
        return id == null ? null : users.get(id);
    }

    private static User requireUser(Req r) {
        if (r.user == null) throw new ApiError(403, msg(r, "loginRequired"));
        return r.user;
    }

    private static ApiError bad(Req r, String key, Object... args) { return new ApiError(400, msg(r, key, args)); }

    private static String need(Req r, String field) {
        String v = r.p(field);
        if (v == null || v.trim().isEmpty()) throw bad(r, "missingParam", field);
        return v.trim();
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", rnd.nextInt(256)));
        return sb.toString();
    }

    private String newSession(User u) {
        String token = hex(16);
        sessions.put(token, u.id);
        return token;
    }

    private User byEmail(String email) {
        if (email == null) return null;
        String e = email.trim().toLowerCase(Locale.ROOT);
        for (User u : users.values()) if (e.equals(u.email)) return u;
        return null;
    }

    private static boolean validEmail(String e) { return e != null && e.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"); }

    private void mail(String to, String subject, String body, String code) {
        Mail ml = new Mail(to, subject, body, code);
        outbox.add(ml);
        System.out.println("[apistub] mail " + ml);
        System.out.flush();
    }

    private User userParam(Req r, String id) {
        User viewer = requireUser(r);
        int uid = toInt(id, 0);
        User u = uid <= 0 ? viewer : users.get(uid);
        if (u == null || !u.active) throw Content.notFound(r);
        return u;
    }

    Map<String, Object> imageJson(Req r, User u) {
        if (u.imageId != null) {
            Upload up = uploads.get(u.imageId);
            return m("ID", u.imageId, "prefix", r.base + "uploads/" + u.imageId + "_", "suffix", ext(up == null ? null : up.type));
        }
        if (u.imageUrl != null) return m("ID", "fb-" + u.id, "prefix", u.imageUrl, "suffix", "");
        return null;
    }

    private static String ext(String type) {
        if (type == null) return ".jpg";
        if (type.contains("png")) return ".png";
        if (type.contains("webp")) return ".webp";
        return ".jpg";
    }

    /** Gives the member a Premium subscription from today for a year; only ApiServer.subscribe (tests) calls it. */
    void subscribe(String email) {
        User u = byEmail(email);
        if (u == null) throw new IllegalArgumentException("no member " + email);
        u.subscription = ApiServer.GSON.toJsonTree(m("ID", u.id, "packageName", "Premium", "days", 365)).getAsJsonObject();
    }

    private boolean subscribed(User u) {
        return u.subscription != null && b(c.d.getAsJsonObject("config"), "subscriptionEnabled")
                && !LocalDate.now().isAfter(LocalDate.now().minusDays(n(u.subscription, "startDaysAgo", 0)).plusDays(n(u.subscription, "days", 0)));
    }

    private List<Playlist> playlistsOf(User owner, User viewer) {
        List<Playlist> out = new ArrayList<>();
        for (Playlist p : playlists.values())
            if (p.owner == owner.id && (p.isPublic || (viewer != null && viewer.id == owner.id))) out.add(p);
        out.sort(Comparator.comparingInt((Playlist p) -> p.id).reversed());
        return out;
    }

    private int followerCount(User u) {
        int n = 0;
        for (User o : users.values()) if (o.following.contains(u.id)) n++;
        return n;
    }

    /** The member as the app's Session; private fields (e-mail, token, subscription...) only for the member. */
    Map<String, Object> sessionJson(Req r, User u, String token) {
        User viewer = r.user;
        boolean self = viewer != null && viewer.id == u.id || token != null;
        String path = "/profil/" + u.id;
        int radarCount = 0;
        for (Object[] x : radar) if ((Integer) x[1] == u.id) radarCount++;
        Map<String, Object> sub = null;
        if (self && u.subscription != null) {
            LocalDate start = LocalDate.now().minusDays(n(u.subscription, "startDaysAgo", 0));
            LocalDate end = start.plusDays(n(u.subscription, "days", 0));
            sub = m("ID", n(u.subscription, "ID", 0), "startDate", start.toString(), "expireDate", end.toString(),
                    "expired", LocalDate.now().isAfter(end) ? "1" : "0",
                    "packageDetail", m("packageName", s(u.subscription, "packageName")));
        }
        String first = u.fullName == null ? null : u.fullName.split(" ")[0];
        return m("ID", u.id, "name", u.fullName, "username", u.username, "firstName", first, "fullName", u.fullName,
                "appClass", "User", "screenType", 2, "serviceURL", svc(path), "baseURL", c.web(path), "URL", path,
                "image", imageJson(r, u), "token", token,
                "lastListenedRadioID", self ? u.lastListenedRadioID : null, "isNewMember", self ? u.isNew : null,
                "gender", self ? u.gender : null, "birthdate", self ? u.birthdate : null, "emailAddress", self ? u.email : null,
                "landingURL", self && u.radioPref == null ? svc("/radyo-tercihi") : null, "usernameRequired", false,
                "playlistCount", playlistsOf(u, viewer != null ? viewer : (self ? u : null)).size(),
                "followerCount", followerCount(u), "followingCount", u.following.size(), "radarCount", radarCount,
                "following", viewer != null && viewer.id != u.id ? viewer.following.contains(u.id) : null,
                "wantsNewsletter", self ? u.newsletter : null, "subscriptionInfo", sub);
    }

    /** The feed's session: present while the token is valid. */
    Map<String, Object> sessionFor(Req r) {
        return r.user == null ? null : sessionJson(r, r.user, r.p("token"));
    }

    // ------------------------------------------------------------------ register, activation, login

    Object register(Req r) {
        String email = r.p("email", "").trim().toLowerCase(Locale.ROOT), pass = r.p("password", ""), name = r.p("fullname", "").trim();
        Map<String, String> errors = new LinkedHashMap<>();
        if (name.isEmpty()) errors.put("fullname", msg(r, "nameRequired"));
        if (!validEmail(email)) errors.put("email", msg(r, "emailInvalid"));
        else if (byEmail(email) != null && byEmail(email).active) errors.put("email", msg(r, "emailTaken"));
        if (pass.length() < 6) errors.put("password", msg(r, "passwordShort"));
        else if (!pass.equals(r.p("password_again", ""))) errors.put("password_again", msg(r, "passwordMismatch"));
        if (!"1".equals(r.p("termsRead")) && !"true".equals(r.p("termsRead"))) errors.put("termsRead", msg(r, "termsRequired"));
        if (errors.size() == 1) throw new ApiError(400, errors.values().iterator().next());
        if (!errors.isEmpty()) { // one text, laid out as the app lays out a per-field error object
            StringBuilder sb = new StringBuilder();
            for (String e : errors.values()) sb.append("- ").append(e).append(" \n");
            throw new ApiError(400, sb.toString());
        }
        User u = byEmail(email); // an earlier, never activated sign-up is replaced
        if (u == null) {
            u = new User();
            u.id = nextUser++;
            users.put(u.id, u);
        }
        u.email = email;
        u.password = pass;
        u.fullName = name;
        u.username = email.substring(0, email.indexOf('@')).replaceAll("[^a-z0-9_.]", "") + u.id;
        u.gender = r.p("gender", "");
        u.birthdate = r.p("birthdate", "");
        u.newsletter = r.p("mmb_newsletter", "n");
        u.active = false;
        u.activationCode = null;
        sendActivation(r, u);
        return ok(m("message", msg(r, "activationSent", email), "memberIDToken", u.memberIDToken));
    }

    /** Mails the activation code; a pending code and memberIDToken are sent again unchanged. */
    private void sendActivation(Req r, User u) {
        if (u.activationCode != null && u.memberIDToken != null) {
            mail(u.email, "Activation code", "Your activation code: " + u.activationCode, u.activationCode);
            return;
        }
        int len = n(c.d.getAsJsonObject("config"), "activationCodeLength", 6);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < len; i++) code.append(rnd.nextInt(10));
        u.activationCode = code.toString();
        u.memberIDToken = hex(12);
        mail(u.email, "Activation code", "Your activation code: " + u.activationCode, u.activationCode);
    }

    Object activate(Req r) {
        String token = r.p("mmb_id_token", ""), code = r.p("activationCode", "").trim();
        for (User u : users.values()) {
            if (!token.equals(u.memberIDToken)) continue;
            if (u.active || !code.equals(u.activationCode)) break;
            u.active = true;
            u.isNew = true;
            u.activationCode = null;
            u.memberIDToken = null;
            r.user = u;
            Map<String, Object> s = sessionJson(r, u, newSession(u));
            s.put("message", msg(r, "activationDone"));
            return ok(s);
        }
        throw bad(r, "activationWrong");
    }

    Object login(Req r) {
        User u = byEmail(r.p("mmb_email"));
        if (u == null || u.password == null || !u.password.equals(r.p("mmb_password"))) throw new ApiError(401, msg(r, "wrongCredentials"));
        if (!u.active) {
            sendActivation(r, u);
            return ok(m("message", msg(r, "accountInactive", u.email), "memberIDToken", u.memberIDToken));
        }
        r.user = u;
        return ok(sessionJson(r, u, newSession(u)));
    }

    Object forgetPassword(Req r) {
        String email = need(r, "mmb_email");
        User u = byEmail(email);
        if (u == null) throw bad(r, "userNotFound");
        u.password = hex(4);
        mail(u.email, "New password", "Your new password: " + u.password, u.password);
        return ok(m("message", msg(r, "reminderSent", u.email)));
    }

    Object facebookLogin(Req r) {
        if (r.p("fbtoken", "").isEmpty()) throw new ApiError(401, msg(r, "fbTokenMissing"));
        String fbId = need(r, "fb_id");
        User u = null;
        for (User x : users.values()) if (fbId.equals(x.fbId)) u = x;
        if (u == null) u = byEmail(r.p("fb_email"));
        if (u == null) {
            u = new User();
            u.id = nextUser++;
            u.email = validEmail(r.p("fb_email")) ? r.p("fb_email").trim().toLowerCase(Locale.ROOT) : fbId + "@facebook.invalid";
            u.fullName = r.p("fb_name", "Facebook " + fbId);
            u.username = "fb" + fbId;
            u.gender = r.p("fb_gender", "");
            u.birthdate = r.p("fb_birthdate", "");
            u.newsletter = r.p("mmb_newsletter", "n");
            u.isNew = true;
            users.put(u.id, u);
        }
        u.fbId = fbId;
        u.active = true;
        if (u.imageId == null && !r.p("fb_profile_pic_url", "").isEmpty()) u.imageUrl = r.p("fb_profile_pic_url");
        r.user = u;
        return ok(sessionJson(r, u, newSession(u)));
    }

    // ------------------------------------------------------------------ profile

    Object profile(Req r) {
        User u = requireUser(r);
        if ("1".equals(r.p("save"))) {
            if (r.p("mmb_name") != null && !r.p("mmb_name").trim().isEmpty()) u.fullName = r.p("mmb_name").trim();
            if (r.p("mmb_gender") != null) u.gender = r.p("mmb_gender");
            if (r.p("mmb_birthdate") != null) u.birthdate = r.p("mmb_birthdate");
            if (r.p("mmb_newsletter") != null) u.newsletter = r.p("mmb_newsletter");
            return ok(m("message", msg(r, "profileUpdated")));
        }
        return ok(sessionJson(r, u, null));
    }

    Object changeMail(Req r) {
        User u = requireUser(r);
        String email = need(r, "mmb_email").toLowerCase(Locale.ROOT);
        if (!validEmail(email)) throw bad(r, "emailInvalid");
        User other = byEmail(email);
        if (other != null && other.id != u.id) throw bad(r, "emailTaken");
        u.email = email;
        sessions.values().removeIf(id -> id == u.id); // the app logs out after this; so does the server
        mail(email, "E-mail changed", "Your e-mail address is now " + email, null);
        return ok(m("message", msg(r, "emailChanged")));
    }

    Object changePassword(Req r) {
        User u = requireUser(r);
        if (!u.password.equals(r.p("mmb_old_pass"))) throw bad(r, "oldPasswordWrong");
        String p1 = r.p("mmb_new_pass", "");
        if (p1.length() < 6) throw bad(r, "passwordShort");
        if (!p1.equals(r.p("mmb_new_pass2"))) throw bad(r, "passwordMismatch");
        u.password = p1;
        return ok(m("message", msg(r, "passwordChanged")));
    }

    Object saveProfileImage(Req r) {
        User u = requireUser(r);
        Part part = r.files.get("profilePictureData");
        if (part == null || part.bytes.length == 0) throw bad(r, "imageRequired");
        Upload up = new Upload();
        up.bytes = part.bytes;
        up.type = part.type.startsWith("image/") ? part.type : sniff(part.bytes);
        String id = "u" + (nextUpload++);
        uploads.put(id, up);
        if (u.imageId != null) uploads.remove(u.imageId);
        u.imageId = id;
        u.imageUrl = null;
        return ok(imageJson(r, u));
    }

    private static String sniff(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return "image/png";
        return "image/jpeg";
    }

    Object removeProfilePicture(Req r) {
        User u = requireUser(r);
        String sum = r.p("checksum", "");
        Map<String, Object> current = imageJson(r, u);
        if (!sum.isEmpty() && current != null && !sum.equals(current.get("ID"))) throw bad(r, "imageMismatch");
        if (u.imageId != null) uploads.remove(u.imageId);
        u.imageId = null;
        u.imageUrl = null;
        return ok(m("message", msg(r, "imageRemoved")));
    }

    /** uploads/{id}_{W}x{H}.ext: the stored picture, whatever size is asked. */
    Raw upload(Req r) {
        String name = r.path.substring("uploads/".length());
        int cut = name.indexOf('_');
        if (cut < 0) cut = name.indexOf('.');
        Upload up = uploads.get(cut < 0 ? name : name.substring(0, cut));
        return up == null ? Content.notFoundRaw() : new Raw(200, up.type, up.bytes);
    }

    // ------------------------------------------------------------------ people

    Object follow(Req r) {
        User me = requireUser(r);
        int id = toInt(need(r, "userID"), 0);
        User u = users.get(id);
        if (u == null || !u.active) throw Content.notFound(r);
        if (u.id == me.id) throw bad(r, "cannotFollowSelf");
        boolean now = !me.following.remove(u.id);
        if (now) me.following.add(u.id);
        return ok(m("message", msg(r, now ? "followed" : "unfollowed", u.fullName), "following", now,
                "followerCount", followerCount(u)));
    }

    Object userView(Req r, String id) {
        User u = userParam(r, id);
        List<Object> mods = new ArrayList<>();
        List<Object> pls = new ArrayList<>();
        for (Playlist p : playlistsOf(u, r.user)) pls.add(playlistItem(r, p));
        if (!pls.isEmpty())
            mods.add(Content.module("module", "Playlist", 1, 1, msg(r, "playlistsTitle"), "/playlists/list/" + u.id, null, pls));
        List<Object> favs = new ArrayList<>();
        for (int[] f : favourites)
            if (f[1] == u.id && (f[2] == 2 || f[2] == 4)) {
                Map<String, Object> it = c.itemJson(r, f[2], f[3]);
                if (it != null) { it.put("itemCount", 0); favs.add(it); }
            }
        if (!favs.isEmpty())
            mods.add(Content.module("module", "AudioCast", 2, 2, msg(r, "favouritesTitle"), "/favoriler/" + u.id, null, favs));
        return env("User", 2, u.fullName, null, m("profile", sessionJson(r, u, null), "modules", mods));
    }

    Object followList(Req r, String id, boolean followers) {
        User u = userParam(r, id);
        List<User> list = new ArrayList<>();
        for (User o : users.values())
            if (o.active && (followers ? o.following.contains(u.id) : u.following.contains(o.id))) list.add(o);
        list.sort(Comparator.comparing(o -> Content.fold(o.fullName)));
        Map<String, Object> data = new LinkedHashMap<>();
        List<Object> items = new ArrayList<>();
        for (User o : Content.page(list, r, 20, data)) items.add(sessionJson(r, o, null));
        String title = msg(r, followers ? "followersTitle" : "followingTitle");
        data.put("ID", u.id);
        data.put("name", title);
        data.put("serviceURL", (followers ? "v3/User/followers" : "v3/User/following") + "?userID=" + u.id);
        data.put("screenType", 1);
        data.put("list", items);
        return env("User", 1, title, u.fullName, data);
    }

    List<Object[]> searchUsers(Req r, String q) {
        List<Object[]> out = new ArrayList<>();
        for (User u : users.values()) {
            if (!u.active) continue;
            String name = Content.fold(u.fullName), nick = Content.fold(u.username);
            int k = name.startsWith(q) || nick.startsWith(q) ? 0 : name.contains(q) || nick.contains(q) ? 1 : -1;
            if (k < 0) continue;
            String path = "/profil/" + u.id;
            out.add(new Object[]{k, m("ID", u.id, "name", u.fullName, "description", "@" + u.username, "appClass", "User",
                    "screenType", 2, "image", imageJson(r, u), "serviceURL", svc(path), "baseURL", c.web(path))});
        }
        return out;
    }

    /** RadioPrefs page; with save=1 stores pwr_site_pref = [{"name":..,"ID":..}]. */
    Object radioPrefs(Req r) {
        User u = requireUser(r);
        if ("1".equals(r.p("save"))) {
            JsonObject pick;
            try {
                JsonElement e = ApiServer.GSON.fromJson(need(r, "pwr_site_pref"), JsonElement.class);
                pick = e.isJsonArray() ? e.getAsJsonArray().get(0).getAsJsonObject() : e.getAsJsonObject();
            } catch (RuntimeException ex) {
                throw bad(r, "missingParam", "pwr_site_pref");
            }
            u.radioPref = n(pick, "ID", 0);
            u.radioPrefName = s(pick, "name");
            u.isNew = false;
            return env("RadioPrefs", 2, msg(r, "prefTitle"), null, m("message", msg(r, "prefSaved"), "ID", u.radioPref, "name", u.radioPrefName));
        }
        List<Object> items = new ArrayList<>();
        for (JsonObject p : objs(c.d, "radioPrefs")) {
            int id = n(p, "ID", 0);
            JsonObject ch = c.channels.get(id);
            items.add(m("ID", id, "name", s(p, "name"), "freeform", b(p, "freeform"),
                    "image", img(r, ch != null ? "ch-" + s(ch, "slug") : "pref-" + id), "selected", u.radioPref != null && u.radioPref == id));
        }
        return env("RadioPrefs", 2, msg(r, "prefTitle"), null, items);
    }

    /** The category's channel IDs in the member's saved order (unsaved ones keep their place at the end). */
    List<Integer> channelOrder(Req r, JsonObject cat) {
        List<Integer> base = Content.ints(cat, "channels");
        List<Integer> saved = r.user == null ? null : channelSort.getOrDefault(r.user.id, new HashMap<>()).get(n(cat, "ID", 0));
        if (saved == null) return base;
        List<Integer> out = new ArrayList<>();
        for (int id : saved) if (base.contains(id) && !out.contains(id)) out.add(id);
        for (int id : base) if (!out.contains(id)) out.add(id);
        return out;
    }

    Object saveChannelSort(Req r) {
        User u = requireUser(r);
        if ("1".equals(r.p("reset"))) {
            channelSort.remove(u.id);
            return ok(m("message", msg(r, "sortReset")));
        }
        int catId = toInt(need(r, "ID"), 0);
        JsonObject cat = null;
        for (JsonObject x : c.categories.values()) if (n(x, "ID", 0) == catId) cat = x;
        if (cat == null) throw Content.notFound(r);
        List<Integer> base = Content.ints(cat, "channels"), order = new ArrayList<>();
        for (String part : need(r, "list").split(",")) {
            int id = toInt(part, -1);
            if (!base.contains(id)) throw bad(r, "itemNotFound");
            if (!order.contains(id)) order.add(id);
        }
        channelSort.computeIfAbsent(u.id, k -> new HashMap<>()).put(catId, order);
        return ok(m("message", msg(r, "sortSaved"), "list", order));
    }

    // ------------------------------------------------------------------ playlists

    Map<String, Object> playlistItem(Req r, Playlist p) {
        User owner = users.get(p.owner);
        String path = "/playlists/view/" + p.id;
        List<Object> imgs = playlistImages(r, p);
        return m("ID", p.id, "name", p.name, "appClass", "Playlist", "screenType", 2, "serviceURL", svc(path),
                "baseURL", c.web(path), "URL", path, "isPublic", p.isPublic, "itemCount", p.items.size(), "imageSet", imgs,
                "image", imgs.isEmpty() ? img(r, "playlist-" + p.id) : imgs.get(0), "owner", ownerOf(r, owner));
    }

    private List<Object> playlistImages(Req r, Playlist p) {
        List<Object> out = new ArrayList<>();
        Set<Object> seen = new LinkedHashSet<>();
        for (int[] it : p.items) {
            Map<String, Object> item = c.itemJson(r, it[1], it[2]);
            if (item != null && seen.add(((Map<?, ?>) item.get("image")).get("ID")) && out.size() < 4) out.add(item.get("image"));
        }
        return out;
    }

    private Map<String, Object> ownerOf(Req r, User u) {
        return m("ID", u.id, "name", u.fullName, "fullName", u.fullName, "isDJ", false, "image", imageJson(r, u),
                "serviceURL", svc("/profil/" + u.id), "baseURL", c.web("/profil/" + u.id));
    }

    Object playlistList(Req r, String uid) {
        User u = userParam(r, uid);
        Map<String, Object> data = new LinkedHashMap<>();
        List<Object> items = new ArrayList<>();
        for (Playlist p : Content.page(playlistsOf(u, r.user), r, 20, data)) items.add(playlistItem(r, p));
        String path = "/playlists/list/" + u.id;
        data.put("ID", u.id);
        data.put("name", msg(r, "playlistsTitle"));
        data.put("serviceURL", svc(path));
        data.put("baseURL", c.web(path));
        data.put("screenType", 1);
        data.put("list", items);
        return env("Playlist", 1, msg(r, "playlistsTitle"), u.fullName, data);
    }

    /** A playlist; a private one only for its owner. */
    Object playlistView(Req r, String id) {
        Playlist p = playlists.get(toInt(id, 0));
        if (p == null) throw Content.notFound(r);
        if (!p.isPublic) {
            User me = requireUser(r);
            if (me.id != p.owner) throw Content.notFound(r);
        }
        String path = "/playlists/view/" + p.id;
        List<Object> imgs = playlistImages(r, p);
        Map<String, Object> data = m("ID", p.id, "name", p.name, "URL", path, "serviceURL", svc(path), "baseURL", c.web(path),
                "screenType", 2, "image", imgs.isEmpty() ? img(r, "playlist-" + p.id) : imgs.get(0), "isPublic", p.isPublic,
                "itemCount", p.items.size(), "imageSet", imgs, "owner", ownerOf(r, users.get(p.owner)));
        List<Object> items = new ArrayList<>();
        for (int[] it : Content.page(p.items, r, 20, data)) {
            Map<String, Object> item = c.itemJson(r, it[1], it[2]);
            if (item == null) continue;
            item.put("playlistItemID", it[0]);
            item.put("itemType", String.valueOf(it[1]));
            items.add(item);
        }
        data.put("list", items);
        return env("Playlist", 2, p.name, users.get(p.owner).fullName, data);
    }

    private Playlist ownPlaylist(Req r, User u) {
        Playlist p = playlists.get(toInt(need(r, "playlistID"), 0));
        if (p == null || p.owner != u.id) throw new ApiError(404, msg(r, "playlistNotFound"));
        return p;
    }

    private int[] checkedItem(Req r) {
        int type = toInt(need(r, "itemType"), 0), id = toInt(need(r, "itemID"), 0);
        if (c.itemJson(r, type, id) == null) throw new ApiError(404, msg(r, "itemNotFound"));
        return new int[]{type, id};
    }

    /** A playlist item as the app names it (getAudioCastItemType): 1 a podcast episode, 2 a DJ set. */
    private int[] audiocastItem(Req r) {
        int type = toInt(need(r, "itemType"), 0) * 2, id = toInt(need(r, "itemID"), 0);
        if (c.itemJson(r, type, id) == null) throw new ApiError(404, msg(r, "itemNotFound"));
        return new int[]{type, id};
    }

    Object playlistCreate(Req r) {
        User u = requireUser(r);
        String name = r.p("pName", "").trim();
        if (name.isEmpty()) throw bad(r, "playlistNameRequired");
        int[] item = r.i("itemID", 0) > 0 ? audiocastItem(r) : null;
        Playlist p = new Playlist();
        p.id = nextPlaylist++;
        p.owner = u.id;
        p.name = name;
        p.isPublic = !"0".equals(r.p("isPublic"));
        if (item != null) p.items.add(new int[]{nextItem++, item[0], item[1]});
        playlists.put(p.id, p);
        String path = "/playlists/view/" + p.id;
        // Only a plain create returns the playlist: the app lists it; created with an item, the app closes the picker.
        return ok(m("message", msg(r, item != null ? "playlistCreatedWithItem" : "playlistCreated", name),
                "playlist", item != null ? null : m("ID", p.id, "name", p.name, "URL", path, "serviceURL", svc(path), "baseURL", c.web(path),
                        "isPublic", p.isPublic, "itemCount", p.items.size(), "owner", ownerOf(r, u))));
    }

    Object playlistDrop(Req r) {
        Playlist p = ownPlaylist(r, requireUser(r));
        playlists.remove(p.id);
        return ok(m("message", msg(r, "playlistDropped"), "playlistID", p.id));
    }

    Object playlistRename(Req r) {
        Playlist p = ownPlaylist(r, requireUser(r));
        String name = r.p("playlistName", "").trim();
        if (name.isEmpty()) throw bad(r, "playlistNameRequired");
        p.name = name;
        return ok(m("message", msg(r, "playlistRenamed"), "playlistID", p.id, "name", p.name));
    }

    Object playlistVisibility(Req r) {
        Playlist p = ownPlaylist(r, requireUser(r));
        p.isPublic = "1".equals(need(r, "isPublic"));
        return ok(m("message", msg(r, p.isPublic ? "playlistPublic" : "playlistPrivate"), "isPublic", p.isPublic));
    }

    Object playlistAdd(Req r) {
        Playlist p = ownPlaylist(r, requireUser(r));
        int[] item = audiocastItem(r);
        for (int[] it : p.items) if (it[1] == item[0] && it[2] == item[1]) throw bad(r, "playlistItemExists");
        int pid = nextItem++;
        p.items.add(new int[]{pid, item[0], item[1]});
        return ok(m("message", msg(r, "playlistItemAdded", p.name), "playlistItemID", pid, "itemCount", p.items.size()));
    }

    Object playlistRemove(Req r) {
        Playlist p = ownPlaylist(r, requireUser(r));
        int pid = toInt(need(r, "playlistItemID"), 0);
        if (!p.items.removeIf(it -> it[0] == pid)) throw new ApiError(404, msg(r, "itemNotFound"));
        return ok(m("message", msg(r, "playlistItemRemoved"), "itemCount", p.items.size()));
    }

    // ------------------------------------------------------------------ favourites, radar, likes, stats

    /** The viewer's favourite ID for an item (types 2 and 4 both mean an episode), 0 when none. */
    int favId(Req r, int type, int id) {
        if (r.user == null) return 0;
        for (int[] f : favourites)
            if (f[1] == r.user.id && f[3] == id && (f[2] == type || (type == 2 || type == 4) && (f[2] == 2 || f[2] == 4))) return f[0];
        return 0;
    }

    Object favouriteAdd(Req r) {
        requireUser(r);
        int[] item = checkedItem(r);
        int fav = favId(r, item[0], item[1]);
        if (fav == 0) favourites.add(new int[]{fav = nextFav++, r.user.id, item[0], item[1]});
        return ok(m("favID", fav, "message", msg(r, "favAdded")));
    }

    Object favouriteRemove(Req r) {
        User u = requireUser(r);
        int fav = toInt(need(r, "favID"), 0);
        if (!favourites.removeIf(f -> f[0] == fav && f[1] == u.id)) throw new ApiError(404, msg(r, "itemNotFound"));
        return ok(m("favID", 0, "message", msg(r, "favRemoved")));
    }

    /** Favourite episodes of a member: an AudioCast page without an owner. */
    Object favouritesView(Req r, String uid) {
        User u = userParam(r, uid);
        List<int[]> mine = new ArrayList<>();
        for (int[] f : favourites) if (f[1] == u.id && (f[2] == 2 || f[2] == 4)) mine.add(f);
        Map<String, Object> data = new LinkedHashMap<>();
        List<Object> items = new ArrayList<>();
        for (int[] f : Content.page(mine, r, Content.PER_PAGE, data)) {
            Map<String, Object> it = c.itemJson(r, f[2], f[3]);
            if (it != null) items.add(it);
        }
        data.put("list", items);
        return env("AudioCast", 2, msg(r, "favouritesTitle"), u.fullName, data);
    }

    int radarId(Req r, int ownerId) {
        if (r.user == null) return 0;
        for (Object[] x : radar) if ((Integer) x[1] == r.user.id && (Integer) x[3] == ownerId) return (Integer) x[0];
        return 0;
    }

    Object radarAdd(Req r) {
        User u = requireUser(r);
        int ownerId = toInt(need(r, "itemID"), 0), type = toInt(need(r, "itemType"), 0);
        JsonObject o = c.owners.get(ownerId);
        if (o == null || b(o, "isDJ") != (type == 2)) throw new ApiError(404, msg(r, "itemNotFound"));
        int id = radarId(r, ownerId);
        if (id == 0) radar.add(new Object[]{id = nextRadar++, u.id, type, ownerId, LocalDate.now()});
        return ok(m("radarID", id, "message", msg(r, "radarAdded", s(o, "name"))));
    }

    Object radarRemove(Req r) {
        User u = requireUser(r);
        int id = toInt(need(r, "radarID"), 0);
        for (Iterator<Object[]> it = radar.iterator(); it.hasNext(); ) {
            Object[] x = it.next();
            if ((Integer) x[0] == id && (Integer) x[1] == u.id) {
                it.remove();
                return ok(m("radarID", 0, "message", msg(r, "radarRemoved", s(c.owners.get((Integer) x[3]), "name"))));
            }
        }
        throw new ApiError(404, msg(r, "itemNotFound"));
    }

    Object radarList(Req r) {
        User u = requireUser(r);
        List<Object[]> mine = new ArrayList<>();
        for (Object[] x : radar) if ((Integer) x[1] == u.id) mine.add(x);
        mine.sort((a, b) -> Integer.compare((Integer) b[0], (Integer) a[0]));
        Map<String, Object> data = new LinkedHashMap<>();
        List<Object> items = new ArrayList<>();
        for (Object[] x : Content.page(mine, r, 20, data)) {
            Map<String, Object> it = c.ownerItem(r, c.owners.get((Integer) x[3]));
            it.put("radarID", x[0]);
            it.put("niceDate", c.niceDate(r, (LocalDate) x[4]));
            items.add(it);
        }
        data.put("ID", u.id);
        data.put("name", msg(r, "radarTitle"));
        data.put("serviceURL", svc("/radar/list/"));
        data.put("screenType", 1);
        data.put("list", items);
        return env("Radar", 1, msg(r, "radarTitle"), null, data);
    }

    private static String actor(Req r) { return r.user != null ? "u" + r.user.id : "d" + r.p("deviceID", "anon"); }

    Integer likeStatus(Req r, int songId) { return likes.get(actor(r) + "|" + songId); }

    int likeScore(int songId) {
        int score = 0;
        for (Map.Entry<String, Integer> e : likes.entrySet())
            if (e.getKey().endsWith("|" + songId)) score += e.getValue() == 1 ? 1 : -1;
        return score;
    }

    /** likeStatus 1 like, 2 dislike; sending the same vote again withdraws it. Members or devices vote. */
    Object likeDislike(Req r) {
        int song = toInt(need(r, "itemID"), 0), status = toInt(need(r, "likeStatus"), 0), type = r.i("itemType", 1);
        // Podcast episodes (2) and DJ sets (4) are liked from the audio player; their votes are kept apart from songs'.
        boolean episode = type == 2 || type == 4;
        if (!(episode ? c.episodes : c.songs).containsKey(song)) throw new ApiError(404, msg(r, "itemNotFound"));
        if (status != 1 && status != 2) throw bad(r, "missingParam", "likeStatus");
        String key = actor(r) + "|" + (episode ? "episode:" : "") + song;
        if (Integer.valueOf(status).equals(likes.get(key))) {
            likes.remove(key);
            return ok(m("message", msg(r, "likeRemoved"), "likeStatus", 0));
        }
        likes.put(key, status);
        return ok(m("message", msg(r, status == 1 ? "liked" : "disliked"), "likeStatus", status));
    }

    int listens(String key) { return listens.getOrDefault(key, 0); }

    /** v3/Feed/sendStats and v3/Tools/updateStats: one listen/view of itemID (and its ownerID). */
    Object stats(Req r) {
        int item = toInt(need(r, "itemID"), 0), owner = r.i("ownerID", 0);
        listens.merge("item:" + item, 1, Integer::sum);
        if (owner > 0) listens.merge("owner:" + owner, 1, Integer::sum);
        if (r.user != null && c.channels.containsKey(item) && r.i("itemType", 0) == 7) r.user.lastListenedRadioID = item;
        return ok(m("message", msg(r, "statsSaved"), "listens", listens("item:" + item)));
    }

    // ------------------------------------------------------------------ campaign, secure streams

    /** Shake & win: each member wins one code while codes last; later shakes show the same code. */
    Object shake(Req r) {
        User u = requireUser(r);
        JsonObject cmp = c.d.getAsJsonObject("campaign");
        JsonArray codes = cmp.getAsJsonArray("codes");
        String code = shakeCodes.get(u.id);
        boolean again = code != null;
        if (code == null && nextCode < codes.size()) shakeCodes.put(u.id, code = codes.get(nextCode++).getAsString());
        String text = code == null ? msg(r, "shakeLose") : msg(r, again ? "shakeAgain" : "shakeWin", u.fullName, code);
        return ok(m("cmp_show_code_to_client", b(cmp, "cmp_show_code_to_client"), "cmp_select_random", s(cmp, "cmp_select_random"),
                "campaign_name", s(cmp, "campaign_name"), "campaign_site", s(cmp, "campaign_site"),
                "campaign_phone_no", s(cmp, "campaign_phone_no"), "code_exists", code == null ? 0 : 1, "campaign_code", code,
                "gft_cmp_winner", code == null ? "n" : "y", "mmb_name", u.fullName, "result_visible_text", text));
    }

    /** A signed stream link for subscribers: URL = the channel's seo name, qualityIndex picks the stream. */
    Object secureLink(Req r) {
        User u = requireUser(r);
        if (!subscribed(u)) throw new ApiError(402, msg(r, "subscriptionRequired"));
        JsonObject ch = c.channelsBySlug.get(need(r, "URL"));
        if (ch == null) throw Content.notFound(r);
        int id = n(ch, "ID", 0), q = Math.max(0, Math.min(1, r.i("qualityIndex", 0)));
        return ok(m("streamURL", c.media(r, "channel", id) + "?q=" + q + "&sig=" + c.sign(id, q), "qualityIndex", q));
    }
}
