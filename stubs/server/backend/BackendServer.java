/*
 * Simulates the app's HTTP backend inside one JVM. Each request is routed by path to a handler
 * that reads and changes plain in-memory maps under this object's lock. All users, topics,
 * barrages, messages and uploads are therefore lost when the instance is dropped, where a real
 * backend keeps them. Hooks such as setLocked, setRefuseUploads, setHoldUploads, setCheckTokens
 * and lastSmsCode let a test force states and read values that a real server never exposes.
 * Placeholder pictures and expression packs are generated in the constructor rather than read from
 * stored media.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * In-memory stand-in for the app's backend (api.md section 4). Answers every endpoint with the
 * envelope {"code","msg","data"} that ApiCao parses; paths may carry a "/v2.1/" style prefix.
 * Uploaded files, expression zips, placeholder images and share pages are served from "files/"
 * and "share/" on the same host.
 */
public class BackendServer {
    public static final int OK = 1, LOCKED = 10000, NOT_LOGIN = 10001, UPLOAD_REFUSED = 20002,
            BAD_PARAM = 40000, FORBIDDEN = 40003, NOT_FOUND = 40004, CONFLICT = 40009;
    /** Message types in message/list. */
    public static final int MSG_BARRAGE = 1, MSG_REPLY = 2, MSG_FOLLOW = 3, MSG_DIGG = 4;

    static class User {
        int id;
        String openid = "", from = "", nickname = "", avatar = "", sign = "", sex = "", birthday = "",
                mobile = "", clientid = "";
        boolean vip, push = true, locked, admin, upContacts;
        Map<String, String> contacts = new LinkedHashMap<>();
    }

    static class Topic {
        int id, uid;
        String content = "", txt = "", pic = "";
        long ctime, recommendSeq;
        Set<Integer> diggs = new LinkedHashSet<>();
        List<String> tags = new ArrayList<>();
    }

    static class Barrage {
        int id, tid, uid, cid;
        String content = "";
        double x, y;
        int veer = 2;
        long ctime;
        Set<Integer> diggs = new LinkedHashSet<>();
    }

    static class Msg {
        int id, to, from, type, tid, cid, bcid;
        String content = "";
        long ctime;
        boolean read;
    }

    static class Pack {
        String id, packname, type, description;
        int version;
        long ctime;
    }

    static class Part {
        final String filename;
        final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** A request outcome: envelope code, msg and data (always an object). */
    static class Reply {
        final int code;
        final String msg;
        final Map<String, Object> data;

