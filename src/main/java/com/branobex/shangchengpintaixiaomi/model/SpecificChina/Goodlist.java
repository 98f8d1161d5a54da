/*
 * One specialty goods item. Its camelCase fields map to snake_case JSON keys through
 * @SerializedName.
 */
package com.branobex.shangchengpintaixiaomi.model.SpecificChina;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 特产/发现好货 列表中的一个商品
 */
public class Goodlist {

    @SerializedName("goods_id")
    @Expose
    private String goodsId;

    @SerializedName("goods_name")
    @Expose
    private String goodsName;

    @SerializedName("goods_brief")
    @Expose
    private String goodsBrief;

    @SerializedName("goods_image")
    @Expose
    private String goodsImage;

    @SerializedName("price")
    @Expose
    private String price;

    /**
     * tbcprice is a second price text, read from the key tbcprice and kept separate from price.
     */
    @SerializedName("tbcprice")
    @Expose
    private String tbcprice;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsBrief() {
        return goodsBrief;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getPrice() {
        return price;
    }

    public String getTbcprice() {
        return tbcprice;
    }
}
