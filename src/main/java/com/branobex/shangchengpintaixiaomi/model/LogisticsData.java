/*
 * Carries a tracking reply: a result flag and message, the carrier name, the waybill number and a
 * list of TraceBean entries, each holding a time and a context text.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.List;

/**
 * 物流信息: carrier, waybill and the traces, newest first.
 */
public class LogisticsData {
    private boolean result;
    private String message;
    private String shipping_name;
    private String invoice_no;
    /**
     * Stays null, not empty, when the reply has no list key, so check it before iterating.
     */
    private List<TraceBean> list;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public List<TraceBean> getList() {
        return list;
    }

    public static class TraceBean {
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }
}
