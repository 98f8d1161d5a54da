/*
 * Holds the log id and type used for payment. It is Serializable and has only String fields, so it
 * can be written by Java serialization, for example into an Android Bundle.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.io.Serializable;

/**
 * 支付用的服务端标识: log id and kind of the payment.
 */
public class Metadata implements Serializable {
    private String logId;
    private String type;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
