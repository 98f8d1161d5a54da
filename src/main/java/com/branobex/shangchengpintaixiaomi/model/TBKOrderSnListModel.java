/*
 * Wraps a reply code and a list of order records, each holding an order's number, title, image,
 * link, times, amounts and status, all as strings.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 淘客订单记录 (action orderList): order_status 1 paid, 2 invalid, 3 settled.
 */
public class TBKOrderSnListModel {
    private int result;
    /**
     * Starts as an empty list, so getData returns a non-null list unless the field is replaced.
     */
    private List<DataBean> data = new ArrayList<>();

    public int getResult() { return result; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
    private String order_sn;
    private String title;
    private String pict_url;
    private String order_type_url;
    private String create_time;
    private String balance_time;
    /**
     * Amounts arrive as text, so any sum or comparison needs each value parsed first.
     */
    private String pay_amount;
    private String user_commission_amount;
    /**
     * Held as a string, so status checks compare text such as "1" rather than numbers.
     */
    private String order_status;
    public String getOrder_sn() { return order_sn; }
    public String getTitle() { return title; }
    public String getPict_url() { return pict_url; }
    public String getOrder_type_url() { return order_type_url; }
    public String getCreate_time() { return create_time; }
    public String getBalance_time() { return balance_time; }
    public String getPay_amount() { return pay_amount; }
    public String getUser_commission_amount() { return user_commission_amount; }
    public String getOrder_status() { return order_status; }
    }
}
