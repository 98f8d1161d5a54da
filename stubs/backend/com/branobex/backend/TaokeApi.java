// Stand-in for the backend's Taobao-affiliate (taoke) endpoints: tbk/api/index by action, and the taoke income. Not part of the app.
package com.branobex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Goods, topics and keywords come from taoke.json; each good's price after coupon is computed as
 * its price less its coupon. Orders a user enters (action subOrder) are kept per user and make up
 * the income and the order lists.
 */
public class TaokeApi {
    private final BackendStandIn backend;
    private final Map<String, BackendStandIn.Endpoint> actions = new ConcurrentHashMap<>();
    /** user id -> the taoke orders entered, oldest first. */
    private final Map<String, List<Map<String, Object>>> orders = new ConcurrentHashMap<>();

    public TaokeApi(BackendStandIn backend) {
        this.backend = backend;
        backend.loadCatalog("taoke.json");
        backend.on("tbk/api/index", form -> {
            BackendStandIn.Endpoint endpoint = actions.get(String.valueOf(form.get("action")));
            return endpoint == null ? BackendStandIn.fail("unknown action") : endpoint.answer(form);
        });
        action("index", this::index);
        action("getGoodslist", this::goodsList);
        action("getSouquan", this::souquan);
        action("getHotSearch", this::hotSearch);
        action("topicList", form -> result1("data", topicModel()));
        action("getTopiclist", this::topicPage);
        action("getTbkGoodsinfo", this::goodInfo);
        action("getTbkGuesslike", form -> BackendStandIn.ok("", "data", page(goods(null, null, null, form.get("num_iids")), form)));
        action("subOrder", this::subOrder);
        action("orderList", this::orderList);
        backend.on("user/index/userGxIncome", this::income);
        backend.on("user/index/userIncomeAnalyse", this::incomeAnalyse);
    }

    /** Lets another area answer one more action of tbk/api/index. */
    public void action(String name, BackendStandIn.Endpoint endpoint) {
        actions.put(name, endpoint);
    }

