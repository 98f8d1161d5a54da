/*
 * One goods entry of a shop page: id, name, image, price and tbcPrice, all as text. StoreDetail
 * holds a list of these.
 */
package com.branobex.shangchengpintaixiaomi.model.StoreDetail;

/**
 * A goods of a shop page.
 */
public class GoodsList {
    private String goodsId;
    private String goodsName;
    private String goodsImage;
    private String price;
    private String tbcPrice;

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

    public String getTbcPrice() {
        return tbcPrice;
    }
}
