/*
 * One category entry with an id, a display name and an image reference, all kept as Strings and
 * filled reflectively because there are no setters.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 电商分类
 */
public class MobileSortData {
    private String category_id;
    private String category_name;
    private String image;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getImage() {
        return image;
    }
}
