/*
 * The replacement of the app's backend, written for this project; it is not the original server.
 * The layer the endpoint modules share: envelopes, the request with its token, the JSON state,
 * paging, and the views and rules used by more than one module.
 */
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

abstract class Api {
    static final int PAGE_SIZE = 10;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final Random RANDOM = new Random();
    final ReplacementServer srv;

    Api(ReplacementServer srv) {
        this.srv = srv;
    }

    /** Answers the action (the path after "&lt;module&gt;/"), or null when the module has no such endpoint. */
    abstract JsonObject handle(String action, Req r);

    /** A business error ({"code":0}) or an unknown token ({"code":2}). */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    /** One request: its query parameters and the user its token names. */
    static final class Req {
        private final ReplacementServer srv;
        private final Map<String, String> q;

        Req(ReplacementServer srv, Map<String, String> q) {
            this.srv = srv;
            this.q = q;
        }

        String p(String name) {
            return q.getOrDefault(name, "");
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(p("page").trim()));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        JsonObject meOrNull() {
            String id = srv.tokens.get(p("token"));
            for (JsonElement u : srv.db.getAsJsonArray("users")) {
                if (id != null && id.equals(s(u.getAsJsonObject(), "id"))) {
                    return u.getAsJsonObject();
                }
            }
            return null;
        }

        JsonObject me() {
            JsonObject u = meOrNull();
            if (u == null) {
                throw new Fail(2, "请重新登录");
            }
            if (s(u, "banned").equals("1")) {
                throw fail("账号已被封禁");
            }
            return u;
        }
    }

    static JsonObject ok(Object data) {
        return o("code", 1, "msg", "ok", "data", data);
    }

    /** The success of an endpoint whose bean is None: data is a string. */
    static JsonObject done(String msg, String data) {
        return o("code", 1, "msg", msg, "data", data);
    }

