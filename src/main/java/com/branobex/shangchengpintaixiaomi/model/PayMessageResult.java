/*
 * Holds a payment-parameter reply nested three levels deep: result and message, then data, then
 * thirdPayResult with the merchant id, prepay id, nonce, timestamp, sign and scalar. Code reaches
 * these through getData().getThirdPayResult().
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 支付参数: the data the WeChat or Alipay SDK is handed.
 */
public class PayMessageResult {
    private boolean result;
    private String message;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Stays null if the reply has no thirdPayResult object.
         */
        private ThirdPayResultBean thirdPayResult;

        public ThirdPayResultBean getThirdPayResult() {
            return thirdPayResult;
        }

        public static class ThirdPayResultBean {
            private String mch_id;
            private String prepay_id;
            private String nonce_str;
            /**
             * timestamp is the only parameter that is not a String, and it defaults to 0 when
             * absent.
             */
            private long timestamp;
            private String sign;
            private String scalar;

            public String getMch_id() {
                return mch_id;
            }

            public String getPrepay_id() {
                return prepay_id;
            }

            public String getNonce_str() {
                return nonce_str;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }

            public String getScalar() {
                return scalar;
            }
        }
    }
}
