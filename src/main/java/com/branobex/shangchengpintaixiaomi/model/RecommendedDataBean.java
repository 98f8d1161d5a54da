package com.branobex.shangchengpintaixiaomi.model;

import com.branobex.shangchengpintaixiaomi.model.common_model.ShoppingGoodDataBean;

import java.util.List;

/**
 * One page of recommended goods and the number of pages.
 */
public class RecommendedDataBean {
    private int totalpage;
    private List<ShoppingGoodDataBean> goodlist;

    public int getTotalpage() {
        return totalpage;
    }

    public List<ShoppingGoodDataBean> getGoodlist() {
        return goodlist;
    }
}
