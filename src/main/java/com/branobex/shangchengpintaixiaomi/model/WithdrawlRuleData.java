/*
 * Holds a result flag, a rule page address and a list of RuleBean ranges. Each RuleBean is built
 * once through its constructor and afterwards only read through getters.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.List;

/**
 * Withdrawal rules: the rule page and the amount ranges, each with its fixed fee and fee rate.
 */
public class WithdrawlRuleData {
    private boolean result;
    private String h5Url;
    private List<RuleBean> rule;

    public boolean isResult() {
        return result;
    }

    public String getH5Url() {
        return h5Url;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    public static class RuleBean {
        private double min;
        private double max;
        private double fee;
        private double rate;

        /**
         * All four arguments are doubles, so passing them out of order still compiles but silently
         * swaps the values; the order is min, max, fee, rate.
         */
        public RuleBean(double min, double max, double fee, double rate) {
            this.min = min;
            this.max = max;
            this.fee = fee;
            this.rate = rate;
        }

        public double getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }

        public double getFee() {
            return fee;
        }

        public double getRate() {
            return rate;
        }
    }
}
