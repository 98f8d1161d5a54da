/*
 * One page of goods and the total page count. Comparing the current page with totalpage tells
 * whether more pages can load, and totalpage is 0 while unset. The list starts empty, not null.
 */
package com.branobex.shangchengpintaixiaomi.model.HuiChang;

import com.branobex.shangchengpintaixiaomi.model.SpecificChina.Goodlist;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现好货: 一页商品和总页数
 */
public class FindGoodDetailProduceData {
    private int totalpage;
    private List<Goodlist> goodlist = new ArrayList<>();

    public int getTotalpage() {
        return totalpage;
    }

    public List<Goodlist> getGoodlist() {
        return goodlist;
    }
}
