/*
 * Read-only income summary: a result flag and a DataBean holding the total, own and taoke shopping
 * scores, plus this month's amount and order count.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 淘客收益概况 (user/index/userGxIncome).
 */
public class GxIncomeData {
    private boolean result;
    private DataBean data;

    public boolean isResult() { return result; }
    public DataBean getData() { return data; }

    public static class DataBean {
    /**
     * Every value here is a string, so any sum or comparison needs parsing first.
     */
    private String totalShoppingScore;
    private String shoppingScore;
    private String tbkShoppingScore;
    private String month_amount;
    private String month_order;
    public String getTotalShoppingScore() { return totalShoppingScore; }
    public String getShoppingScore() { return shoppingScore; }
    public String getTbkShoppingScore() { return tbkShoppingScore; }
    public String getMonth_amount() { return month_amount; }
    public String getMonth_order() { return month_order; }
    }
}
