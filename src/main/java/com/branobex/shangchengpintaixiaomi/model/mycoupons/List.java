/*
 * Gson model of one goods entry that combines order data (order number, shipping status,
 * commission) with item data (id, name, serial, image, attributes, quantity). Its simple name List
 * shadows java.util.List inside this package, so sibling classes must write java.util.List in
 * full. Fields without @SerializedName, such as commission, goods_attr and goods_number, bind to
 * JSON keys spelled exactly like the field.
 */
package com.branobex.shangchengpintaixiaomi.model.mycoupons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class List {

    @SerializedName("goods_name")
    @Expose
    private String goodsName;
    @SerializedName("order_sn")
    @Expose
    private String orderSn;
    @SerializedName("goods_sn")
    @Expose
    private String goodsSn;
    @SerializedName("goods_image")
    @Expose
    private String goodsImage;
    /**
     * This is a primitive int, so a missing "shipping_status" key leaves 0, while the boxed
     * numeric fields in this class stay null.
     */
    @SerializedName("shipping_status")
    @Expose
    private int shippingStatus;
    @Expose
    private Double commission;

    @SerializedName("goods_id")
    @Expose
    private Integer goodsId;

    @Expose
    private String goods_attr;

    @Expose
    private Integer goods_number;

    /**
     * Kept as a String, so any flag it carries has to be compared as text.
     */
    @SerializedName("is_goods")
    @Expose
    private String isGoods;


    /**
     * Exposes the snake_case field goods_attr under a camelCase accessor name.
     */
    public String getGoodsAttr() {
        return goods_attr;
    }

    public void setGoodsAttr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public Integer getGoodsNumber() {
        return goods_number;
    }

    public void setGoodsNumber(Integer goods_number) {
        this.goods_number = goods_number;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public int getShippingStatus() {
        return shippingStatus;
    }

    public void setShippingStatus(int shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }

    public String getIsGoods() {
        return isGoods;
    }

    public void setIsGoods(String isGoods) {
        this.isGoods = isGoods;
    }
}