        Reply(int code, String msg, Map<String, Object> data) {
            this.code = code;
            this.msg = msg;
            this.data = data == null ? new LinkedHashMap<>() : data;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService executor;
    private String base = "";

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Topic> topics = new LinkedHashMap<>();
    private final Map<Integer, Barrage> barrages = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    /** follower id -> ids followed, in follow order. */
    private final Map<Integer, LinkedHashSet<Integer>> following = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> recommendedTags = new LinkedHashSet<>();
    private final List<Map<String, Object>> banners = new ArrayList<>();
    private final List<Pack> expressions = new ArrayList<>(), stickers = new ArrayList<>();
    private final List<String> complaints = new ArrayList<>();
    private final List<byte[]> netTestLogs = new ArrayList<>();
    private final Map<String, Object> barrageConfig = new LinkedHashMap<>();
    private int nextUser = 1, nextTopic = 1, nextBarrage = 1, nextMsg = 1, nextFile = 1, nextBanner = 1;
    private long recommendCounter;
    private String splash = "";
    private String lastSmsCode;
    private boolean refuseUploads, checkTokens = true;
    private volatile long holdUploads;

    public BackendServer() {
        files.put("default/avatar.png", png(64, 0xB0B0B0));
        files.put("default/banner.png", png(64, 0x4A90E2));
        addPack(expressions, "4", "槽涂", "emoji", 3, "吐槽涂鸦工具箱", 0xF5A623);
        addPack(expressions, "6", "槽印", "text", 6, "文字吐槽印章", 0xD0021B);
        addPack(expressions, "21", "E1_笑脸", "emoji", 1, "笑脸表情", 0xF8E71C);
        addPack(stickers, "8", "A1_上帝之手", "emoji", 2, "A1_上帝之手", 0x7ED321);
        addPack(stickers, "7", "A2_火腿君", "emoji", 2, "A2_火腿君", 0xBD10E0);
        addPack(stickers, "22", "S1_星星", "emoji", 1, "S1_星星", 0x50E3C2);
        Object[] conf = {"dm_firstbatch_on", 0, "dm_firstbatch_animate_on", 0, "dm_firstbatch_count", 10,
                "dm_firstbatch_scaleoriginal", 0.6, "dm_firstbatch_overshoot", 2.0, "dm_firstbatch_time_appear", 0.2,
                "dm_firstbatch_time_disappear", 0.2, "dm_firstbatch_time_visualable", 0.8, "dm_alpha", 0.0,
                "dm_time_appear", 0.7, "dm_time_visualable", 4.0, "dm_time_disappear", 1.5, "dm_pagesize", 30,
                "dm_time_interval", 0.8, "dm_textbgalpha", 0.7};
        for (int i = 0; i < conf.length; i += 2) barrageConfig.put((String) conf[i], conf[i + 1]);
    }

    // ------------------------------------------------------------------ lifecycle

    public synchronized void start() throws IOException {
        // Binds to loopback on a port the system picks, so unlike a deployed backend its address
        // is known only after start and differs on each run.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** e.g. "http://127.0.0.1:PORT/"; API paths may be appended directly or after "v2.1/". */
    public String baseUrl() {
        return base;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
        http = null;
    }

    // ------------------------------------------------------------------ test accessors

    /** The access_token the server expects with this uid (md5 hex of the uid, as the app computes). */
    public static String tokenFor(String uid) {
        return md5(uid == null ? "" : uid);
    }

    /** Creates (or finds) a user as a social login would; returns its userid. */
    public synchronized String createUser(String from, String openid, String nickname) {
        User u = findUser(from, openid);
        return String.valueOf((u != null ? u : newUser(from, openid, nickname, "", "", "")).id);
    }

    public synchronized void setAdmin(String uid, boolean admin) {
        user(uid).admin = admin;
    }

    public synchronized void setVip(String uid, boolean vip) {
        user(uid).vip = vip;
    }

    /** A locked user's requests are answered with code 10000. */
    public synchronized void setLocked(String uid, boolean locked) {
        user(uid).locked = locked;
    }

    /** While set, public/upload answers code 20002. */
    public synchronized void setRefuseUploads(boolean refuse) {
        refuseUploads = refuse;
    }

    /** public/upload answers only this many milliseconds after it is asked. */
    public void setHoldUploads(long millis) {
        holdUploads = millis;
    }

    /** When false, any access_token is accepted for a known uid. */
    public synchronized void setCheckTokens(boolean check) {
        checkTokens = check;
    }

    public synchronized String lastSmsCode() {
        return lastSmsCode;
    }

    public synchronized void setSplash(String url) {
        splash = url == null ? "" : url;
    }

    public synchronized void setTagRecommended(String tag, boolean recommended) {
        if (recommended) recommendedTags.add(tag);
        else recommendedTags.remove(tag);
    }

    /** Adds a discover banner (targettype e.g. "tag", "topic", "user", "url"). */
    public synchronized void addBanner(String targettype, String targetvalue) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", nextBanner++);
        b.put("targettype", targettype);
        b.put("targetvalue", targetvalue);
        b.put("imageurl", pic("files/default/banner.png"));
        banners.add(b);
    }

    public synchronized List<String> complaints() {
        return new ArrayList<>(complaints);
    }

    public synchronized List<byte[]> netTestLogs() {
        return new ArrayList<>(netTestLogs);
    }

    /** Bytes served under a path returned by public/upload (or any "files/..." key), or null. */
    public synchronized byte[] file(String path) {
        return files.get(path.startsWith("files/") ? path.substring(6) : path);
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceFirst("^/", "");
            path = path.replaceFirst("^v\\d+(\\.\\d+)*/", "").replaceFirst("/$", "");
            path = URLDecoder.decode(path, StandardCharsets.UTF_8);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("files/")) {
                byte[] f;
                synchronized (this) {
                    // Anything after '!' is dropped, so the '!small' thumbnail URLs from pic()
                    // return the full stored bytes rather than a reduced image.
                    f = files.get(path.substring(6).replaceFirst("!.*$", ""));
                }
                String type = path.endsWith(".png") ? "image/png"
                        : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
                send(ex, f == null ? 404 : 200, type, f == null ? new byte[0] : f);
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, Part> parts = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String ct = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
            if (ct.startsWith("multipart/form-data")) parseMultipart(body, ct, p, parts);
            else parseForm(new String(body, StandardCharsets.UTF_8), p);
            if (path.startsWith("share/topic/")) {
                String html;
                synchronized (this) {
                    Topic t = topics.get(toInt(path.substring(12), -1));
                    html = "<html><body>" + (t == null ? "已删除" : esc(t.content + " " + t.txt)) + "</body></html>";
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            // A delay only this server has: it sleeps before taking the lock, so other requests
            // are still answered while an upload is held.
            if (path.equals("public/upload")) Thread.sleep(holdUploads);
            Reply r;
            synchronized (this) {
                r = dispatch(path, p, parts);
            }
            if (r == null) {
                send(ex, 404, "application/json; charset=utf-8",
                        "{\"code\":404,\"msg\":\"not found\",\"data\":{}}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("code", r.code);
            env.put("msg", r.msg);
            env.put("data", r.data);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parseForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            out.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String ct, Map<String, String> p, Map<String, Part> parts) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) return;
        String s = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + bm.group(1);
        int pos = s.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (s.startsWith("--", start)) break;
            start = s.indexOf("\r\n", start) + 2;
            int hdrEnd = s.indexOf("\r\n\r\n", start);
            int next = s.indexOf("\r\n" + delim, hdrEnd + 4);
            if (hdrEnd < 0 || next < 0) break;
            String headers = s.substring(start, hdrEnd);
            byte[] content = Arrays.copyOfRange(body, hdrEnd + 4, next);
            Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String name = nm.find() ? nm.group(1) : "";
            if (fm.find()) parts.put(name, new Part(fm.group(1), content));
            else p.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next + 2;
        }
    }

    // ------------------------------------------------------------------ dispatch

    private Reply dispatch(String path, Map<String, String> p, Map<String, Part> parts) {
        String uid = p.getOrDefault("uid", "");
        boolean asks = !uid.isEmpty() && !path.equals("user/create");
        final User me = asks ? users.get(toInt(uid, -1)) : null;
        if (asks) {
            if (me == null || (checkTokens && !tokenFor(uid).equalsIgnoreCase(p.getOrDefault("access_token", ""))))
                return err(NOT_LOGIN, "登录已失效，请重新登录");
            if (me.locked) return err(LOCKED, "账号已被锁定");
        }
        switch (path) {
            case "user/create": return userCreate(p);
            case "user/info": return userInfo(p, me);
            case "user/search": return userSearch(p, me);
            case "user/recommend":
            case "user/recommend/more":
            case "user/recommend/first_login": return userRecommend(p, me);
            case "user/info_batch": return userInfoBatch(p, me);
            case "public/setting": return setting();
            case "public/expression": return page(expressions, null, p, this::packJson);
            case "public/sticker": return page(stickers, null, p, this::packJson);
            case "topic/timeline/home": return topicList(topics(t -> t.recommendSeq > 0), t -> t.recommendSeq, p, me);
            case "topic/timeline/latest": return topicList(topics(t -> true), t -> t.id, p, me);
            case "topic/timeline/user": return topicList(topics(t -> t.uid == target(p, me)), t -> t.id, p, me);
            case "topic/timeline/user/barrage": return userBarrageTopics(p, me);
            case "tag/topic/timeline": return topicList(topics(t -> t.tags.contains(p.getOrDefault("tag", ""))), t -> t.id, p, me);
            case "topic/show": return topicShow(p, me);
            case "barrage/list": return barrageList(p, me);
            case "friendship/friends": return page(followed(target(p, me)), null, p, u -> userJson(u, me));
            case "friendship/followers": return page(followers(target(p, me)), null, p, u -> userJson(u, me));
            case "tag/list": return page(tags(""), null, p, this::tagJson);
            case "tag/search": return page(tags(p.getOrDefault("keyname", "")), null, p, this::tagJson);
            case "discover/show": return discover();
            case "public/net/test": return netTest(parts);
            default: break;
        }
        if (me == null) {
            return isKnown(path) ? err(NOT_LOGIN, "请先登录") : null;
        }
        switch (path) {
            case "user/update": return userUpdate(p, me);
            case "user/name/check": return nameTaken(p.getOrDefault("nickname", ""), me)
                    ? err(CONFLICT, "昵称已被占用") : ok("昵称可用", null);
            case "user/complaint": return complain("user", p.get("buserid"), me);
            case "user/push": me.push = !me.push; return ok("设置成功", map("ispush", me.push));
            // The push client id is only stored; nothing in this server ever delivers a push, even
            // when ispush is on.
            case "user/clientid/update": me.clientid = p.getOrDefault("clientid", ""); return ok("", null);
            case "topic/timeline/friendship": return topicList(topics(t -> t.uid == me.id || follows(me.id).contains(t.uid)),
                    t -> t.id, p, me);
            case "topic/create": return topicCreate(p, me);
            case "topic/destroy": return topicDestroy(p, me);
            case "topic/digg": return topicDigg(p, me);
            case "topic/complaint": return complain("topic", p.get("tid"), me);
            case "system/topic/latest": return me.admin ? topicList(topics(t -> true), t -> t.id, p, me) : err(FORBIDDEN, "没有权限");
            case "system/topic/recommend": return recommend(p, me);
            case "barrage/create": return barrageCreate(p, me);
            case "barrage/digg": return barrageDigg(p, me);
            case "barrage/destroy": return barrageDestroy(p, me);
            case "friendship/create": return follow(p, me);
            case "friendship/contacts/find": return contactsFind(p, me);
            case "friendship/weibo/find": return weiboFind(p, me);
            case "message/notify": return ok("", map("num", messages.stream().filter(m -> m.to == me.id && !m.read).count()));
            case "message/list": return messageList(p, me);
            case "public/upload": return upload(parts, me);
            case "public/code/get": return codeGet(p);
            case "public/code/check": return codeCheck(p, me);
            case "public/mobile/unbind": me.mobile = ""; return ok("解绑成功", null);
            case "public/contacts/upload": return contactsUpload(p, me);
            default: return null;
        }
    }

    private static boolean isKnown(String path) {
        return Arrays.asList("user/update", "user/name/check", "user/complaint", "user/push", "user/clientid/update",
                "topic/timeline/friendship", "topic/create", "topic/destroy", "topic/digg", "topic/complaint",
                "system/topic/latest", "system/topic/recommend", "barrage/create", "barrage/digg", "barrage/destroy",
                "friendship/create", "friendship/contacts/find", "friendship/weibo/find", "message/notify",
                "message/list", "public/upload", "public/code/get", "public/code/check", "public/mobile/unbind",
                "public/contacts/upload").contains(path);
    }

    // ------------------------------------------------------------------ users

    private Reply userCreate(Map<String, String> p) {
        JsonObject info;
        try {
            info = JsonParser.parseString(p.getOrDefault("userinfo", "")).getAsJsonObject();
        } catch (Exception e) {
            return err(BAD_PARAM, "参数错误");
        }
        String openid = str(info, "openid"), from = str(info, "from");
        if (openid.isEmpty()) return err(BAD_PARAM, "参数错误");
        User u = findUser(from, openid);
        boolean first = u == null;
        if (first) u = newUser(from, openid, str(info, "username"), str(info, "avatar"), str(info, "sex"), str(info, "sign"));
        if (u.locked) return err(LOCKED, "账号已被锁定");
        if (p.containsKey("clientid")) u.clientid = p.get("clientid");
        Map<String, Object> j = userJson(u, u);
        j.put("firstlogin", first);
        j.put("access_token", tokenFor(String.valueOf(u.id)));
        return ok("登录成功", j);
    }

    private User newUser(String from, String openid, String nickname, String avatar, String sex, String sign) {
        User u = new User();
        u.id = nextUser++;
        u.from = from == null ? "" : from;
        u.openid = openid;
        String name = nickname == null || nickname.isEmpty() ? "用户" + u.id : nickname;
        u.nickname = nameTaken(name, u) ? name + u.id : name;
        u.avatar = avatar == null ? "" : avatar;
        u.sex = "m".equals(sex) || "1".equals(sex) || "男".equals(sex) ? "男" : "f".equals(sex) || "0".equals(sex) || "女".equals(sex) ? "女" : "";
        u.sign = sign == null ? "" : sign;
        users.put(u.id, u);
        return u;
    }

    private User findUser(String from, String openid) {
        for (User u : users.values()) if (u.openid.equals(openid) && u.from.equals(from == null ? "" : from)) return u;
        return null;
    }

    private boolean nameTaken(String name, User self) {
        return users.values().stream().anyMatch(u -> u != self && u.nickname.equals(name));
    }

    private User user(String uid) {
        User u = users.get(toInt(uid, -1));
        if (u == null) throw new IllegalArgumentException("no user " + uid);
        return u;
    }

    private Reply userInfo(Map<String, String> p, User me) {
        String id = p.getOrDefault("userid", ""), name = p.getOrDefault("nickname", "");
        User u = !id.isEmpty() ? users.get(toInt(id, -1))
                : !name.isEmpty() ? users.values().stream().filter(x -> x.nickname.equals(name)).findFirst().orElse(null) : me;
        return u == null ? err(NOT_FOUND, "用户不存在") : ok("", userJson(u, me));
    }

    private Reply userUpdate(Map<String, String> p, User me) {
        String name = p.getOrDefault("nickname", me.nickname).trim();
        if (name.isEmpty()) return err(BAD_PARAM, "昵称不能为空");
        if (nameTaken(name, me)) return err(CONFLICT, "昵称已被占用");
        me.nickname = name;
        if (p.containsKey("sex")) me.sex = p.get("sex");
        if (p.containsKey("birthday")) me.birthday = p.get("birthday");
        if (p.containsKey("sign")) me.sign = p.get("sign").trim();
        String avatar = p.getOrDefault("avatar", "");
        if (!avatar.isEmpty()) {
            if (!avatar.startsWith("http") && file(avatar) == null) return err(BAD_PARAM, "头像不存在");
            me.avatar = avatar;
        }
        return ok("修改成功", userJson(me, me));
    }

    private Reply userSearch(Map<String, String> p, User me) {
        String key = p.getOrDefault("keyname", "").toLowerCase(Locale.ROOT);
        List<User> found = users.values().stream().filter(u -> !key.isEmpty() && u.nickname.toLowerCase(Locale.ROOT).contains(key))
                .sorted(Comparator.comparingInt((User u) -> -followers(u.id).size())).collect(Collectors.toList());
        return page(found, null, p, u -> userJson(u, me));
    }

    private Reply userRecommend(Map<String, String> p, User me) {
        List<User> list = users.values().stream()
                .filter(u -> !u.locked && (me == null || (u != me && !follows(me.id).contains(u.id))))
                .sorted(Comparator.comparingInt((User u) -> -(followers(u.id).size() * 3 + topicCount(u.id) + (u.vip ? 100 : 0))))
                .collect(Collectors.toList());
        return page(list, null, p, u -> {
            Map<String, Object> j = userJson(u, me);
            int fans = followers(u.id).size();
            j.put("recoreason", fans > 0 ? fans + "位粉丝" : "发布了" + topicCount(u.id) + "个槽");
            return j;
        });
    }

    private Reply userInfoBatch(Map<String, String> p, User me) {
        List<User> list = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(p.getOrDefault("uidsjson", "{}")).getAsJsonObject().getAsJsonArray("uids")) {
                User u = users.get(e.getAsJsonObject().get("id").getAsInt());
                if (u != null) list.add(u);
            }
        } catch (Exception e) {
            return err(BAD_PARAM, "参数错误");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list.stream().map(u -> userJson(u, me)).collect(Collectors.toList()));
        d.put("ts", 0);
        d.put("total", list.size());
        d.put("page", 1);
        return ok("", d);
    }

