/*
 * The outer class has no fields and only holds PlistBean. Each PlistBean is one group-buy starter
 * with a user id, picture, nickname, a before_time text, and the goods id, order id and pt_id.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 拼团: the group-buy starters the flipper shows.
 */
public class PinTuanData {

    /**
     * PlistBean is a static nested class, so it can be created and parsed without a PinTuanData
     * instance.
     */
    public static class PlistBean {
        private String user_id;
        private String user_picture;
        private String nickname;
        private String before_time;
        private String goods_id;
        private String order_id;
        private String pt_id;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_picture() {
            return user_picture;
        }

        public String getNickname() {
            return nickname;
        }

        public String getBefore_time() {
            return before_time;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getPt_id() {
            return pt_id;
        }
    }
}
