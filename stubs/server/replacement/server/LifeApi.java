/*
 * The replacement of the app's backend, written for this project; it is not the original server.
 * life/*: classified posts (list, post, detail, delete, counts), the friend circle (spaces with
 * replies and likes) and the people directory.
 */
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class LifeApi extends Api {
    LifeApi(ReplacementServer srv) {
        super(srv);
    }

    @Override
    JsonObject handle(String action, Req r) {
        return switch (action) {
            case "main" -> main(r);
            case "create" -> create(r);
            case "delete" -> delete(r);
            case "detail" -> detail(r);
            case "statistical" -> statistical(r);
            case "space/list" -> spaces(r, r.p("user_id"));
            case "space/detail" -> spaceDetail(r);
            case "space/reply" -> reply(r);
            case "space/up" -> up(r);
            case "space/delete" -> spaceDelete(r);
            case "space/create" -> spaceCreate(r);
            case "user" -> users(r);
            default -> null;
        };
    }

    /** Posts filtered by operator, category, sub, district, key (title, content, cellname) and own; top first, then newest. */
    private JsonObject main(Req r) {
        String me = r.p("own").equals("1") ? s(r.me(), "id") : "";
        String agent = r.p("agent_id"), cat = r.p("cat_id"), sub = r.p("sub_id"), district = r.p("district"), key = r.p("key");
        List<JsonObject> rows = newest(where("posts", p -> (agent.isEmpty() || s(p, "agent_id").equals(agent))
                && (cat.isEmpty() || s(p, "cat_id").equals(cat)) && (sub.isEmpty() || sub.equals("0") || s(p, "sub_id").equals(sub))
                && (district.isEmpty() || s(p, "district").equals(district)) && (me.isEmpty() || s(p, "user_id").equals(me))
                && (s(p, "title") + "\n" + s(p, "content") + "\n" + s(p, "cellname")).contains(key)), "created_at");
        rows.sort(Comparator.comparing((JsonObject p) -> !s(p, "is_top").equals("1")));
        return ok(o("stime", secs(), "category", lifeCategories(), "ad", ads(agent.isEmpty() ? "1" : agent, "2"),
                "forum", page(rows, r, "created_at").stream().map(this::forum).collect(Collectors.toList())));
    }

    private JsonObject create(Req r) {
        JsonObject u = r.me();
        JsonObject cat = byId("life_categories", r.p("cat_id"));
        if (cat == null || !s(cat, "type").equals("1")) {
            throw fail("请选择分类");
        }
        if (r.p("title").trim().isEmpty()) {
            throw fail("标题不得为空");
        }
        if (r.p("contact").trim().isEmpty()) {
            throw fail("联系人不得为空");
        }
        if (!isMobile(r.p("mobile"))) {
            throw fail("请输入正确的手机号");
        }
        if (r.p("cat_id").equals("17") && (r.p("start_pos").isEmpty() || r.p("end_pos").isEmpty())) {
            throw fail("请输入起点和终点");
        }
        JsonObject p = o("user_id", s(u, "id"), "agent_id", r.p("agent_id").isEmpty() ? s(u, "agent_id") : r.p("agent_id"),
                "list_img", keys(r.p("poster")), "money", r.p("money").isEmpty() ? "0" : r.p("money"), "tag", s(cat, "name"), "url", "",
                "view_count", "0", "is_top", "0", "created_at", now());
        for (String k : new String[]{"cat_id", "sub_id", "title_img", "title", "content", "mobile", "contact", "district", "house_attribute",
                "cellname", "start_pos", "end_pos", "start_time"}) {
            p.addProperty(k, r.p(k));
        }
        add("posts", p);
        return done("发布成功", s(p, "id"));
    }

    private JsonObject delete(Req r) {
        JsonObject u = r.me();
        List<JsonObject> posts = java.util.Arrays.stream(r.p("forum_ids").split(",")).filter(id -> !id.trim().isEmpty()).map(id -> need("posts", id.trim(), "信息不存在或已删除")).collect(Collectors.toList());
        if (posts.isEmpty() || posts.stream().anyMatch(p -> !s(p, "user_id").equals(s(u, "id")))) {
            throw fail("只能删除自己发布的信息");
        }
        posts.forEach(p -> remove("posts", p));
        return done("删除成功", "");
    }

    private JsonObject detail(Req r) {
        JsonObject p = need("posts", r.p("forum_id"), "信息不存在或已删除");
        p.addProperty("view_count", String.valueOf((int) num(s(p, "view_count")) + 1));
        return ok(forum(p));
    }

    /** The caller's post count in each life category. */
    private JsonObject statistical(Req r) {
        String me = s(r.me(), "id"), agent = r.p("agent_id");
        return ok(where("life_categories", c -> s(c, "type").equals("1")).stream().map(c -> o("id", s(c, "id"), "name", s(c, "name"),
                "count", String.valueOf(where("posts", p -> s(p, "user_id").equals(me) && s(p, "cat_id").equals(s(c, "id"))
                        && (agent.isEmpty() || s(p, "agent_id").equals(agent))).size()))).collect(Collectors.toList()));
    }

    /** Friend-circle posts of the operator, or of one user, newest first, as the bean Space. */
    private JsonObject spaces(Req r, String userId) {
        JsonObject viewer = r.meOrNull();
        String agent = r.p("agent_id");
        List<JsonObject> rows = newest(where("spaces", x -> (agent.isEmpty() || s(x, "agent_id").equals(agent))
                && (userId.isEmpty() || s(x, "user_id").equals(userId))), "created_at");
        return ok(o("stime", secs(), "data", page(rows, r, "created_at").stream().map(x -> space(x, viewer)).collect(Collectors.toList())));
    }

    private JsonObject spaceDetail(Req r) {
        JsonObject sp = need("spaces", r.p("space_id"), "动态不存在或已删除");
        JsonObject viewer = r.meOrNull();
        if (viewer != null && s(viewer, "id").equals(s(sp, "user_id"))) {
            sp.addProperty("has_unread", "0");
        }
        return ok(space(sp, viewer));
    }

    /** A comment (pre_id "0") or a reply to the comment pre_id; the owner gets an unread mark. */
    private JsonObject reply(Req r) {
        JsonObject u = r.me();
        JsonObject sp = need("spaces", r.p("space_id"), "动态不存在或已删除");
        if (r.p("content").trim().isEmpty()) {
            throw fail("评论不得为空");
        }
        JsonObject row = o("from_user_id", s(u, "id"), "content", r.p("content"), "created_at", now());
        if (!r.p("pre_id").isEmpty() && !r.p("pre_id").equals("0")) {
            JsonObject pre = replies(sp).stream().filter(x -> s(x, "reply_id").equals(r.p("pre_id"))).findFirst().orElseThrow(() -> fail("评论不存在"));
            row.addProperty("to_user_id", s(pre, "from_user_id"));
        }
        int max = all("spaces").stream().flatMap(x -> replies(x).stream()).mapToInt(x -> (int) num(s(x, "reply_id"))).max().orElse(0);
        row.addProperty("reply_id", String.valueOf(max + 1));
        sp.getAsJsonArray("replies").add(row);
        if (!s(u, "id").equals(s(sp, "user_id"))) {
            sp.addProperty("has_unread", String.valueOf((int) num(s(sp, "has_unread")) + 1));
        }
        return done("评论成功", s(row, "reply_id"));
    }

    /** Like (type 1) or unlike (type 2); answers who likes it now. */
    private JsonObject up(Req r) {
        JsonObject u = r.me();
        JsonObject sp = need("spaces", r.p("space_id"), "动态不存在或已删除");
        JsonArray ups = sp.getAsJsonArray("ups");
        JsonPrimitive me = new JsonPrimitive(s(u, "id"));
        if (r.p("type").equals("1")) {
            if (ups.contains(me)) {
                throw fail("您已经赞过了");
            }
            ups.add(me);
        } else if (r.p("type").equals("2")) {
            if (!ups.remove(me)) {
                throw fail("您还没有赞过");
            }
        } else {
            throw fail("参数错误");
        }
        JsonArray list = new JsonArray();
        ups.forEach(id -> {
            JsonObject x = user(id.getAsString());
            list.add(o("user_id", s(x, "id"), "name", s(x, "user_name"), "login", s(x, "login")));
        });
        return ok(list);
    }

    private JsonObject spaceDelete(Req r) {
        JsonObject u = r.me();
        JsonObject sp = need("spaces", r.p("space_id"), "动态不存在或已删除");
        if (!s(sp, "user_id").equals(s(u, "id"))) {
            throw fail("只能删除自己的动态");
        }
        remove("spaces", sp);
        return done("删除成功", "");
    }

    private JsonObject spaceCreate(Req r) {
        JsonObject u = r.me();
        if (r.p("content").trim().isEmpty() && keys(r.p("poster")).size() == 0) {
            throw fail("内容不得为空");
        }
        JsonObject sp = add("spaces", o("user_id", s(u, "id"), "agent_id", r.p("agent_id").isEmpty() ? s(u, "agent_id") : r.p("agent_id"),
                "content", r.p("content"), "img", keys(r.p("poster")), "created_at", now(), "has_unread", "0", "replies", new JsonArray(), "ups", new JsonArray()));
        return done("发布成功", s(sp, "id"));
    }

    /** The people directory: online, sex and name filters; orderby 2 = last visit, else newest members. */
    private JsonObject users(Req r) {
        String name = r.p("name"), sex = r.p("sex");
        List<JsonObject> rows = newest(where("users", u -> !s(u, "banned").equals("1") && s(u, "user_name").contains(name)
                && (sex.isEmpty() || s(u, "gender").equals(sex)) && (!r.p("is_online").equals("1") || s(u, "is_online").equals("1"))), "created_at");
        if (r.p("orderby").equals("2")) {
            rows.sort(Comparator.comparing((JsonObject u) -> s(u, "visit_time")).reversed());
        }
        return ok(o("stime", secs(), "user", page(rows, r, "created_at").stream().map(u -> {
            JsonObject v = o("user_img", img(s(u, "user_img")), "gender_name", s(u, "gender").equals("2") ? "女" : "男", "is_friend", "0",
                    "ease_pwd", "", "integral", "", "balance", "");
            for (String k : new String[]{"id", "user_name", "age", "district", "is_online", "gender", "nation", "login", "ease_user", "visit_time"}) {
                v.addProperty(k, s(u, k));
            }
            return v;
        }).collect(Collectors.toList())));
    }
}
