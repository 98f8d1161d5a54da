/*
 * Opens the coupon-centre page. The URL is the test base URL joined with a fixed path and is
 * passed to WebViewH5Activity's intent helper.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;

import com.branobex.shangchengpintaixiaomi.constants.IConstants;

/**
 * 领券中心: the coupon centre page.
 */
public class CouponRedemptionCentreActivity extends WebViewH5Activity {

    /**
     * Built once when the class loads, from the base URL constant.
     */
    public static final String url_coupon_centre = IConstants.URL.BASE_URL_TEST + "web/index/bonus";

    public static void openCouponRedemptionCentreActivity(Context mContext) {
        mContext.startActivity(intent(mContext, CouponRedemptionCentreActivity.class, url_coupon_centre, 7));
    }
}
