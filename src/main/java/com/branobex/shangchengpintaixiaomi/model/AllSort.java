/*
 * A first-level category, read as a string id and a display name.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 一级分类
 */
public class AllSort {
    private String catId;
    private String catName;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }
}
