/*
 * Stand-in for the game's backend, the update server and SafeApp's server, not a rebuild of them:
 * one small HTTPS server on 127.0.0.1:8194 answering the requests that the app's presenters, SafeApp
 * and EasyUpdate send, from the state it keeps (user, other users, withdrawal rows, issued token,
 * app starts). Its certificate, for the three host names, is the stand-in's own: stubs/stub.p12.
 */
package stubserver;

import cn.hutool.json.JSONConfig;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves every request through handle, which logs it, merges URL query pairs with any JSON POST
 * body, then records the path and builds the answer while holding the object's lock, so the public
 * fields stay consistent with what answer() reads and changes; a thrown exception becomes a
 * code-500 body, and replies go out with HTTP status 200 carrying code, msg and data. Six paths
 * need an uptoken header equal to the token from the latest wxLogin, and other unknown paths give
 * 404. A reward grants ecpm divided by ten, rounded down ("3000.00" gives 300), once per transId,
 * and a withdrawal takes fen times 100 coins.
 */
public class StubServer {

    public static final int PORT = 8194;
    private static final String BASE = "https://api.sample-game.example:" + PORT;
    private static final char[] KEYSTORE_PASSWORD = "stubpass".toCharArray();

    public final JSONObject appInfo = new JSONObject();
    public final JSONObject user = new JSONObject();
    public final List<JSONObject> others = new ArrayList<>();
    public final List<JSONObject> applies = new ArrayList<>();
    public final List<String> paths = new ArrayList<>();
    public String token;
    public int latestVersionCode = 2;
    public int starts;

    private final Set<String> paidTransIds = new HashSet<>();
    private HttpsServer server;
    private ExecutorService executor;

    public StubServer() {
        reset();
    }

    /** Back to the first state: the seeded users and withdrawals, no login, nothing served yet. */
    public synchronized void reset() {
        appInfo.clear();
        user.clear();
        others.clear();
        applies.clear();
        paths.clear();
        paidTransIds.clear();
        token = null;
        latestVersionCode = 2;
        starts = 0;
        JSONObject extra = new JSONObject()
                .set("webYinShiUrl", BASE + "/privacy.html").set("shareUrl", BASE + "/share?inv=")
                .set("buglyId", "stub-bugly").set("toponAppId", "stub-topon-app").set("toponAppKey", "stub-topon-key")
                .set("toponJiLi", "stub-topon-jili").set("toponChaPing", "stub-topon-chaping")
                .set("toponBanner", "stub-topon-banner").set("toponKaiPing", "stub-topon-kaiping")
                .set("groMoreAppId", "stub-gromore-app").set("groMoreKaiPing", "stub-gromore-kaiping")
                .set("groMoreBanner", "stub-gromore-banner").set("groMoreJiLi", "stub-gromore-jili")
                .set("groMoreChaPing", "stub-gromore-chaping");
        appInfo.set("appId", "caitigame").set("aliSafeAppKey", "stub-safe-key").set("serverSecret", "stub-secret")
                .set("wxKey", "wx0000000000000000").set("extraStr", extra);
        user.set("userId", "10001").set("nickName", "玩家10001").set("avatar", "").set("parentId", null)
                .set("userCoin", 12345).set("recommend_code", "INV10001").set("invId", "INV10001")
                .set("delFlag", 0).set("phone", "13800000001");
        others.add(other("10002", "小明", "10001", 800));
        others.add(other("10003", "小红", "10001", 1500));
        others.add(other("10004", "小刚", "10002", 300));
        others.add(other("10005", "小美", null, 2000));
        applies.add(new JSONObject().set("createTime", "2024-05-02 10:20:30").set("applyName", "微信提现")
                .set("remark", "已到账").set("applyStatus", 1).set("money", 30000));
        applies.add(new JSONObject().set("createTime", "2024-05-01 09:10:11").set("applyName", "微信提现")
                .set("remark", "审核未通过").set("applyStatus", 2).set("money", 10000));
    }

    private static JSONObject other(String userId, String nickName, String parentId, int coin) {
        return new JSONObject().set("userId", userId).set("nickName", nickName).set("avatar", "")
                .set("parentId", parentId).set("userCoin", coin).set("invId", "INV" + userId);
    }

