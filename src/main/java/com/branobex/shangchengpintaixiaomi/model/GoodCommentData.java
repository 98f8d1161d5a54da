package com.branobex.shangchengpintaixiaomi.model;

import java.util.List;

/**
 * 待评价商品: the order's shop and the goods still to be rated.
 */
public class GoodCommentData {
    private String shopId;
    private List<AllOrderData.AllOrderListBean.OrderGoodsBean> list;

    public String getShopId() {
        return shopId;
    }

    public List<AllOrderData.AllOrderListBean.OrderGoodsBean> getList() {
        return list;
    }
}
