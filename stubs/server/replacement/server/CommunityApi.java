/*
 * The replacement of the app's backend, written for this project; it is not the original server.
 * community/*: cities, communities, buildings and rooms; a user's payment units (linked with an
 * SMS code sent to the room's resident); water, electricity, gas and property fees and their
 * payment; payment records; repair requests; property notices.
 */
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class CommunityApi extends Api {
    private static final String[] FEES = {"", "水费", "电费", "燃气费", "物业费"};

    CommunityApi(ReplacementServer srv) {
        super(srv);
    }

    @Override
    JsonObject handle(String action, Req r) {
        return switch (action) {
            case "citylist" -> ok(t("community_cities"));
            case "culist" -> culist(r);
            case "getcode" -> getcode(r);
            case "costadd" -> costadd(r);
            case "costlist" -> costlist(r);
            case "costedit" -> costedit(r);
            case "costdel" -> costdel(r);
            case "notice" -> ok(newest(where("notices", n -> s(n, "type").equals("2") && s(n, "community").equals(r.p("community_id"))), "operate_at")
                    .stream().map(n -> o("id", s(n, "id"), "title", s(n, "title"), "img", img(s(n, "img")), "operate_at", s(n, "operate_at"))).collect(Collectors.toList()));
            case "bills" -> bills(r);
            case "pay" -> pay(r);
            case "bilist" -> bilist(r);
            case "repairlist" -> repairlist(r);
            case "repairadd" -> repairadd(r);
            case "repairedit" -> repairedit(r);
            case "repairdel" -> repairdel(r);
            default -> null;
        };
    }

    /** Level 1: the communities of a city (by name); 2: a community's buildings; 3: a building's rooms with the resident's mobile. */
    private JsonObject culist(Req r) {
        String id = r.p("type_id");
        List<JsonObject> rows = switch (r.p("type")) {
            case "1" -> where("communities", x -> s(x, "city").equals(id));
            case "2" -> where("buildings", x -> s(x, "community_id").equals(id));
            case "3" -> where("rooms", x -> s(x, "building_id").equals(id));
            default -> throw fail("参数错误");
        };
        return ok(rows.stream().map(x -> o("id", s(x, "id"), "name", s(x, "name"), "mobile", s(x, r.p("type").equals("1") ? "telephone" : "mobile")))
                .collect(Collectors.toList()));
    }

    private JsonObject getcode(Req r) {
        String m = r.p("mobile");
        if (!isMobile(m) || where("rooms", x -> s(x, "mobile").equals(m)).isEmpty()) {
            throw fail("该手机号不是业主登记的手机号");
        }
        sendCode(m, "community");
        return done("发送成功", "");
    }

    private JsonObject unit(JsonObject u, String houseId) {
        return where("units", x -> s(x, "user_id").equals(s(u, "id")) && s(x, "house_id").equals(houseId)).stream().findFirst()
                .orElseThrow(() -> fail("请先添加该缴费单元"));
    }

    private JsonObject costadd(Req r) {
        JsonObject u = r.me();
        JsonObject[] h = house(r.p("house_id"));
        if (r.p("name").trim().isEmpty()) {
            throw fail("请输入名称");
        }
        if (!s(h[0], "mobile").equals(r.p("mobile"))) {
            throw fail("手机号与房屋登记的不一致");
        }
        checkCode(r.p("mobile"), "community", r.p("code"));
        if (!where("units", x -> s(x, "user_id").equals(s(u, "id")) && s(x, "house_id").equals(s(h[0], "id"))).isEmpty()) {
            throw fail("该缴费单元已添加");
        }
        add("units", o("user_id", s(u, "id"), "house_id", s(h[0], "id"), "name", r.p("name"), "created_at", now(), "updated_at", now()));
        return done("添加成功", "");
    }

    private JsonObject costlist(Req r) {
        JsonObject u = r.me();
        return ok(o("data", page(newest(where("units", x -> s(x, "user_id").equals(s(u, "id"))), "created_at"), r, null).stream().map(x -> {
            JsonObject[] h = house(s(x, "house_id"));
            return o("id", s(x, "id"), "name", s(x, "name"), "house_id", s(x, "house_id"), "community", s(h[2], "name"), "city", s(h[2], "city"),
                    "buil", s(h[1], "name"), "room", s(h[0], "name"), "telephone", s(h[2], "telephone"), "resident_id", s(h[0], "id"),
                    "user_id", s(u, "id"), "is_del", "0", "created_at", s(x, "created_at"), "updated_at", s(x, "updated_at"));
        }).collect(Collectors.toList())));
    }

    /** Renames a unit; co_id may be the unit's id or, as the app sends it, its house_id. */
    private JsonObject costedit(Req r) {
        JsonObject u = r.me();
        if (r.p("name").trim().isEmpty()) {
            throw fail("啥都没填呢");
        }
        List<JsonObject> mine = where("units", x -> s(x, "user_id").equals(s(u, "id")));
        JsonObject x = mine.stream().filter(y -> s(y, "house_id").equals(r.p("co_id"))).findFirst()
                .orElseGet(() -> mine.stream().filter(y -> s(y, "id").equals(r.p("co_id"))).findFirst().orElseThrow(() -> fail("缴费单元不存在")));
        x.addProperty("name", r.p("name"));
        x.addProperty("updated_at", now());
        return done("修改成功", "");
    }

    private JsonObject costdel(Req r) {
        JsonObject u = r.me();
        JsonObject x = byId("units", r.p("co_id"));
        if (x == null || !s(x, "user_id").equals(s(u, "id"))) {
            throw fail("缴费单元不存在");
        }
        remove("units", x);
        return done("删除成功", "");
    }

    /** is_status "1": nothing due, with the last payment; otherwise the due sum and the ids to pay. */
    private JsonObject bills(Req r) {
        JsonObject u = r.me();
        unit(u, r.p("house_id"));
        String type = r.p("type");
        if (!type.matches("[1-4]")) {
            throw fail("参数错误");
        }
        JsonObject[] h = house(r.p("house_id"));
        List<JsonObject> fees = where("fees", f -> s(f, "room_id").equals(s(h[0], "id")) && s(f, "type").equals(type));
        List<JsonObject> due = fees.stream().filter(f -> !s(f, "status").equals("1")).collect(Collectors.toList());
        JsonObject last = newest(fees.stream().filter(f -> s(f, "status").equals("1")).collect(Collectors.toList()), "paid_at").stream().findFirst().orElse(null);
        JsonObject b = o("house", s(h[2], "city") + " " + s(h[2], "name") + " " + s(h[1], "name") + s(h[0], "name"), "user_name", s(h[0], "owner"),
                "coust", type.equals("4") ? s(h[2], "property") : s(srv.db.getAsJsonObject("payees"), type));
        if (due.isEmpty()) {
            b.addProperty("is_status", "1");
            b.addProperty("money", last == null ? "0.00" : s(last, "money"));
            b.addProperty("time", s(last, "paid_at"));
            b.addProperty("ids", "");
        } else {
            b.addProperty("is_status", "0");
            b.addProperty("money", money(due.stream().mapToDouble(f -> num(s(f, "money"))).sum()));
            b.addProperty("time", due.stream().map(f -> s(f, "month")).collect(Collectors.joining(",")));
            b.addProperty("ids", due.stream().map(f -> s(f, "id")).collect(Collectors.joining(",")));
        }
        return ok(b);
    }

    /**
     * Pays due fees with points and Alipay (way 1) or WeChat Pay (way 2). Fees covered by points
     * alone are settled here and answered with code 0 and a message; otherwise a payment order is
     * created, settled when the provider calls /notify with out_trade_no "C" + its id.
     */
    private JsonObject pay(Req r) {
        JsonObject u = r.me();
        List<String> mine = where("units", x -> s(x, "user_id").equals(s(u, "id"))).stream().map(x -> s(x, "house_id")).collect(Collectors.toList());
        double total = 0;
        for (String id : r.p("bill_ids").split(",")) {
            JsonObject fee = byId("fees", id);
            if (fee == null || s(fee, "status").equals("1") || !mine.contains(s(fee, "room_id"))) {
                throw fail("账单不存在或已缴费");
            }
            total += num(s(fee, "money"));
        }
        double used = Math.min(num(r.p("integral")), total);
        if (used > num(s(u, "integral")) + 0.001) {
            throw fail("积分不足");
        }
        if (!r.p("way").matches("[12]")) {
            throw fail("请选择支付方式");
        }
        if (total - used < 0.005) {
            settleFees(u, r.p("bill_ids"), used);
            throw fail("已使用积分支付成功");
        }
        JsonObject order = add("payorders", o("user_id", s(u, "id"), "bill_ids", r.p("bill_ids"), "integral", n(used), "money", money(total - used),
                "status", "0", "created_at", now()));
        String no = "C" + s(order, "id");
        return ok(r.p("way").equals("1") ? o("data", alipayOrder(no, total - used, "生活缴费"), "way", "1", "bill_id", no)
                : o("data", wechatOrder(no), "way", "2", "bill_id", no));
    }

    /** Paid fees of one unit, or of all the user's units, grouped by month, newest first. */
    private JsonObject bilist(Req r) {
        JsonObject u = r.me();
        List<String> rooms = r.p("house_id").isEmpty()
                ? where("units", x -> s(x, "user_id").equals(s(u, "id"))).stream().map(x -> s(x, "house_id")).collect(Collectors.toList())
                : List.of(s(unit(u, r.p("house_id")), "house_id"));
        Map<String, JsonArray> months = new LinkedHashMap<>();
        for (JsonObject f : newest(where("fees", f -> s(f, "status").equals("1") && rooms.contains(s(f, "room_id"))), "paid_at")) {
            LocalDate day = LocalDate.parse(s(f, "paid_at").substring(0, 10));
            months.computeIfAbsent(day.getYear() + "年" + day.getMonthValue() + "月", k -> new JsonArray()).add(o("bill_type", FEES[(int) num(s(f, "type"))],
                    "day", s(f, "paid_at").substring(5, 10), "week", "周" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1),
                    "community", s(house(s(f, "room_id"))[2], "name"), "type", s(f, "type"), "money", s(f, "money")));
        }
        return ok(months.entrySet().stream().map(e -> o("month", e.getKey(), "list", e.getValue())).collect(Collectors.toList()));
    }

    private JsonObject repairlist(Req r) {
        JsonObject u = r.me();
        return ok(o("data", newest(where("repairs", x -> s(x, "user_id").equals(s(u, "id")) && s(x, "house_id").equals(r.p("house_id"))), "created_at")
                .stream().map(x -> {
                    JsonObject v = x.deepCopy();
                    v.addProperty("is_del", "0");
                    v.addProperty("time", s(x, "created_at"));
                    return v;
                }).collect(Collectors.toList())));
    }

    private JsonObject repairadd(Req r) {
        JsonObject u = r.me();
        unit(u, r.p("house_id"));
        if (r.p("content").trim().isEmpty()) {
            throw fail("请输入内容");
        }
        add("repairs", o("user_id", s(u, "id"), "house_id", r.p("house_id"), "content", r.p("content"), "status", "0", "created_at", now(), "updated_at", now()));
        return done("报修成功", "");
    }

    private JsonObject ownRepair(Req r) {
        JsonObject u = r.me(), x = byId("repairs", r.p("tichet_id"));
        if (x == null || !s(x, "user_id").equals(s(u, "id"))) {
            throw fail("报修记录不存在");
        }
        return x;
    }

    private JsonObject repairedit(Req r) {
        JsonObject x = ownRepair(r);
        if (r.p("content").trim().isEmpty()) {
            throw fail("请输入内容");
        }
        x.addProperty("content", r.p("content"));
        x.addProperty("updated_at", now());
        return done("编辑成功", "");
    }

    private JsonObject repairdel(Req r) {
        remove("repairs", ownRepair(r));
        return done("删除成功", "");
    }
}
