package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;

import com.xmedia.crypto.jni.JNICryptoAPI;

/**
 * Stand-in for the three servers the app talks to, which can't be had here: the XMedia API under
 * /boapi/v1/, the AD server under /adapi/v1/ and the DMS report server under /collection/v1/, all
 * on one free 127.0.0.1 port. It keeps the data of seed.json in memory and changes it with the
 * app's writes. Every reply is HTTP 200 with {"resultCode":…,"description":…} and the payload at
 * top level. A wrong X-sign is logged and counted, never refused.
 */
public class StubServer {

    public static final String API = "/boapi/v1/", AD = "/adapi/v1/", DMS = "/collection/v1/";

    /**
     * Facebook's Graph API as the app's sign-in uses it (device/login, device/login_status, /me)
     * under /graph/, and the boot-install list of the operator's file server.
     */
    public static final String FB = "/graph/", INSTALLS = "/.App/XMediaTV/installs.txt";

    /** The streams play/auth hands out: ID.m3u8, an hour-long HLS playlist of one segment, ID.mp3. */
    public static final String MEDIA = "/media/";

    /** Pictures (NAME.png) for the seed's boot pictures and ads, which name them "{server}pictures/NAME.png". */
    public static final String PICTURES = "/pictures/", SERVER = "{server}";

    /** The headers that go into X-sign, in the order the client sorts them. */
    static final String[] SIGNED = {"X-apiId", "X-deviceType", "X-languageCode", "X-mac", "X-requestToken",
            "X-tenantCode", "X-timestamp", "X-token", "X-version"};

    /** Seed keys that only the server reads; they are left out of every reply. */
    static final Set<String> PRIVATE = Set.of("password", "categoryIds", "productIds", "programs", "slotMinutes",
            "names", "contentIds", "userid_", "code_", "payType_");

    static final Gson GSON = new Gson();

    final JsonObject seed;
    final PublicKey adKey;
    final SecureRandom random = new SecureRandom();
    HttpServer http;

    final Map<String, String> tokens = new HashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, Map<String, JsonObject>> favourites = new HashMap<>(), plays = new HashMap<>(),
            reservations = new HashMap<>();
    final Map<String, Set<String>> readMessages = new HashMap<>();
    final Set<String> playCodes = new HashSet<>(), adSigns = new HashSet<>();
    final List<JsonObject> dmsReports = new ArrayList<>(), adReports = new ArrayList<>(), playDurations = new ArrayList<>();
    int signMismatches, keysSent;
    /** Facebook device codes to {user_code, access_token once approved}; tokens to user codes. */
    final Map<String, JsonObject> fbDevices = new HashMap<>();
    final Map<String, String> fbTokens = new HashMap<>();

