/*
 * One page of GoodList goods plus the page count. goodlist starts as an empty ArrayList, so a
 * mapper that builds the object through the no-arg constructor leaves it empty, not null, when the
 * key is absent.
 */
package com.branobex.shangchengpintaixiaomi.model;

import com.branobex.shangchengpintaixiaomi.model.store_street.GoodList;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表的一页和总页数
 */
public class ProductList {
    private int totalpage;
    private List<GoodList> goodlist = new ArrayList<>();

    public int getTotalpage() {
        return totalpage;
    }

    public List<GoodList> getGoodlist() {
        return goodlist;
    }
}
