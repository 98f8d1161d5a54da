/*
 * A builder gathers the six fields of a server-signed prepay order; build creates the payer, whose
 * one method registers the app with WeChat, checks the client is installed and sends a pay request
 * made from those fields.
 */
package com.branobex.shangchengpintaixiaomi.utiles;

import android.content.Context;
import android.view.Gravity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付: hands the server's prepay data to WeChat; WeChat answers through wxapi.WXPayEntryActivity.
 */
public class WXPayUtils {

    private final WXPayBuilder builder;

    /**
     * Private, so instances come only from WXPayBuilder.build.
     */
    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /** Sends the already signed order to WeChat; false when WeChat is missing or refuses it. */
    public boolean toWXPayNotSign(Context context, String appId) {
        // The appId passed here is used to register the app, while the request itself carries the
        // builder's appId.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            ToastUtiles.makeToast(context, Gravity.CENTER, "请先安装微信客户端", 0);
            return false;
        }
        PayReq req = new PayReq();
        req.appId = builder.appId;
        req.partnerId = builder.partnerId;
        req.prepayId = builder.prepayId;
        // The package value is fixed rather than taken from the builder.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = builder.nonceStr;
        req.timeStamp = builder.timeStamp;
        req.sign = builder.sign;
        // The result only says whether the request was handed over; whether the payment succeeded
        // is learned later.
        return api.sendReq(req);
    }

    public static class WXPayBuilder {
        private String appId, partnerId, prepayId, nonceStr, timeStamp, sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        /**
         * Fields never set stay null in the request.
         */
        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
