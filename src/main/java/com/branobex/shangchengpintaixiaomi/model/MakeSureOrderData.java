/*
 * Reuses AllOrderData's goods-row type and AdressManager's address type rather than defining its
 * own, so a change to those types also changes how this reply is read.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.List;

/**
 * 确认订单: the picked goods with the amounts and the delivery address, and after submitting the new order.
 */
public class MakeSureOrderData {
    private boolean result;
    private String message;
    private List<AllOrderData.AllOrderListBean.OrderGoodsBean> goods_list;
    /**
     * goods_amount, shipping_fee and order_amount stay Strings as sent, so parse them before any
     * arithmetic.
     */
    private String goods_amount;
    private String shipping_fee;
    private String order_amount;
    private String order_id;
    private String order_sn;
    /**
     * Metadata is the Serializable pair of logId and type, the same type PayDataFromH5 carries for
     * payment.
     */
    private Metadata metadata;
    private AdressManager.AddresslistBean address;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<AllOrderData.AllOrderListBean.OrderGoodsBean> getGoods_list() {
        return goods_list;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public AdressManager.AddresslistBean getAddress() {
        return address;
    }
}