    private int topicCount(int uid) {
        return (int) topics.values().stream().filter(t -> t.uid == uid).count();
    }

    private Map<String, Object> userJson(User u, User viewer) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("userid", String.valueOf(u.id));
        j.put("nickname", u.nickname);
        j.put("avatar", pic(u.avatar.isEmpty() ? "files/default/avatar.png" : u.avatar));
        j.put("sign", u.sign);
        j.put("sex", u.sex);
        j.put("birthday", u.birthday);
        j.put("from", u.from);
        j.put("isvip", u.vip);
        j.put("followstatus", viewer == null ? 0 : followStatus(viewer.id, u.id));
        j.put("fansnum", followers(u.id).size());
        j.put("follownum", follows(u.id).size());
        j.put("topicnum", topicCount(u.id));
        j.put("caonum", barrages.values().stream().filter(b -> b.uid == u.id).count());
        if (viewer == u) {
            j.put("ispush", u.push);
            j.put("isupcontacts", u.upContacts);
            j.put("mobile", u.mobile);
        }
        return j;
    }

    // ------------------------------------------------------------------ friendship

    private LinkedHashSet<Integer> follows(int uid) {
        return following.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** Followers of uid, newest user first. */
    private List<User> followers(int uid) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) if (follows(u.id).contains(uid)) list.add(0, u);
        return list;
    }

