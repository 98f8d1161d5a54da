/*
 * Read-only view of the lottery board reply: a result flag and a DataBean holding the remaining
 * draw count and three prize lists.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 幸运抽奖列表 (tbk/activity/lotteryList): the prizes on the board, what other users won, the draws
 * left and the user's own prizes.
 */
public class DrawGoodListBean {
    private boolean result;
    private String message;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The number of draws left arrives as a string, so it must be parsed before it is compared
         * with zero.
         */
        private String left_prize_num;
        /**
         * All three lists start empty, so a DataBean that nothing has filled yields empty lists
         * rather than null.
         */
        private List<PrizeListBean> prize_list = new ArrayList<>();
        private List<OtherPrizeListBean> other_prize_list = new ArrayList<>();
        private List<UserPrizeListBean> user_prize_list = new ArrayList<>();

        public String getLeft_prize_num() {
            return left_prize_num;
        }

        public List<PrizeListBean> getPrize_list() {
            return prize_list;
        }

        public List<OtherPrizeListBean> getOther_prize_list() {
            return other_prize_list;
        }

        public List<UserPrizeListBean> getUser_prize_list() {
            return user_prize_list;
        }

        /**
         * A prize on the board; this class exposes only its image.
         */
        public static class PrizeListBean {
            private String image;
            private String prize_name;

            public String getImage() {
                return image;
            }
        }

        /**
         * A win by another user, shown by user name and prize name.
         */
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

        /**
         * One of the current user's own prizes, with its image, its name and add_time, which is
         * kept as the string received.
         */
        public static class UserPrizeListBean {
            private String image;
            private String prize_name;
            private String add_time;

            public String getImage() {
                return image;
            }

            public String getPrize_name() {
                return prize_name;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
