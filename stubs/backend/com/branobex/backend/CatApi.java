// Stand-in endpoints of the category area (category tree, child categories, goods lists): not part of the app.
package com.branobex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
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
