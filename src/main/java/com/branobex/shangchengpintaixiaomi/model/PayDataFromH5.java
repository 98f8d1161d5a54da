/*
 * Parsed from the web page's payment JSON. money is a double, so an integer amount such as 99
 * arrives as 99.0, and metadata reuses the Serializable Metadata type.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 网页发起支付的参数: {"orderSn":..., "money":..., "metadata":{"logId":..., "type":...}}
 */
public class PayDataFromH5 {
    private String orderSn;
    private double money;
    private Metadata metadata;

    public String getOrderSn() {
        return orderSn;
    }

    public double getMoney() {
        return money;
    }

    public Metadata getMetadata() {
        return metadata;
    }
}
