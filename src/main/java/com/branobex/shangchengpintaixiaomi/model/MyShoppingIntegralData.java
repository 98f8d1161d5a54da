/*
 * Holds a points reply: a result flag, two point balances, the total page count and one page of
 * PointListBean records, each with a title, a point amount and a time.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.List;

/**
 * The user's shopping points (or recommend points): what can be withdrawn, and a page of point
 * records.
 */
public class MyShoppingIntegralData {
    private boolean result;
    /**
     * Both balances are Strings, so parse them before comparing or summing.
     */
    private String shoppingScore;
    private String recommendScore;
    /**
     * totalPage defaults to 0 if the key is missing.
     */
    private int totalPage;
    private List<PointListBean> point_list;

    public boolean isResult() {
        return result;
    }

    public String getShoppingScore() {
        return shoppingScore;
    }

    public String getRecommendScore() {
        return recommendScore;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<PointListBean> getPoint_list() {
        return point_list;
    }

    public static class PointListBean {
        private String title;
        private String point;
        private String add_time;

        public String getTitle() {
            return title;
        }

        public String getPoint() {
            return point;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
