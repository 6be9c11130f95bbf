/*
 * Stand-in for the app's servers (auth, platform, stats, news, video, image upload), written for
 * this project: the data the stand-in API server holds and the answers it computes from it.
 * Starting data comes from seed.json beside this file; everything the app posts is kept in memory.
 */
package standin.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** All state of the stand-in; every public method is synchronized on this object. */
public class Store {

    public static final int PAGE_SIZE = 10;

    public static class User {
        public int id;
        public String phone;
        public String token;
        public String nick;
        public int sex;
        public String avatar;
        public String city;
        public int year, month, day, fl;

        User copy() {
            return new Gson().fromJson(new Gson().toJson(this), User.class);
        }
    }

    static class Topic {
        int id;
        String name, icon, sub, url, gId;
        int screen;
    }

    static class Block {
        int t;
        String c;
        long s;
    }

    static class Post {
        String id;
        int uid, tid;
        String title;
        List<Block> list;
        long time;
        int ago; // seed only: minutes before start
        int pv, vPc, floors;
    }

    static class Comment {
        String _id;
        String tid; // post id
        int uid, pUid;
        String ct;
        long time;
        int ago;
        int lv, vPc;
        String parent; // "" for a top-level comment, else the top-level comment's _id
    }

    /** A report sent with op=1 to opnote (kind "note") or opcmd (kind "cmd"). */
    public static class Report {
        public final String kind, id, ct;
        public final int uid;
        public final long time;

        Report(String kind, String id, String ct, int uid) {
            this.kind = kind;
            this.id = id;
            this.ct = ct;
            this.uid = uid;
            this.time = System.currentTimeMillis();
        }
    }

    static class Image {
        final byte[] data;
        final String type;

        Image(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    static class Seed {
        List<User> users;
        List<Topic> topics;
        Map<String, List<Integer>> follows;
        List<Post> posts;
        List<Comment> comments;
        JsonArray top, adList, topicAds, news;
        List<Integer> hotTopic;
        JsonObject config, version, video, home;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final String base;
    private final Seed seed;
    private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    private final Map<Integer, Topic> topics = new LinkedHashMap<Integer, Topic>();
    private final Map<Integer, Set<Integer>> follows = new HashMap<Integer, Set<Integer>>();
    private final List<Post> posts = new ArrayList<Post>();
    private final List<Comment> comments = new ArrayList<Comment>();
    private final Set<String> likes = new HashSet<String>();
    private final List<Report> reports = new ArrayList<Report>();
    private final Map<String, Image> images = new HashMap<String, Image>();
    private final Map<String, Integer> tickets = new HashMap<String, Integer>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, Long> dhSessions = new HashMap<String, Long>();
    private int nextUserId = 10000, nextId = 1000; // ids above the seed's
    private long lastTime;

    /** seedJson may use "{base}" for this server's base URL (ending in '/'). */
    Store(String seedJson, String base) {
        this.base = base;
        seed = gson.fromJson(seedJson.replace("{base}", base), Seed.class);
        long start = System.currentTimeMillis();
        for (User u : seed.users) {
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
        for (Topic t : seed.topics) topics.put(t.id, t);
        if (seed.follows != null) {
            for (Map.Entry<String, List<Integer>> e : seed.follows.entrySet()) {
                follows.put(Integer.valueOf(e.getKey()), new LinkedHashSet<Integer>(e.getValue()));
            }
        }
        for (Post p : seed.posts) {
            if (p.time <= 0) p.time = start - p.ago * 60000L;
            if (p.list == null) p.list = new ArrayList<Block>();
            posts.add(p);
        }
        for (Comment c : seed.comments) {
            if (c.time <= 0) c.time = start - c.ago * 60000L;
            if (c.parent == null) c.parent = "";
            comments.add(c);
            Post p = post(c.tid);
            if (p != null && c.lv > p.floors) p.floors = c.lv;
        }
        lastTime = start;
    }

    // ---------------------------------------------------------------- helpers

    public static String md5hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    /** A millisecond time unique among the stored rows, so time cursors never skip a row. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    static Map<String, Object> res(int result, String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", result);
        m.put("msg", msg);
        return m;
    }

    static int toInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long toLong(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private Post post(String id) {
        for (Post p : posts) if (p.id.equals(id)) return p;
        return null;
    }

    private Comment comment(String id) {
        for (Comment c : comments) if (c._id.equals(id)) return c;
        return null;
    }

    private Set<Integer> followed(int uid) {
        Set<Integer> s = follows.get(uid);
        if (s == null) follows.put(uid, s = new LinkedHashSet<Integer>());
        return s;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, page) * PAGE_SIZE;
        if (from >= all.size()) return new ArrayList<T>();
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** Time-desc list: page 0 from the top, later pages below the cursor (or by offset without one). */
    private static List<Post> pageByTime(List<Post> sorted, int page, long cursor) {
        if (page <= 0 || cursor <= 0) return page(sorted, page);
        List<Post> out = new ArrayList<Post>();
        for (Post p : sorted) {
            if (p.time < cursor && out.size() < PAGE_SIZE) out.add(p);
        }
        return out;
    }

    private static final Comparator<Post> NEWEST = new Comparator<Post>() {
        public int compare(Post a, Post b) {
            return Long.compare(b.time, a.time);
        }
    };

    // ---------------------------------------------------------------- JSON shapes

    private Map<String, Object> ui(User u) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", u.id);
        m.put("avatar", u.avatar == null ? "" : u.avatar);
        m.put("nick", u.nick == null ? "" : u.nick);
        m.put("sex", u.sex);
        return m;
    }

    private List<Map<String, Object>> uiList(Set<Integer> ids) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Integer id : ids) {
            User u = users.get(id);
            if (u == null) { // every referenced uid must be present in ui
                u = new User();
                u.id = id;
                u.nick = "用户" + id;
                u.avatar = base + "img/avatar.png";
            }
            out.add(ui(u));
        }
        return out;
    }

