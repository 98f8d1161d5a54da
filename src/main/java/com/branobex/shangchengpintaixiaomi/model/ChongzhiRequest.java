/*
 * Read-only record of a recharge order: its order number, amount, charge URL, payment name,
 * Metadata and id, exposed only through getters.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 充值订单: the recharge order made before paying a recharge.
 */
public class ChongzhiRequest {
    private String orderSn;
    /**
     * The amount is a string, so any arithmetic on it needs parsing first.
     */
    private String amount;
    private String chargeUrl;
    private String paymentName;
    private Metadata metadata;
    private String id;

    public String getOrderSn() {
        return orderSn;
    }

    public String getAmount() {
        return amount;
    }

    public String getChargeUrl() {
        return chargeUrl;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public String getId() {
        return id;
    }
}
