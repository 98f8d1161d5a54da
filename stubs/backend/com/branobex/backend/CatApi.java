// Stand-in endpoints of the category area (category tree, child categories, goods lists): not part of the app.
package com.branobex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Answers the category area's paths from cat.json. */
public class CatApi {

    private final BackendStandIn backend;
    /** The newest instance, for the money part's per-shop trades. */
    public static CatApi current;

    public CatApi(BackendStandIn backend) {
        this.backend = backend;
        current = this;
        backend.loadCatalog("cat.json");
        // 一级分类: a bare array of {catId, catName}
        backend.on("shop/index/mainCategory", form -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : categories()) {
                JsonObject cat = e.getAsJsonObject();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("catId", cat.get("catId").getAsString());
                row.put("catName", cat.get("catName").getAsString());
                list.add(row);
            }
            return list;
        });
        // 子分类 of one top category
        backend.on("shop/index/childCategory", form -> {
            JsonObject cat = topCategory(form.get("cat_id"));
            return BackendStandIn.ok("", "appliancesList", cat == null ? new JsonArray() : cat.get("children"));
        });
        // 与关键词相符的分类: the categories of the goods naming the keyword
        backend.on("shop/goods/searchCatInfo", form -> {
            Map<String, Map<String, String>> cats = new LinkedHashMap<>();
            for (JsonObject good : goods(null, form.get("keyword"))) {
                String catId = good.get("cat_id").getAsString();
                if (catId.isEmpty()) {
                    continue;
                }
                Map<String, String> row = new LinkedHashMap<>();
                row.put("cat_id", catId);
                row.put("cat_name", catName(catId));
                cats.put(catId, row);
            }
            return BackendStandIn.ok("", "list", new ArrayList<>(cats.values()));
        });
        // 电商分类: the top categories, as {category_id, category_name, image}
        backend.on("shop/goods/storeCategoryGoods", form -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (JsonElement e : categories()) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("category_id", e.getAsJsonObject().get("catId").getAsString());
                row.put("category_name", e.getAsJsonObject().get("catName").getAsString());
                row.put("image", "");
                list.add(row);
            }
            return list;
        });
        // 推荐宝贝 for an E-shop: keyword or cat_id, each marked whether the shop has added it
        backend.on("Store/Index/goods_list", form -> {
            List<Map<String, Object>> list = new ArrayList<>();
            Set<String> added = shopGoods(form.get("shop_id"));
            for (JsonObject good : goods(form.get("cat_id"), form.get("keyword"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("goods_id", good.get("goods_id").getAsString());
                row.put("goods_name", good.get("goods_name").getAsString());
                row.put("shop_price", str(good, "shop_price"));
                row.put("goods_image", str(good, "goods_thumb"));
                row.put("is_add", added.contains(good.get("goods_id").getAsString()));
                list.add(row);
            }
            // 好货推荐: the three best sellers among them, with the shop's commission (a tenth) and whether it has them
            List<Map<String, Object>> hao = new ArrayList<>();
            List<JsonObject> sellers = goods(form.get("cat_id"), form.get("keyword"));
            sellers.sort((a, b) -> b.get("sales_volume").getAsInt() - a.get("sales_volume").getAsInt());
            for (JsonObject good : sellers.subList(0, Math.min(3, sellers.size()))) {
                Map<String, Object> row = row(good);
                row.put("buy_num", "" + good.getAsJsonArray("comments").size());
                row.put("commission", String.format("%.2f", good.get("shop_price").getAsDouble() / 10));
                row.put("is_goods", added.contains(str(good, "goods_id")) ? "1" : "0");
                hao.add(row);
            }
            return BackendStandIn.ok("", "list", list, "haogoodlist", hao);
        });
        backend.on("Store/Index/add_goods", form -> shopGoods(form.get("shop_id")).add(form.get("goods_id"))
                ? BackendStandIn.ok("添加成功") : BackendStandIn.fail("已添加"));
        backend.on("Store/Index/del_goods", form -> shopGoods(form.get("shop_id")).remove(form.get("goods_id"))
                ? BackendStandIn.ok("移除成功") : BackendStandIn.fail("未添加"));
        // 商品列表 (猜你喜欢, 新品, 发现好货, a category's or a shop's goods)
        backend.on("shop/goods/goodsList", this::goodsList);
        // 特产中国: the cities, and one city's page of goods
        backend.on("Shop/Specialty/index", form -> BackendStandIn.ok("", "market", backend.catalog.getAsJsonArray("markets")));
        backend.on("Shop/Specialty/goodslist", this::cityGoods);
        // 横幅: a bare array of banners
        backend.on("shop/index/banner", form -> backend.catalog.getAsJsonArray("cat_banners"));
        // the new goods banner's video (its urlid): a 15-second movie, whose header tells a player its length
        backend.on("video/new.mp4", form -> movie(15));
    }

    /** An MP4 of the given length without tracks: its ftyp box, then moov holding mvhd (timescale 1000 a second). */
    static byte[] movie(int seconds) {
        java.nio.ByteBuffer mp4 = java.nio.ByteBuffer.allocate(140);
        mp4.putInt(24).put("ftypisom".getBytes()).putInt(512).put("isommp41".getBytes());
        mp4.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(seconds * 1000).putInt(0x10000).putShort((short) 0x100).put(new byte[10]);
        for (int m : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) {
            mp4.putInt(m); // the unity matrix
        }
        return mp4.put(new byte[24]).putInt(1).array();
    }

    /** Goods ids each E-shop has added, by shop_id. */
    private final Map<String, Set<String>> shopGoods = new ConcurrentHashMap<>();

    /** The goods ids the given E-shop has added. */
    public Set<String> shopGoods(String shopId) {
        return shopGoods.computeIfAbsent(shopId == null ? "" : shopId, k -> new LinkedHashSet<String>());
    }

    /**
     * The mall's goods under the category (any level, by goods_cat) or naming the keyword; all when
     * both are empty. Each is a copy carrying its cat_id.
     */
    public List<JsonObject> goods(String catId, String keyword) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject cats = backend.catalog.getAsJsonObject("goods_cat");
        for (JsonElement e : backend.catalog.getAsJsonArray("mall_goods")) {
            JsonObject good = e.getAsJsonObject().deepCopy();
            String id = cats.has(str(good, "goods_id")) ? cats.get(str(good, "goods_id")).getAsString() : "";
            good.addProperty("cat_id", id);
            boolean byCat = catId != null && !catId.isEmpty() && !id.isEmpty() && id.startsWith(catId);
            boolean byKey = keyword != null && !keyword.isEmpty() && str(good, "goods_name").contains(keyword);
            boolean all = (catId == null || catId.isEmpty()) && (keyword == null || keyword.isEmpty());
            if (byCat || byKey || all) {
                list.add(good);
            }
        }
        return list;
    }

    /**
     * A goods list narrowed by the request (category or keyword, shop ru_id, promote "1"), newest
     * first for intro "new", else best-selling first.
     */
    private Map<String, Object> goodsList(Map<String, String> form) {
        String intro = nz(form.get("intro"));
        String ruId = nz(form.get("ru_id"));
        boolean promote = "1".equals(form.get("promote"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject good : goods(form.get("cat_id"), form.get("keyword"))) {
            if ((ruId.isEmpty() || ruId.equals(str(good, "shop_id"))) && (!promote || good.getAsJsonArray("promote").size() > 0)) {
                list.add(good);
            }
        }
        if (intro.equals("new")) {
            list.sort((a, b) -> Integer.parseInt(str(b, "goods_id")) - Integer.parseInt(str(a, "goods_id")));
        } else {
            list.sort((a, b) -> b.get("sales_volume").getAsInt() - a.get("sales_volume").getAsInt());
        }
        return page(list, form, 4);
    }

    /** One page of rows (goodlist) and the page count (totalpage); page and pageSize from the form. */
    private Map<String, Object> page(List<JsonObject> goods, Map<String, String> form, int defaultSize) {
        int page = Math.max(1, num(form.get("page"), 1));
        int size = Math.max(1, num(form.get("pageSize"), defaultSize));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < goods.size() && i < page * size; i++) {
            rows.add(row(goods.get(i)));
        }
        return BackendStandIn.ok("", "goodlist", rows, "totalpage", (goods.size() + size - 1) / size);
    }

    /** A goods row as the lists read it; the integral is a tenth of the price, whole. */
    private Map<String, Object> row(JsonObject good) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("goods_id", str(good, "goods_id"));
        row.put("goods_name", str(good, "goods_name"));
        row.put("goods_brief", str(good, "shop_name"));
        row.put("goods_image", str(good, "goods_thumb"));
        row.put("price", str(good, "shop_price"));
        row.put("market_price", str(good, "market_price"));
        row.put("sales_volume", str(good, "sales_volume"));
        String integral = "" + (int) (good.get("shop_price").getAsDouble() / 10);
        row.put("tbcprice", integral);
        row.put("tbc_price", integral);
        int comments = good.getAsJsonArray("comments").size();
        row.put("comment_num", "" + comments);
        row.put("comment_rate", comments == 0 ? "0%" : "100%");
        return row;
    }

    /** 特产城市 by market_id, or null. */
    private JsonObject market(String marketId) {
        for (JsonElement e : backend.catalog.getAsJsonArray("markets")) {
            if (str(e.getAsJsonObject(), "market_id").equals(marketId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A city's page: the city and one page (2 goods) of its goods. */
    private Map<String, Object> cityGoods(Map<String, String> form) {
        JsonObject market = market(form.get("market_id"));
        if (market == null) {
            return BackendStandIn.fail("没有这个地区");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : market.getAsJsonArray("goods")) {
            for (JsonObject good : goods(null, null)) {
                if (str(good, "goods_id").equals(id.getAsString())) {
                    list.add(good);
                }
            }
        }
        Map<String, Object> reply = page(list, form, 2);
        JsonObject info = market.deepCopy();
        info.remove("goods");
        reply.put("market", info);
        return reply;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private String catName(String catId) {
        for (JsonElement top : categories()) {
            for (JsonElement child : top.getAsJsonObject().getAsJsonArray("children")) {
                for (JsonElement leaf : child.getAsJsonObject().getAsJsonArray("childList")) {
                    if (leaf.getAsJsonObject().get("catId").getAsString().equals(catId)) {
                        return leaf.getAsJsonObject().get("catName").getAsString();
                    }
                }
            }
        }
        return catId;
    }

    private JsonArray categories() {
        return backend.catalog.getAsJsonArray("categories");
    }

    private JsonObject topCategory(String catId) {
        for (JsonElement e : categories()) {
            if (e.getAsJsonObject().get("catId").getAsString().equals(catId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
