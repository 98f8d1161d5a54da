/*
 * Income breakdown reply: the total as a string and a list of named parts, each with a float
 * value.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益分析 (user/index/userIncomeAnalyse): the total and its parts, drawn as a pie.
 */
public class GxUserIncomeAnalyseData {
    private boolean result;
    private DataBean data;

    public boolean isResult() { return result; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String totalShoppingScore;
        /**
         * score starts empty, so a DataBean with no parts gives an empty list rather than null.
         */
        private List<ScoreBean> score = new ArrayList<>();

        public String getTotalShoppingScore() { return totalShoppingScore; }
        public List<ScoreBean> getScore() { return score; }

        public static class ScoreBean {
            private String name;
            /**
             * value is a float, unlike the total, which is a string.
             */
            private float value;
            public String getName() { return name; }
            public float getValue() { return value; }
        }
    }
}
