/*
 * One payment-channel entry: pay_id, a channel code, a channel display name, an icon image and
 * charge_url. All are Strings, filled by a reflective mapper because there are no setters.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 支付方式
 */
public class PaymentList {
    private String pay_id;
    private String channel;
    private String channelname;
    private String image;
    private String charge_url;

    public String getPay_id() {
        return pay_id;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelname() {
        return channelname;
    }

    public String getImage() {
        return image;
    }

    public String getCharge_url() {
        return charge_url;
    }
}
