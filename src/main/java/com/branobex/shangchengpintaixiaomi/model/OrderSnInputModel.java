/*
 * Holds an int result code and a msg. result defaults to 0 when missing, which is not the accepted
 * value 1.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 订单录入的结果 (action subOrder): result 1 accepted.
 */
public class OrderSnInputModel {
    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