    public static StubServer start() throws IOException, GeneralSecurityException {
        StubServer s = new StubServer();
        // the JDK's HttpServer gives no socket options; its ServerSocketChannel binds with SO_REUSEADDR on
        // Linux/macOS, so back-to-back start/stop on the same port works
        s.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/stub.p12")) {
            keys.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEYSTORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keyManagers.getKeyManagers(), null, null);
        s.server.setHttpsConfigurator(new HttpsConfigurator(tls));
        s.executor = Executors.newCachedThreadPool();
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("StubServer listening on 127.0.0.1:" + PORT);
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
        JSONObject answer;
        try {
            JSONObject params = params(ex);
            synchronized (this) {
                paths.add(ex.getRequestURI().getPath());
                answer = answer(ex.getRequestURI().getPath(), params, ex.getRequestHeaders().getFirst("uptoken"));
            }
        } catch (Exception e) {
            answer = result(500, String.valueOf(e.getMessage()), null);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject params(HttpExchange ex) throws IOException {
        JSONObject params = new JSONObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.set(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        if ("POST".equals(ex.getRequestMethod())) {
            String body = read(ex.getRequestBody());
            if (!isBlank(body)) params.putAll(JSONUtil.parseObj(body));
        }
        return params;
    }

    private JSONObject answer(String path, JSONObject p, String uptoken) {
        if (path.equals("/api/app/info")) return ok(appInfo);
        if (path.equals("/api/user/wxLogin")) {
            if (isBlank(p.getStr("code"))) return result(500, "授权失败", null);
            token = UUID.randomUUID().toString().replace("-", "");
            return ok(new JSONObject().set("token", token).set("userId", user.getStr("userId")));
        }
        if (path.equals("/api/safe/check")) {
            return isBlank(p.getStr("token")) ? result(500, "安全校验失败", null) : ok(null);
        }
        if (path.equals("/api/safe/start")) {
            starts++;
            return ok(null);
        }
        if (path.startsWith("/api/upApps/updateApk/")) {
            String channel = path.substring("/api/upApps/updateApk/".length());
            return ok(new JSONObject().set("versionCode", latestVersionCode).set("versionName", "1." + latestVersionCode)
                    .set("downloadUrl", "https://api.update-server.example:" + PORT + "/apk/" + channel + "-" + latestVersionCode + ".apk")
                    .set("updateContent", "版本 1." + latestVersionCode + " 更新"));
        }
        boolean loginOnly = path.equals("/api/user/info") || path.equals("/api/user/team") || path.equals("/api/user/applyList")
                || path.equals("/api/user/bindInv") || path.equals("/api/user/apply") || path.equals("/api/ad/reward");
        if (!loginOnly) return result(404, "接口不存在", null);
        if (token == null || !token.equals(uptoken)) return result(401, "登录过期", null);
        String userId = user.getStr("userId");
        int coin = user.getInt("userCoin");
        switch (path) {
            case "/api/user/info":
                return ok(new JSONObject(user, JSONConfig.create().setIgnoreNullValue(false))
                        .set("parentId", user.getStr("parentId")).set("teamCount", teamCount(userId)));
            case "/api/user/team":
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject o : others) {
                    if (!userId.equals(o.getStr("parentId"))) continue;
                    list.add(new JSONObject().set("teamCount", teamCount(o.getStr("userId"))).set("user_id", o.getStr("userId"))
                            .set("userCoin", o.getInt("userCoin")).set("nick_name", o.getStr("nickName")).set("avatar", o.getStr("avatar")));
                }
                return ok(new JSONObject().set("list", list));
            case "/api/user/applyList":
                return ok(new JSONObject().set("list", applies));
            case "/api/user/bindInv":
                if (user.getStr("parentId") != null) return result(500, "已绑定团队", null);
                String code = p.getStr("code");
                for (JSONObject o : others) {
                    if (code != null && code.equals(o.getStr("invId"))) {
                        user.set("parentId", o.getStr("userId"));
                        return result(200, "绑定成功", null);
                    }
                }
                return result(500, "邀请码无效", null);
            case "/api/user/apply":
                int money = Integer.parseInt(p.getStr("fen")) * 100;
                if (coin < money) return result(500, "金币不足", null);
                user.set("userCoin", coin - money);
                applies.add(0, new JSONObject().set("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                        .set("applyName", "微信提现").set("remark", "").set("applyStatus", 0).set("money", money));
                return result(200, "提现申请已提交", null);
            default: // /api/ad/reward
                String transId = p.getStr("transId");
                if (isBlank(transId)) return result(500, "transId为空", null);
                if (!paidTransIds.add(transId)) return result(500, "重复领取", null);
                int granted = new BigDecimal(p.getStr("ecpm")).divide(BigDecimal.TEN).setScale(0, RoundingMode.FLOOR).intValue();
                user.set("userCoin", coin + granted);
                return ok(new JSONObject().set("coin", granted));
        }
    }

    private int teamCount(String userId) {
        int n = 0;
        for (JSONObject o : others) {
            if (userId.equals(o.getStr("parentId"))) n++;
        }
        return n;
    }

    private static JSONObject ok(JSONObject data) {
        return result(200, "成功", data);
    }

    private static JSONObject result(int code, String msg, JSONObject data) {
        return new JSONObject().set("code", code).set("msg", msg).set("data", data == null ? new JSONObject() : data);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) != -1; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
