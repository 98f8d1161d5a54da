/*
 * Holds only a result flag and a message. A missing result key reads as false, so it looks the
 * same as a failed reply.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * Reply to a points withdrawal.
 */
public class ResultMoneyData {
    private boolean result;
    private String message;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
