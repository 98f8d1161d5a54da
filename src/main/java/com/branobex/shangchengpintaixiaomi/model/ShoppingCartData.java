/*
 * Models the cart as a tree. The reply holds the totals and a list of shops; each CartListBean
 * holds a shipping rule and its goods, and each GoodsListBean is one cart row. Server values
 * arrive reflectively, and the only writable state is editCheck, which is local and is skipped by
 * mappers that ignore transient fields.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.List;

/**
 * 购物车数据: shops with their goods, the checked total and count.
 */
public class ShoppingCartData {

    /**
     * totalMoney is text, while checkNum and isCheck are ints that default to 0 if missing.
     */
    private String totalMoney;
    private int isCheck;
    private int checkNum;
    private List<CartListBean> cartList;

    public String getTotalMoney() {
        return totalMoney;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public int getCheckNum() {
        return checkNum;
    }

    public List<CartListBean> getCartList() {
        return cartList;
    }

    public static class CartListBean {
        private String shop_id;
        private String shop_name;
        /**
         * Per-shop shipping data. It stays null when the shop entry has no shipping object.
         */
        private ShippingBean shipping;
        private List<GoodsListBean> goods_list;

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public ShippingBean getShipping() {
            return shipping;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class ShippingBean {
            /**
             * shipIsDiff is an int flag and shipDiffFee a double amount; both are 0 when absent.
             */
            private int shipIsDiff;
            private double shipDiffFee;

            public int getShipIsDiff() {
                return shipIsDiff;
            }

            public double getShipDiffFee() {
                return shipDiffFee;
            }
        }

        public static class GoodsListBean {
            private String rec_id;
            private String goods_id;
            private String goods_name;
            private String goods_thumb;
            private String goods_attr;
            /**
             * goods_number and number are two separate keys, both read as Strings.
             */
            private String goods_number;
            private String number;
            /**
             * is_check is the server's check state as a String, kept separate from the local
             * editCheck below.
             */
            private String is_check;
            private String show_price;
            private String promoteName;
            /**
             * tbc_total_price is a double, whereas show_price stays text.
             */
            private double tbc_total_price;
            private String store_shop_name;
            /**
             * This field is transient, so Gson and Java serialization skip it. Every parsed row
             * starts false, and toggling it changes only this in-memory object.
             */
            private transient boolean editCheck;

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

            public String getGoods_number() {
                return goods_number;
            }

            public String getNumber() {
                return number;
            }

            public String getIs_check() {
                return is_check;
            }

            public String getShow_price() {
                return show_price;
            }

            public String getPromoteName() {
                return promoteName;
            }

            public double getTbc_total_price() {
                return tbc_total_price;
            }

            public String getStore_shop_name() {
                return store_shop_name;
            }

            public boolean isEditCheck() {
                return editCheck;
            }

            public void setEditCheck(boolean editCheck) {
                this.editCheck = editCheck;
            }
        }
    }
}
