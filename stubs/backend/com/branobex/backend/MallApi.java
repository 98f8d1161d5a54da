// Stand-in for the mall part of the shop's backend (home page, goods lists, search, goods detail,
// shops and follows), written for this project. Not part of the app.
package com.branobex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the mall endpoints from mall.json. Flash sales run in two-hour sessions starting at even
 * hours, so the time left is computed from the clock. Follows of shops are kept per user.
 */
public class MallApi {
    /** Length of one flash-sale session. */
    static final int SPIKE_HOURS = 2;
    private final BackendStandIn backend;
    /** user id -> ids of the shops the user follows. */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** Banner and goods taps the app reported: "mmtID:extID". */
    public final List<String> collected = Collections.synchronizedList(new ArrayList<String>());

    /** The instance the running backend uses, for other areas and the tests. */
    public static MallApi current;

    public MallApi(BackendStandIn backend) {
        this.backend = backend;
        current = this;
        backend.loadCatalog("mall.json");
        backend.on("shop/api/index", f -> home());
        backend.on("shop/index/spikeList", f -> spike(new LinkedHashMap<String, Object>()));
        backend.on("shop/goods/searchlist", f -> page(search(f.get("keyword"), f.get("ru_id")), 1, Integer.MAX_VALUE));
        backend.on("shop/index/storelist", f -> stores(f.get("keyword")));
        backend.on("shop/goods/goods", f -> detail(f.get("goods_id"), f.get("userid")));
        backend.on("shop/goods/goodsInfo", f -> {
            JsonObject g = goods(f.get("goods_id"));
            return "<html><body><h3>" + str(g, "goods_name") + "</h3><p>" + str(g, "shop_name") + "</p></body></html>";
        });
        backend.on("shop/index/shopinfo", f -> store(f.get("id"), f.get("userid")));
        backend.on("shop/index/addstore", f -> follow(f.get("userid"), f.get("shopuid"), true));
        backend.on("shop/index/delstore", f -> follow(f.get("userid"), f.get("shopuid"), false));
        backend.on("shop/datacollect/buryingPoint", f -> {
            collected.add(f.get("mmtID") + ":" + f.get("extID"));
            return BackendStandIn.ok("");
        });
    }

    private Map<String, Object> home() {
        sync();
        Map<String, Object> reply = BackendStandIn.ok("");
        JsonArray banner = new JsonArray();
        for (JsonElement b : array("mall_banners")) {
            banner.add(b);
        }
        reply.put("banner", banner);
        reply.put("index_img", array("mall_nav"));
        List<Object> markets = new ArrayList<>();
        for (JsonElement m : array("mall_markets")) {
            List<Object> list = new ArrayList<>();
            for (JsonElement id : m.getAsJsonObject().getAsJsonArray("goods")) {
                JsonObject g = goods(id.getAsString());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("goods_id", str(g, "goods_id"));
                row.put("goods_name", str(g, "goods_name"));
                row.put("goods_img", str(g, "goods_thumb"));
                row.put("shop_price", str(g, "shop_price"));
                row.put("market_price", str(g, "market_price"));
                row.put("sales_volume", str(g, "sales_volume"));
                list.add(row);
            }
            Map<String, Object> market = new LinkedHashMap<>();
            market.put("image", str(m.getAsJsonObject(), "image"));
            market.put("list", list);
            markets.add(market);
        }
        reply.put("market", markets);
        reply.put("goodlist", page(sorted("sales_volume"), 1, 10).get("goodlist"));
        return spike(reply);
    }

