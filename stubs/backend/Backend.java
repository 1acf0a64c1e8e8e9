// Stand-in for the app's backend (the server behind com.lantevo.net.net.common.CommonApiService),
// which is not available here. A small working HTTP server on this machine: each call is a POST to
// /<method name> with the request's JSON, answered as {"code", "message", "data"} (code 0 success,
// 1 refused, 900 unknown token). State lives in memory; configs, products, reward amounts and the
// past rewards of the ranking come from backend.json beside this file. Orders stay unpaid unless a
// test's own call (setOrderStatus) marks them paid, closed or refunded.
// Run: java -cp <classes>:<gson.jar> backend.Backend [port]   (default port 18080)
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class Backend {
    private static final long DAY = 24L * 3600 * 1000;
    private static final JsonObject data = load();
    private static final Map<String, User> devices = new HashMap<>();
    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, User> tokens = new HashMap<>();
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static final List<JsonObject> ranking = new ArrayList<>();
    private static int userSeq;
    private static int orderSeq;
    private static String latestOrderNo;

    static {
        for (JsonElement e : data.getAsJsonArray("ranking")) {
            ranking.add(e.getAsJsonObject());
        }
    }

    private static class User {
        String userId;
        String userName;
        String password;
        final Map<String, Long> features = new LinkedHashMap<>();
    }

    private static class Order {
        String orderNo;
        User user;
        JsonObject product;
        BigDecimal price;
        String status = "PENDING";
        String tip;
        boolean merged;
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts the server on the port (0: any free one) and returns the port it listens on. */
    public static int start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Backend::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    /** Test hook: the number of the order placed last. */
    public static synchronized String latestOrderNo() {
        return latestOrderNo;
    }

    /** Test hook: the payment outcome (PAID, CLOSED, REFUNDED); paying grants what was bought. */
    public static synchronized void setOrderStatus(String orderNo, String status) {
        Order order = orders.get(orderNo);
        if (order == null || !"PENDING".equals(order.status)) {
            return;
        }
        order.status = status;
        if (!"PAID".equals(status)) {
            return;
        }
        if (order.product.has("feature")) {
            grant(order.user, order.product);
        } else {
            JsonObject tip = order.tip == null ? new JsonObject() : JsonParser.parseString(order.tip).getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("nickName", str(tip, "nickName"));
            entry.addProperty("remark", str(tip, "remark"));
            entry.addProperty("price", order.price);
            entry.addProperty("time", System.currentTimeMillis());
            ranking.add(entry);
        }
    }

    private static JsonObject load() {
        try (InputStream in = Backend.class.getResourceAsStream("backend.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend.json not readable", e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String method = exchange.getRequestURI().getPath().substring(1);
            synchronized (Backend.class) {
                answer = answer(method, exchange.getRequestHeaders().getFirst("token"),
                        body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
            }
        } catch (RuntimeException e) {
            answer = reply(1, "请求错误: " + e, null);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject answer(String method, String token, JsonObject body) {
        User user = null;
        // login and registration replace whatever token the app still holds
        boolean opensSession = method.equals("login") || method.equals("registerLogin") || method.equals("newDeviceUser");
        if (token != null && !token.isEmpty() && !opensSession) {
            user = tokens.get(token);
            if (user == null) {
                return reply(900, "登录已失效，请重新登录", null);
            }
        }
        if (user == null) {
            user = deviceUser(str(body, "deviceId"));
        }
        switch (method) {
            case "newDeviceUser":
                return reply(0, "ok", null);
            case "configs":
                return reply(0, "ok", data.get("configs"));
            case "login":
                return login(str(body, "userName"), str(body, "password"));
            case "registerLogin":
                return registerLogin(str(body, "userName"), str(body, "password"));
            case "deleteUserBySelf":
                return deleteUser(user, str(body, "password"));
            case "userFeatures":
                return reply(0, "ok", features(user));
            case "addOldVip":
                return addOldVip(user, deviceUser(str(body, "deviceId")));
            case "mergeFeatureFromOrder":
                return merge(user, orders.get(str(body, "orderNo")));
            case "productList":
                JsonArray products = new JsonArray();
                for (JsonElement p : data.getAsJsonArray("products")) {
                    if (str(p.getAsJsonObject(), "feature").equals(str(body, "feature"))) {
                        products.add(p);
                    }
                }
                return reply(0, "ok", products);
            case "list_rewards":
                return reply(0, "ok", data.get("rewards"));
            case "confirmOrder":
                return confirmOrder(user, body);
            case "orderStatus":
                Order order = orders.get(str(body, "orderNo"));
                if (order == null) {
                    return reply(1, "订单不存在", null);
                }
                JsonObject status = new JsonObject();
                status.addProperty("payStatus", order.status);
                return reply(0, "ok", status);
            case "dashang_list":
                return rankingPage(body);
            default:
                return reply(1, "未知接口 " + method, null);
        }
    }

    private static JsonObject login(String userName, String password) {
        User user = users.get(userName);
        if (user == null || !user.password.equals(password)) {
            return reply(1, "用户名或密码错误", null);
        }
        return reply(0, "登录成功", session(user));
    }

    /** Registers a new user, or logs in an existing one whose password matches. */
    private static JsonObject registerLogin(String userName, String password) {
        if (userName.isEmpty() || password.isEmpty()) {
            return reply(1, "用户名和密码不能为空", null);
        }
        User user = users.get(userName);
        if (user == null) {
            user = new User();
            user.userId = "u" + (++userSeq);
            user.userName = userName;
            user.password = password;
            users.put(userName, user);
        } else if (!user.password.equals(password)) {
            return reply(1, "该用户名已被注册", null);
        }
        return reply(0, "登录成功", session(user));
    }

    /** A new token (the user's earlier ones stop working) with configs and features. */
    private static JsonObject session(User user) {
        tokens.values().removeIf(u -> u == user);
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JsonObject login = new JsonObject();
        login.addProperty("userId", user.userId);
        login.addProperty("token", token);
        login.add("configs", data.get("configs"));
        login.add("userFeatures", features(user));
        return login;
    }

    private static JsonObject deleteUser(User user, String password) {
        if (user.userName == null) {
            return reply(1, "请先登录", null);
        }
        if (!user.password.equals(password)) {
            return reply(1, "密码错误", null);
        }
        users.remove(user.userName);
        tokens.values().removeIf(u -> u == user);
        return reply(0, "注销成功", null);
    }

    /** Moves the features this device bought before logging in to the logged-in user. */
    private static JsonObject addOldVip(User user, User device) {
        if (user.userName == null || device.features.isEmpty()) {
            return reply(1, "没有可恢复的会员", null);
        }
        for (Map.Entry<String, Long> f : device.features.entrySet()) {
            user.features.merge(f.getKey(), f.getValue(), Math::max);
        }
        device.features.clear();
        return reply(0, "ok", null);
    }

    /** Gives the logged-in user what a paid order (placed by another user or device) bought. */
    private static JsonObject merge(User user, Order order) {
        if (user.userName == null) {
            return reply(1, "请先登录", null);
        }
        if (order == null) {
            return reply(1, "订单不存在", null);
        }
        if (!"PAID".equals(order.status) || !order.product.has("feature")) {
            return reply(1, "该订单未支付或不含会员", null);
        }
        if (order.merged || order.user == user) {
            return reply(1, "该订单已合并", null);
        }
        grant(user, order.product);
        order.merged = true;
        return reply(0, "合并成功", features(user));
    }

    private static JsonObject confirmOrder(User user, JsonObject body) {
        JsonObject product = find("products", str(body, "sku"));
        boolean reward = product == null;
        if (reward) {
            product = find("rewards", str(body, "sku"));
        }
        if (product == null) {
            return reply(1, "商品不存在", null);
        }
        // a reward is whatever amount the user gives; a VIP product costs its listed price
        BigDecimal price = reward && body.has("price") ? body.get("price").getAsBigDecimal() : product.get("price").getAsBigDecimal();
        if (price.signum() <= 0) {
            return reply(1, "金额错误", null);
        }
        String payType = str(body, "payType");
        if (!payType.equals("ALIPAY_APP") && !payType.equals("WXPAY_APP")) {
            return reply(1, "不支持的支付方式", null);
        }
        Order order = new Order();
        order.orderNo = String.format("%d%04d", System.currentTimeMillis(), ++orderSeq);
        order.user = user;
        order.product = product;
        order.price = price;
        order.tip = reward ? str(body, "tipActUserId") : null;
        orders.put(order.orderNo, order);
        latestOrderNo = order.orderNo;

        JsonObject vo = new JsonObject();
        vo.addProperty("orderNo", order.orderNo);
        if (payType.equals("ALIPAY_APP")) {
            vo.addProperty("alipayOrderString", "out_trade_no=" + order.orderNo + "&total_amount=" + price.toPlainString()
                    + "&subject=" + URLEncoder.encode(str(product, "name"), StandardCharsets.UTF_8));
        } else {
            vo.addProperty("appId", data.getAsJsonObject("configs").get("wxappId").getAsString());
            vo.addProperty("partnerId", data.get("wxPartnerId").getAsString());
            vo.addProperty("prepayId", "wx" + order.orderNo);
            vo.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            vo.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            vo.addProperty("packageValue", "Sign=WXPay");
        }
        return reply(0, "ok", vo);
    }

    /** A page of the ranking, by amount ("price") or newest first. */
    private static JsonObject rankingPage(JsonObject body) {
        int size = body.has("pageSize") && body.get("pageSize").getAsInt() > 0 ? body.get("pageSize").getAsInt() : 20;
        int index = body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 0;
        Comparator<JsonObject> byTime = Comparator.comparingLong(e -> e.get("time").getAsLong());
        Comparator<JsonObject> order = "price".equals(str(body, "orderBy"))
                ? Comparator.<JsonObject, BigDecimal>comparing(e -> e.get("price").getAsBigDecimal()).thenComparing(byTime)
                : byTime;
        List<JsonObject> sorted = new ArrayList<>(ranking);
        sorted.sort(order.reversed());
        JsonArray content = new JsonArray();
        for (int i = index * size; i >= 0 && i < Math.min(sorted.size(), (index + 1) * size); i++) {
            content.add(sorted.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("totalPages", (sorted.size() + size - 1) / size);
        return reply(0, "ok", page);
    }

    private static User deviceUser(String deviceId) {
        return devices.computeIfAbsent(deviceId, id -> new User());
    }

    private static void grant(User user, JsonObject product) {
        long from = Math.max(System.currentTimeMillis(), user.features.getOrDefault(str(product, "feature"), 0L));
        user.features.put(str(product, "feature"), from + product.get("days").getAsLong() * DAY);
    }

    private static JsonArray features(User user) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> f : user.features.entrySet()) {
            JsonObject feature = new JsonObject();
            feature.addProperty("feature", f.getKey());
            feature.addProperty("expireTime", f.getValue());
            list.add(feature);
        }
        return list;
    }

    private static JsonObject find(String list, String sku) {
        for (JsonElement p : data.getAsJsonArray(list)) {
            if (str(p.getAsJsonObject(), "sku").equals(sku)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer;
    }
}
