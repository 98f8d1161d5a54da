/*
 * Reuses MyCouponsActivity's screen and adds only an opener, which passes the title and the
 * cashCoupon value as extras.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * 卡券中心: the user's coupons by state, as on MyCouponsActivity.
 */
public class CashCouponsAndVouchersActivity extends MyCouponsActivity {

    public static void openCashCouponsAndVouchersActivity(Context mContext, boolean isFromUser, Fragment mFragment, String cashCoupon) {
        Intent intent = new Intent(mContext, CashCouponsAndVouchersActivity.class);
        intent.putExtra("title", "卡券中心");
        intent.putExtra("cashCoupon", cashCoupon);
        // Only a fragment caller receives a result, under request code 55; a plain context starts
        // the screen without one.
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, 55);
        } else {
            mContext.startActivity(intent);
        }
    }
}
