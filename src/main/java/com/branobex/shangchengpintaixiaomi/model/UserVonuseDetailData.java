/*
 * Holds a result flag, a count and one page of account_details rows, each with a title, money as
 * text and a time. The shape matches UserMoneyDetailData, only with different field names.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.List;

/**
 * A page of the voucher statement; count is the number of pages.
 */
public class UserVonuseDetailData {
    private boolean result;
    private int count;
    /**
     * Null, not empty, when absent, since the field has no initializer.
     */
    private List<AccountDetailsBean> account_details;

    public boolean isResult() {
        return result;
    }

    public int getCount() {
        return count;
    }

    public List<AccountDetailsBean> getAccount_details() {
        return account_details;
    }

    public static class AccountDetailsBean {
        private String title;
        /**
         * Text, so any total needs parsing first.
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
