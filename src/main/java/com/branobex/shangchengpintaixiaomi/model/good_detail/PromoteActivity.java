package com.branobex.shangchengpintaixiaomi.model.good_detail;

/**
 * A promotion of a goods: actType 0 满赠, 1 满减, 2 折扣, 9 限制; actId is the coupon type it hands out.
 */
public class PromoteActivity {
    private String actId;
    private String actName;
    private String actType;

    public String getActId() {
        return actId;
    }

    public String getActName() {
        return actName;
    }

    public String getActType() {
        return actType;
    }
}
