/*
 * Gson model of a coupon list response holding the "bonus_list" entries, a "new_register_bonus"
 * object and a "totalPage" count.
 */
package com.branobex.shangchengpintaixiaomi.model.mycoupons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllCouponsData {

    @SerializedName("bonus_list")
    @Expose
    private java.util.List<AllBonusList> bonusList = new ArrayList<AllBonusList>();

    public java.util.List<AllBonusList> getBonusList() {
        return bonusList;
    }

    public void setBonusList(java.util.List<AllBonusList> bonusList) {
        this.bonusList = bonusList;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    @SerializedName("new_register_bonus")
    @Expose
    private NewRegisterBonus newRegisterBonus;

    public NewRegisterBonus getNewRegisterBonus() {
        return newRegisterBonus;
    }

    public void setNewRegisterBonus(NewRegisterBonus newRegisterBonus) {
        this.newRegisterBonus = newRegisterBonus;
    }

    @Expose
    private Integer totalPage;

}
