// Pending placeholder (order area): the prize-winner rows ViewFlitterAdapter shows.
package com.branobex.shangchengpintaixiaomi.model;

public class DrawGoodListBean {
    public static class DataBean {
        public static class OtherPrizeListBean {
            private String username;
            private String prize_name;

            public String getUsername() {
                return username;
            }

            public String getPrize_name() {
                return prize_name;
            }
        }
    }
}
