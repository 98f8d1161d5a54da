/*
 * Holds the guess-you-like list shown under a taoke goods detail: a result flag and a list of
 * goods whose fields match the JSON keys one to one. Each goods carries its own picture address in
 * pict_url and keeps its prices, volume and commissions as text.
 */
package com.branobex.shangchengpintaixiaomi.model.taoke;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情下的猜你喜欢 (action getTbkGuesslike).
 */
public class TaoKeGoodDetailGuessLikeDataBen {
    private boolean result;
    /**
     * Starts empty, so a reply without a data key yields an empty list instead of null.
     */
    private List<DataBean> data = new ArrayList<>();

    public boolean isResult() { return result; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
    private String num_iid;
    private String title;
    private String pict_url;
    private String zk_final_price;
    private String volume;
    private String coupon_amount;
    private String coupon_left_amount;
    private String coupon_click_url;
    private String commission_amount;
    private String vip_commission_amount;
    public String getNum_iid() { return num_iid; }
    public String getTitle() { return title; }
    public String getPict_url() { return pict_url; }
    public String getZk_final_price() { return zk_final_price; }
    public String getVolume() { return volume; }
    public String getCoupon_amount() { return coupon_amount; }
    public String getCoupon_left_amount() { return coupon_left_amount; }
    public String getCoupon_click_url() { return coupon_click_url; }
    public String getCommission_amount() { return commission_amount; }
    public String getVip_commission_amount() { return vip_commission_amount; }
    }
}
