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

    public CatApi(BackendStandIn backend) {
        this.backend = backend;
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
                row.put("shop_price", good.get("shop_price").getAsString());
                row.put("is_add", added.contains(good.get("goods_id").getAsString()));
                list.add(row);
            }
            return BackendStandIn.ok("", "list", list);
        });
        backend.on("Store/Index/add_goods", form -> shopGoods(form.get("shop_id")).add(form.get("goods_id"))
                ? BackendStandIn.ok("添加成功") : BackendStandIn.fail("已添加"));
        backend.on("Store/Index/del_goods", form -> shopGoods(form.get("shop_id")).remove(form.get("goods_id"))
                ? BackendStandIn.ok("移除成功") : BackendStandIn.fail("未添加"));
    }

    /** Goods ids each E-shop has added, by shop_id. */
    private final Map<String, Set<String>> shopGoods = new ConcurrentHashMap<>();

    /** The goods ids the given E-shop has added. */
    public Set<String> shopGoods(String shopId) {
        return shopGoods.computeIfAbsent(shopId == null ? "" : shopId, k -> new LinkedHashSet<String>());
    }

    /** Catalogue goods under the category (any level) or naming the keyword; all when both are empty. */
    public List<JsonObject> goods(String catId, String keyword) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : backend.catalog.getAsJsonArray("goods")) {
            JsonObject good = e.getAsJsonObject();
            String id = good.get("cat_id").getAsString();
            boolean byCat = catId != null && !catId.isEmpty() && id.startsWith(catId);
            boolean byKey = keyword != null && !keyword.isEmpty() && good.get("goods_name").getAsString().contains(keyword);
            boolean all = (catId == null || catId.isEmpty()) && (keyword == null || keyword.isEmpty());
            if (byCat || byKey || all) {
                list.add(good);
            }
        }
        return list;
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
