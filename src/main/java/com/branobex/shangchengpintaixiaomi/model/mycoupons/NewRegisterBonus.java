package com.branobex.shangchengpintaixiaomi.model.mycoupons;

/**
 * The new-register coupon of AllCouponsData; no caller reads its fields.
 */
public class NewRegisterBonus {
}
