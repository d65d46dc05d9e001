// Replacement for the shop's backend, which can't be had here: one small server on this machine
// that answers every URL the app posts to, whatever host it names. The app's JVM is pointed here
// by -Djdk.net.hosts.file=stubs/backend/hosts and trusts this server's certificate through
// javax.net.ssl.trustStore (target/backend.p12, made with keytool on the first start). HTTP on
// port 80, HTTPS on 443, so it runs as root. Replies are computed from shop.json beside this file
// and from what the users did; each request handled prints one line.
package shopbackend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopBackend implements HttpHandler {
    private static final int PAGE_SIZE = 20;
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static ShopBackend running;
    /** The time, in milliseconds, that replies are computed for; 0 follows the real clock. */
    public static volatile long clock;
    private final JSONObject data;
    private final Map<String, JSONObject> goods = new TreeMap<>();
    private final Map<String, String> userOfToken = new ConcurrentHashMap<>();
    private final Map<String, List<String>> records = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        start();
    }

    /** Starts the server once; where another one holds the ports already, that one serves. */
    public static synchronized void start() throws Exception {
        if (running != null) {
            return;
        }
        String text = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.dir", "stubs/backend"), "shop.json")), StandardCharsets.UTF_8);
        running = new ShopBackend(JSON.parseObject(text));
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        } catch (BindException e) {
            System.out.println("backend: port 80 is taken, the backend that holds it serves");
            return;
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", running);
            server.start();
        }
        System.out.println("backend: listening on " + loopback.getHostAddress() + " ports 80 and 443");
    }

    /** What the user did of a kind (footprint, like, order), as the server keeps it. */
    public static List<String> records(String user, String kind) {
        List<String> list = running.records.get(user + " " + kind);
        return list == null ? Collections.<String>emptyList() : list;
    }

    private static SSLContext sslContext() throws Exception {
        File store = new File(System.getProperty("javax.net.ssl.trustStore", "target/backend.p12"));
        if (!store.exists()) {
            store.getAbsoluteFile().getParentFile().mkdirs();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", store.getPath(), "-storepass", new String(PASSWORD), "-alias", "backend", "-keyalg", "RSA",
                    "-dname", "CN=shop.example", "-ext", "SAN=dns:shop.example,dns:www.shop-api.example", "-validity", "3650").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make " + store);
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private ShopBackend(JSONObject data) {
        this.data = data;
        JSONArray fields = data.getJSONArray("goods_fields");
        for (Object row : data.getJSONArray("goods")) {
            JSONObject item = new JSONObject(true);
            for (int i = 0; i < fields.size(); i++) {
                item.put(fields.getString(i), ((JSONArray) row).getString(i));
            }
            goods.put(item.getString("id"), item);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> in = new TreeMap<>();
        form(exchange.getRequestURI().getRawQuery(), in);
        form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), in);
        // A token counts only over HTTPS; on plain HTTP the request is refused.
        JSONObject reply = in.containsKey("token") && !(exchange instanceof HttpsExchange) ? reply("0", "请使用HTTPS", null) : answer(in);
        byte[] body = reply == null ? new byte[0] : reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        System.out.println("backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + in + " -> "
                + (reply == null ? "404" : reply.getString("success") + " " + reply.getString("msg") + " " + size(reply.get("data"))));
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String size(Object data) {
        return data instanceof JSONArray ? ((JSONArray) data).size() + " rows" : data == null ? "" : "data";
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] parts = pair.split("=", 2);
            into.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
    }

    private JSONObject answer(Map<String, String> in) {
        String act = String.valueOf(in.get("act"));
        String ctrl = String.valueOf(in.get("ctrl"));
        if (act.equals("dgmiaosha") && ctrl.equals("index")) {
            return slots();
        } else if (act.equals("dgmiaosha") && ctrl.equals("getgoods")) {
            List<String> ids = data.getJSONObject("slots").getObject(String.valueOf(in.get("time_")), List.class);
            return ids == null ? reply("0", "没有这个场次", null) : reply("1", "", page(ids, in));
        } else if (act.equals("tborder") && ctrl.equals("recordA")) {
            return keep(in, "order", in.get("buyer_id"), true);
        } else if (!act.equals("api")) {
            return null;
        }
        switch (ctrl) {
            case "getgoods":
                return brand(in);
            case "login":
                return login(in.get("username"), in.get("pwd"));
            case "addfootmark":
                return keep(in, "footprint", in.get("goodsid"), true);
            case "addmylike":
            case "deletemylike":
                if (!md5("token" + in.get("token") + "goodsid" + in.get("goodsid")).equals(in.get("sign"))) {
                    return reply("0", "签名错误", null);
                }
                return keep(in, "like", in.get("goodsid"), ctrl.equals("addmylike"));
            default:
                return null;
        }
    }

    private long now() {
        return clock != 0 ? clock : System.currentTimeMillis();
    }

    /** Today's slots, each running until the next one starts (the last until midnight). */
    private JSONObject slots() {
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(now());
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        List<String> times = new ArrayList<>(data.getJSONObject("slots").keySet());
        Collections.sort(times);
        JSONArray slots = new JSONArray();
        for (int i = 0; i < times.size(); i++) {
            long start = startOf(midnight, times.get(i));
            long end = i + 1 < times.size() ? startOf(midnight, times.get(i + 1)) : midnight.getTimeInMillis() + 24 * 3600_000L;
            JSONObject slot = new JSONObject(true);
            slot.put("time", times.get(i));
            slot.put("start_time", String.valueOf(start / 1000));
            slot.put("end_time", String.valueOf(end / 1000));
            slot.put("str", now() < start ? "即将开始" : now() < end ? "疯抢中" : "已开抢");
            slots.add(slot);
        }
        JSONObject list = new JSONObject(true);
        list.put("app_miaosha_title2", data.getString("app_miaosha_title2"));
        list.put("app_miaosha_time", slots);
        return reply("1", "", list);
    }

    private static long startOf(Calendar midnight, String time) {
        String[] hm = time.split(":");
        return midnight.getTimeInMillis() + (Long.parseLong(hm[0]) * 60 + Long.parseLong(hm[1])) * 60_000L;
    }

    private JSONArray page(List<String> ids, Map<String, String> in) {
        int p = in.containsKey("p") ? Integer.parseInt(in.get("p")) : 1;
        JSONArray rows = new JSONArray();
        for (int i = (p - 1) * PAGE_SIZE; i < Math.min(p * PAGE_SIZE, ids.size()); i++) {
            rows.add(goods.get(ids.get(i)));
        }
        return rows;
    }

    private JSONObject brand(Map<String, String> in) {
        for (Object item : data.getJSONArray("brands")) {
            JSONObject brand = (JSONObject) item;
            if (brand.getString("dp_id").equals(in.get("dp_id"))) {
                JSONObject shop = new JSONObject(true);
                for (String key : new String[]{"banner", "logo", "name", "info", "returnbili", "is_yhq", "shop_yhq"}) {
                    shop.put(key, brand.get(key));
                }
                shop.put("end_time", String.valueOf(now() / 1000 + brand.getIntValue("hours") * 3600L));
                JSONObject reply = reply("1", "", page(brand.getObject("goods", List.class), in));
                reply.put("shop", shop);
                return reply;
            }
        }
        return reply("0", "没有这个品牌", null);
    }

    private JSONObject login(String username, String pwd) {
        for (Object item : data.getJSONArray("users")) {
            JSONObject user = (JSONObject) item;
            if (user.getString("username").equals(username) && user.getString("pwd").equals(pwd)) {
                String token = UUID.randomUUID().toString();
                userOfToken.put(token, username);
                JSONObject login = new JSONObject();
                login.put("token", token);
                return reply("1", "登录成功", login);
            }
        }
        return reply("0", "账号或密码错误", null);
    }

    /** Adds the value to, or with add false takes it from, the records of the token's user. */
    private JSONObject keep(Map<String, String> in, String kind, String value, boolean add) {
        String user = userOfToken.get(String.valueOf(in.get("token")));
        if (user == null) {
            return reply("0", "请先登录", null);
        }
        List<String> list = records.computeIfAbsent(user + " " + kind, k -> new CopyOnWriteArrayList<>());
        if (add) {
            list.add(value);
        } else {
            list.remove(value);
        }
        return reply("1", user + " " + kind + " " + list, null);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject reply(String success, String msg, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("success", success);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }
}
