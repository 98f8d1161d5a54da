/*
 * Mutable carrier for one payment. It is filled through setters and then passed whole between
 * screens, which being Serializable allows through an Intent or Bundle. It holds the route code,
 * channel, charge URL, pay id, amount, order sn, pay name, Metadata, order id and shopping result.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.io.Serializable;

/**
 * 支付信息: what ChoicePayMethodActivity pays and DealPayResultState routes by fromType
 * (0,1,6 recharge; 2 goods order; 3 flagship order; 4,5 O2O).
 */
public class Info implements Serializable {
    /**
     * fromType defaults to 0, which the listed codes treat as a recharge, so an Info built without
     * setFromType is routed as a recharge.
     */
    private int fromType;
    private String channel;
    private String chargeurl;
    /**
     * payId is an int and defaults to 0 until it is set.
     */
    private int payId;
    /**
     * money is a string, so any arithmetic on it needs parsing first.
     */
    private String money;
    private String payondersn;
    private String payName;
    private Metadata metadata;
    private String orderId;
    private String shoppingResult;

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChargeurl() {
        return chargeurl;
    }

    public void setChargeurl(String chargeurl) {
        this.chargeurl = chargeurl;
    }

    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayondersn() {
        return payondersn;
    }

    public void setPayondersn(String payondersn) {
        this.payondersn = payondersn;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShoppingResult() {
        return shoppingResult;
    }

    public void setShoppingResult(String shoppingResult) {
        this.shoppingResult = shoppingResult;
    }
}