    /** Users that uid follows, latest follow first. */
    private List<User> followed(int uid) {
        List<User> list = follows(uid).stream().map(users::get).collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    private int followStatus(int viewer, int target) {
        if (viewer == target) return -1;
        if (!follows(viewer).contains(target)) return 0;
        return follows(target).contains(viewer) ? 2 : 1;
    }

    private int target(Map<String, String> p, User me) {
        String id = p.getOrDefault("userid", "");
        return !id.isEmpty() ? toInt(id, -1) : me == null ? -1 : me.id;
    }

    private Reply follow(Map<String, String> p, User me) {
        User t = users.get(toInt(p.getOrDefault("userid", ""), -1));
        if (t == null) return err(NOT_FOUND, "用户不存在");
        if (t == me) return err(BAD_PARAM, "不能关注自己");
        if (!follows(me.id).remove(t.id)) {
            follows(me.id).add(t.id);
            notify(t.id, me.id, MSG_FOLLOW, "关注了你", 0, 0, 0);
        }
        int s = followStatus(me.id, t.id);
        return new Reply(OK, String.valueOf(s), map("followstatus", s));
    }

    private Reply contactsUpload(Map<String, String> p, User me) {
        String c = p.getOrDefault("contacts", "").trim();
        try {
            for (JsonElement e : JsonParser.parseString(c).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String phone = str(o, "mobile").isEmpty() ? str(o, "phone") : str(o, "mobile");
                me.contacts.put(phone.replaceAll("\\D", ""), str(o, "name"));
            }
        } catch (Exception notJson) {
            Matcher m = Pattern.compile("([^,;|\\n\\d:]*)[:\\s]*(\\d{5,})").matcher(c);
            while (m.find()) me.contacts.put(m.group(2), m.group(1).trim());
        }
        me.upContacts = true;
        return ok("上传成功", null);
    }

    private Reply contactsFind(Map<String, String> p, User me) {
        List<User> list = users.values().stream().filter(u -> u != me && !u.mobile.isEmpty() && me.contacts.containsKey(u.mobile))
                .collect(Collectors.toList());
        return page(list, null, p, u -> {
            Map<String, Object> j = userJson(u, me);
            j.put("contactname", me.contacts.get(u.mobile));
            return j;
        });
    }

    private Reply weiboFind(Map<String, String> p, User me) {
        String from = p.getOrDefault("from", "sina");
        Set<String> ids = new HashSet<>(Arrays.asList(p.getOrDefault("friendids", "").split(",")));
        List<User> list = users.values().stream().filter(u -> u != me && u.from.equals(from) && ids.contains(u.openid))
                .collect(Collectors.toList());
        return page(list, null, p, u -> userJson(u, me));
    }

    // ------------------------------------------------------------------ topics

    private List<Topic> topics(java.util.function.Predicate<Topic> f) {
        List<Topic> list = topics.values().stream().filter(f).collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    private Reply topicList(List<Topic> list, ToLongFunction<Topic> key, Map<String, String> p, User me) {
        list.sort(Comparator.comparingLong(key).reversed());
        return page(list, key, p, t -> topicJson(t, me, false));
    }

    private Reply userBarrageTopics(Map<String, String> p, User me) {
        int uid = target(p, me);
        Map<Integer, Long> last = new HashMap<>();
        for (Barrage b : barrages.values()) if (b.uid == uid && topics.containsKey(b.tid)) last.merge(b.tid, (long) b.id, Math::max);
        List<Topic> list = last.keySet().stream().map(topics::get).collect(Collectors.toList());
        list.sort(Comparator.comparingLong((Topic t) -> last.get(t.id)).reversed());
        // each topic comes with the user's own latest barrage on it as bcaoone, which the app puts before the others
        return page(list, t -> last.get(t.id), p, t -> {
            Map<String, Object> j = topicJson(t, me, false);
            Barrage own = barrages.get(last.get(t.id).intValue());
            ((List<?>) j.get("cao")).removeIf(c -> own.id == (int) ((Map<?, ?>) c).get("id"));
            j.put("bcaoone", barrageJson(own, me));
            return j;
        });
    }

    private List<Barrage> barragesOf(int tid) {
        List<Barrage> list = barrages.values().stream().filter(b -> b.tid == tid).collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    private Map<String, Object> topicJson(Topic t, User me, boolean full) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", t.id);
        j.put("user", userJson(users.get(t.uid), me));
        j.put("content", t.content);
        j.put("txt", t.txt);
        if (!t.pic.isEmpty()) j.put("pic", pic(t.pic));
        j.put("pubtime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(t.ctime * 1000)));
        List<Barrage> bs = barragesOf(t.id);
        j.put("caonum", bs.size());
        j.put("diggnum", t.diggs.size());
        j.put("isdigg", me != null && t.diggs.contains(me.id) ? 1 : 0);
        j.put("isrecommend", t.recommendSeq > 0);
        j.put("shareurl", base + "share/topic/" + t.id);
        int n = full ? 20 : 5;
        j.put("cao", bs.stream().limit(n).map(b -> barrageJson(b, me)).collect(Collectors.toList()));
        j.put("caots", bs.size() > n ? bs.get(n - 1).id : 0);
        j.put("topcao", bs.stream().filter(b -> !b.diggs.isEmpty()).sorted(Comparator.comparingInt((Barrage b) -> -b.diggs.size()))
                .limit(3).map(b -> barrageJson(b, me)).collect(Collectors.toList()));
        return j;
    }

    private Map<String, Object> barrageJson(Barrage b, User me) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", b.id);
        j.put("topicid", b.tid);
        j.put("user", userJson(users.get(b.uid), me));
        j.put("content", b.content);
        j.put("x", b.x);
        j.put("y", b.y);
        j.put("veer", b.veer);
        j.put("cid", b.cid);
        j.put("ctime", b.ctime);
        j.put("diggnum", b.diggs.size());
        j.put("isdigg", me != null && b.diggs.contains(me.id) ? 1 : 0);
        return j;
    }

    private Reply topicShow(Map<String, String> p, User me) {
        Topic t = topics.get(toInt(p.getOrDefault("id", ""), -1));
        if (t == null) return err(NOT_FOUND, "该内容已被删除");
        Map<String, Object> j = topicJson(t, me, true);
        for (String[] k : new String[][]{{"cid", "caoone"}, {"bcid", "bcaoone"}}) {
            Barrage b = barrages.get(toInt(p.getOrDefault(k[0], ""), -1));
            if (b != null && b.tid == t.id) j.put(k[1], barrageJson(b, me));
        }
        return ok("", j);
    }

    private Reply topicCreate(Map<String, String> p, User me) {
        String content = p.getOrDefault("content", "").trim(), picpath = p.getOrDefault("picpath", ""),
                txt = p.getOrDefault("txt", "").trim();
        if (picpath.isEmpty() && txt.isEmpty()) return err(BAD_PARAM, "内容不能为空");
        if (!picpath.isEmpty() && file(picpath) == null) return err(BAD_PARAM, "图片不存在");
        Topic t = new Topic();
        t.id = nextTopic++;
        t.uid = me.id;
        t.content = content;
        t.txt = picpath.isEmpty() ? txt : "";
        t.pic = picpath;
        t.ctime = now();
        Matcher m = Pattern.compile("#([a-z0-9A-Z\\u4e00-\\u9fa5]{1,20})").matcher(content + " " + t.txt);
        while (m.find()) if (!t.tags.contains(m.group(1))) t.tags.add(m.group(1));
        topics.put(t.id, t);
        return ok("发布成功", topicJson(t, me, true));
    }

    private Reply topicDestroy(Map<String, String> p, User me) {
        Topic t = topics.get(toInt(p.getOrDefault("id", ""), -1));
        if (t == null) return err(NOT_FOUND, "该内容已被删除");
        if (t.uid != me.id && !me.admin) return err(FORBIDDEN, "没有权限");
        topics.remove(t.id);
        barrages.values().removeIf(b -> b.tid == t.id);
        messages.removeIf(m -> m.tid == t.id);
        return ok("删除成功", null);
    }

    private Reply topicDigg(Map<String, String> p, User me) {
        Topic t = topics.get(toInt(p.getOrDefault("tid", ""), -1));
        if (t == null) return err(NOT_FOUND, "该内容已被删除");
        if ("cancel".equals(p.get("typ"))) t.diggs.remove(me.id);
        else if (t.diggs.add(me.id)) notify(t.uid, me.id, MSG_DIGG, "赞了你的槽", t.id, 0, 0);
        return ok("", map("diggnum", t.diggs.size()));
    }

    private Reply recommend(Map<String, String> p, User me) {
        if (!me.admin) return err(FORBIDDEN, "没有权限");
        Topic t = topics.get(toInt(p.getOrDefault("tid", ""), -1));
        if (t == null) return err(NOT_FOUND, "该内容已被删除");
        if (t.recommendSeq == 0) t.recommendSeq = ++recommendCounter;
        return ok("推荐成功", null);
    }

    private Reply complain(String what, String id, User me) {
        boolean exists = "user".equals(what) ? users.containsKey(toInt(id, -1)) : topics.containsKey(toInt(id, -1));
        if (!exists) return err(NOT_FOUND, "对象不存在");
        complaints.add(what + ":" + id + ":" + me.id);
        return ok("举报成功", null);
    }

    // ------------------------------------------------------------------ barrages

    private Reply barrageList(Map<String, String> p, User me) {
        if (!topics.containsKey(toInt(p.getOrDefault("tid", ""), -1))) return err(NOT_FOUND, "该内容已被删除");
        return page(barragesOf(toInt(p.get("tid"), -1)), b -> b.id, p, b -> barrageJson(b, me));
    }

    private Reply barrageCreate(Map<String, String> p, User me) {
        Topic t = topics.get(toInt(p.getOrDefault("tid", ""), -1));
        if (t == null) return err(NOT_FOUND, "该内容已被删除");
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) return err(BAD_PARAM, "内容不能为空");
        Barrage b = new Barrage();
        b.id = nextBarrage++;
        b.tid = t.id;
        b.uid = me.id;
        b.content = content;
        b.x = toDouble(p.get("x"));
        b.y = toDouble(p.get("y"));
        b.veer = toInt(p.getOrDefault("veer", "2"), 2);
        Barrage parent = barrages.get(toInt(p.getOrDefault("cid", ""), -1));
        b.cid = parent != null && parent.tid == t.id ? parent.id : 0;
        b.ctime = now();
        barrages.put(b.id, b);
        notify(t.uid, me.id, MSG_BARRAGE, content, t.id, b.id, b.cid);
        if (b.cid != 0 && parent.uid != t.uid) notify(parent.uid, me.id, MSG_REPLY, content, t.id, b.id, b.cid);
        return ok("发布成功", barrageJson(b, me));
    }

    private Reply barrageDigg(Map<String, String> p, User me) {
        Barrage b = barrages.get(toInt(p.getOrDefault("cid", ""), -1));
        if (b == null) return err(NOT_FOUND, "该槽已被删除");
        if ("cancel".equals(p.get("typ"))) b.diggs.remove(me.id);
        else b.diggs.add(me.id);
        return ok("", map("diggnum", b.diggs.size()));
    }

    private Reply barrageDestroy(Map<String, String> p, User me) {
        Barrage b = barrages.get(toInt(p.getOrDefault("caoid", ""), -1));
        if (b == null) return err(NOT_FOUND, "该槽已被删除");
        Topic t = topics.get(b.tid);
        if (b.uid != me.id && (t == null || t.uid != me.id) && !me.admin) return err(FORBIDDEN, "没有权限");
        barrages.remove(b.id);
        messages.removeIf(m -> m.cid == b.id);
        return ok("删除成功", null);
    }

    // ------------------------------------------------------------------ tags, discover, messages

    private List<String> tags(String key) {
        Map<String, Integer> counts = new HashMap<>();
        for (Topic t : topics.values()) for (String tag : t.tags) counts.merge(tag, 1, Integer::sum);
        for (String tag : recommendedTags) counts.putIfAbsent(tag, 0);
        String k = key.toLowerCase(Locale.ROOT);
        return counts.keySet().stream().filter(tag -> tag.toLowerCase(Locale.ROOT).contains(k))
                .sorted(Comparator.comparing((String tag) -> !recommendedTags.contains(tag))
                        .thenComparing(tag -> -counts.get(tag)).thenComparing(tag -> tag))
                .collect(Collectors.toList());
    }

    private Map<String, Object> tagJson(String tag) {
        List<Topic> list = topics(t -> t.tags.contains(tag));
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("tag", tag);
        String cover = list.stream().map(t -> t.pic).filter(s -> !s.isEmpty()).findFirst().orElse("files/default/banner.png");
        j.put("pic", pic(cover));
        j.put("topicnum", list.size());
        j.put("isrecommend", recommendedTags.contains(tag));
        return j;
    }

    private Reply discover() {
        List<String> tags = tags("");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("banner", banners);
        d.put("taglist", tags.stream().limit(20).map(this::tagJson).collect(Collectors.toList()));
        d.put("ts", 0);
        d.put("total", Math.min(20, tags.size()));
        d.put("page", 1);
        return ok("", d);
    }

    private void notify(int to, int from, int type, String content, int tid, int cid, int bcid) {
        if (to == from) return;
        Msg m = new Msg();
        m.id = nextMsg++;
        m.to = to;
        m.from = from;
        m.type = type;
        m.content = content;
        m.tid = tid;
        m.cid = cid;
        m.bcid = bcid;
        m.ctime = now();
        messages.add(m);
    }

    private Reply messageList(Map<String, String> p, User me) {
        List<Msg> list = messages.stream().filter(m -> m.to == me.id).collect(Collectors.toList());
        Collections.reverse(list);
        return page(list, m -> m.id, p, m -> {
            m.read = true;
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("id", m.id);
            j.put("type", m.type);
            j.put("user", userJson(users.get(m.from), me));
            j.put("content", m.content);
            j.put("ctime", m.ctime);
            if (topics.containsKey(m.tid)) j.put("topic", topicJson(topics.get(m.tid), me, false));
            if (barrages.containsKey(m.cid)) j.put("cao", barrageJson(barrages.get(m.cid), me));
            if (barrages.containsKey(m.bcid)) j.put("bcao", barrageJson(barrages.get(m.bcid), me));
            return j;
        });
    }

    // ------------------------------------------------------------------ public

    private Reply setting() {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("splash", splash);
        d.put("expression_update", updateMarker(expressions));
        d.put("sticker_update", updateMarker(stickers));
        d.put("systemuser", users.values().stream().filter(u -> u.admin).map(u -> String.valueOf(u.id)).collect(Collectors.joining("|")));
        d.put("barrageConfig", barrageConfig);
        return ok("", d);
    }

    private static String updateMarker(List<Pack> packs) {
        return packs.stream().map(k -> k.id + "." + k.version).collect(Collectors.joining(","));
    }

    private Reply upload(Map<String, Part> parts, User me) {
        if (refuseUploads) return err(UPLOAD_REFUSED, "上传失败，请稍后再试");
        Part f = parts.get("file");
        if (f == null || f.bytes.length == 0) return err(BAD_PARAM, "文件为空");
        String ext = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
        String key = "up/" + me.id + "_" + nextFile++ + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg");
        // Any non-empty file is kept as sent, in memory under a generated up/UID_N key, with no
        // check of its type or size and no resizing.
        files.put(key, f.bytes);
        Map<String, Object> fp = new LinkedHashMap<>();
        fp.put("file", base + "files/" + key);
        fp.put("path", "files/" + key);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", Collections.singletonList(fp));
        d.put("ts", 0);
        d.put("total", 1);
        d.put("page", 1);
        return ok("上传成功", d);
    }

    private Reply netTest(Map<String, Part> parts) {
        Part f = parts.get("file");
        if (f == null) return err(BAD_PARAM, "文件为空");
        // The log is only kept in memory for netTestLogs() to hand back; nothing here reads its
        // contents.
        netTestLogs.add(f.bytes);
        return ok("提交成功", null);
    }

    private Reply codeGet(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}")) return err(BAD_PARAM, "手机号格式不正确");
        if (users.values().stream().anyMatch(u -> u.mobile.equals(mobile))) return err(CONFLICT, "该手机号已绑定");
        // No SMS goes out: the six-digit code is only stored for code/check and exposed through
        // lastSmsCode(), and it stays valid until a matching check removes it.
        lastSmsCode = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, lastSmsCode);
        return ok("验证码已发送", null);
    }

    private Reply codeCheck(Map<String, String> p, User me) {
        String mobile = p.getOrDefault("mobile", "");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(p.get("code"))) return err(BAD_PARAM, "验证码错误");
        smsCodes.remove(mobile);
        me.mobile = mobile;
        return ok("绑定成功", null);
    }

    // ------------------------------------------------------------------ packs

    private void addPack(List<Pack> list, String id, String name, String type, int version, String desc, int rgb) {
        Pack k = new Pack();
        k.id = id;
        k.packname = name;
        k.type = type;
        k.version = version;
        k.description = desc;
        k.ctime = now();
        list.add(k);
        try {
            // Each pack's art is made here, not fetched: four generated solid-colour frames, plus
            // the same icon, link and click images from the class's resources in every pack.
            files.put("pack/" + id + ".png", packImage("icon"));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bos, StandardCharsets.UTF_8)) {
                List<String> order = new ArrayList<>();
                for (int i = 1; i <= 4; i++) order.add(String.valueOf(i));
                zip.putNextEntry(new ZipEntry(name + "/order.json"));
                zip.write(gson.toJson(Collections.singletonMap("order", order)).getBytes(StandardCharsets.UTF_8));
                for (String n : order) {
                    zip.putNextEntry(new ZipEntry(name + "/" + n + ".png"));
                    zip.write(png(32, rgb ^ (Integer.parseInt(n) * 0x202020)));
                }
                for (String n : new String[]{"icon", "link", "click"}) {
                    zip.putNextEntry(new ZipEntry(name + "/" + n + ".png"));
                    zip.write(packImage(n));
                }
            }
            files.put("pack/" + id + ".zip", bos.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> packJson(Pack k) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", k.id);
        j.put("packname", k.packname);
        j.put("package", k.packname);
        j.put("type", k.type);
        j.put("version", k.version);
        j.put("description", k.description);
        j.put("icon", base + "files/pack/" + k.id + ".png");
        j.put("size", Math.max(1, files.get("pack/" + k.id + ".zip").length / 1024));
        j.put("url", base + "files/pack/" + k.id + ".zip");
        j.put("ctime", String.valueOf(k.ctime));
        return j;
    }

    /** A pack's list or tab image: the placeholder file pack/NAME.png beside this class. */
    private static byte[] packImage(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("pack/" + name + ".png")) {
            return in.readAllBytes();
        }
    }

    /** A solid-colour size x size RGB PNG. */
    static byte[] png(int size, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    // ------------------------------------------------------------------ helpers

    /**
     * One page of a newest-first list: page 1 starts at the top; a later page starts after the
     * cursor ts (when the list has keys and ts is sent) or at (page-1)*size. type=less with a ts
     * answers the items newer than ts instead. data = {list, ts (cursor of the last item), total, page}.
     */
    private <T> Reply page(List<T> list, ToLongFunction<T> key, Map<String, String> p, Function<T, Object> json) {
        int page = Math.max(1, toInt(p.getOrDefault("page", "1"), 1));
        int size = toInt(p.getOrDefault("size", "20"), 20);
        if (size <= 0) size = 20;
        long ts = (long) toDouble(p.getOrDefault("ts", "0"));
        List<T> src = list;
        int start;
        if (key != null && ts > 0 && "less".equals(p.get("type"))) {
            src = list.stream().filter(x -> key.applyAsLong(x) > ts).collect(Collectors.toList());
            start = Math.max(0, src.size() - size);
        } else if (key != null && ts > 0 && page > 1) {
            start = 0;
            while (start < list.size() && key.applyAsLong(list.get(start)) >= ts) start++;
        } else {
            start = Math.min(list.size(), (page - 1) * size);
        }
        List<T> out = src.subList(start, Math.min(src.size(), start + size));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", out.stream().map(json).collect(Collectors.toList()));
        d.put("ts", key == null || out.isEmpty() ? 0 : key.applyAsLong(out.get(out.size() - 1)));
        d.put("total", list.size());
        d.put("page", page);
        return ok("", d);
    }

    private Map<String, Object> pic(String pathOrUrl) {
        String url = pathOrUrl.startsWith("http") ? pathOrUrl : base + pathOrUrl;
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("src", url);
        j.put("smallsrc", url + "!small");
        j.put("url", url);
        j.put("thumbUrl", url + "!small");
        return j;
    }

    private static Reply ok(String msg, Map<String, Object> data) {
        return new Reply(OK, msg, data);
    }

    private static Reply err(int code, String msg) {
        return new Reply(code, msg, null);
    }

    private static Map<String, Object> map(String k, Object v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(k, v);
        return m;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
