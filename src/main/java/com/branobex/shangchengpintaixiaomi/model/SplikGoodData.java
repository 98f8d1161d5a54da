/*
 * One flash-sale goods entry with an id, name and image. Both price and market price are kept as
 * text, so parse them before comparing or computing a discount.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * A flash-sale goods entry.
 */
public class SplikGoodData {
    private String goodsId;
    private String goodsName;
    private String goodsImage;
    private String price;
    private String marketPrice;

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
}
