/*
 * One page of orders, each carrying its shop, status, money, invoice, address and goods. Gson
 * fills the non-transient fields. OrderGoodsBean also keeps transient fields for a comment being
 * written on one good: text, rating, anonymous flag and chosen pictures. Being transient, they are
 * neither read from nor written to JSON and are lost on serialization, so they live only as long
 * as the bean object.
 */
package com.branobex.shangchengpintaixiaomi.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表: one page of orders with their goods. status: 1 待付款, 2 待收货, 3 已完成, 4 已取消,
 * 5 待发货, 6 待评价, 7 售后完成.
 */
public class AllOrderData {
    /**
     * An int, so a response without this key leaves it at 0.
     */
    private int totalPage;
    private List<AllOrderListBean> all_order_list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<AllOrderListBean> getAll_order_list() {
        return all_order_list;
    }

    public static class AllOrderListBean {
        private String order_id;
        private String order_sn;
        private String ru_id;
        private String shop_name;
        /**
         * An int, so a missing key reads as 0, which matches none of the statuses 1 to 7 listed
         * above.
         */
        private int status;
        private int isConfirm;
        private int delete_yes;
        private String is_ship_insure;
        private String is_flagship;
        /**
         * Kept as sent; nothing here derives it from the size of order_goods.
         */
        private int order_goods_num;
        private List<OrderGoodsBean> order_goods;
        /**
         * Amounts stay strings as sent, so any arithmetic on them must parse first.
         */
        private String goods_amount;
        private String need_money;
        private String money_paid;
        private String shipping_name;
        private String invoice_no;
        private String inv_payee;
        private String inv_content;
        private String invoice_id;
        private String shopping_result;
        private Metadata metadata;
        /**
         * Shares AdressManager's bean, so order addresses carry the same fields as the address
         * list.
         */
        private AdressManager.AddresslistBean address;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getRu_id() {
            return ru_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public int getStatus() {
            return status;
        }

        public int getIsConfirm() {
            return isConfirm;
        }

        public int getDelete_yes() {
            return delete_yes;
        }

        public String getIs_ship_insure() {
            return is_ship_insure;
        }

        public String getIs_flagship() {
            return is_flagship;
        }

        public int getOrder_goods_num() {
            return order_goods_num;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getNeed_money() {
            return need_money;
        }

        public String getMoney_paid() {
            return money_paid;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public String getInvoice_no() {
            return invoice_no;
        }

        public String getInv_payee() {
            return inv_payee;
        }

        public String getInv_content() {
            return inv_content;
        }

        public String getInvoice_id() {
            return invoice_id;
        }

        public String getShopping_result() {
            return shopping_result;
        }

        public Metadata getMetadata() {
            return metadata;
        }

        public AdressManager.AddresslistBean getAddress() {
            return address;
        }

        public static class OrderGoodsBean {
            private String rec_id;
            private String goods_id;
            private String goods_name;
            private String goods_image;
            private String attributes;
            private String goods_attr_id;
            /**
             * Quantity and price are strings as sent, not numbers.
             */
            private String goods_number;
            private String goods_price;
            /**
             * Null until set, since JSON never fills a transient field.
             */
            private transient String commentContent;
            /**
             * Starts at 5, so a good the user never rates reads as 5.
             */
            private transient float goodRatingBar = 5;
            private transient boolean niMing;
            /**
             * These lists start empty rather than null, so callers can add to them through the
             * getters without a null check.
             */
            private transient ArrayList<Bitmap> list_bitmap = new ArrayList<>();
            private transient ArrayList<byte[]> list_image_byte = new ArrayList<>();
            private transient ArrayList<String> list_image_qiniu_url = new ArrayList<>();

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

            public String getAttributes() {
                return attributes;
            }

            public String getGoods_attr_id() {
                return goods_attr_id;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public float getGoodRatingBar() {
                return goodRatingBar;
            }

            public void setGoodRatingBar(float goodRatingBar) {
                this.goodRatingBar = goodRatingBar;
            }

            public boolean isNiMing() {
                return niMing;
            }

            public void setNiMing(boolean niMing) {
                this.niMing = niMing;
            }

            /**
             * Returns the live list, not a copy, so changes made through it change this bean.
             */
            public ArrayList<Bitmap> getList_bitmap() {
                return list_bitmap;
            }

            public ArrayList<byte[]> getList_image_byte() {
                return list_image_byte;
            }

            public ArrayList<String> getList_image_qiniu_url() {
                return list_image_qiniu_url;
            }

            /**
             * Swaps the whole list, so a list fetched earlier through the getter no longer
             * reflects this bean.
             */
            public void setList_image_qiniu_url(ArrayList<String> list_image_qiniu_url) {
                this.list_image_qiniu_url = list_image_qiniu_url;
            }
        }
    }
}