    private int postCount(int tid) {
        int n = 0;
        for (Post p : posts) if (p.tid == tid) n++;
        return n;
    }

    private Map<String, Object> topic(Topic t, int viewer) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", t.id);
        m.put("name", t.name);
        m.put("icon", t.icon);
        m.put("sub", t.sub == null ? "" : t.sub);
        m.put("url", t.url == null ? "" : t.url);
        m.put("gId", t.gId == null ? "" : t.gId);
        m.put("screen", t.screen);
        m.put("num", postCount(t.id));
        int atNum = 0;
        for (Set<Integer> s : follows.values()) if (s.contains(t.id)) atNum++;
        m.put("at", followed(viewer).contains(t.id) ? 1 : 0);
        m.put("atNum", atNum);
        return m;
    }

    private List<Map<String, Object>> topicList(Iterable<Topic> list, int viewer) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Topic t : list) out.add(topic(t, viewer));
        return out;
    }

    private List<Comment> topComments(String postId) {
        List<Comment> out = new ArrayList<Comment>();
        for (Comment c : comments) if (c.tid.equals(postId) && c.parent.isEmpty()) out.add(c);
        return out;
    }

    private List<Comment> replies(String commentId) {
        List<Comment> out = new ArrayList<Comment>();
        for (Comment c : comments) if (c.parent.equals(commentId)) out.add(c);
        return out;
    }

    private Map<String, Object> note(Post p, int viewer) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        StringBuilder sub = new StringBuilder();
        List<String> img = new ArrayList<String>();
        for (Block b : p.list) {
            if (b.t == 1) img.add(b.c);
            else if (b.c != null) sub.append(sub.length() > 0 ? "\n" : "").append(b.c);
        }
        User u = users.get(p.uid);
        m.put("id", p.id);
        m.put("uid", p.uid);
        m.put("tid", p.tid);
        m.put("title", p.title == null ? "" : p.title);
        m.put("sub", sub.toString());
        m.put("img", img);
        m.put("time", p.time);
        m.put("pv", p.pv);
        m.put("cc", topComments(p.id).size());
        m.put("vPc", p.vPc);
        m.put("nick", u == null ? "" : u.nick);
        m.put("avatar", u == null ? "" : u.avatar);
        m.put("sex", u == null ? 0 : u.sex);
        Topic t = topics.get(p.tid);
        if (t != null) m.put("simpletopic", topic(t, viewer));
        return m;
    }

    private Map<String, Object> commentRow(Comment c) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        StringBuilder ids = new StringBuilder();
        List<Comment> rs = replies(c._id);
        for (Comment r : rs) ids.append(ids.length() > 0 ? "," : "").append(r._id);
        m.put("_id", c._id);
        m.put("tid", c.tid);
        m.put("uid", c.uid);
        m.put("pUid", c.pUid);
        m.put("ct", c.ct);
        m.put("time", c.time);
        m.put("lv", c.lv);
        m.put("vCc", rs.size());
        m.put("vPc", c.vPc);
        m.put("list", ids.toString());
        return m;
    }

    /** A list of notes plus ui for their authors. */
    private void putNotes(Map<String, Object> r, List<Post> list, int viewer) {
        List<Map<String, Object>> note = new ArrayList<Map<String, Object>>();
        Set<Integer> uids = new LinkedHashSet<Integer>();
        for (Post p : list) {
            note.add(note(p, viewer));
            uids.add(p.uid);
        }
        r.put("note", note);
        r.put("ui", uiList(uids));
    }

    // ---------------------------------------------------------------- users and sign-in

    /** The user whose sign is valid: token == md5hex(channel + uid + sec + userToken); else null. */
    public synchronized User checkSign(String channel, String uid, String sec, String token) {
        User u = users.get(toInt(uid, -1));
        if (u == null || u.token == null || token == null) return null;
        String expect = md5hex(channel + uid + sec + u.token);
        return expect.equalsIgnoreCase(token) ? u : null;
    }

    /** Finds or creates the user keyed by phone (or any login name) and issues a fresh token. */
    public synchronized User login(String phone) {
        User u = findOrCreate(phone);
        u.token = randomHex(16);
        return u.copy();
    }

    /** The id of the user keyed by phone (or login name), created when new; its token is left as is. */
    synchronized int userIdFor(String phone) {
        return findOrCreate(phone).id;
    }

    private User findOrCreate(String phone) {
        User u = null;
        for (User x : users.values()) if (phone.equals(x.phone)) u = x;
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.phone = phone;
            String tail = phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
            u.nick = "玩家" + tail;
            u.sex = 1;
            u.avatar = base + "img/avatar.png";
            u.city = "";
            users.put(u.id, u);
        }
        return u;
    }

    public synchronized User user(int id) {
        User u = users.get(id);
        return u == null ? null : u.copy();
    }

    synchronized Map<String, Object> loginResult(User u) {
        Map<String, Object> m = res(1, "登录成功");
        m.put("id", u.id);
        m.put("token", u.token);
        m.put("nick", u.nick);
        m.put("sex", u.sex);
        m.put("avatar", u.avatar);
        m.put("city", u.city == null ? "" : u.city);
        m.put("year", u.year);
        m.put("month", u.month);
        m.put("day", u.day);
        m.put("fl", u.fl);
        return m;
    }

    /** Issues a 6-digit code for phone. */
    synchronized String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /**
     * telcheck: the app sends the phone, the code typed for it and
     * sign = md5hex(phone + code + time) (time = the "time" query value as sent).
     */
    synchronized Map<String, Object> telcheck(String phone, String typed, String time, String sign) {
        if (phone == null) return res(0, "请先获取验证码");
        String code = codes.get(phone);
        if (code == null || !code.equals(typed) || sign == null || !md5hex(phone + code + time).equalsIgnoreCase(sign)) {
            return res(0, "验证码错误");
        }
        return loginResult(users.get(login(phone).id));
    }

    /** dhlogin: a one-time login session token for the web login page. */
    synchronized String dhSession(long time) {
        String t = randomHex(12);
        dhSessions.put(t, time);
        return t;
    }

    synchronized boolean dhSessionValid(String token) {
        return dhSessions.containsKey(token);
    }

    /** The callback sign the stand-in login page puts in the URL: md5hex(uid + username + token + timestamp). */
    static String dhSign(String uid, String username, String token, String timestamp) {
        return md5hex(uid + username + token + timestamp);
    }

    synchronized Map<String, Object> dhauth(String uid, String username, String token, String timestamp, String sign) {
        if (token == null || dhSessions.remove(token) == null) return res(0, "登录已失效");
        if (sign == null || !dhSign(uid, username, token, timestamp).equalsIgnoreCase(sign)) return res(0, "签名错误");
        User u = users.get(toInt(uid, -1));
        if (u == null) return res(0, "用户不存在");
        u.token = randomHex(16);
        return loginResult(u);
    }

    synchronized List<User> users() {
        List<User> out = new ArrayList<User>();
        for (User u : users.values()) out.add(u.copy());
        return out;
    }

    // ---------------------------------------------------------------- config, version, news, video

    synchronized JsonObject config() {
        return seed.config.deepCopy();
    }

    /** checkver: an update exists when the seed's version code is above the app's codever. */
    synchronized Map<String, Object> checkver(int codever) {
        JsonObject v = seed.version;
        Map<String, Object> m;
        if (v != null && v.get("code").getAsInt() > codever) {
            m = res(1, "发现新版本");
            m.put("info", str(v, "info"));
            m.put("url", base + "apk/app-" + str(v, "name") + ".apk");
        } else {
            m = res(0, "已是最新版本");
            m.put("info", "");
            m.put("url", "");
        }
        m.put("iosReview", 0);
        return m;
    }

    /** Sets the newest version checkver offers (an update exists for any app codever below code). */
    public synchronized void setLatestVersion(int code, String name, String info) {
        JsonObject v = new JsonObject();
        v.addProperty("code", code);
        v.addProperty("name", name);
        v.addProperty("info", info);
        seed.version = v;
    }

    synchronized Map<String, Object> news(int page) {
        List<JsonElement> all = new ArrayList<JsonElement>();
        if (seed.news != null) for (JsonElement e : seed.news) all.add(e);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", 1);
        m.put("list", page(all, page - 1)); // the app's pages start at 1
        return m;
    }

    synchronized Map<String, Object> video() {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", 200);
        m.put("msg", "");
        m.put("ret", seed.video == null ? new JsonObject() : seed.video.deepCopy());
        return m;
    }

    synchronized JsonObject home() {
        return seed.home == null ? new JsonObject() : seed.home.deepCopy();
    }

    // ---------------------------------------------------------------- community

    synchronized Map<String, Object> notelist(User me, String type, String tg, int page, long cursor) {
        List<Post> list = new ArrayList<Post>();
        if (tg != null) {
            int uid = toInt(tg, -1);
            for (Post p : posts) if (p.uid == uid) list.add(p);
        } else if ("关注".equals(type)) {
            Set<Integer> mine = followed(me.id);
            for (Post p : posts) if (mine.contains(p.tid)) list.add(p);
        } else {
            list.addAll(posts);
        }
        Collections.sort(list, NEWEST);
        if ("最热".equals(type) && tg == null) {
            Collections.sort(list, new Comparator<Post>() {
                public int compare(Post a, Post b) {
                    int ca = topComments(a.id).size(), cb = topComments(b.id).size();
                    return ca != cb ? cb - ca : b.pv - a.pv;
                }
            });
            list = page(list, page);
        } else {
            list = pageByTime(list, page, cursor);
        }
        Map<String, Object> r = res(1, "");
        putNotes(r, list, me.id);
        r.put("topic", topicList(topics.values(), me.id));
        boolean header = page == 0 && tg == null && !"最热".equals(type) && !"关注".equals(type);
        r.put("hotTopic", header && seed.hotTopic != null ? seed.hotTopic : new ArrayList<Integer>());
        r.put("top", header && seed.top != null ? seed.top : new JsonArray());
        return r;
    }

    synchronized Map<String, Object> noteinfo(User me, String id, int flag, String cid, int page) {
        Post p = post(id);
        if (p == null && cid != null && !cid.isEmpty() && comment(cid) != null) p = post(comment(cid).tid);
        if (p == null) {
            Map<String, Object> r = res(0, "帖子不存在");
            r.put("list", new ArrayList<Object>());
            r.put("ui", new ArrayList<Object>());
            r.put("sublist", new ArrayList<Object>());
            return r;
        }
        boolean thread = cid != null && !cid.isEmpty();
        if (!thread && page == 0) p.pv++;
        Set<Integer> uids = new LinkedHashSet<Integer>();
        uids.add(p.uid);
        Map<String, Object> info = note(p, me.id);
        info.put("_id", p.id);
        List<Map<String, Object>> blocks = new ArrayList<Map<String, Object>>();
        for (Block b : p.list) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("t", b.t);
            m.put("c", b.c);
            m.put("s", b.s);
            blocks.add(m);
        }
        info.put("list", blocks);

        List<Comment> rows;
        if (thread) {
            Comment parent = comment(cid);
            rows = parent == null ? new ArrayList<Comment>() : replies(parent._id);
            if (parent != null) uids.add(parent.uid);
        } else {
            rows = topComments(p.id);
        }
        if (flag == 2) {
            Collections.sort(rows, new Comparator<Comment>() {
                public int compare(Comment a, Comment b) {
                    return a.vPc != b.vPc ? b.vPc - a.vPc : Long.compare(a.time, b.time);
                }
            });
        }
        rows = page(rows, page);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> sublist = new ArrayList<Map<String, Object>>();
        for (Comment c : rows) {
            list.add(commentRow(c));
            uids.add(c.uid);
            if (c.pUid != 0) uids.add(c.pUid);
            if (thread) continue;
            List<Comment> rs = replies(c._id);
            for (Comment s : rs.subList(0, Math.min(3, rs.size()))) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("_id", s._id);
                m.put("uid", s.uid);
                m.put("pUid", s.pUid);
                m.put("ct", s.ct);
                sublist.add(m);
                uids.add(s.uid);
                if (s.pUid != 0) uids.add(s.pUid);
            }
        }
        Map<String, Object> r = res(1, "");
        r.put("info", info);
        r.put("list", list);
        r.put("ui", uiList(uids));
        r.put("sublist", sublist);
        return r;
    }

    synchronized Map<String, Object> topicinfo(User me, int id, int page, long cursor) {
        Topic t = topics.get(id);
        if (t == null) {
            Map<String, Object> r = res(0, "话题不存在");
            r.put("note", new ArrayList<Object>());
            r.put("ui", new ArrayList<Object>());
            return r;
        }
        Map<String, Object> info = topic(t, me.id);
        info.put("list", seed.topicAds == null ? new JsonArray() : seed.topicAds);
        List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>();
        hot.add(topic(t, me.id));
        info.put("hotTopic", hot);
        List<Post> list = new ArrayList<Post>();
        for (Post p : posts) if (p.tid == id) list.add(p);
        Collections.sort(list, NEWEST);
        Map<String, Object> r = res(1, "");
        r.put("info", info);
        putNotes(r, pageByTime(list, page, cursor), me.id);
        return r;
    }

    synchronized Map<String, Object> topiclist(User me, int type, int page) {
        List<Topic> mine = new ArrayList<Topic>();
        for (Integer id : followed(me.id)) if (topics.containsKey(id)) mine.add(topics.get(id));
        Map<String, Object> r = res(1, "");
        List<Map<String, Object>> empty = new ArrayList<Map<String, Object>>();
        if (type == 1) {
            r.put("topic", empty);
            r.put("my", topicList(page(mine, page), me.id));
        } else {
            r.put("topic", topicList(page(new ArrayList<Topic>(topics.values()), page), me.id));
            r.put("my", type == 0 && page == 0 ? topicList(mine, me.id) : empty);
        }
        r.put("adList", type == 0 && page == 0 && seed.adList != null ? seed.adList : new JsonArray());
        return r;
    }

    synchronized Map<String, Object> attopic(User me, int id, int type) {
        if (!topics.containsKey(id)) return res(0, "话题不存在");
        if (type == 1) {
            followed(me.id).add(id);
            return res(1, "关注成功");
        }
        followed(me.id).remove(id);
        return res(1, "已取消关注");
    }

    /** ncpr: one like per user per id (post or comment). */
    synchronized Map<String, Object> thumbUp(User me, JsonObject body) {
        String id = str(body, "id");
        Comment c = comment(id);
        Post p = c == null ? post(id) : null;
        if (c == null && p == null) return res(0, "内容不存在");
        if (!likes.add(me.id + "|" + id)) return res(0, "已经赞过了");
        if (c != null) c.vPc++;
        else p.vPc++;
        return res(1, "点赞成功");
    }

    synchronized Map<String, Object> comment(User me, JsonObject body) {
        String ct = str(body, "ct"), id = str(body, "id"), pid = str(body, "pid");
        Post p = post(id);
        if (p == null) return res(0, "帖子不存在");
        if (ct.trim().isEmpty()) return res(0, "内容不能为空");
        Comment parent = pid.isEmpty() || pid.equals(id) ? null : comment(pid);
        if (parent != null && !parent.parent.isEmpty()) parent = comment(parent.parent);
        Comment c = new Comment();
        c._id = "c" + (nextId++);
        c.tid = p.id;
        c.uid = me.id;
        c.ct = ct;
        c.time = now();
        if (parent == null) {
            c.parent = "";
            c.lv = ++p.floors;
        } else {
            c.parent = parent._id;
            int puid = toInt(str(body, "puid"), 0);
            c.pUid = puid != 0 ? puid : parent.uid;
        }
        comments.add(c);
        Map<String, Object> r = res(1, "评论成功");
        r.put("id", c._id);
        return r;
    }

    synchronized Map<String, Object> publish(User me, JsonObject body) {
        Post p = new Post();
        p.title = str(body, "title");
        p.tid = toInt(str(body, "tid"), 0);
        p.list = new ArrayList<Block>();
        JsonArray list = body.has("list") && body.get("list").isJsonArray() ? body.getAsJsonArray("list") : new JsonArray();
        for (JsonElement e : list) p.list.add(gson.fromJson(e, Block.class));
        if (p.title.trim().isEmpty() && p.list.isEmpty()) return res(0, "内容不能为空");
        if (p.tid != 0 && !topics.containsKey(p.tid)) return res(0, "话题不存在");
        p.id = "n" + (nextId++);
        p.uid = me.id;
        p.time = now();
        posts.add(p);
        Map<String, Object> r = res(1, "发布成功");
        r.put("id", p.id);
        return r;
    }

    /** opnote (post) / opcmd (comment): op 0 = delete by the author, op 1 = report. */
    synchronized Map<String, Object> operate(User me, JsonObject body, boolean isPost) {
        String id = str(body, "id");
        int op = toInt(str(body, "op"), -1);
        Post p = isPost ? post(id) : null;
        Comment c = isPost ? null : comment(id);
        if (p == null && c == null) return res(0, isPost ? "帖子不存在" : "评论不存在");
        if (op == 1) {
            reports.add(new Report(isPost ? "note" : "cmd", id, str(body, "ct"), me.id));
            return res(1, "举报成功");
        }
        if (op != 0) return res(0, "未知操作");
        if ((p != null ? p.uid : c.uid) != me.id) return res(0, "只能删除自己的内容");
        if (p != null) {
            posts.remove(p);
            List<Comment> gone = new ArrayList<Comment>();
            for (Comment x : comments) if (x.tid.equals(p.id)) gone.add(x);
            comments.removeAll(gone);
        } else {
            comments.removeAll(replies(c._id));
            comments.remove(c);
        }
        return res(1, "删除成功");
    }

    public synchronized List<Report> reports() {
        return new ArrayList<Report>(reports);
    }

    // ---------------------------------------------------------------- images

    synchronized Map<String, Object> imageTicket(User me, String imei, String channel) {
        Map<String, Object> r = res(1, "");
        String token = randomHex(16);
        tickets.put(token, me.id);
        r.put("id", String.valueOf(nextId++));
        r.put("time", System.currentTimeMillis() / 1000);
        r.put("token", token);
        r.put("imei", imei == null ? "" : imei);
        r.put("channel", channel == null ? "" : channel);
        r.put("uid", me.id);
        return r;
    }

    /** pltimgup: the ticket token must be one pltimgtoken issued to uid (shared by that post's images). */
    synchronized Map<String, Object> upload(String token, String uid, String name, String ext, String type, byte[] data) {
        Integer owner = token == null ? null : tickets.get(token);
        if (owner == null || owner != toInt(uid, -2)) return res(0, "上传凭证无效");
        if (data.length == 0) return res(0, "文件为空");
        String e = ext == null ? "" : ext.toLowerCase();
        if (!e.equals("png") && !e.equals("jpg") && !e.equals("jpeg")) return res(0, "不支持的图片类型");
        if (name == null || !name.matches("[A-Za-z0-9_-]{1,64}\\.[A-Za-z]{3,4}")) name = randomHex(16) + "." + e;
        String key = "up/" + (nextId++) + "-" + name;
        images.put(key, new Image(data, type != null && type.startsWith("image/") ? type
                : e.equals("png") ? "image/png" : "image/jpeg"));
        Map<String, Object> r = res(1, "");
        r.put("url", base + "img/" + key);
        return r;
    }

    synchronized Image image(String key) {
        return images.get(key);
    }
}
