/*
 * Holds one goods entry as six strings: id, name, image, price, market price and sales volume,
 * read through getters only.
 */
package com.branobex.shangchengpintaixiaomi.model.common_model;

/**
 * A goods entry of a goods list (guess-you-like, recommendations, search results).
 */
public class ShoppingGoodDataBean {
    private String goods_id;
    private String goods_name;
    private String goods_image;
    /**
     * Both prices are text, so comparing price with market_price needs parsing; compared as
     * strings, "9.9" sorts after "10".
     */
    private String price;
    private String market_price;
    private String sales_volume;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getSales_volume() {
        return sales_volume;
    }
}
