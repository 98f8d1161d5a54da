/*
 * Gson model of a paged coupon list: the "bonus_list" entries for one page, three per-type counts,
 * a "content" list of strings and a "totalPage" count.
 */
package com.branobex.shangchengpintaixiaomi.model.mycoupons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyCouponsData {

    /**
     * The per-type counts are Strings, so they need parsing before any arithmetic.
     */
    @SerializedName("type1_num")
    @Expose
    private String type1Num;
    @SerializedName("bonus_list")
    @Expose
    private java.util.List<BonusList> bonusList = new ArrayList<BonusList>();

    @SerializedName("type2_num")
    @Expose
    private String type2Num;

    public String getType2Num() {
        return type2Num;
    }

    public void setType2Num(String type2Num) {
        this.type2Num = type2Num;
    }

    public String getType1Num() {
        return type1Num;
    }

    public void setType1Num(String type1Num) {
        this.type1Num = type1Num;
    }

    public String getType3Num() {
        return type3Num;
    }

    public void setType3Num(String type3Num) {
        this.type3Num = type3Num;
    }

    @SerializedName("type3_num")
    @Expose
    private String type3Num;

    /**
     * Bound from the JSON key "content" by its field name; it starts empty, so a missing key
     * yields an empty list rather than null.
     */
    @Expose
    private java.util.List<String> content = new ArrayList<String>();

    public java.util.List<String> getContent() {
        return content;
    }

    public void setContent(java.util.List<String> content) {
        this.content = content;
    }

    public java.util.List<BonusList> getBonusList() {
        return bonusList;
    }

    public void setBonusList(java.util.List<BonusList> bonusList) {
        this.bonusList = bonusList;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Boxed Integer bound from the key "totalPage"; it stays null when the response omits that
     * key.
     */
    @Expose
    private Integer totalPage;


}
