/*
 * Holds only a result flag and a message. A missing result key reads as false.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 发送短信/检查手机号的结果
 */
public class SendResultCode {
    private boolean result;
    private String message;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
