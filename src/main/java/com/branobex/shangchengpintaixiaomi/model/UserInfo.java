/*
 * Holds a user reply: a result flag and message, identity and contact fields, VIP, shop and kind
 * markers, several links, order counters and account balances. Every member is a getter over a
 * private field, with no setters, so any field left unfilled reads as null, 0 or false. Ids and
 * markers are ints, while counts, money and links are strings and must be parsed before any
 * arithmetic.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 用户信息: the user-info reply (also the invite-url reply, which fills yqm_url).
 */
public class UserInfo {

    /**
     * Read by both isResult and getResult.
     */
    private boolean result;
    private String message;
    private int userId;
    private String userName;
    private String avatar;
    private String telephone;
    private String sessionId;
    /**
     * isVip is an int, not a boolean, so checks compare it to a number; it reads 0 when absent.
     */
    private int isVip;
    private String code;
    private String yqm_url;
    private String ptuan_mine_link;
    private String store_rule;
    private String store_status;
    /**
     * shop_id is an int, so it reads 0 both when the user has no shop and when the field is
     * absent.
     */
    private int shop_id;
    private int userStyle;
    private int fStyle;
    private boolean havePay;
    private String refund_link;
    private String refund_detail_link;
    private String all_order;
    private String tuan_order;
    private String qu_order;
    private String ding_order;
    private String car_order;
    /**
     * The four o2o counters and the three order_num counters are strings: show them as they are,
     * or parse them before adding.
     */
    private String o2o_num1;
    private String o2o_num2;
    private String o2o_num3;
    private String o2o_num4;
    /**
     * Money and point fields are text, so a value such as "12.50" must be parsed before any sum;
     * parsing null or an empty string throws.
     */
    private String cash_coupon;
    private String user_money;
    private String pay_points;
    private String rank_name;
    private String order_num1;
    private String order_num2;
    private String order_num3;

    public boolean isResult() {
        return result;
    }

    /**
     * A second getter for the same field as isResult, so callers using either naming style get the
     * same value.
     */
    public boolean getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getCode() {
        return code;
    }

    public String getYqm_url() {
        return yqm_url;
    }

    public String getPtuan_mine_link() {
        return ptuan_mine_link;
    }

    public String getStore_rule() {
        return store_rule;
    }

    public String getStore_status() {
        return store_status;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getUserStyle() {
        return userStyle;
    }

    public int getFStyle() {
        return fStyle;
    }

    public boolean isHavePay() {
        return havePay;
    }

    public String getRefund_link() {
        return refund_link;
    }

    public String getRefund_detail_link() {
        return refund_detail_link;
    }

    public String getAll_order() {
        return all_order;
    }

    public String getTuan_order() {
        return tuan_order;
    }

    public String getQu_order() {
        return qu_order;
    }

    public String getDing_order() {
        return ding_order;
    }

    public String getCar_order() {
        return car_order;
    }

    public String getO2o_num1() {
        return o2o_num1;
    }

    public String getO2o_num2() {
        return o2o_num2;
    }

    public String getO2o_num3() {
        return o2o_num3;
    }

    public String getO2o_num4() {
        return o2o_num4;
    }

    public String getCash_coupon() {
        return cash_coupon;
    }

    public String getUser_money() {
        return user_money;
    }

    public String getPay_points() {
        return pay_points;
    }

    public String getRank_name() {
        return rank_name;
    }

    public String getOrder_num1() {
        return order_num1;
    }

    public String getOrder_num2() {
        return order_num2;
    }

    public String getOrder_num3() {
        return order_num3;
    }
}