    static Fail fail(String msg) {
        return new Fail(0, msg);
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            ((Collection<?>) v).forEach(x -> a.add(json(x)));
            return a;
        }
        return new JsonPrimitive(v == null ? "" : v.toString());
    }

    static String s(JsonObject x, String k) {
        JsonElement v = x == null ? null : x.get(k);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** A plain decimal number such as "120" or "12.5". */
    static String n(double v) {
        return BigDecimal.valueOf(Math.round(v * 100) / 100.0).stripTrailingZeros().toPlainString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String secs() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isMobile(String m) {
        return m.matches("1\\d{10}");
    }

    // ---- state

    JsonArray t(String table) {
        if (!srv.db.has(table)) {
            srv.db.add(table, new JsonArray());
        }
        return srv.db.getAsJsonArray(table);
    }

    List<JsonObject> all(String table) {
        List<JsonObject> rows = new ArrayList<>();
        t(table).forEach(e -> rows.add(e.getAsJsonObject()));
        return rows;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return all(table).stream().filter(test).collect(Collectors.toList());
    }

    JsonObject byId(String table, String id) {
        return all(table).stream().filter(x -> s(x, "id").equals(id)).findFirst().orElse(null);
    }

    JsonObject need(String table, String id, String msg) {
        JsonObject x = byId(table, id);
        if (x == null) {
            throw fail(msg);
        }
        return x;
    }

    /** Adds the row under the next free numeric id. */
    JsonObject add(String table, JsonObject row) {
        int max = all(table).stream().mapToInt(x -> (int) num(s(x, "id"))).max().orElse(0);
        row.addProperty("id", String.valueOf(max + 1));
        t(table).add(row);
        return row;
    }

    void remove(String table, JsonObject row) {
        t(table).remove(row);
    }

    // ---- urls

    /** An absolute URL under this server for a relative one. */
    String url(String rel) {
        return rel.isEmpty() || rel.startsWith("http") ? rel : srv.root + rel;
    }

    /** The URL of an uploaded object key (served under /img/). */
    String img(String key) {
        return key.isEmpty() || key.startsWith("http") ? key : srv.root + "img/" + key;
    }

    JsonArray imgs(JsonObject x, String k) {
        JsonArray a = new JsonArray();
        if (x.get(k) instanceof JsonArray) {
            x.getAsJsonArray(k).forEach(e -> a.add(img(e.getAsString())));
        }
        return a;
    }

    static JsonArray keys(String joined) {
        JsonArray a = new JsonArray();
        for (String k : joined.split(",")) {
            if (!k.trim().isEmpty()) {
                a.add(k.trim());
            }
        }
        return a;
    }

    // ---- lists

    /** Newest first by the time field, then by id. */
    static List<JsonObject> newest(List<JsonObject> rows, String time) {
        rows.sort(Comparator.comparing((JsonObject x) -> s(x, time)).thenComparingDouble(x -> num(s(x, "id"))).reversed());
        return rows;
    }

    /** One page of 10 (page is 1-based); from page 2 on, rows newer than stime are cut. */
    static List<JsonObject> page(List<JsonObject> rows, Req r, String time) {
        int page = r.page();
        if (page > 1 && time != null && r.p("stime").matches("\\d+")) {
            String cut = LocalDateTime.ofInstant(Instant.ofEpochSecond(Long.parseLong(r.p("stime"))), ZoneId.systemDefault()).format(TIME);
            rows = rows.stream().filter(x -> s(x, time).compareTo(cut) <= 0).collect(Collectors.toList());
        }
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    // ---- users, codes and points

    JsonObject user(String id) {
        return byId("users", id);
    }

    JsonObject userByMobile(String mobile) {
        return all("users").stream().filter(u -> s(u, "mobile").equals(mobile)).findFirst().orElse(null);
    }

    JsonObject userByCode(String myCode) {
        return all("users").stream().filter(u -> s(u, "my_code").equals(myCode)).findFirst().orElse(null);
    }

    List<JsonObject> invitees(String id) {
        return where("users", u -> s(u, "inviter").equals(id));
    }

    /** Generates a code, remembers it for the mobile and purpose, and "sends" it (a log line). */
    String sendCode(String mobile, String purpose) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        srv.codes.put(mobile + "#" + purpose, code);
        srv.sms(mobile, code);
        return code;
    }

    void checkCode(String mobile, String purpose, String code) {
        if (code.isEmpty()) {
            throw fail("验证码不得为空");
        }
        if (!code.equals(srv.codes.get(mobile + "#" + purpose))) {
            throw fail("验证码错误");
        }
        srv.codes.remove(mobile + "#" + purpose);
    }

    /** Changes the user's points and records the change in the points history. */
    void points(JsonObject u, double delta, String name) {
        if (delta != 0) {
            u.addProperty("integral", n(num(s(u, "integral")) + delta));
            add("integrals", o("user_id", s(u, "id"), "integral", (delta > 0 ? "+" : "") + n(delta), "name", name,
                    "type", delta > 0 ? "1" : "2", "operate_at", now()));
        }
    }

    /** The room, its building and community: {room, building, community}. */
    JsonObject[] house(String roomId) {
        JsonObject room = need("rooms", roomId, "房屋不存在");
        JsonObject building = byId("buildings", s(room, "building_id"));
        return new JsonObject[]{room, building, byId("communities", s(building, "community_id"))};
    }

    // ---- operators, categories, ads

    /** The operator asked for by agent_id, else the one serving the located city; null if none. */
    JsonObject agent(Req r) {
        JsonObject op = byId("operators", r.p("agent_id"));
        String city = r.p("city");
        return op != null || city.isEmpty() ? op : all("operators").stream().filter(x -> city.contains(s(x, "city"))).findFirst().orElse(null);
    }

    JsonArray lifeCategories() {
        JsonArray a = new JsonArray();
        all("life_categories").forEach(c -> a.add(o("id", s(c, "id"), "name", s(c, "name"), "img", img(s(c, "img")),
                "flag", s(c, "flag"), "type", s(c, "type"), "display", s(c, "display"))));
        return a;
    }

    /** The operator's ads at a place ("1" shop home, "2" life home). */
    JsonArray ads(String agentId, String place) {
        JsonArray a = new JsonArray();
        where("ads", x -> s(x, "agent_id").equals(agentId) && s(x, "place").equals(place)).forEach(x -> a.add(o("id", s(x, "id"),
                "layout_type", (int) num(s(x, "layout_type")), "link_type", s(x, "link_type"),
                "link_url", s(x, "link_type").equals("2") ? url(s(x, "link_url")) : s(x, "link_url"), "img", img(s(x, "img")), "life", s(x, "life"))));
        return a;
    }

    String categoryName(String table, String id) {
        return s(byId(table, id), "name");
    }

    // ---- views

    /** A life post as the bean Main.MainForum. */
    JsonObject forum(JsonObject p) {
        JsonObject a = user(s(p, "user_id"));
        JsonArray list = imgs(p, "list_img");
        String title = s(p, "title_img").isEmpty() && list.size() > 0 ? list.get(0).getAsString() : img(s(p, "title_img"));
        JsonObject f = o("user_img", img(s(a, "user_img")), "alias", s(a, "user_name"), "ease_user", s(a, "ease_user"),
                "title_img", title, "list_img", list, "thumb_img", list.deepCopy(), "url", url(s(p, "url")));
        for (String k : new String[]{"id", "cat_id", "is_top", "sub_id", "title", "money", "tag", "content", "start_pos", "end_pos",
                "view_count", "contact", "mobile", "cellname", "created_at", "district", "house_attribute", "start_time"}) {
            f.addProperty(k, s(p, k));
        }
        return f;
    }

    static List<JsonObject> replies(JsonObject space) {
        List<JsonObject> rows = new ArrayList<>();
        space.getAsJsonArray("replies").forEach(e -> rows.add(e.getAsJsonObject()));
        return rows;
    }

    static boolean liked(JsonObject space, JsonObject viewer) {
        return viewer != null && space.getAsJsonArray("ups").contains(new JsonPrimitive(s(viewer, "id")));
    }

    /** A friend-circle post as the bean Space.SpaceData, is_up for the viewer (may be null). */
    JsonObject space(JsonObject sp, JsonObject viewer) {
        JsonObject a = user(s(sp, "user_id"));
        JsonArray reply = new JsonArray();
        for (JsonObject x : replies(sp)) {
            JsonObject row = o("reply_id", s(x, "reply_id"), "from_user", s(user(s(x, "from_user_id")), "user_name"),
                    "from_user_id", s(x, "from_user_id"), "content", s(x, "content"));
            if (!s(x, "to_user_id").isEmpty()) {
                row.addProperty("to_user", s(user(s(x, "to_user_id")), "user_name"));
                row.addProperty("to_user_id", s(x, "to_user_id"));
            }
            reply.add(row);
        }
        JsonArray ups = new JsonArray();
        sp.getAsJsonArray("ups").forEach(e -> {
            JsonObject u = user(e.getAsString());
            ups.add(o("id", s(u, "id"), "user_id", s(u, "id"), "name", s(u, "user_name"), "img", img(s(u, "user_img")), "login", s(u, "login")));
        });
        JsonArray pics = imgs(sp, "img");
        return o("id", s(sp, "id"), "user_id", s(sp, "user_id"), "content", s(sp, "content"), "sex", s(a, "gender"), "nation", s(a, "nation"),
                "created_at", s(sp, "created_at"), "has_unread", s(sp, "has_unread").isEmpty() ? "0" : s(sp, "has_unread"),
                "has_unreply", "0", "view_idx", "0", "group_top", "0", "user_name", s(a, "user_name"), "user_img", img(s(a, "user_img")),
                "up_count", String.valueOf(ups.size()), "reply_count", String.valueOf(reply.size()), "is_up", liked(sp, viewer) ? "1" : "0",
                "video_url", "", "img", pics, "thumb_img", pics.deepCopy(), "reply", reply, "up_list", ups);
    }

    /** Distance in km from the request's lat/lng, or -1 when either side has no position. */
    static double distance(JsonObject x, Req r) {
        double lat = num(r.p("lat")), lng = num(r.p("lng")), lat2 = num(s(x, "lat")), lng2 = num(s(x, "lng"));
        if (lat == 0 || lng == 0 || lat2 == 0) {
            return -1;
        }
        double dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(lng2 - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    static String distanceText(double km) {
        return km < 0 ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
    }

    /** A shop as the bean Supplier.Suppliers. */
    JsonObject supplier(JsonObject x, Req r) {
        JsonObject v = o("distance", distanceText(distance(x, r)), "img", imgs(x, "img"), "logo", img(s(x, "logo")),
                "cat_name", categoryName("categories", s(x, "cat_id")), "sub_name", subName(x));
        for (String k : new String[]{"id", "name", "mobile", "score", "discount", "description", "custom", "address", "cat_id", "circle", "lat", "lng", "sub_id"}) {
            v.addProperty(k, s(x, k));
        }
        return v;
    }

    String subName(JsonObject supplier) {
        JsonObject cat = byId("categories", s(supplier, "cat_id"));
        if (cat != null) {
            for (JsonElement sub : cat.getAsJsonArray("sub")) {
                if (s(sub.getAsJsonObject(), "id").equals(s(supplier, "sub_id"))) {
                    return s(sub.getAsJsonObject(), "name");
                }
            }
        }
        return "";
    }

    // ---- payments

    /** What the app hands to the Alipay SDK: an order string whose out_trade_no the notify callback names. */
    String alipayOrder(String tradeNo, double cash, String subject) {
        String order = "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&out_trade_no=" + tradeNo + "&total_amount=" + money(cash)
                + "&subject=" + subject + "&notify_url=" + srv.root + "notify";
        return order + "&sign=" + md5(order);
    }

    /** What the app hands to the WeChat Pay SDK; prepayid is the out_trade_no the notify callback names. */
    JsonObject wechatOrder(String tradeNo) {
        JsonObject w = o("appid", "YOUR_WECHAT_APP_ID", "partnerid", "YOUR_WECHAT_MCH_ID", "prepayid", tradeNo,
                "noncestr", md5(tradeNo + RANDOM.nextLong()).substring(0, 16), "timestamp", secs(), "pack", "Sign=WXPay");
        w.addProperty("sign", md5(w.toString()));
        return w;
    }

    /** The payment providers' notify: marks the shop bill (its id) or property order ("C" + id) paid. */
    boolean paid(String tradeNo) {
        JsonObject order = tradeNo.startsWith("C") ? byId("payorders", tradeNo.substring(1)) : byId("trades", tradeNo);
        if (order == null || s(order, "status").equals("1")) {
            return false;
        }
        if (tradeNo.startsWith("C")) {
            settleFees(user(s(order, "user_id")), s(order, "bill_ids"), num(s(order, "integral")));
            order.addProperty("status", "1");
        } else {
            settleTrade(order);
        }
        return true;
    }

    /** A shop bill is paid: points used are taken, cashback points given, the shop's sales counted. */
    void settleTrade(JsonObject bill) {
        JsonObject u = user(s(bill, "user_id")), shop = byId("suppliers", s(bill, "supplier_id"));
        bill.addProperty("status", "1");
        points(u, -num(s(bill, "integral")), "消费抵扣·" + s(shop, "name"));
        points(u, num(s(bill, "add_integral")), "消费返积分·" + s(shop, "name"));
        shop.addProperty("sales", String.valueOf((int) num(s(shop, "sales")) + 1));
    }

    /** Property fees are paid: each is marked paid now and the points used are taken. */
    void settleFees(JsonObject u, String ids, double integral) {
        for (String id : ids.split(",")) {
            JsonObject fee = byId("fees", id);
            fee.addProperty("status", "1");
            fee.addProperty("paid_at", now());
        }
        points(u, -integral, "生活缴费抵扣");
    }
}
