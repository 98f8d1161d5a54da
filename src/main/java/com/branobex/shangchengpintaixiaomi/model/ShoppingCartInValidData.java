/*
 * Holds the cart's unusable goods as InvalidListBean rows. Each row has ids, a name, a thumbnail,
 * attributes, a price and goodsStatus, plus a local check mark.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.List;

/**
 * 购物车失效商品: goods taken off sale (goodsStatus 1) or sold out (2).
 */
public class ShoppingCartInValidData {

    /**
     * Stays null when the reply has no invalidList key.
     */
    private List<InvalidListBean> invalidList;

    public List<InvalidListBean> getInvalidList() {
        return invalidList;
    }

    public static class InvalidListBean {
        private String rec_id;
        private String goods_id;
        private String goods_name;
        private String goods_thumb;
        private String goods_attr;
        private String price;
        private int goodsStatus;
        /**
         * This field is transient, so mappers such as Gson skip it. Each parsed row starts
         * unchecked, and the mark exists only in memory.
         */
        private transient boolean check;

        public String getRec_id() {
            return rec_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getGoods_attr() {
            return goods_attr;
        }

        public String getPrice() {
            return price;
        }

        public int getGoodsStatus() {
            return goodsStatus;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
