/*
 * Maps one coupon reply through Gson. type_money, type_name and shop_id reach camel-case fields
 * via @SerializedName, while use_start_dates, use_end_dates, remark and gettype keep their JSON
 * names as field names. With no setters, unfilled fields read as null.
 */
package com.branobex.shangchengpintaixiaomi.model.mycoupons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 一张优惠券: amount, name, valid dates, remark, kind (gettype) and the shop it is used in ("0": the mall).
 */
public class BonusList {

    @SerializedName("type_money")
    @Expose
    private String typeMoney;
    @SerializedName("type_name")
    @Expose
    private String typeName;
    @Expose
    private String use_start_dates;
    @Expose
    private String use_end_dates;
    @Expose
    private String remark;
    @Expose
    private String gettype;
    @SerializedName("shop_id")
    @Expose
    private String shopId;

    /**
     * Text, so summing coupon amounts needs each value parsed first.
     */
    public String getTypeMoney() {
        return typeMoney;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUse_start_dates() {
        return use_start_dates;
    }

    public String getUse_end_dates() {
        return use_end_dates;
    }

    public String getRemark() {
        return remark;
    }

    public String getGettype() {
        return gettype;
    }

    /**
     * A string, so shop checks must use equals rather than ==.
     */
    public String getShopId() {
        return shopId;
    }
}
