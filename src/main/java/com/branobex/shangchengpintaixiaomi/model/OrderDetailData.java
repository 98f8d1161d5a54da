package com.branobex.shangchengpintaixiaomi.model;

/**
 * 订单详情: one order in the shape of a row of the order list.
 */
public class OrderDetailData {
    private boolean result;
    private String message;
    private AllOrderData.AllOrderListBean data;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public AllOrderData.AllOrderListBean getData() {
        return data;
    }
}
