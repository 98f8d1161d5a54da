/*
 * Maps one goods of a store-street goods list from JSON. Each field carries the reply's snake_case
 * key, and every value, prices and comment counts included, stays text, so a caller parses a value
 * before doing sums with it. The class has getters only, so Gson alone fills it.
 */
package com.branobex.shangchengpintaixiaomi.model.store_street;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 列表中的一个商品: 价格, 积分, 评论
 */
public class GoodList {

    @SerializedName("goods_id")
    @Expose
    private String goodsId;

    @SerializedName("goods_name")
    @Expose
    private String goodsName;

    @SerializedName("goods_image")
    @Expose
    private String goodsImage;

    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("market_price")
    @Expose
    private String marketPrice;

    @SerializedName("tbc_price")
    @Expose
    private String tbcPrice;

    @SerializedName("comment_num")
    @Expose
    private String commentNum;

    @SerializedName("comment_rate")
    @Expose
    private String commentRate;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getTbcPrice() {
        return tbcPrice;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getCommentRate() {
        return commentRate;
    }
}