    /** Adds the running session's goods and times: seconds left in it, and when the next starts. */
    private Map<String, Object> spike(Map<String, Object> reply) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime next = now.withMinute(0).withSecond(0).withNano(0).withHour(now.getHour() / SPIKE_HOURS * SPIKE_HOURS).plusHours(SPIKE_HOURS);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : array("mall_goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.has("spike") && g.get("spike").getAsBoolean()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("goodsId", str(g, "goods_id"));
                row.put("goodsName", str(g, "goods_name"));
                row.put("goodsImage", str(g, "goods_thumb"));
                row.put("price", str(g, "vip_price"));
                row.put("marketPrice", str(g, "market_price"));
                list.add(row);
            }
        }
        reply.put("result", true);
        reply.put("spike", list);
        reply.put("cur_spike_time", "" + java.time.Duration.between(now, next).getSeconds());
        reply.put("next_spike_time", String.format("%02d:00", next.getHour()));
        return reply;
    }

    /**
     * The goods detail page of one goods; its shop's other goods are shown by their images, the
     * shop's sales are those of all its goods.
     */
    private Map<String, Object> detail(String id, String userId) {
        sync();
        JsonObject g = goods(id);
        if (g == null) {
            return BackendStandIn.fail("商品不存在");
        }
        double price = g.get("shop_price").getAsDouble();
        double vip = g.get("vip_price").getAsDouble();
        List<String> images = new ArrayList<>();
        images.add(str(g, "goods_thumb"));
        images.add(str(g, "goods_thumb").replace(".png", "_2.png"));
        List<String> storeGoods = new ArrayList<>();
        int shopSales = 0;
        for (JsonElement e : array("mall_goods")) {
            JsonObject other = e.getAsJsonObject();
            shopSales += str(other, "shop_id").equals(str(g, "shop_id")) ? other.get("sales_volume").getAsInt() : 0;
            if (str(other, "shop_id").equals(str(g, "shop_id")) && !str(other, "goods_id").equals(id)) {
                storeGoods.add(str(other, "goods_thumb"));
            }
        }
        JsonObject shop = shop(str(g, "shop_id"));
        JsonArray comments = g.getAsJsonArray("comments");
        List<Object> promote = new ArrayList<>();
        int n = 0;
        for (JsonElement p : g.getAsJsonArray("promote")) {
            Map<String, Object> act = new LinkedHashMap<>();
            act.put("actId", id + "-" + (++n));
            act.put("actName", p.getAsString());
            act.put("actType", "1");
            promote.add(act);
        }
        Map<String, Object> reply = BackendStandIn.ok("");
        reply.put("goods_id", id);
        reply.put("goods_name", str(g, "goods_name"));
        reply.put("shop_price", str(g, "shop_price"));
        reply.put("vip_price", str(g, "vip_price"));
        reply.put("market_price", str(g, "market_price"));
        reply.put("save_money", String.format("%.1f", price - vip));
        reply.put("sales_volume", str(g, "sales_volume"));
        reply.put("images", images);
        reply.put("coupons", promote.isEmpty() ? "" : g.getAsJsonArray("promote").get(0).getAsString());
        reply.put("attr", "默认");
        reply.put("attrs", g.has("attrs") ? g.get("attrs") : new JsonArray());
        reply.put("server", "正品保证 7天无理由退货");
        reply.put("weight", "0.5kg");
        // what an order of one piece would charge
        reply.put("freight", OrderApi.freight(price) == 0 ? "免运费" : String.format("￥%.2f", OrderApi.freight(price)));
        reply.put("shop_id", str(g, "shop_id"));
        reply.put("shop_name", str(shop, "shop_name"));
        reply.put("shop_logo", str(shop, "shop_logo"));
        reply.put("shop_sales", "" + shopSales);
        reply.put("store_goods", storeGoods);
        reply.put("comment_num", "" + comments.size());
        reply.put("comment_score", comments.size() == 0 ? "0" : "5.0");
        reply.put("comment_tags", g.get("comment_tags"));
        reply.put("comments", comments);
        reply.put("promote", promote);
        reply.put("desc_url", backend.baseUrl() + "shop/goods/goodsInfo?goods_id=" + id);
        reply.put("collect", AccountApi.of(backend).followsGoods(userId, id) ? "1" : "0");
        return reply;
    }

    /** The name of the goods' attribute with this id, "" when the goods has no such attribute. */
    public String attrName(String goodsId, String attrId) {
        JsonObject g = goods(goodsId);
        for (JsonElement a : g != null && g.has("attrs") ? g.getAsJsonArray("attrs") : new JsonArray()) {
            if (str(a.getAsJsonObject(), "attr_id").equals(attrId)) {
                return str(a.getAsJsonObject(), "attr_name");
            }
        }
        return "";
    }

    /** The coupon of a goods promotion as the detail names it (actId "goods-n"), or null. */
    public JsonObject coupon(String actId) {
        String[] parts = actId == null ? new String[0] : actId.split("-");
        JsonObject g = parts.length == 2 ? goods(parts[0]) : null;
        int n = parts.length == 2 ? num(parts[1], 0) : 0;
        if (g == null || !g.has("promote") || n < 1 || n > g.getAsJsonArray("promote").size()) {
            return null;
        }
        String name = g.getAsJsonArray("promote").get(n - 1).getAsString();
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd");
        JsonObject coupon = new JsonObject();
        coupon.addProperty("type_id", actId);
        coupon.addProperty("state", 2);
        coupon.addProperty("type_money", name.replaceAll(".*减", ""));
        coupon.addProperty("type_name", name);
        coupon.addProperty("use_start_dates", java.time.LocalDate.now().format(day));
        coupon.addProperty("use_end_dates", java.time.LocalDate.now().plusDays(30).format(day));
        coupon.addProperty("remark", str(g, "shop_name"));
        coupon.addProperty("gettype", "2");
        coupon.addProperty("shop_id", str(g, "shop_id"));
        return coupon;
    }

    /** Shops whose name holds the keyword (店铺街 search). */
    private Map<String, Object> stores(String keyword) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : array("mall_shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (keyword != null && !keyword.trim().isEmpty() && str(shop, "shop_name").contains(keyword.trim())) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ru_id", str(shop, "shop_id"));
                row.put("rz_shopname", str(shop, "shop_name"));
                row.put("shop_logo", str(shop, "shop_logo"));
                row.put("collect_number", "" + followers(str(shop, "shop_id")));
                list.add(row);
            }
        }
        return BackendStandIn.ok("", "list", list);
    }

    /** A shop page: the shop, its goods, its followers and whether this user follows it. */
    private Map<String, Object> store(String id, String userId) {
        JsonObject shop = shop(id);
        if (shop == null) {
            return BackendStandIn.fail("店铺不存在");
        }
        List<Object> goods = new ArrayList<>();
        int promoted = 0;
        for (JsonElement e : array("mall_goods")) {
            JsonObject g = e.getAsJsonObject();
            if (id.equals(str(g, "shop_id"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("goodsId", str(g, "goods_id"));
                row.put("goodsName", str(g, "goods_name"));
                row.put("goodsImage", str(g, "goods_thumb"));
                row.put("price", str(g, "shop_price"));
                row.put("tbcPrice", "0");
                goods.add(row);
                promoted += g.getAsJsonArray("promote").size() > 0 ? 1 : 0;
            }
        }
        Map<String, Object> reply = BackendStandIn.ok("");
        reply.put("ruId", id);
        reply.put("shopName", str(shop, "shop_name"));
        reply.put("shopLogo", str(shop, "shop_logo"));
        reply.put("shopImage", str(shop, "shop_logo"));
        reply.put("shareLink", backend.baseUrl() + "shop/" + id);
        reply.put("shopTel", str(shop, "shop_tel"));
        reply.put("code", "");
        reply.put("countGaze", "" + followers(id));
        reply.put("countGoods", "" + goods.size());
        reply.put("countGoodsNew", "" + Math.min(2, goods.size()));
        reply.put("countGoodsPromote", "" + promoted);
        reply.put("shopDesc", str(shop, "shop_desc"));
        reply.put("companyName", str(shop, "company_name"));
        reply.put("shopStart", str(shop, "shop_start"));
        reply.put("shopAddress", str(shop, "shop_address"));
        reply.put("collect", following(userId).contains(id) ? "1" : "0");
        reply.put("goodsList", goods);
        return reply;
    }

    private Map<String, Object> follow(String userId, String shopId, boolean on) {
        if (userId == null || userId.isEmpty() || "0".equals(userId)) {
            return BackendStandIn.fail("请先登录");
        }
        if (shop(shopId) == null) {
            return BackendStandIn.fail("店铺不存在");
        }
        Set<String> shops = following(userId);
        if (on ? !shops.add(shopId) : !shops.remove(shopId)) {
            return BackendStandIn.fail(on ? "已关注过该店铺" : "还没有关注该店铺");
        }
        return BackendStandIn.ok(on ? "关注成功" : "已取消关注");
    }

    /** The shops a user follows (empty for nobody). */
    public Set<String> following(String userId) {
        return userId == null ? new java.util.HashSet<String>() : follows.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
    }

    private int followers(String shopId) {
        int n = shop(shopId).get("followers").getAsInt();
        for (Set<String> shops : follows.values()) {
            n += shops.contains(shopId) ? 1 : 0;
        }
        return n;
    }

    public JsonObject shop(String id) {
        for (JsonElement e : array("mall_shops")) {
            if (str(e.getAsJsonObject(), "shop_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> sorted(String sort) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : array("mall_goods")) {
            all.add(e.getAsJsonObject());
        }
        if ("sales_volume".equals(sort)) {
            all.sort((a, b) -> b.get("sales_volume").getAsInt() - a.get("sales_volume").getAsInt());
        }
        return all;
    }

    /** Goods whose name holds the keyword, of one shop when ruId is given. */
    private List<JsonObject> search(String keyword, String ruId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : sorted("sales_volume")) {
            if (keyword != null && !keyword.trim().isEmpty() && str(g, "goods_name").contains(keyword.trim())
                    && (ruId == null || ruId.isEmpty() || ruId.equals(str(g, "shop_id")))) {
                found.add(g);
            }
        }
        return found;
    }

    /** One page of goods rows (goodlist) and the number of pages (totalpage). */
    private Map<String, Object> page(List<JsonObject> goods, int page, int pageSize) {
        sync();
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * pageSize; i >= 0 && i < goods.size() && i < (long) page * pageSize; i++) {
            rows.add(row(goods.get(i)));
        }
        int total = pageSize == Integer.MAX_VALUE ? 1 : (goods.size() + pageSize - 1) / pageSize;
        return BackendStandIn.ok("", "goodlist", rows, "totalpage", total);
    }

    private Map<String, Object> row(JsonObject g) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("goods_id", str(g, "goods_id"));
        row.put("goods_name", str(g, "goods_name"));
        row.put("goods_image", str(g, "goods_thumb"));
        row.put("price", str(g, "shop_price"));
        row.put("market_price", str(g, "market_price"));
        row.put("sales_volume", str(g, "sales_volume"));
        return row;
    }

    /**
     * The cart (OrderApi) sells what its "order_goods" list holds; the mall's goods are added to
     * it, so whatever the mall shows can be put in the cart.
     */
    private synchronized void sync() {
        JsonElement known = backend.catalog.get("order_goods");
        JsonArray sold = known != null && known.isJsonArray() ? known.getAsJsonArray() : new JsonArray();
        for (JsonElement e : array("mall_goods")) {
            String id = str(e.getAsJsonObject(), "goods_id");
            boolean present = false;
            for (JsonElement s : sold) {
                present |= id.equals(str(s.getAsJsonObject(), "goods_id"));
            }
            if (!present) {
                sold.add(e);
            }
        }
        backend.catalog.add("order_goods", sold);
    }

    public JsonObject goods(String id) {
        for (JsonElement e : array("mall_goods")) {
            if (str(e.getAsJsonObject(), "goods_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonArray array(String name) {
        JsonElement e = backend.catalog.get(name);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static int num(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }
}
