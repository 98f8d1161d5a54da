/*
 * One reply shape shared by many calls, holding a result flag and message plus extra fields that
 * only some replies carry. Fields a reply does not set keep Java defaults: result is false, num,
 * bank and userStyle are 0, and every string is null.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 通用返回: the result flag and message most replies carry, with the few extra fields some read.
 */
public class CommonData {

    private boolean result;
    private String message;
    private int num;
    private int bank;
    private int userStyle;
    private String token;
    private String cart_num;
    private String msg;
    private String rec_id;
    private String uptoken;
    private String money;
    private String rg_id;

    /**
     * getResult and isResult both return the same result field, so either name reads the same
     * flag.
     */
    public boolean getResult() {
        return result;
    }

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public int getNum() {
        return num;
    }

    public int getBank() {
        return bank;
    }

    public int getUserStyle() {
        return userStyle;
    }

    public String getToken() {
        return token;
    }

    public String getCart_num() {
        return cart_num;
    }

    public String getMsg() {
        return msg;
    }

    public String getRec_id() {
        return rec_id;
    }

    public String getUptoken() {
        return uptoken;
    }

    public String getMoney() {
        return money;
    }

    public String getRg_id() {
        return rg_id;
    }

    private String content;
    private String rule;
    /**
     * These money fields, like money above, are strings and must be parsed before any arithmetic.
     */
    private String t_money;
    private String j_money;
    private String y_money;

    public String getContent() {
        return content;
    }

    public String getRule() {
        return rule;
    }

    public String getT_money() {
        return t_money;
    }

    public String getJ_money() {
        return j_money;
    }

    public String getY_money() {
        return y_money;
    }
}
