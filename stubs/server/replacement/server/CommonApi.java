/*
 * The replacement of the app's backend, written for this project; it is not the original server.
 * common/*: accounts, SMS codes, version, configuration, cities, shares, feedback; and the HTML pages.
 */
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

final class CommonApi extends Api {
    CommonApi(ReplacementServer srv) {
        super(srv);
    }

    @Override
    JsonObject handle(String action, Req r) {
        return switch (action) {
            case "login" -> login(r);
            case "register" -> register(r);
            case "password" -> password(r);
            case "code" -> code(r);
            case "logout" -> logout(r);
            case "version" -> version();
            case "advise" -> advise(r);
            case "share/forum" -> share(r);
            case "location" -> ok(srv.db.get("location"));
            case "config" -> config();
            case "home" -> home(r);
            case "more" -> more(r);
            default -> null;
        };
    }

    private JsonObject login(Req r) {
        JsonObject u = userByMobile(r.p("mobile"));
        if (u == null) {
            throw fail("该手机号未注册");
        }
        if (!s(u, "password").equals(r.p("password"))) {
            throw fail("密码错误");
        }
        if (s(u, "banned").equals("1")) {
            throw fail("账号已被封禁");
        }
        return ok(session(u));
    }

    /** Issues a token for the user and answers the bean Login. */
    private JsonObject session(JsonObject u) {
        String token = md5(s(u, "id") + System.nanoTime() + RANDOM.nextLong());
        srv.tokens.put(token, s(u, "id"));
        u.addProperty("is_online", "1");
        u.addProperty("visit_time", now());
        return profile(u, token);
    }

    private JsonObject profile(JsonObject u, String token) {
        JsonObject d = o("token", token, "invite_code", s(user(s(u, "inviter")), "my_code"), "public_tel", s(all("config").get(0), "content"),
                "is_friend", "0", "user_img", img(s(u, "user_img")));
        for (String k : new String[]{"id", "my_code", "mobile", "district", "login", "ease_user", "ease_pwd", "is_online", "visit_time",
                "user_name", "integral", "gender", "balance", "is_supplier", "age", "nation"}) {
            d.addProperty(k, s(u, k));
        }
        return d;
    }

    private JsonObject register(Req r) {
        String m = r.p("mobile");
        if (!isMobile(m)) {
            throw fail("请输入正确的手机号");
        }
        if (userByMobile(m) != null) {
            throw fail("该手机号已注册");
        }
        if (r.p("password").length() < 6) {
            throw fail("密码不得小于6位");
        }
        checkCode(m, "1", r.p("code"));
        JsonObject u = add("users", o("mobile", m, "login", m, "password", r.p("password"), "user_name", "用户" + m.substring(7),
                "user_img", "", "gender", "1", "age", "", "nation", "", "district", "", "integral", "0", "balance", "0.00",
                "is_supplier", "0", "inviter", "", "my_code", inviteCode(), "ease_pwd", md5(m + RANDOM.nextLong()).substring(0, 8), "created_at", now(),
                "agent_id", byId("operators", r.p("agent_id")) != null ? r.p("agent_id") : "1"));
        u.addProperty("ease_user", "u" + s(u, "id"));
        return ok(session(u));
    }

    private String inviteCode() {
        String code = "C" + (10000 + RANDOM.nextInt(90000));
        return userByCode(code) == null ? code : inviteCode();
    }

    private JsonObject password(Req r) {
        JsonObject u = userByMobile(r.p("mobile"));
        if (u == null) {
            throw fail("该手机号未注册");
        }
        if (r.p("password").length() < 6) {
            throw fail("密码不得小于6位");
        }
        checkCode(r.p("mobile"), "2", r.p("code"));
        u.addProperty("password", r.p("password"));
        return ok(profile(u, ""));
    }

    private JsonObject code(Req r) {
        String m = r.p("mobile"), type = r.p("type");
        if (!isMobile(m)) {
            throw fail("请输入正确的手机号");
        }
        boolean known = userByMobile(m) != null;
        if (!type.matches("[123]")) {
            throw fail("参数错误");
        }
        if (known && !type.equals("2")) {
            throw fail(type.equals("1") ? "该手机号已注册" : "该手机号已被绑定");
        }
        if (!known && type.equals("2")) {
            throw fail("该手机号未注册");
        }
        String code = sendCode(m, type);
        return done("发送成功", type.equals("3") ? md5(code) : "");
    }

    private JsonObject logout(Req r) {
        r.me().addProperty("is_online", "0");
        srv.tokens.remove(r.p("token"));
        return done("退出成功", "");
    }

    private JsonObject version() {
        JsonObject v = srv.db.getAsJsonObject("version").deepCopy();
        v.addProperty("versionCode", Integer.getInteger("replacement.server.versionCode", v.get("versionCode").getAsInt()));
        v.addProperty("updateUrl", url(s(v, "updateUrl")));
        return ok(List.of(v));
    }

