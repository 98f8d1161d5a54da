/*
 * Wraps the categories that match a search keyword as a list of id and name pairs; the list starts
 * empty, so an object with no entries gives no items rather than null.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 与关键词相符的商品分类
 */
public class CatIdListData {
    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String cat_id;
        private String cat_name;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }
    }
}
