/*
 * A reply listing followed items, each as an id, name and image. The list has no initializer, so
 * it is null, not empty, when no value has been set.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.List;

/**
 * 关注列表: the followed goods, topics or shops.
 */
public class FocusData {
    private List<FocusItem> list;

    public List<FocusItem> getList() {
        return list;
    }

    public static class FocusItem {
        private String id;
        private String name;
        private String image;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