    private JsonObject advise(Req r) {
        if (r.p("content").trim().isEmpty()) {
            throw fail("您还未填写任何内容");
        }
        if (r.p("client_type").equals("1") && !isMobile(r.p("mobile"))) {
            throw fail("请输入正确的电话号码");
        }
        add("advices", o("mobile_type", r.p("mobile_type"), "client_type", r.p("client_type"), "content", r.p("content"),
                "mobile", r.p("mobile"), "user_id", s(r.meOrNull(), "id"), "created_at", now()));
        return done("提交成功", "");
    }

    private static String shareTable(String category) {
        return switch (category) {
            case "1" -> "users";
            case "2" -> "posts";
            case "3" -> "suppliers";
            case "4" -> "spaces";
            default -> "";
        };
    }

    /** Counts the share and answers the public landing page of the user (invite), post, shop or space. */
    private JsonObject share(Req r) {
        String cat = r.p("category"), id = r.p("forum_id");
        JsonObject x = need(shareTable(cat), id, "分享内容不存在");
        x.addProperty("share_count", String.valueOf((int) num(s(x, "share_count")) + 1));
        return done("ok", url("page/share/" + cat + "/" + id));
    }

    private JsonObject config() {
        JsonArray a = new JsonArray();
        all("config").forEach(c -> {
            JsonObject v = c.deepCopy();
            v.addProperty("url", url(s(c, "url")));
            a.add(v);
        });
        return ok(a);
    }

    private JsonObject home(Req r) {
        JsonObject op = agent(r) == null ? byId("operators", "1") : agent(r);
        String aid = s(op, "id");
        return ok(o("agent_id", aid, "region_name", s(op, "name"), "ad", ads(aid, "1"), "category", lifeCategories(),
                "life_list", newest(where("posts", p -> s(p, "agent_id").equals(aid)), "created_at").stream().limit(PAGE_SIZE).map(this::forum).collect(Collectors.toList()),
                "offline_list", where("suppliers", x -> s(x, "agent_id").equals(aid)).stream().limit(PAGE_SIZE).map(x -> supplier(x, r)).collect(Collectors.toList())));
    }

    private JsonObject more(Req r) {
        JsonArray merchant = new JsonArray(), life = new JsonArray(), services = new JsonArray();
        all("categories").forEach(c -> merchant.add(cell(c, "2")));
        if (r.p("type").equals("2")) {
            return ok(List.of(o("type", "2", "name", "全部分类", "list", merchant)));
        }
        if (!r.p("type").equals("0")) {
            throw fail("参数错误");
        }
        all("life_categories").stream().filter(c -> !s(c, "type").equals("2")).forEach(c -> (s(c, "type").equals("1") ? life : services).add(cell(c, s(c, "type"))));
        return ok(List.of(o("type", "1", "name", "同城生活", "list", life), o("type", "2", "name", "商家分类", "list", merchant),
                o("type", "3", "name", "便民服务", "list", services)));
    }

    private JsonObject cell(JsonObject c, String type) {
        return o("id", s(c, "id"), "img", img(s(c, "img")), "name", s(c, "name"), "type", type, "display", s(c, "display").isEmpty() ? "0" : s(c, "display"));
    }

    /** The HTML page at /page/&lt;path&gt; (about, agreement, help, promo, share/&lt;category&gt;/&lt;id&gt;) or notice/&lt;id&gt;; null if none. */
    String page(String path) {
        String[] p = path.split("/");
        JsonObject x = p.length == 3 && p[0].equals("share") ? byId(shareTable(p[1]), p[2])
                : p.length == 2 && p[0].equals("notice") ? byId("notices", p[1]) : srv.db.getAsJsonObject("pages").getAsJsonObject(p[0]);
        if (x == null) {
            return null;
        }
        String title = s(x, "title"), text = s(x, "text");
        if (p[0].equals("notice")) {
            text = s(x, "operate_at") + "\n" + s(x, "content");
        } else if (p[0].equals("share")) {
            switch (p[1]) {
                case "1" -> {
                    title = s(x, "user_name") + "邀请您加入";
                    text = "快来下载我们的应用吧！注册后填写邀请码 " + s(x, "my_code");
                }
                case "2" -> text = s(x, "content");
                case "3" -> {
                    title = s(x, "name");
                    text = "地址:" + s(x, "address") + " 电话:" + s(x, "mobile") + "\n" + s(x, "description");
                }
                default -> {
                    title = s(user(s(x, "user_id")), "user_name") + "的分享";
                    text = s(x, "content");
                }
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h3>" + html(title)
                + "</h3><p>" + html(text).replace("\n", "<br>") + "</p></body></html>";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
