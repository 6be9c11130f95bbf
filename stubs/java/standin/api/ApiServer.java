/*
 * Stand-in for the app's servers (auth, platform, stats, news, video, image upload), written for
 * this project: one JDK HttpServer on 127.0.0.1 answering every API path at "/" (the app reads the
 * base URL from the system property dh.api.host), plus images, HTML pages, the web login page and
 * an APK for the update download. Starting data: seed.json beside this file.
 */
package standin.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApiServer implements HttpHandler {

    static final String SEED_FILE = "stubs/java/standin/api/seed.json";
    static final String CALLBACK = "http://www.gamehub.example/login/dhlogin.html?mod=callbackLogin";
    private static final String JSON = "application/json; charset=UTF-8";
    /** Paths whose query carries the signed user block (uid, sec, channel, token = sign). */
    private static final Set<String> SIGNED = new HashSet<String>(Arrays.asList("notelist", "noteinfo",
            "topicinfo", "topiclist", "attopic", "ncpr", "ccnote", "ctnote", "opnote", "opcmd", "pltimgtoken"));

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private ExecutorService executor;
    private Store store;
    private String base;
    private byte[] apk;
    volatile boolean verbose;

    private ApiServer() {
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the data of seed.json. */
    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.base = "http://127.0.0.1:" + s.server.getAddress().getPort() + "/";
        s.store = new Store(loadSeed(), s.base);
        s.apk = makeApk();
        s.executor = Executors.newFixedThreadPool(8, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "standin-api");
                t.setDaemon(true);
                return t;
            }
        });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code issued for phone (telcode), or null. */
    public String codeFor(String phone) {
        return store.codeFor(phone);
    }

    /** Finds or creates the user keyed by phone and gives it a fresh token (as telcheck does). */
    public Store.User login(String phone) {
        return store.login(phone);
    }

    /** Reports received through opnote/opcmd with op=1. */
    public List<Store.Report> reports() {
        return store.reports();
    }

    public Store store() {
        return store;
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.verbose = true;
        System.out.println("stand-in API server at " + s.baseUrl() + " (use -Ddh.api.host=" + s.baseUrl() + ")");
    }

    private static String loadSeed() throws IOException {
        File f = new File(SEED_FILE);
        if (f.isFile()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        InputStream in = ApiServer.class.getResourceAsStream("seed.json");
        if (in == null) throw new IOException("seed.json not found: " + f.getAbsolutePath() + " nor on the class path");
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
            if (out.size() > 20 * 1024 * 1024) throw new IOException("body too large");
        }
        return out.toByteArray();
    }

    /** A tiny zip standing in for the update APK. */
    private static byte[] makeApk() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ZipOutputStream z = new ZipOutputStream(b);
        z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        z.write("stand-in update package".getBytes(StandardCharsets.UTF_8));
        z.closeEntry();
        z.close();
        return b.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
            if (!q.containsKey(k)) q.put(k, v);
        }
        return q;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private void json(HttpExchange ex, int code, Object o) throws IOException {
        String s = gson.toJson(o);
        if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + (s.length() > 300 ? s.substring(0, 300) + "…" : s));
        send(ex, code, JSON, s.getBytes(StandardCharsets.UTF_8));
    }

    private void page(HttpExchange ex, String title, String bodyHtml) throws IOException {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + html(title) + "</title></head><body><h1>" + html(title) + "</h1>" + bodyHtml
                + "<p><small>stand-in page</small></p></body></html>";
        send(ex, 200, "text/html; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (Throwable t) {
            t.printStackTrace();
            json(ex, 500, Store.res(0, "server error: " + t));
        } finally {
            ex.close();
        }
    }

    /**
     * A one-colour 1x1 PNG: a name ending in "1.png" (a pressed or selected icon) is orange, "0.png"
     * grey, any other image light blue, so that states tell apart when scaled up.
     */
    static byte[] placeholder(String name) throws IOException {
        int rgb = name.endsWith("1.png") ? 0xFF8F00 : name.endsWith("0.png") ? 0x9E9E9E : 0x90CAF9;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0});
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(raw)) {
            z.write(new byte[]{0, (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        }
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        java.nio.ByteBuffer head = java.nio.ByteBuffer.allocate(8).putInt(data.length);
        head.put(type.getBytes(StandardCharsets.US_ASCII));
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(head.array(), 4, 4);
        crc.update(data);
        out.write(head.array());
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());

        if (path.startsWith("img/")) {
            Store.Image img = store.image(path.substring(4));
            if (img != null) send(ex, 200, img.type, img.data);
            else send(ex, 200, "image/png", placeholder(path)); // any other image: a placeholder
            return;
        }
        if (path.startsWith("apk/")) {
            send(ex, 200, "application/vnd.android.package-archive", apk);
            return;
        }
        if (path.startsWith("page/")) {
            String name = path.substring(5);
            page(ex, name.isEmpty() ? "index" : name, "<p>" + html(ex.getRequestURI().toString()) + "</p>");
            return;
        }
        if (path.equals("dh/login")) {
            loginPage(ex, q);
            return;
        }
        if (path.equals("dh/go")) { // the login page's form: redirect to the app's callback
            String name = q.containsKey("username") ? q.get("username").replaceAll("[^A-Za-z0-9_]", "") : "";
            if (name.isEmpty() || !store.dhSessionValid(q.get("token"))) {
                page(ex, "登录失败", "<p>请返回重试</p>");
                return;
            }
            ex.getResponseHeaders().set("Location", callbackUrl(store.userIdFor(name), name, q.get("token"), q.get("time")));
            send(ex, 302, "text/plain", new byte[0]);
            return;
        }

        Store.User me = null;
        if (SIGNED.contains(path)) {
            me = store.checkSign(q.get("channel"), q.get("uid"), q.get("sec"), q.get("token"));
            if (me == null) {
                json(ex, 200, Store.res(-3, "登录信息过期"));
                return;
            }
        }
        JsonObject b = new JsonObject();
        if (body.length > 0 && !path.equals("pltimgup")) {
            try {
                b = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                json(ex, 400, Store.res(0, "bad JSON body"));
                return;
            }
        }
        int page = Store.toInt(q.get("page"), 0);
        Object r;
        switch (path) {
            // ---- auth
            case "dhlogin": {
                String expect = Store.md5hex("SDW" + q.get("appId") + q.get("imei") + q.get("time"));
                if (!expect.equalsIgnoreCase(String.valueOf(q.get("token")))) {
                    r = Store.res(0, "签名错误");
                    break;
                }
                long time = System.currentTimeMillis() / 1000;
                Map<String, Object> m = Store.res(1, "");
                m.put("token", store.dhSession(time));
                m.put("time", time);
                m.put("loginurl", base + "dh/login");
                r = m;
                break;
            }
            case "dhauth":
                r = store.dhauth(q.get("uid"), q.get("username"), q.get("token"), q.get("timestamp"), q.get("sign"));
                break;
            case "telcode": {
                String phone = q.get("phone");
                if (phone == null || !phone.matches("\\d{5,15}")) {
                    r = Store.res(0, "手机号码错误");
                    break;
                }
                // the app signs telcode with md5hex(phone + time)
                if (!Store.md5hex(phone + q.get("time")).equalsIgnoreCase(String.valueOf(q.get("sign")))) {
                    r = Store.res(0, "签名错误");
                    break;
                }
                String code = store.issueCode(phone);
                if (verbose) System.out.println("SMS code for " + phone + ": " + code);
                r = Store.res(1, "验证码已发送");
                break;
            }
            case "telcheck":
                r = store.telcheck(q.get("phone"), q.get("code"), q.get("time"), q.get("sign"));
                break;
            case "wxauth":
                r = thirdLogin("wx:" + q.get("code"));
                break;
            case "wbauth":
                r = thirdLogin("wb:" + q.get("uid"));
                break;
            case "qqauth":
                r = thirdLogin("qq:" + q.get("openid"));
                break;
            // ---- platform
            case "checkver":
                r = store.checkver(Store.toInt(q.get("codever"), 0));
                break;
            case "appconfig":
                r = store.config();
                break;
            case "main": {
                JsonObject h = store.home();
                h.addProperty("result", 1);
                r = h;
                break;
            }
            case "gameinfo":
            case "getgift":
            case "usergame":
                r = Store.res(1, "");
                break;
            case "notelist":
                r = store.notelist(me, q.get("type"), q.get("tg"), page, Store.toLong(q.get("time"), 0));
                break;
            case "noteinfo":
                r = store.noteinfo(me, q.get("id"), Store.toInt(q.get("flag"), 0), q.get("cid"), page);
                break;
            case "topicinfo":
                r = store.topicinfo(me, Store.toInt(q.get("id"), 0), page, Store.toLong(q.get("time"), 0));
                break;
            case "topiclist":
                r = store.topiclist(me, Store.toInt(q.get("type"), 0), page);
                break;
            case "attopic":
                r = store.attopic(me, Store.toInt(q.get("id"), 0), Store.toInt(q.get("type"), 1));
                break;
            case "ncpr":
                r = store.thumbUp(me, b);
                break;
            case "ccnote":
                r = store.comment(me, b);
                break;
            case "ctnote":
                r = store.publish(me, b);
                break;
            case "opnote":
                r = store.operate(me, b, true);
                break;
            case "opcmd":
                r = store.operate(me, b, false);
                break;
            case "pltimgtoken":
                r = store.imageTicket(me, q.get("imei"), q.get("channel"));
                break;
            case "pltimgup":
                r = store.upload(q.get("token"), q.get("uid"), q.get("name"), q.get("ext"),
                        ex.getRequestHeaders().getFirst("Content-Type"), body);
                break;
            // ---- statistics, news, video
            case "upactive":
            case "appdata": {
                Map<String, Object> m = new HashMap<String, Object>();
                m.put("code", 1);
                m.put("msg", "");
                r = m;
                break;
            }
            case "index.php":
                r = store.news(Math.max(1, Store.toInt(q.get("page"), 1)));
                break;
            case "videohome":
                r = store.video();
                break;
            case "":
                r = Store.res(1, "stand-in API server");
                break;
            default:
                json(ex, 404, Store.res(0, "unknown path: " + path));
                return;
        }
        json(ex, 200, r);
    }

    private Object thirdLogin(String key) {
        Store.User u = store.login(key);
        return store.loginResult(u);
    }

    private String callbackUrl(int uid, String username, String token, String time) {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        return CALLBACK + "&uid=" + uid + "&token=" + token + "&username=" + username + "&time=" + time
                + "&timestamp=" + ts + "&sign=" + Store.dhSign(String.valueOf(uid), username, token, ts);
    }

    /** The web login page (dhlogin's loginurl): one link per known user, and a form for a new name. */
    private void loginPage(HttpExchange ex, Map<String, String> q) throws IOException {
        String token = q.get("token"), time = q.get("time");
        if (!store.dhSessionValid(token)) {
            page(ex, "登录已失效", "<p>请返回重试</p>");
            return;
        }
        StringBuilder sb = new StringBuilder("<ul>");
        for (Store.User u : store.users()) {
            String name = u.phone != null && u.phone.matches("[A-Za-z0-9_]+") ? u.phone : "u" + u.id;
            sb.append("<li><a href=\"").append(html(callbackUrl(u.id, name, token, time))).append("\">")
                    .append(html(u.nick)).append("</a></li>");
        }
        sb.append("</ul><form action=\"").append(base).append("dh/go\" method=\"get\">")
                .append("<input type=\"hidden\" name=\"token\" value=\"").append(html(token)).append("\">")
                .append("<input type=\"hidden\" name=\"time\" value=\"").append(html(String.valueOf(time))).append("\">")
                .append("<input name=\"username\" placeholder=\"账号\"><button type=\"submit\">登录</button></form>");
        page(ex, "账号登录", sb.toString());
    }
}