    private Map<String, Object> result1(Object... fields) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", 1);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            reply.put((String) fields[i], fields[i + 1]);
        }
        return reply;
    }

    private JsonArray section(String name) {
        return backend.catalog.getAsJsonArray(name);
    }

    /** A good as the app reads it, with its price after coupon. */
    static JsonObject withCoupon(JsonObject good) {
        JsonObject copy = good.deepCopy();
        BigDecimal left = new BigDecimal(good.get("zk_final_price").getAsString()).subtract(new BigDecimal(good.get("coupon_amount").getAsString()));
        copy.addProperty("coupon_left_amount", left.max(BigDecimal.ZERO).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        copy.addProperty("coupon_click_url", "https://uland.taobao.example/coupon?id=" + good.get("num_iid").getAsString());
        return copy;
    }

    /** Goods matching the keyword, category and topic given (null or empty: any), leaving one id out. */
    private List<JsonObject> goods(String keyword, String cateId, String topicId, String except) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : section("taoke_goods")) {
            JsonObject g = e.getAsJsonObject();
            if ((empty(keyword) || g.get("title").getAsString().contains(keyword))
                    && (empty(cateId) || cateId.equals(g.get("cate_id").getAsString()))
                    && (empty(topicId) || topicId.equals(g.get("topic_id").getAsString()))
                    && !g.get("num_iid").getAsString().equals(except)) {
                list.add(withCoupon(g));
            }
        }
        return list;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int num(Map<String, String> form, String key, int otherwise) {
        try {
            return Integer.parseInt(form.get(key));
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static <T> List<T> page(List<T> all, Map<String, String> form) {
        int size = num(form, "pageSize", 10);
        int from = (num(form, "page", 1) - 1) * size;
        return from >= all.size() || from < 0 ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private Object index(Map<String, String> form) {
        Map<String, Object> data = new LinkedHashMap<>();
        JsonArray topics = section("taoke_topics");
        JsonArray cates = section("taoke_cates");
        data.put("sqTopArr", section("taoke_activity_banners"));
        data.put("adArr", section("taoke_banners"));
        data.put("cateArr", cates);
        data.put("topicArr", topics);
        data.put("goodsArr", page(goods(null, null, null, null), form));
        data.put("topicSpecialArr", topics);
        data.put("adMidArr", section("taoke_mid_banners"));
        data.put("adIconUpArr", section("taoke_icon_up_banners"));
        data.put("adIconDownArr", section("taoke_icon_down_banners"));
        Map<String, String> popup = new LinkedHashMap<>();
        popup.put("adCode", "http://127.0.0.1/img/taoke_popup.png");
        popup.put("urlid", backend.baseUrl() + "web/index/bonus");
        popup.put("isType", "0");
        data.put("index_tan", popup);
        return result1("data", data);
    }

    private Object goodsList(Map<String, String> form) throws Exception {
        String keyword = form.get("keyword") == null ? null : URLDecoder.decode(form.get("keyword"), "UTF-8");
        List<JsonObject> all = goods(keyword, form.get("cateId"), form.get("topicId"), null);
        // the guess-you-like pages (flag 1) go on in the order of their first page (index, getSouquan);
        // other lists put best sellers first: the hot-sale ranking takes the first three
        if (!"1".equals(form.get("flag"))) {
            all.sort((a, b) -> Integer.compare(b.get("volume").getAsInt(), a.get("volume").getAsInt()));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodList", page(all, form));
        if (!empty(form.get("topicId"))) {
            List<Map<String, String>> cates = new ArrayList<>();
            for (JsonElement e : section("taoke_cates")) {
                Map<String, String> c = new LinkedHashMap<>();
                c.put("f_cid", e.getAsJsonObject().get("cate_id").getAsString());
                c.put("f_cname", e.getAsJsonObject().get("cate_name").getAsString());
                cates.add(c);
            }
            data.put("cateList", cates);
        }
        return result1("data", data);
    }

    private Object souquan(Map<String, String> form) {
        Map<String, Object> reply = result1("desc", "领券再买，更省钱", "course_link", backend.baseUrl() + "web/taoke/guide", "share", "souquan");
        reply.put("search_list", section("taoke_hot_keywords"));
        reply.put("sq_ad_list", section("taoke_activity_banners"));
        reply.put("goods_list", page(goods(null, null, null, null), form));
        return reply;
    }

    private Object hotSearch(Map<String, String> form) throws Exception {
        String keyword = URLDecoder.decode(String.valueOf(form.get("keyword")), "UTF-8");
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement e : section("taoke_goods")) {
            String title = e.getAsJsonObject().get("title").getAsString();
            if (title.contains(keyword) && list.size() < num(form, "pageSize", 5)) {
                Map<String, String> k = new LinkedHashMap<>();
                k.put("keyword", title);
                k.put("num", "" + goods(title, null, null, null).size());
                list.add(k);
            }
        }
        return result1("data", list);
    }

    private Map<String, Object> topicModel() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("topic_arr", section("taoke_topic_cids"));
        data.put("ad_arr", section("taoke_banners"));
        return data;
    }

    private Object topicPage(Map<String, String> form) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : section("taoke_topics")) {
            if (e.getAsJsonObject().get("cid").getAsString().equals(form.get("topicCid"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return result1("pageTotal", "" + list.size(), "pageSize", num(form, "pageSize", 10), "data", page(list, form));
    }

    private Object goodInfo(Map<String, String> form) {
        List<JsonObject> all = goods(null, null, null, null);
        for (JsonObject g : all) {
            if (g.get("num_iid").getAsString().equals(form.get("num_iids"))) {
                JsonObject images = new JsonObject();
                JsonArray list = new JsonArray();
                list.add(g.get("pict_url").getAsString());
                images.add("string", list);
                g.add("small_images", images);
                g.addProperty("share_amount", g.get("commission_amount").getAsString());
                return BackendStandIn.ok("", "data", g);
            }
        }
        return BackendStandIn.fail("商品不存在");
    }

    /** Enters a taoke order (orderSn) for a user (userId); a test may enter one this way too. */
    public Object subOrder(Map<String, String> form) {
        String sn = form.get("orderSn");
        if (empty(sn) || !sn.matches("\\d{6,}")) {
            return result1("result", 0, "msg", "订单号格式不正确");
        }
        List<Map<String, Object>> list = orders.computeIfAbsent(String.valueOf(form.get("userId")), k -> new ArrayList<>());
        for (Map<String, Object> o : list) {
            if (sn.equals(o.get("order_sn"))) {
                return result1("result", 0, "msg", "该订单已录入");
            }
        }
        JsonArray goods = section("taoke_goods");
        JsonObject good = withCoupon(goods.get(Math.abs(sn.hashCode()) % goods.size()).getAsJsonObject());
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_sn", sn);
        order.put("title", good.get("title").getAsString());
        order.put("pict_url", good.get("pict_url").getAsString());
        order.put("order_type_url", "");
        order.put("create_time", MoneyApi.now());
        order.put("balance_time", "");
        order.put("pay_amount", good.get("coupon_left_amount").getAsString());
        order.put("user_commission_amount", good.get("commission_amount").getAsString());
        order.put("order_status", "1");
        list.add(order);
        return result1("msg", "录入成功");
    }

    private Object orderList(Map<String, String> form) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : orders.getOrDefault(String.valueOf(form.get("userId")), new ArrayList<>())) {
            if (empty(form.get("status")) || form.get("status").equals(o.get("order_status"))) {
                list.add(o);
            }
        }
        return result1("data", list);
    }

    /** Commission of the user's orders with the given status (null: paid and settled). */
    private BigDecimal commission(String userId, String status) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> o : orders.getOrDefault(userId, new ArrayList<>())) {
            String s = (String) o.get("order_status");
            if (status == null ? !"2".equals(s) : status.equals(s)) {
                sum = sum.add(new BigDecimal((String) o.get("user_commission_amount")));
            }
        }
        return sum;
    }

    private Object income(Map<String, String> form) {
        String user = String.valueOf(form.get("userId"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalShoppingScore", commission(user, null).toPlainString());
        data.put("shoppingScore", commission(user, "3").toPlainString());
        data.put("tbkShoppingScore", commission(user, "1").toPlainString());
        data.put("month_amount", commission(user, null).toPlainString());
        data.put("month_order", "" + orders.getOrDefault(user, new ArrayList<>()).size());
        return BackendStandIn.ok("", "data", data);
    }

    /** The total split into paid and settled parts; type 1 paid only, 0 settled only. */
    private Object incomeAnalyse(Map<String, String> form) {
        String user = String.valueOf(form.get("userId"));
        String type = form.get("type");
        List<Map<String, Object>> score = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        String[][] parts = {{"1", "已付款"}, {"3", "已结算"}};
        for (String[] part : parts) {
            if (type == null || ("1".equals(type) == "1".equals(part[0]))) {
                BigDecimal value = commission(user, part[0]);
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("name", part[1]);
                s.put("value", value.floatValue());
                score.add(s);
                total = total.add(value);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalShoppingScore", total.toPlainString());
        data.put("score", score);
        return BackendStandIn.ok("", "data", data);
    }
}
