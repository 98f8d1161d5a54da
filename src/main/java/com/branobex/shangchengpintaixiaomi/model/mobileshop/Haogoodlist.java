/*
 * Maps a goods reply onto camel-case fields through Gson annotations: each @SerializedName gives
 * the JSON key, so "goods_id" fills goodsId. @Expose only matters when the Gson instance is built
 * to skip unannotated fields, and every field here carries it. All values are strings, including
 * price, counts and commission.
 */
package com.branobex.shangchengpintaixiaomi.model.mobileshop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 好货推荐: a good an E-shop may sell, with its commission and whether the shop has added it
 */
public class Haogoodlist {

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

    @SerializedName("buy_num")
    @Expose
    private String buyNum;

    @SerializedName("sales_volume")
    @Expose
    private String salesVolume;

    /**
     * Text, so working out an earning from it needs both commission and price parsed first.
     */
    @SerializedName("commission")
    @Expose
    private String commission;

    /** "0": not yet added to the E-shop */
    @SerializedName("is_goods")
    @Expose
    private String isGoods;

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

    public String getBuyNum() {
        return buyNum;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public String getCommission() {
        return commission;
    }

    /**
     * Returns the raw string; compare it with equals rather than ==, because == tests the identity
     * of String objects.
     */
    public String getIsGoods() {
        return isGoods;
    }
}
