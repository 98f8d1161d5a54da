/*
 * One page of a specialty city: the Market header data, the page count and a goodlist of Goodlist
 * items. goodlist starts as an empty ArrayList.
 */
package com.branobex.shangchengpintaixiaomi.model.SpecificChina;

import java.util.ArrayList;
import java.util.List;

/**
 * 特产城市详情: 市场信息和它的一页商品
 */
public class CityDetailData {
    private int totalpage;
    private Market market;
    private List<Goodlist> goodlist = new ArrayList<>();

    public int getTotalpage() {
        return totalpage;
    }

    public Market getMarket() {
        return market;
    }

    public List<Goodlist> getGoodlist() {
        return goodlist;
    }
}
