package com.branobex.shangchengpintaixiaomi.model.mycoupons;

/**
 * A page of the E-shop's trading records (orders of its goods with their commission).
 */
public class TradDetailData {
    private boolean result;
    private int totalpage;
    private java.util.List<List> list;

    public boolean isResult() {
        return result;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public java.util.List<List> getList() {
        return list;
    }
}
