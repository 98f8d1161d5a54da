/*
 * Holds a result flag, a page count and a list of records. java.util.List is written out in full
 * because the simple name List in this package means the record class.
 */
package com.branobex.shangchengpintaixiaomi.model.mobileshop;

/**
 * A page of E-shop withdrawal or income records.
 */
public class IncomeDetailData {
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
