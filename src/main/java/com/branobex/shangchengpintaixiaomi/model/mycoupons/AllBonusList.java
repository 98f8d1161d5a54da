package com.branobex.shangchengpintaixiaomi.model.mycoupons;

/**
 * One coupon of the all-coupons list (AllCouponsData); no caller reads its fields.
 */
public class AllBonusList {
}
