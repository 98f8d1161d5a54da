/*
 * Holds the certification reply: a result flag, plus the name and card found under
 * data.gxwUserIfor.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * The user's real-name (certification) info.
 */
public class RenzhengInfo {
    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private GxwUserIforBean gxwUserIfor;

        public GxwUserIforBean getGxwUserIfor() {
            return gxwUserIfor;
        }

        public static class GxwUserIforBean {
            /**
             * Reached as getData().getGxwUserIfor().getName() or getCard(). Each object on that
             * path stays null when its key is missing.
             */
            private String name;
            private String card;

            public String getName() {
                return name;
            }

            public String getCard() {
                return card;
            }
        }
    }
}
