/*
 * The replacement of the app's backend, written for this project; it is not the original server.
 * user/*: profiles, inviter binding, allies (two levels) and their commissions, messages, my
 * comments, password and mobile changes, withdrawals and their accounts, points, shop bills and
 * their rating, reports, notification switches.
 */
package replacement.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class UserApi extends Api {
    UserApi(ReplacementServer srv) {
        super(srv);
    }

    @Override
    JsonObject handle(String action, Req r) {
        return switch (action) {
            case "info" -> info(r);
            case "binda" -> binda(r);
            case "update" -> update(r);
            case "report" -> report(r);
            case "atype" -> atype(r);
            case "adetail" -> adetail(r);
            case "ally/home" -> allyHome(r);
            case "ally/list" -> allyList(r);
            case "ally" -> ally(r);
            case "ally/detail" -> allyDetail(r);
            case "notice" -> notice(r);
            case "reply" -> myReplies(r);
            case "updpwd" -> updpwd(r);
            case "bindm" -> bindm(r);
            case "dreply" -> dreply(r);
            case "extract" -> extract(r);
            case "bindc" -> bindc(r);
            case "bcode" -> bcode(r);
            case "switch" -> switches(r);
            case "elist" -> elist(r);
            case "integral" -> integral(r);
            case "bill" -> bills(r);
            case "bdetail" -> ok(trade(ownBill(r, r.me())));
            case "evaluate" -> evaluate(r);
            default -> null;
        };
    }

    /** A user's profile (user_id, or the caller when empty) with their friend-circle posts; private fields only for oneself. */
    private JsonObject info(Req r) {
        String uid = r.p("user_id");
        JsonObject viewer = uid.isEmpty() ? r.me() : r.meOrNull();
        JsonObject u = uid.isEmpty() ? viewer : need("users", uid, "用户不存在");
        boolean self = viewer != null && s(viewer, "id").equals(s(u, "id"));
        JsonObject base = o("user_img", img(s(u, "user_img")), "integral", num(s(u, "integral")),
                "invite_code", self ? s(user(s(u, "inviter")), "my_code") : "", "code_url", url("page/share/1/" + s(u, "id")));
        for (String k : new String[]{"id", "user_name", "mobile", "login", "ease_user", "nation", "district", "age", "gender", "is_online", "is_supplier", "my_code"}) {
            base.addProperty(k, s(u, k));
        }
        for (String k : new String[]{"ease_pwd", "balance", "alipay_name", "alipay_account", "wxpay_name", "wxpay_account"}) {
            base.addProperty(k, self ? s(u, k) : "");
        }
        for (String k : new String[]{"order_app", "order_wx", "income_app", "income_wx", "system_app", "system_wx"}) {
            base.addProperty(k + "_switch", s(u, k + "_switch").isEmpty() ? "1" : s(u, k + "_switch"));
        }
        return ok(o("stime", secs(), "base", base, "space", page(newest(where("spaces", x -> s(x, "user_id").equals(s(u, "id"))), "created_at"), r, "created_at")
                .stream().map(x -> space(x, viewer)).collect(Collectors.toList())));
    }

    /** Sets the caller's inviter by the inviter's own code. */
    private JsonObject binda(Req r) {
        JsonObject u = r.me();
        if (r.p("code").trim().isEmpty()) {
            throw fail("请输入邀请码");
        }
        JsonObject inviter = userByCode(r.p("code").trim());
        if (inviter == null) {
            throw fail("邀请码不存在");
        }
        if (s(inviter, "id").equals(s(u, "id"))) {
            throw fail("不能绑定自己的邀请码");
        }
        if (!s(u, "inviter").isEmpty()) {
            throw fail("您已绑定过邀请人");
        }
        if (s(inviter, "inviter").equals(s(u, "id"))) {
            throw fail("不能绑定自己邀请的用户");
        }
        u.addProperty("inviter", s(inviter, "id"));
        return done("绑定成功", "");
    }

    private JsonObject update(Req r) {
        JsonObject u = r.me();
        if (!r.p("name").trim().isEmpty()) {
            u.addProperty("user_name", r.p("name").trim());
        }
        if (!r.p("avatar").isEmpty()) {
            u.addProperty("user_img", r.p("avatar"));
        }
        if (r.p("gender").matches("[12]")) {
            u.addProperty("gender", r.p("gender"));
        }
        return ok(o("id", s(u, "id"), "img", img(s(u, "user_img")), "name", s(u, "user_name"), "gender", s(u, "gender")));
    }

    private JsonObject report(Req r) {
        if (!r.p("type").matches("[12]")) {
            throw fail("参数错误");
        }
        need(r.p("type").equals("1") ? "spaces" : "posts", r.p("id"), "举报内容不存在");
        add("reports", o("type", r.p("type"), "target_id", r.p("id"), "user_id", s(r.meOrNull(), "id"), "created_at", now()));
        return done("举报成功，等待平台审核", "");
    }

    // ---- allies: level 1 are the users one invited, level 2 the users they invited

    private List<JsonObject> level1(JsonObject u) {
        return invitees(s(u, "id"));
    }

    private List<JsonObject> level2(JsonObject u) {
        return level1(u).stream().flatMap(a -> invitees(s(a, "id")).stream()).collect(Collectors.toList());
    }

    private List<JsonObject> allies(JsonObject u) {
        return Stream.concat(level1(u).stream(), level2(u).stream()).collect(Collectors.toList());
    }

    private JsonObject allyOf(JsonObject u, String allyId) {
        return allies(u).stream().filter(a -> s(a, "id").equals(allyId)).findFirst().orElseThrow(() -> fail("盟友不存在"));
    }

    private static String allyType(JsonObject a) {
        return s(a, "is_supplier").equals("1") ? "2" : "1";
    }

    private static double sum(List<JsonObject> rows) {
        return rows.stream().mapToDouble(x -> num(s(x, "money"))).sum();
    }

    private static List<JsonObject> having(List<JsonObject> rows, String k, String v) {
        return rows.stream().filter(x -> s(x, k).equals(v)).collect(Collectors.toList());
    }

    private List<JsonObject> mine(String table, JsonObject u) {
        return newest(where(table, x -> s(x, "user_id").equals(s(u, "id"))), "operate_at");
    }

    /** An ally's row; its money and order count are those of the ally's orders that brought u commission, as in user/ally/detail. */
    private JsonObject allyRow(JsonObject u, JsonObject a, String level) {
        List<JsonObject> rows = where("commissions", c -> s(c, "user_id").equals(s(u, "id")) && s(c, "ally_id").equals(s(a, "id")));
        return o("ally_id", s(a, "id"), "ally_type", allyType(a), "avatar", img(s(a, "user_img")), "name", s(a, "user_name"), "ease_user", s(a, "ease_user"),
                "level", level, "money", money(sum(rows)), "time", s(a, "created_at"), "ally_count", String.valueOf(invitees(s(a, "id")).size()),
                "order_count", String.valueOf(rows.size()));
    }

    private JsonObject atype(Req r) {
        JsonObject u = r.me();
        List<JsonObject> rows = newest(allies(u).stream().filter(a -> r.p("user_type").isEmpty() || allyType(a).equals(r.p("user_type"))).collect(Collectors.toList()), "created_at");
        return ok(o("stime", secs(), "total", String.valueOf(rows.size()), "ally", page(rows, r, "created_at").stream()
                .map(a -> o("img", img(s(a, "user_img")), "name", s(a, "user_name"), "operate_at", s(a, "created_at"))).collect(Collectors.toList())));
    }

    private JsonObject adetail(Req r) {
        JsonObject x = userByCode(r.p("invite_code").trim());
        if (x == null) {
            throw fail("邀请码不存在");
        }
        return ok(o("id", s(x, "id"), "name", s(x, "user_name"), "img", img(s(x, "user_img"))));
    }

    /** Ally counts and money: valid_money is the withdrawable balance, remain_money the commissions not yet settled. */
    private JsonObject allyHome(Req r) {
        JsonObject u = r.me();
        List<JsonObject> out = mine("withdrawals", u);
        return ok(o("first", level1(u).size(), "second", level2(u).size(), "valid_money", s(u, "balance"),
                "remain_money", money(sum(having(mine("commissions", u), "status", "0"))), "alipay_money", money(sum(having(out, "type", "1"))),
                "wxpay_money", money(sum(having(out, "type", "2"))),
                "list", page(newest(level1(u), "created_at"), r, null).stream().map(a -> allyRow(u, a, "1")).collect(Collectors.toList())));
    }

    /** My level-1 or level-2 allies, or (ally_id) the users that ally invited. */
    private JsonObject allyList(Req r) {
        JsonObject u = r.me();
        String level = r.p("level").equals("2") ? "2" : "1";
        List<JsonObject> rows = !r.p("ally_id").isEmpty() ? invitees(s(allyOf(u, r.p("ally_id")), "id")) : level.equals("2") ? level2(u) : level1(u);
        return ok(page(newest(rows, "created_at"), r, "created_at").stream().map(a -> allyRow(u, a, level)).collect(Collectors.toList()));
    }

    /** Commission income between start and end (yyyy-MM-dd, either may be empty) with the totals. */
    private JsonObject ally(Req r) {
        JsonObject u = r.me();
        String start = r.p("start"), end = r.p("end");
        List<JsonObject> all = mine("commissions", u), allies = allies(u);
        List<JsonObject> range = all.stream().filter(c -> s(c, "operate_at").substring(0, 10).compareTo(start) >= 0
                && (end.isEmpty() || s(c, "operate_at").substring(0, 10).compareTo(end) <= 0)).collect(Collectors.toList());
        return ok(o("stime", secs(), "user_count", String.valueOf(allies.stream().filter(a -> allyType(a).equals("1")).count()),
                "supplier_count", String.valueOf(allies.stream().filter(a -> allyType(a).equals("2")).count()),
                "order_count", String.valueOf(range.size()), "atotal", money(sum(all)), "wtotal", money(sum(mine("withdrawals", u))),
                "extract", s(u, "balance"), "total", money(sum(range)), "pay", page(range, r, "operate_at").stream().map(c -> {
                    JsonObject a = user(s(c, "ally_id"));
                    return o("id", s(c, "id"), "name", s(a, "user_name"), "operate_at", s(c, "operate_at"), "money", s(c, "money"),
                            "img", img(s(a, "user_img")), "user_type", Integer.parseInt(allyType(a)));
                }).collect(Collectors.toList())));
    }

    private JsonObject allyDetail(Req r) {
        JsonObject u = r.me(), a = allyOf(u, r.p("ally_id"));
        List<JsonObject> rows = mine("commissions", u).stream().filter(c -> s(c, "ally_id").equals(s(a, "id"))).collect(Collectors.toList());
        return ok(o("img", img(s(a, "user_img")), "name", s(a, "user_name"), "money", money(sum(rows)), "order_count", String.valueOf(rows.size()),
                "list", page(rows, r, "operate_at").stream().map(c -> o("id", s(c, "id"), "time", s(c, "operate_at"), "money", s(c, "money"))).collect(Collectors.toList())));
    }

    /** Type 1: the operator's platform messages; type 2: the notices of the communities of the caller's units. */
    private JsonObject notice(Req r) {
        String type = r.p("type"), agent = r.p("agent_id");
        String me = type.equals("2") ? s(r.me(), "id") : "";
        List<String> communities = where("units", x -> !me.isEmpty() && s(x, "user_id").equals(me)).stream()
                .map(x -> s(house(s(x, "house_id"))[2], "name")).collect(Collectors.toList());
        if (!type.matches("[12]")) {
            throw fail("参数错误");
        }
        return ok(page(newest(where("notices", n -> s(n, "type").equals(type) && (type.equals("1") ? agent.isEmpty() || s(n, "agent_id").equals(agent)
                : communities.contains(s(n, "community")))), "operate_at"), r, "operate_at").stream()
                .map(n -> o("id", s(n, "id"), "title", s(n, "title"), "img", img(s(n, "img")), "operate_at", s(n, "operate_at"))).collect(Collectors.toList()));
    }

    /** Friend-circle posts the caller commented on, newest first. */
    private JsonObject myReplies(Req r) {
        JsonObject u = r.me();
        List<JsonObject> rows = newest(where("spaces", sp -> replies(sp).stream().anyMatch(x -> s(x, "from_user_id").equals(s(u, "id")))), "created_at");
        return ok(o("stime", secs(), "data", page(rows, r, "created_at").stream().map(x -> space(x, u)).collect(Collectors.toList())));
    }

    private JsonObject updpwd(Req r) {
        JsonObject u = r.me();
        if (!s(u, "password").equals(r.p("oldpwd"))) {
            throw fail("旧密码错误");
        }
        if (r.p("newpwd").length() < 6) {
            throw fail("密码不得小于6位");
        }
        u.addProperty("password", r.p("newpwd"));
        return done("操作成功", "");
    }

    private JsonObject bindm(Req r) {
        JsonObject u = r.me();
        String m = r.p("mobile");
        if (!isMobile(m)) {
            throw fail("请输入正确的手机号");
        }
        if (userByMobile(m) != null) {
            throw fail("该手机号已被绑定");
        }
        checkCode(m, "3", r.p("code"));
        u.addProperty("mobile", m);
        u.addProperty("login", m);
        return done("操作成功", "");
    }

    /** Deletes a comment of the caller, or any comment on the caller's own post. */
    private JsonObject dreply(Req r) {
        JsonObject u = r.me();
        for (JsonObject sp : all("spaces")) {
            for (JsonElement e : sp.getAsJsonArray("replies")) {
                JsonObject x = e.getAsJsonObject();
                if (s(x, "reply_id").equals(r.p("reply_id"))) {
                    if (!s(x, "from_user_id").equals(s(u, "id")) && !s(sp, "user_id").equals(s(u, "id"))) {
                        throw fail("只能删除自己的评论");
                    }
                    sp.getAsJsonArray("replies").remove(e);
                    return done("删除成功", "");
                }
            }
        }
        throw fail("评论不存在");
    }

    /** A withdrawal request to the bound Alipay (1) or WeChat (2) account, taken from the balance. */
    private JsonObject extract(Req r) {
        JsonObject u = r.me();
        String type = r.p("type");
        double m = num(r.p("money"));
        if (!type.matches("[12]")) {
            throw fail("参数错误");
        }
        if (m <= 0) {
            throw fail("请输入正确的提现金额");
        }
        if (s(u, type.equals("1") ? "alipay_name" : "wxpay_name").isEmpty()) {
            throw fail(type.equals("1") ? "请绑定支付宝账号" : "请绑定微信账号");
        }
        if (m > num(s(u, "balance")) + 0.001) {
            throw fail("可提现金额不足");
        }
        u.addProperty("balance", money(num(s(u, "balance")) - m));
        add("withdrawals", o("user_id", s(u, "id"), "type", type, "type_name", type.equals("1") ? "支付宝" : "微信", "status", "0",
                "money", money(m), "operate_at", now()));
        return ok(o("total", s(u, "balance"), "extract", money(m)));
    }

    /** Binds the Alipay (1) or WeChat (2) withdrawal account; changing a bound one needs the code of user/bcode. */
    private JsonObject bindc(Req r) {
        JsonObject u = r.me();
        String type = r.p("type"), prefix = type.equals("1") ? "alipay" : "wxpay";
        if (!type.matches("[12]")) {
            throw fail("参数错误");
        }
        if (r.p("name").trim().isEmpty() || type.equals("1") && r.p("account").trim().isEmpty()) {
            throw fail("请输入账号名称");
        }
        if (!s(u, prefix + "_name").isEmpty()) {
            checkCode(s(u, "mobile"), "bind" + type, r.p("code"));
        }
        u.addProperty(prefix + "_name", r.p("name").trim());
        u.addProperty(prefix + "_account", r.p("account").trim());
        if (type.equals("2")) {
            u.addProperty("wx_openid", r.p("open_id"));
        }
        return done("绑定成功", "");
    }

    private JsonObject bcode(Req r) {
        JsonObject u = r.me();
        if (!r.p("type").matches("[12]")) {
            throw fail("参数错误");
        }
        sendCode(s(u, "mobile"), "bind" + r.p("type"));
        return done("发送成功", "");
    }

    /** ftype 1 order, 2 income, 3 system; stype 1 app, 2 WeChat; value 0 or 1. */
    private JsonObject switches(Req r) {
        JsonObject u = r.me();
        if (!r.p("ftype").matches("[123]") || !r.p("stype").matches("[12]") || !r.p("value").matches("[01]")) {
            throw fail("参数错误");
        }
        String[] kinds = {"", "order", "income", "system"}, channels = {"", "app", "wx"};
        u.addProperty(kinds[Integer.parseInt(r.p("ftype"))] + "_" + channels[Integer.parseInt(r.p("stype"))] + "_switch", r.p("value"));
        return done("设置成功", "");
    }

    private JsonObject elist(Req r) {
        return ok(page(mine("withdrawals", r.me()), r, "operate_at").stream().map(w -> o("id", s(w, "id"), "type", s(w, "type"),
                "type_name", s(w, "type_name"), "status", s(w, "status"), "money", s(w, "money"), "operate_at", s(w, "operate_at"))).collect(Collectors.toList()));
    }

    private JsonObject integral(Req r) {
        JsonObject u = r.me();
        return ok(o("stime", secs(), "total", s(u, "integral"), "integral", page(mine("integrals", u), r, "operate_at").stream()
                .map(x -> o("id", s(x, "id"), "integral", s(x, "integral"), "name", s(x, "name"), "type", s(x, "type"), "operate_at", s(x, "operate_at")))
                .collect(Collectors.toList())));
    }

    private JsonObject trade(JsonObject b) {
        JsonObject shop = byId("suppliers", s(b, "supplier_id"));
        return o("id", s(b, "id"), "name", s(shop, "name"), "logo", img(s(shop, "logo")), "score", s(b, "score"), "money", s(b, "money"),
                "operate_at", s(b, "operate_at"), "total", s(b, "total"), "add_integral", s(b, "add_integral"), "integral", s(b, "integral"));
    }

    /** The caller's paid shop bills, newest first. */
    private JsonObject bills(Req r) {
        return ok(page(mine("trades", r.me()).stream().filter(b -> s(b, "status").equals("1")).collect(Collectors.toList()), r, "operate_at")
                .stream().map(this::trade).collect(Collectors.toList()));
    }

    private JsonObject ownBill(Req r, JsonObject u) {
        JsonObject b = byId("trades", r.p("bill_id"));
        if (b == null || !s(b, "user_id").equals(s(u, "id"))) {
            throw fail("订单不存在");
        }
        return b;
    }

    /** Rates a paid, unrated bill (1 to 5 stars) and updates the shop's average score. */
    private JsonObject evaluate(Req r) {
        JsonObject b = ownBill(r, r.me());
        double score = num(r.p("score"));
        if (!s(b, "status").equals("1")) {
            throw fail("订单未支付");
        }
        if (!s(b, "score").equals("0.00")) {
            throw fail("该订单已评价");
        }
        if (score < 1 || score > 5) {
            throw fail("评价不能低于一星");
        }
        b.addProperty("score", String.format(Locale.ROOT, "%.1f", score));
        JsonObject shop = byId("suppliers", s(b, "supplier_id"));
        double count = num(s(shop, "score_count"));
        shop.addProperty("score", String.format(Locale.ROOT, "%.1f", (num(s(shop, "score")) * count + score) / (count + 1)));
        shop.addProperty("score_count", n(count + 1));
        return done("感谢您的评价", "");
    }
}