    /**
     * @param seedFile    the seed data, e.g. stubs/server/seed.json
     * @param adPublicKey Base64 X.509 public key the AD replies are encrypted with
     */
    public StubServer(String seedFile, String adPublicKey) throws Exception {
        seed = JsonParser.parseString(Files.readString(Paths.get(seedFile))).getAsJsonObject();
        // The users' play lists, kept by the operator's side; playlist/list answers them newest first.
        for (JsonObject rec : all("playlists")) {
            reservations.computeIfAbsent("user:" + s(rec, "userid_"), k -> new LinkedHashMap<>()).put(s(rec, "type") + ":" + s(rec, "contentId"), rec);
        }
        adKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(adPublicKey)));
    }

    /** Starts the seeded server on a free port, with the key pair of the JNICryptoAPI stand-in. */
    public static StubServer start() throws Exception {
        JNICryptoAPI.initRKey();
        StubServer server = new StubServer("stubs/server/seed.json", JNICryptoAPI.sRPubKey);
        server.listen(0);
        return server;
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String apiBase() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String adBase() {
        return apiBase() + AD.substring(1);
    }

    public String dmsBase() {
        return apiBase() + DMS.substring(1);
    }

    /** For the app's setting facebook_graph_addr. */
    public String facebookBase() {
        return apiBase() + FB.substring(1);
    }

    /** For the app's setting boot_install_addr. */
    public String installsUrl() {
        return apiBase() + INSTALLS.substring(1);
    }

    /**
     * The person's side of a Facebook device sign-in, for tests only: approves the device whose
     * user code the app shows. Returns its access token; null for an unknown code. Nothing else
     * ever approves a device.
     */
    public synchronized String approveFacebook(String userCode) {
        for (JsonObject device : fbDevices.values()) {
            if (s(device, "user_code").equals(userCode)) {
                String token = "fbtoken-" + UUID.randomUUID();
                device.addProperty("access_token", token);
                fbTokens.put(token, userCode);
                return token;
            }
        }
        return null;
    }

    /**
     * The payment provider's side, for tests only: marks the order paid and returns the code the
     * payer is given for microsite/checkCode; null for an unknown order.
     */
    public synchronized String markPaid(String orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null) return null;
        long now = System.currentTimeMillis();
        JsonObject product = find("products", "productId", s(order, "productId"));
        order.addProperty("payStatus", "1");
        order.addProperty("effectiveTimeUTC", String.valueOf(now));
        order.addProperty("expiredTimeUTC", String.valueOf(now + Long.parseLong(s(product, "cycle")) * 86400000L));
        return s(order, "code_");
    }

    /** The ad/show reports received so far, oldest first. */
    public synchronized List<JsonObject> adReports() {
        return new ArrayList<>(adReports);
    }

    /** The play/duration reports of known playCodes received so far, oldest first. */
    public synchronized List<JsonObject> playDurations() {
        return new ArrayList<>(playDurations);
    }

    /** The DMS reports received so far, oldest first. */
    public synchronized List<JsonObject> dmsReports() {
        return new ArrayList<>(dmsReports);
    }

    public synchronized int signMismatches() {
        return signMismatches;
    }

    /** How many requests carried their signing key in a header. */
    public synchronized int keysSent() {
        return keysSent;
    }

    void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().startsWith(PICTURES)) {
            picture(ex);
            return;
        }
        if (ex.getRequestURI().getPath().startsWith(MEDIA)) {
            media(ex);
            return;
        }
        JsonObject reply;
        try {
            String path = ex.getRequestURI().getPath();
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            synchronized (this) {
                reply = path.startsWith(FB) ? facebook(path.substring(FB.length()), query(ex.getRequestURI().getRawQuery()))
                        : route(path, text, body, ex.getRequestHeaders());
            }
        } catch (Exception e) {
            reply = result(1, "bad request: " + e);
        }
        byte[] out = GSON.toJson(reply).replace(SERVER, apiBase()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    JsonObject route(String path, String text, JsonObject body, Headers h) throws Exception {
        if (path.startsWith(AD)) return ad(path.substring(AD.length()), body, h);
        if (path.equals(INSTALLS)) return ok("contents", seed.has("installs") ? seed.get("installs") : new JsonArray());
        if (!path.startsWith(API) && !path.startsWith(DMS)) return result(404, "unknown path " + path);
        checkSign(path, text, h);
        if (path.startsWith(DMS)) return dms(path.substring(DMS.length()), body);
        return api(path.substring(API.length()), new Req(body, h));
    }

    // ---- signature -------------------------------------------------------------------------------

    void checkSign(String path, String text, Headers h) throws Exception {
        StringBuilder sb = new StringBuilder(path).append('?');
        for (String k : SIGNED) {
            String v = h.getFirst(k);
            if (v != null && !v.isEmpty()) sb.append(k).append('=').append(v).append('&');
        }
        sb.append("X-apiKey=").append(apiKey(nz(h.getFirst("X-apiId")))).append("&bodySign=").append(md5(bodyPairs(text)));
        if (h.containsKey("X-apiKey")) keysSent++;
        if (!md5(sb.toString()).equals(h.getFirst("X-sign"))) {
            signMismatches++;
            System.out.println("[stub server] X-sign mismatch on " + path);
        }
    }

    /**
     * The key the operator issued for an API id (seed "apiKeys"); an id it lists none for signs with
     * itself, as the app's start hands its tenant code in as both.
     */
    String apiKey(String apiId) {
        JsonObject keys = seed.getAsJsonObject("apiKeys");
        return keys != null && keys.has(apiId) ? keys.get(apiId).getAsString() : apiId;
    }

    /** The body as the client signs it: sorted k=v pairs, Gson's numbers without ".0", no empty values. */
    static String bodyPairs(String text) {
        TreeMap<?, ?> map = text.isBlank() ? new TreeMap<>() : GSON.fromJson(text, TreeMap.class);
        StringJoiner pairs = new StringJoiner("&");
        for (Map.Entry<?, ?> e : map.entrySet()) {
            String v = String.valueOf(e.getValue());
            if (v.split("\\.").length == 2 && v.contains(".0")) v = v.replace(".0", "");
            if (!v.isEmpty()) pairs.add(e.getKey() + "=" + v);
        }
        return pairs.toString();
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    // ---- XMedia API ------------------------------------------------------------------------------

    /** One request: its body, device and the user its X-token belongs to (null without a login). */
    class Req {
        final JsonObject b;
        final String mac, token;
        final JsonObject user;

        Req(JsonObject body, Headers h) {
            b = body;
            mac = nz(h.getFirst("X-mac"));
            token = nz(h.getFirst("X-token"));
            user = tokens.containsKey(token) ? find("users", "userid", tokens.get(token)) : null;
        }

        String s(String key) {
            return StubServer.s(b, key);
        }

        int i(String key, int def) {
            return b.has(key) ? b.get(key).getAsInt() : def;
        }

        /** Whose favourites, history and reservations: the user's, else the device's. */
        String owner() {
            return user != null ? "user:" + StubServer.s(user, "userid") : "mac:" + mac;
        }
    }

    JsonObject api(String p, Req r) throws Exception {
        switch (p) {
            case "sys/info": return ok("sysInfo", seed.get("sysInfo"));
            case "sys/linkInfo": return ok("linkInfo", seed.get("linkInfo"));
            case "startup/animation": return ok("animation", find("animations", "type", r.s("type")));
            case "home/recommends": return ok("homeRecommends", seed.get("homeRecommends"));
            case "member/status": return memberStatus(r);
            case "menu/list": return menus(r, null);
            case "menu/recommend": return menus(r, r.s("menuId"));
            case "upgrade/versions": return ok("allVersion", page(filter(all("versions"), "packageName", r.s("packageName")), r));
            case "androidtv/queryRecommend": return ok("channels", page(
                    r.s("type").equals("All") ? all("atvChannels") : filter(all("atvChannels"), "type", r.s("type")), r));
            case "app/download": return app(r);
            case "auth/login": return login(r);
            case "auth/register": return register(r);
            case "auth/logout": tokens.remove(r.token); return result(0, "logged out");
            case "member/info": return r.user == null ? notLoggedIn() : ok("userInfo", userInfo(r.user));
            case "member/update": return updateMember(r);
            case "channel/list": return channelList(r);
            case "content/live/category": return liveCategories(r);
            case "channel/schedules": return schedules(r);
            case "play/auth": return playAuth(r);
            case "play/duration": return playDuration(r);
            case "playlist/record": return reserve(r, r.s("action"));
            case "playlist/reserve": return reserve(r, "time");
            case "playlist/list": return ok("contents", page(filter(records(reservations, r), "type", r.s("type")), r));
            case "content/category": return contentCategory(r);
            case "content/list": return listed(contentsOf("contents", r.s("categoryId")), r);
            case "content/detail": return contentDetail(r);
            case "seasons/detail": return seasons(r);
            case "recommend/related": return related(r);
            case "special/detail": return special(r);
            case "global/search": return search(r);
            case "favorites/record": return favourite(r);
            case "favorites/list": return listed(filter(records(favourites, r), "type", r.s("type")), r);
            case "play/record": return playRecord(r);
            case "play/list": return listed(filter(records(plays, r), "type", r.s("type")), r);
            case "product/base/list": return ok("products", page(filter(all("products"), "productType", "base"), r));
            case "product/consume/list": return ok("products", page(filter(all("products"), "productType", "consume"), r));
            case "content/product/list": return ok("products", productsOf(asset(r.s("type"), r.s("contentId"))));
            case "product/detail": return product(r);
            case "product/content/byId": return productContent(r);
            case "product/current/subscribe": return subscription(r);
            case "product/purchase": return purchase(r);
            case "product/order": return orderList(r);
            case "microsite/checkCode": return checkCode(r);
            case "sms/new/list": return messages(r, true);
            case "sms/list": return messages(r, false);
            case "sms/show": return showMessage(r);
            default:
                if (p.endsWith("/check")) return payCheck(p.substring(0, p.length() - "/check".length()), r);
                return result(404, "unknown endpoint " + p);
        }
    }

    JsonObject memberStatus(Req r) {
        // "1" tells the app that its session is over, so it logs out.
        boolean ended = !r.token.isEmpty() && r.user == null;
        JsonObject res = result(0, "ok");
        res.addProperty("userStatus", ended ? "1" : "0");
        return res;
    }

    JsonObject menus(Req r, String menuId) {
        JsonArray out = new JsonArray();
        for (JsonObject menu : all("menus")) {
            if (menuId != null && !s(menu, "menuId").equals(menuId)) continue;
            JsonObject m = pub(menu);
            JsonObject names = menu.getAsJsonObject("names");
            if (names != null && names.has(r.s("language"))) m.addProperty("menuName", s(names, r.s("language")));
            out.add(m);
        }
        return ok("menus", out);
    }

    JsonObject app(Req r) {
        JsonObject app = find("apps", "appId", r.s("appId"));
        return app == null ? result(1, "unknown app") : ok("appUrl", app.get("appUrl"));
    }

    // ---- users -----------------------------------------------------------------------------------

    JsonObject login(Req r) {
        JsonObject user = find("users", "username", r.s("username"));
        if (user == null) return result(1001, "unknown user");
        if (!s(user, "password").equals(r.s("password"))) return result(1002, "wrong password");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(user, "userid"));
        JsonObject res = ok("userInfo", userInfo(user));
        res.addProperty("token", token);
        return res;
    }

    JsonObject register(Req r) {
        if (r.s("username").isEmpty()) return result(1, "username missing");
        if (find("users", "username", r.s("username")) != null) return result(1004, "user exists");
        JsonObject user = new JsonObject();
        user.addProperty("userid", "u" + (seed.getAsJsonArray("users").size() + 1));
        for (String k : new String[]{"username", "password", "nickName", "avatar", "phone", "email", "registerType"}) {
            user.addProperty(k, r.s(k));
        }
        user.addProperty("balance", "0");
        user.addProperty("integral", "0");
        seed.getAsJsonArray("users").add(user);
        return result(0, "registered");
    }

    JsonObject updateMember(Req r) {
        if (r.user == null) return notLoggedIn();
        for (String k : new String[]{"phone", "email", "nickName", "avatar", "parentControlPin"}) {
            if (r.b.has(k)) r.user.addProperty(k, r.s(k));
        }
        return ok("userInfo", userInfo(r.user));
    }

    JsonObject userInfo(JsonObject user) {
        JsonObject info = pub(user);
        StringJoiner names = new StringJoiner(",");
        for (JsonObject order : activeOrders(user)) names.add(s(order, "productName"));
        info.addProperty("validPackage", names.toString());
        return info;
    }

    // ---- live ------------------------------------------------------------------------------------

    JsonObject channelList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : r.s("categoryId").isEmpty() ? all("channels") : contentsOf("channels", r.s("categoryId"))) {
            JsonObject channel = channelOut(c, r);
            channel.add("todayProgram", day(c, 0, r));
            out.add(channel);
        }
        return ok("channels", page(out, r));
    }

    JsonObject liveCategories(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject cat : filter(all("categories"), "mediaType", "live")) {
            JsonObject category = pub(cat);
            JsonArray channels = new JsonArray();
            for (JsonObject c : contentsOf("channels", s(cat, "categoryId"))) channels.add(channelOut(c, r));
            category.add("contents", channels);
            out.add(category);
        }
        return ok("categorys", page(out, r));
    }

    JsonObject channelOut(JsonObject c, Req r) {
        JsonObject channel = pub(c);
        channel.addProperty("isFavorites", owned(favourites, r).containsKey("live:" + s(c, "scheduleId")));
        return channel;
    }

    JsonObject schedules(Req r) {
        JsonObject c = find("channels", "channelId", r.s("channelId"));
        if (c == null) return result(1, "unknown channel");
        return ok("schedules", day(c, r.i("timeOffset", 0), r));
    }

    /**
     * The channel's programmes of today plus dayOffset: its programme names in turn, slotMinutes
     * each, from midnight. A programme's scheduleId is "channelScheduleId-yyyyMMdd-index".
     */
    JsonArray day(JsonObject c, int dayOffset, Req r) {
        JsonArray out = new JsonArray();
        LocalDate date = LocalDate.now().plusDays(dayOffset);
        long start = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long end = date.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long slot = c.get("slotMinutes").getAsLong() * 60000L, now = System.currentTimeMillis();
        JsonArray names = c.getAsJsonArray("programs");
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.US);
        Map<String, JsonObject> reserved = owned(reservations, r);
        for (int i = 0; start + i * slot < end; i++) {
            long from = start + i * slot, to = Math.min(from + slot, end);
            JsonObject p = new JsonObject();
            String id = s(c, "scheduleId") + "-" + date.toString().replace("-", "") + "-" + i;
            p.addProperty("id", id);
            p.addProperty("scheduleId", id);
            p.addProperty("channelId", s(c, "channelId"));
            p.addProperty("scheduleName", names.get(i % names.size()).getAsString());
            p.addProperty("date", String.valueOf(from));
            p.addProperty("startTime", hhmm.format(from));
            p.addProperty("endTime", hhmm.format(to));
            p.addProperty("live", from <= now && now < to ? "1" : "0");
            p.addProperty("isCatchUp", to <= now && s(c, "isTimeShift").equals("yes"));
            p.addProperty("isTimeShift", s(c, "isTimeShift").equals("yes"));
            p.addProperty("reserveStatus", reserved.containsKey("live:" + id) ? "1" : from > now ? "0" : "");
            out.add(p);
        }
        return out;
    }

    /** The programme with that scheduleId, or null. */
    JsonObject programme(String id, Req r) {
        String[] parts = id.split("-");
        if (parts.length != 3) return null;
        JsonObject c = find("channels", "scheduleId", parts[0]);
        if (c == null) return null;
        int offset = (int) (LocalDate.parse(parts[1], DateTimeFormatter.BASIC_ISO_DATE).toEpochDay()
                - LocalDate.now().toEpochDay());
        for (JsonElement p : day(c, offset, r)) {
            if (s(p.getAsJsonObject(), "scheduleId").equals(id)) return p.getAsJsonObject();
        }
        return null;
    }

    JsonObject reserve(Req r, String action) {
        JsonObject p = programme(r.s("contentId"), r);
        if (p == null) return result(1, "unknown programme");
        Map<String, JsonObject> mine = owned(reservations, r);
        String key = r.s("type") + ":" + r.s("contentId");
        if (action.equals("cancel")) {
            mine.remove(key);
            return result(0, "reservation cancelled");
        }
        if (action.equals("time") && !mine.containsKey(key)) return result(1, "not reserved");
        if (!action.equals("time") && !action.equals("reserve")) return result(1, "unknown action");
        JsonObject rec = new JsonObject();
        rec.addProperty("type", r.s("type"));
        rec.addProperty("contentId", r.s("contentId"));
        rec.addProperty("assetId", r.s("assetId"));
        rec.addProperty("name", s(p, "scheduleName"));
        rec.addProperty("title", s(p, "scheduleName"));
        rec.addProperty("reservationTime", String.valueOf(utcMillis(r.s("reservationTime"), Long.parseLong(s(p, "date")))));
        mine.put(key, rec);
        return result(0, action.equals("time") ? "reservation time changed" : "reserved");
    }

    /** Epoch ms of the client's UTC time text ("yyyy-MM-dd HH:mm:ss", or ms already); else def. */
    static long utcMillis(String text, long def) {
        if (text.matches("\\d{13}")) return Long.parseLong(text);
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(text).getTime();
        } catch (java.text.ParseException e) {
            return def;
        }
    }

    // ---- VOD -------------------------------------------------------------------------------------

    JsonObject contentCategory(Req r) {
        JsonObject cat = find("categories", "categoryId", r.s("categoryId"));
        if (cat == null) return result(1, "unknown category");
        List<JsonObject> children = filter(filter(all("categories"), "parentId", r.s("categoryId")), "mediaType", r.s("mediaType"));
        JsonArray out = new JsonArray();
        for (JsonObject c : children.isEmpty() ? List.of(cat) : children) out.add(pub(c));
        JsonObject res = ok("categorys", out);
        res.addProperty("categoryName", s(cat, "categoryName"));
        return res;
    }

    JsonObject contentDetail(Req r) {
        JsonObject c = find("contents", "contentId", r.s("contentId"));
        if (c == null) return result(1, "unknown content");
        JsonObject info = pub(c);
        info.addProperty("isFavorites", owned(favourites, r).containsKey("vod:" + s(c, "guid")));
        // The owner's last play of it, to resume; a series hands the episodes of the season played
        // last, else of its first season.
        JsonObject played = owned(plays, r).get("vod:" + s(c, "contentId"));
        if (played != null) for (String k : new String[]{"playSort", "playProgress"}) info.add(k, played.get(k));
        JsonObject season = find("seasons", "seasonsAssetId", s(c, "seasonsAssetId"));
        if (season != null) {
            JsonArray parts = season.getAsJsonArray("contents");
            JsonElement part = parts.get(0);
            for (JsonElement p : parts) {
                if (played != null && find(p.getAsJsonObject().getAsJsonArray("episodes"), "assetId", s(played, "playId")) != null) part = p;
            }
            info.add("episodes", part.getAsJsonObject().get("episodes"));
        }
        return ok("contentInfo", info);
    }

    JsonObject seasons(Req r) {
        JsonObject season = find("seasons", "seasonsAssetId", r.s("seasonsAssetId"));
        if (season == null) return result(1, "unknown seasons");
        JsonObject res = ok("seasonsDetail", season);
        // The episode last played of these seasons, for the app to resume; records are newest first.
        // The app sends the played episode's id as the record's seasonsAssetId.
        for (JsonObject rec : records(plays, r)) {
            JsonObject series = seriesOf(s(rec, "seasonsAssetId"));
            if (series != null && s(series, "seasonsAssetId").equals(r.s("seasonsAssetId"))) {
                res.addProperty("playId", s(rec, "playId"));
                break;
            }
        }
        return res;
    }

    JsonObject related(Req r) {
        JsonObject c = find("contents", "contentId", r.s("contentId"));
        if (c == null) return result(1, "unknown content");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject other : all("contents")) {
            if (other == c) continue;
            for (JsonElement cat : c.getAsJsonArray("categoryIds")) {
                if (other.getAsJsonArray("categoryIds").contains(cat)) {
                    out.add(other);
                    break;
                }
            }
        }
        return ok("contents", page(out, r));
    }

    JsonObject special(Req r) {
        JsonObject sp = find("specials", "specialId", r.s("specialId"));
        if (sp == null) return result(1, "unknown special");
        List<JsonObject> contents = new ArrayList<>();
        for (JsonElement id : sp.getAsJsonArray("contentIds")) contents.add(find("contents", "contentId", id.getAsString()));
        JsonObject res = ok("contents", page(contents, r));
        res.add("special", pub(sp));
        return res;
    }

    JsonObject search(Req r) {
        String word = r.s("keyword").toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : all("contents")) {
            String text = (s(c, "name") + "\n" + s(c, "title") + "\n" + s(c, "actor") + "\n" + s(c, "director")).toLowerCase(Locale.ROOT);
            if (!word.isEmpty() && text.contains(word)) {
                JsonObject hit = pub(c);
                hit.addProperty("id", s(c, "contentId"));
                hit.addProperty("assetId", s(c, "contentId"));
                hit.addProperty("type", "vod");
                hits.add(hit);
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("type", "vod");
        group.add("content", page(hits, r));
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject res = ok("contents", groups);
        res.addProperty("pageCount", hits.size());
        return res;
    }

    // ---- favourites and history ------------------------------------------------------------------

    JsonObject favourite(Req r) {
        JsonObject asset = asset(r.s("type"), r.s("assetId"));
        if (asset == null) return result(1, "unknown asset");
        Map<String, JsonObject> mine = owned(favourites, r);
        String key = r.s("type") + ":" + r.s("assetId");
        if (r.i("action", 1) == 0) {
            mine.remove(key);
            return result(0, "removed");
        }
        JsonObject rec = record(asset, r);
        rec.addProperty("favoriteTime", String.valueOf(System.currentTimeMillis()));
        mine.put(key, rec);
        return result(0, "added");
    }

    JsonObject playDuration(Req r) {
        if (!playCodes.contains(r.s("playCode"))) return result(1, "unknown playCode");
        playDurations.add(r.b.deepCopy());
        return result(0, "ok");
    }

    JsonObject playRecord(Req r) {
        JsonObject asset = asset(r.s("type"), r.s("assetId"));
        if (asset == null) return result(1, "unknown asset");
        JsonObject rec = record(asset, r);
        for (String k : new String[]{"playId", "playName", "playSort", "playProgress", "seasonsAssetId"}) rec.addProperty(k, r.s(k));
        rec.addProperty("palyTime", String.valueOf(System.currentTimeMillis()));
        Map<String, JsonObject> mine = owned(plays, r);
        String key = r.s("type") + ":" + r.s("assetId");
        mine.remove(key); // the latest play goes last
        mine.put(key, rec);
        return result(0, "recorded");
    }

    /** A channel (by scheduleId, for "live") or a content (by contentId or guid), or null. */
    JsonObject asset(String type, String id) {
        if (type.equals("live")) return find("channels", "scheduleId", id);
        JsonObject c = find("contents", "contentId", id);
        return c != null ? c : find("contents", "guid", id);
    }

    JsonObject record(JsonObject asset, Req r) {
        JsonObject rec = pub(asset);
        rec.addProperty("assetId", r.s("assetId"));
        rec.addProperty("type", r.s("type"));
        if (!rec.has("title")) rec.addProperty("title", s(asset, "channelName"));
        return rec;
    }

    /** The owner's records of one store, newest first. */
    List<JsonObject> records(Map<String, Map<String, JsonObject>> store, Req r) {
        List<JsonObject> out = new ArrayList<>(owned(store, r).values());
        Collections.reverse(out);
        return out;
    }

    Map<String, JsonObject> owned(Map<String, Map<String, JsonObject>> store, Req r) {
        return store.computeIfAbsent(r.owner(), k -> new LinkedHashMap<>());
    }

    // ---- play authorisation ----------------------------------------------------------------------

    JsonObject playAuth(Req r) {
        String id = r.s("contentId");
        JsonObject owner;
        if (r.s("type").equals("live")) {
            boolean catchup = r.s("playType").equals("catchup");
            owner = catchup ? (programme(id, r) == null ? null : find("channels", "scheduleId", id.split("-")[0]))
                    : find("channels", "scheduleId", id);
        } else {
            owner = asset("vod", id);
            // A series itself does not play: only its episodes do.
            if (owner == null || !s(owner, "seasonsAssetId").isEmpty()) owner = seriesOf(id);
        }
        if (owner == null) return result(1, "unknown content");
        JsonArray products = owner.getAsJsonArray("productIds");
        if (products.size() > 0) {
            if (r.user == null) return result(1009, "login required");
            // A title open to preview plays for its preview unbought.
            boolean preview = r.s("playType").equals("preview") && s(owner, "isPreview").equals("true");
            if (!entitled(r.user, products) && !preview) return result(2000, "not purchased");
        }
        String playCode = UUID.randomUUID().toString().replace("-", "");
        playCodes.add(playCode);
        String url = apiBase() + "media/" + id + ".m3u8";
        JsonObject play = new JsonObject();
        play.addProperty("qualityName", "HD");
        play.addProperty("qualityCode", "hd");
        play.addProperty("playUrl", url);
        play.addProperty("isDefault", true);
        // A channel that time-shifts gives the address the app puts the offset in seconds into.
        if (s(owner, "isTimeShift").equals("yes")) play.addProperty("timeShiftUrl", url + "?offset=OFFSET");
        JsonArray list = new JsonArray();
        list.add(play);
        JsonObject res = ok("playUrlList", list);
        res.addProperty("playUrl", url);
        res.addProperty("playCode", playCode);
        return res;
    }

    /** The series content whose seasons hold that episode, or null. */
    JsonObject seriesOf(String episodeId) {
        for (JsonObject season : all("seasons")) {
            for (JsonElement part : season.getAsJsonArray("contents")) {
                for (JsonElement e : part.getAsJsonObject().getAsJsonArray("episodes")) {
                    if (s(e.getAsJsonObject(), "assetId").equals(episodeId)) {
                        return find("contents", "seasonsAssetId", s(season, "seasonsAssetId"));
                    }
                }
            }
        }
        return null;
    }

    boolean entitled(JsonObject user, JsonArray productIds) {
        for (JsonObject order : activeOrders(user)) {
            if (productIds.contains(order.get("productId"))) return true;
        }
        return false;
    }

    /** The user's paid orders that have not expired. */
    List<JsonObject> activeOrders(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (s(order, "userid_").equals(s(user, "userid")) && s(order, "payStatus").equals("1")
                    && Long.parseLong(s(order, "expiredTimeUTC")) > System.currentTimeMillis()) out.add(order);
        }
        return out;
    }

    // ---- products and payment --------------------------------------------------------------------

    JsonObject product(Req r) {
        JsonObject product = find("products", "productId", r.s("productId"));
        return product == null ? result(1, "unknown product") : ok("productInfo", pub(product));
    }

    JsonArray productsOf(JsonObject asset) {
        JsonArray out = new JsonArray();
        if (asset == null) return out;
        for (JsonElement id : asset.getAsJsonArray("productIds")) out.add(pub(find("products", "productId", id.getAsString())));
        return out;
    }

    JsonObject productContent(Req r) {
        if (find("products", "productId", r.s("productId")) == null) return result(1, "unknown product");
        JsonPrimitive id = new JsonPrimitive(r.s("productId"));
        JsonArray channels = new JsonArray(), contents = new JsonArray();
        if (!r.s("type").equals("vod")) {
            for (JsonObject c : all("channels")) if (c.getAsJsonArray("productIds").contains(id)) channels.add(pub(c));
        }
        for (JsonObject c : all("contents")) if (c.getAsJsonArray("productIds").contains(id)) contents.add(pub(c));
        JsonObject res = ok("channels", channels);
        res.add("contents", contents);
        return res;
    }

    JsonObject subscription(Req r) {
        if (r.user == null) return notLoggedIn();
        JsonObject res = result(0, "ok");
        for (JsonObject order : activeOrders(r.user)) {
            JsonObject product = find("products", "productId", s(order, "productId"));
            if (!s(product, "productType").equals("base")) continue;
            JsonObject time = new JsonObject();
            for (String k : new String[]{"orderedTimeUTC", "effectiveTimeUTC", "expiredTimeUTC", "orderNo"}) time.add(k, order.get(k));
            time.add("paymentMethod", order.get("payType_"));
            JsonObject sub = new JsonObject();
            sub.add("product", pub(product));
            sub.add("productTime", time);
            res.add("subscription", sub);
        }
        return res;
    }

    JsonObject purchase(Req r) {
        if (r.user == null) return notLoggedIn();
        JsonObject product = find("products", "productId", r.s("productId"));
        if (product == null) return result(1, "unknown product");
        boolean postPaid = r.s("payType").equals("Post-paid");
        if (!postPaid && find(product.getAsJsonArray("payGateways"), "gatewayCode", r.s("payType")) == null) {
            return result(1, "unknown payType");
        }
        String orderId = "o" + (orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("orderNo", orderId);
        for (String k : new String[]{"productId", "productName", "productType", "currency"}) order.add(k, product.get(k));
        order.add("price", product.get("price"));
        order.add("fee", product.get("fee"));
        order.addProperty("orderedTimeUTC", String.valueOf(System.currentTimeMillis()));
        order.addProperty("payStatus", "0");
        order.addProperty("userid_", s(r.user, "userid"));
        order.addProperty("payType_", r.s("payType"));
        order.addProperty("code_", String.format("%04d", random.nextInt(10000)));
        orders.put(orderId, order);
        JsonObject res = result(0, "order created");
        res.addProperty("orderId", orderId);
        // Post-paid: payUrl is the id microsite/checkCode takes; otherwise the page the payer opens.
        res.addProperty("payUrl", postPaid ? orderId : apiBase() + "pay/" + orderId);
        return res;
    }

    JsonObject payCheck(String gateway, Req r) {
        JsonObject order = orders.get(r.s("orderId"));
        JsonObject pay = new JsonObject();
        if (order == null || !s(order, "payType_").equals(gateway)) {
            pay.addProperty("result", "-1");
        } else {
            boolean paid = s(order, "payStatus").equals("1");
            pay.addProperty("result", paid ? "0" : "1");
            pay.addProperty("fee", s(order, "fee"));
            if (paid) pay.add("expiredTimeUTC", order.get("expiredTimeUTC"));
        }
        JsonObject res = ok("payResult", pay);
        // Not paid yet: a non-zero code, on which the app checks again ten seconds later.
        if (s(pay, "result").equals("1")) res.addProperty("resultCode", 1);
        return res;
    }

    JsonObject checkCode(Req r) {
        JsonObject order = orders.get(r.s("id"));
        boolean paid = order != null && s(order, "payType_").equals("Post-paid") && s(order, "payStatus").equals("1")
                && s(order, "code_").equals(r.s("code"));
        JsonObject res = result(0, "ok");
        res.addProperty("status", paid);
        return res;
    }

    /** The user's purchases: paid orders, which alone have the effective and expiry times the app shows. */
    JsonObject orderList(Req r) {
        if (r.user == null) return notLoggedIn();
        JsonArray out = new JsonArray();
        for (JsonObject order : orders.values()) {
            if (s(order, "userid_").equals(s(r.user, "userid")) && s(order, "payStatus").equals("1")
                    && (r.s("productType").isEmpty() || s(order, "productType").equals(r.s("productType")))) out.add(pub(order));
        }
        return ok("orders", out);
    }

    // ---- messages --------------------------------------------------------------------------------

    JsonObject messages(Req r, boolean unreadOnly) {
        Set<String> read = readMessages.computeIfAbsent(r.owner(), k -> new HashSet<>());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : all("messages")) if (!unreadOnly || !read.contains(s(m, "id"))) out.add(m);
        JsonArray listed = page(out, r);
        for (JsonElement m : listed) if (read.contains(s(m.getAsJsonObject(), "id"))) m.getAsJsonObject().addProperty("showType", 1);
        JsonObject res = ok("messages", listed);
        res.addProperty("count", String.valueOf(out.size()));
        return res;
    }

    JsonObject showMessage(Req r) {
        if (find("messages", "id", r.s("id")) == null) return result(1, "unknown message");
        readMessages.computeIfAbsent(r.owner(), k -> new HashSet<>()).add(r.s("id"));
        return result(0, "read");
    }

    // ---- AD server -------------------------------------------------------------------------------

    JsonObject ad(String p, JsonObject body, Headers h) throws Exception {
        if (p.equals("device/sign")) {
            String sign = UUID.randomUUID().toString().replace("-", "");
            adSigns.add(sign);
            JsonObject detail = new JsonObject();
            detail.addProperty("sign", sign);
            return adReply(detail);
        }
        if (!adSigns.contains(h.getFirst("X-Sign"))) return result(1001, "device not signed");
        switch (p) {
            case "ad/content":
                JsonObject ad = find("ads", "adsense", s(body, "adsense"));
                return ad == null ? result(1, "no ad for " + s(body, "adsense")) : adReply(ad);
            case "ad/show":
                adReports.add(body);
                return result(0, "ok");
            default:
                return result(404, "unknown endpoint " + p);
        }
    }

    /** body = Base64(RSA(Base64(JSON))), encrypted with the public key in 117-byte PKCS#1 blocks. */
    JsonObject adReply(JsonObject detail) throws Exception {
        byte[] plain = Base64.getEncoder().encode(GSON.toJson(detail).replace(SERVER, apiBase()).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, adKey);
        ByteArrayOutputStream sealed = new ByteArrayOutputStream();
        for (int i = 0; i < plain.length; i += 117) sealed.write(cipher.doFinal(plain, i, Math.min(117, plain.length - i)));
        JsonObject res = result(0, "ok");
        res.addProperty("body", Base64.getEncoder().encodeToString(sealed.toByteArray()));
        return res;
    }

    // ---- Facebook --------------------------------------------------------------------------------

    /** A pending device is answered with Graph's error, which the app reads as "not yet". */
    JsonObject facebook(String p, Map<String, String> q) {
        JsonObject res = new JsonObject();
        // Unlike Facebook's Graph API, which wants the app's access token on device/login, this
        // stub reads no query parameter here and hands a fresh code and six-digit user code to any
        // caller.
        if (p.endsWith("device/login")) {
            String code = UUID.randomUUID().toString(), userCode = String.format("%06d", random.nextInt(1000000));
            JsonObject device = new JsonObject();
            device.addProperty("user_code", userCode);
            fbDevices.put(code, device);
            res.addProperty("code", code);
            res.addProperty("user_code", userCode);
            res.addProperty("verification_uri", facebookBase() + "device");
            res.addProperty("expires_in", 420);
            res.addProperty("interval", 5);
            return res;
        }
        JsonObject device = fbDevices.get(nz(q.get("code")));
        if (p.endsWith("device/login_status") && device != null && device.has("access_token")) {
            res.addProperty("access_token", s(device, "access_token"));
            res.addProperty("expires_in", 5183944);
            return res;
        }
        String userCode = fbTokens.get(nz(q.get("access_token")));
        // Graph's /me gives only id and name unless fields asks for more; this stub ignores fields
        // and always adds a picture, a silhouette with an empty url.
        if (p.endsWith("/me") && userCode != null) {
            res.addProperty("name", "Facebook user " + userCode);
            res.addProperty("id", "fb" + userCode);
            JsonObject data = new JsonObject();
            data.addProperty("url", "");
            data.addProperty("is_silhouette", true);
            JsonObject picture = new JsonObject();
            picture.add("data", data);
            res.add("picture", picture);
            return res;
        }
        // Graph's own error replies also carry a numeric error code and come with a non-200 HTTP
        // status; this stub sends only a message, under the 200 status that handle gives every
        // reply.
        JsonObject error = new JsonObject();
        error.addProperty("message", p.endsWith("device/login_status") ? "authorization pending" : "invalid request");
        res.add("error", error);
        return res;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---- DMS -------------------------------------------------------------------------------------

    JsonObject dms(String p, JsonObject body) {
        if (!Set.of("event", "epg", "timeShift", "catchUp").contains(p)) return result(404, "unknown endpoint " + p);
        if (p.equals("event") && s(body, "eventId").equals("player_cycle_time")) return ok("cycleTime", seed.get("cycleTime"));
        JsonObject report = body.deepCopy();
        report.addProperty("path", p);
        dmsReports.add(report);
        return result(0, "ok");
    }

    // ---- media -----------------------------------------------------------------------------------

    /**
     * The playlist names the segment beside it; the segment is silent MPEG-1 Layer III (128 kbit/s,
     * 44.1 kHz, mono frames of 417 bytes whose side info and data are zeros), enough for a player
     * to get ready and play.
     */
    void media(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        if (path.endsWith(".m3u8")) {
            String segment = path.substring(path.lastIndexOf('/') + 1).replace(".m3u8", ".mp3");
            out = ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:3600\n#EXTINF:3600.0,\n" + segment
                    + "\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
        } else {
            out = new byte[417 * 40];
            for (int i = 0; i < out.length; i += 417) {
                out[i] = (byte) 0xFF;
                out[i + 1] = (byte) 0xFB;
                out[i + 2] = (byte) 0x90;
                out[i + 3] = (byte) 0xC0;
            }
        }
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "audio/mpeg");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** A 640x360 PNG in a colour of its own name, with a white band at the foot. */
    void picture(HttpExchange ex) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(640, 360, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int colour = ex.getRequestURI().getPath().hashCode() & 0x7F7F7F | 0x303030;
        for (int y = 0; y < 360; y++) {
            for (int x = 0; x < 640; x++) image.setRGB(x, y, y < 320 ? colour : 0xFFFFFF);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        ex.getResponseBody().write(png.toByteArray());
        ex.close();
    }

    // ---- helpers ---------------------------------------------------------------------------------

    static JsonObject result(int code, String description) {
        JsonObject res = new JsonObject();
        res.addProperty("resultCode", code);
        res.addProperty("description", description);
        return res;
    }

    static JsonObject ok(String key, JsonElement payload) {
        JsonObject res = result(0, "ok");
        if (payload != null) res.add(key, payload);
        return res;
    }

    static JsonObject notLoggedIn() {
        return result(1009, "login required");
    }

    /** A list reply whose pageCount is the number of items, as the app reads it. */
    JsonObject listed(List<JsonObject> items, Req r) {
        JsonObject res = ok("contents", page(items, r));
        res.addProperty("pageCount", items.size());
        return res;
    }

    /** Page "page" (0-based) of "pageSize" items; a pageSize of 0 or less means all. */
    static JsonArray page(Iterable<? extends JsonElement> items, Req r) {
        List<JsonElement> list = new ArrayList<>();
        items.forEach(list::add);
        int size = r.i("pageSize", -1), from = size <= 0 ? 0 : r.i("page", 0) * size;
        int to = size <= 0 ? list.size() : Math.min(list.size(), from + size);
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) out.add(list.get(i).isJsonObject() ? pub(list.get(i).getAsJsonObject()) : list.get(i));
        return out;
    }

    List<JsonObject> all(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    static List<JsonObject> filter(List<JsonObject> items, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) if (s(o, key).equals(value)) out.add(o);
        return out;
    }

    /** The seed items of a list in the category or in one of its subcategories. */
    List<JsonObject> contentsOf(String list, String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(list)) {
            for (JsonElement cat : o.getAsJsonArray("categoryIds")) {
                JsonObject c = find("categories", "categoryId", cat.getAsString());
                if (cat.getAsString().equals(categoryId) || (c != null && s(c, "parentId").equals(categoryId))) {
                    out.add(o);
                    break;
                }
            }
        }
        return out;
    }

    JsonObject find(String list, String key, String value) {
        return find(seed.getAsJsonArray(list), key, value);
    }

    static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** A copy without the server's own keys. */
    static JsonObject pub(JsonObject o) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!PRIVATE.contains(e.getKey())) out.add(e.getKey(), e.getValue());
        return out;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}
