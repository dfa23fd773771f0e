/*
 * The replacement of the app's backend, written for this project; it is not the original server.
 * supplier/*: shops of an operator (filters, sorting, distance), shop details, districts,
 * categories, paying a shop with points and Alipay or WeChat Pay, and merchant applications.
 */
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class SupplierApi extends Api {
    SupplierApi(ReplacementServer srv) {
        super(srv);
    }

    @Override
    JsonObject handle(String action, Req r) {
        return switch (action) {
            case "main" -> main(r);
            case "detail" -> detail(r);
            case "area" -> ok(byId("operators", r.p("agent_id")) == null ? new JsonArray() : byId("operators", r.p("agent_id")).get("districts"));
            case "slist" -> ok(all("categories").stream().map(c -> o("id", s(c, "id"), "name", s(c, "name"), "sub", c.get("sub"))).collect(Collectors.toList()));
            case "pay" -> pay(r);
            case "create" -> create(r);
            default -> null;
        };
    }

    /** The operator's shops, filtered and sorted; with no known operator the default one and is_default "1". */
    private JsonObject main(Req r) {
        JsonObject op = agent(r);
        boolean fallback = op == null;
        if (fallback) {
            op = byId("operators", "1");
        }
        String aid = s(op, "id"), cat = r.p("cat_id"), sub = r.p("sub_id"), area = r.p("area"), key = r.p("key");
        List<JsonObject> rows = where("suppliers", x -> s(x, "agent_id").equals(aid)
                && (cat.isEmpty() || cat.equals("0") || s(x, "cat_id").equals(cat))
                && (sub.isEmpty() || sub.equals("0") || s(x, "sub_id").equals(sub))
                && (area.isEmpty() || s(x, "area").equals(area))
                && (!r.p("is_discount").equals("1") || s(x, "is_discount").equals("1"))
                && (s(x, "name") + s(x, "description") + s(x, "circle") + s(x, "address") + categoryName("categories", s(x, "cat_id"))).contains(key));
        Comparator<JsonObject> order = switch (r.p("order")) {
            case "1" -> Comparator.comparingDouble((JsonObject x) -> distance(x, r) < 0 ? Double.MAX_VALUE : distance(x, r));
            case "2" -> Comparator.comparingDouble((JsonObject x) -> -num(s(x, "score")));
            case "3" -> Comparator.comparingDouble((JsonObject x) -> -num(s(x, "sales")));
            default -> null;
        };
        if (order != null) {
            rows.sort(order);
        }
        JsonArray cats = new JsonArray();
        all("categories").stream().limit(7).forEach(c -> cats.add(o("id", s(c, "id"), "name", s(c, "name"), "img", img(s(c, "img")), "flag", "", "display", "0")));
        cats.add(o("id", "0", "name", "0", "img", "", "flag", "", "display", "0"));
        return ok(o("stime", secs(), "agent_id", aid, "is_default", fallback ? "1" : "0", "region_name", s(op, "name"), "ad", ads(aid, "1"),
                "supplier", page(rows, r, null).stream().map(x -> supplier(x, r)).collect(Collectors.toList()), "category", cats));
    }

    private JsonObject detail(Req r) {
        JsonObject x = need("suppliers", r.p("supplier_id"), "商家不存在");
        JsonObject d = supplier(x, r);
        d.addProperty("discount", (float) num(s(x, "discount")));
        d.addProperty("custome", s(x, "hours"));
        d.addProperty("remark", s(x, "remark"));
        d.add("content", imgs(x, "content"));
        JsonArray near = new JsonArray();
        where("suppliers", y -> s(y, "agent_id").equals(s(x, "agent_id")) && !y.equals(x)).stream()
                .sorted(Comparator.comparing((JsonObject y) -> !s(y, "cat_id").equals(s(x, "cat_id")))).limit(4)
                .forEach(y -> near.add(o("id", s(y, "id"), "name", s(y, "name"), "logo", img(s(y, "logo")), "distance", distanceText(distance(y, r)))));
        d.add("list", near);
        return ok(d);
    }

    /**
     * Creates the bill. With no cash part it is settled at once (data an empty list); otherwise the
     * answer is the Alipay order string (way 1) or the WeChat prepay (way 2), and the bill is settled
     * when the provider calls /notify. bill_id is always at the top level.
     */
    private JsonObject pay(Req r) {
        JsonObject u = r.me();
        JsonObject shop = need("suppliers", r.p("supplier_id"), "商家不存在");
        double total = num(r.p("total")), cash = num(r.p("money")), used = num(r.p("integral")), exclude = num(r.p("exclude"));
        if (total <= 0) {
            throw fail("请输入金额");
        }
        if (exclude > total) {
            throw fail("输入金额不能小于不参与优惠金额");
        }
        if (cash < 0 || used < 0 || Math.abs(cash + used - total) > 0.01) {
            throw fail("支付金额有误");
        }
        if (used > num(s(u, "integral")) + 0.001) {
            throw fail("积分不足");
        }
        if (!r.p("way").matches("[12]")) {
            throw fail("请选择支付方式");
        }
        JsonObject bill = add("trades", o("user_id", s(u, "id"), "supplier_id", s(shop, "id"), "total", money(total), "money", money(cash),
                "integral", n(used), "add_integral", n(Math.max(0, cash - exclude) * (1 - num(s(shop, "discount")))), "exclude", money(exclude),
                "way", r.p("way"), "status", "0", "score", "0.00", "operate_at", now()));
        JsonObject out;
        if (cash < 0.005) {
            settleTrade(bill);
            out = o("code", 1, "msg", "支付成功", "data", new JsonArray());
        } else {
            out = r.p("way").equals("1") ? done("ok", alipayOrder(s(bill, "id"), cash, s(shop, "name"))) : ok(wechatOrder(s(bill, "id")));
        }
        out.addProperty("bill_id", s(bill, "id"));
        return out;
    }

    private JsonObject create(Req r) {
        JsonObject u = r.me();
        if (r.p("name").isEmpty() || r.p("idcard").isEmpty() || r.p("mobile").isEmpty()) {
            throw fail("请填写完整信息");
        }
        if (r.p("card_name").isEmpty() || r.p("card_bank").isEmpty() || r.p("card_account").isEmpty() || r.p("card_bank_name").isEmpty()) {
            throw fail("请填写完整的银行卡信息");
        }
        if (r.p("bfimg").isEmpty() || r.p("bsimg").isEmpty() || r.p("btimg").isEmpty()) {
            throw fail("请上传照片");
        }
        if (!where("applications", a -> s(a, "user_id").equals(s(u, "id")) && s(a, "status").equals("0")).isEmpty()) {
            throw fail("您已提交过商家入驻申请，请等待审核");
        }
        JsonObject a = o("user_id", s(u, "id"), "status", "0", "created_at", now());
        for (String k : new String[]{"name", "idcard", "mobile", "card_name", "card_bank", "card_account", "card_bank_name", "province", "city", "district", "invite_code"}) {
            a.addProperty(k, r.p(k));
        }
        for (String k : new String[]{"bfimg", "bsimg", "btimg"}) {
            a.addProperty(k, img(r.p(k)));
        }
        add("applications", a);
        return done("已提交商家入驻,请等待审核", "");
    }
}
