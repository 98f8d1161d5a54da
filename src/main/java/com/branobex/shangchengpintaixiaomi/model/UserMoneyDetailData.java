/*
 * Holds one page of statement rows, each a title, a money string and a time, with a result flag
 * and the total page count.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.List;

/**
 * A page of the account statement: money in and out.
 */
public class UserMoneyDetailData {
    private boolean result;
    /**
     * An int that reads 0 when the field is absent.
     */
    private int totalpage;
    /**
     * Has no initializer, so it is null rather than empty when absent.
     */
    private List<MoneyDetailBean> money_detail;

    public boolean isResult() {
        return result;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public List<MoneyDetailBean> getMoney_detail() {
        return money_detail;
    }

    public static class MoneyDetailBean {
        private String title;
        /**
         * Text, so adding rows together needs each value parsed first.
         */
        private String money;
        private String add_time;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
