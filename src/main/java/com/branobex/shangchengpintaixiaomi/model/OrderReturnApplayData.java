/*
 * One page of after-sale candidates: totalPage and a list of ApplyListBean goods rows. Each row
 * has an order-row id, goods id, name, image, count, shop id and an int applyStatus.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.List;

/**
 * 可申请售后的商品
 */
public class OrderReturnApplayData {
    private int totalPage;
    private List<ApplyListBean> applyList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ApplyListBean> getApplyList() {
        return applyList;
    }

    public static class ApplyListBean {
        private String rec_id;
        private String goods_id;
        private String goods_name;
        private String goods_image;
        private String goods_number;
        /**
         * ru_id is the same key SpecificSortInfo uses to filter by shop.
         */
        private String ru_id;
        /**
         * applyStatus is an int that defaults to 0 when absent, while goods_number arrives as a
         * String.
         */
        private int applyStatus;

        public String getRec_id() {
            return rec_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getRu_id() {
            return ru_id;
        }

        public int getApplyStatus() {
            return applyStatus;
        }
    }
}
