/*
 * Opens the member-purchase web page through WebViewH5Activity's intent helper, with the stored
 * user id appended as the userId query parameter.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.branobex.shangchengpintaixiaomi.constants.IConstants;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

/**
 * 购买会员: the member page of the logged-in user; it pays through the page's bridge.
 */
public class BuyMemberActivity extends WebViewH5Activity {

    public static final int REQUEST_BUY_MEMBER = 1021;

    public static void openBuyMemberActivityWithResult(Context mContext, Fragment fragment) {
        Intent intent = intent(mContext, BuyMemberActivity.class,
                IConstants.URL.url_request_buy_member_data + "?userId=" + SettingUtiles.getUserId(mContext), 7);
        // A fragment receives the REQUEST_BUY_MEMBER result itself, and an Activity context
        // receives it otherwise; any other context only starts the screen, so no result comes
        // back.
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_BUY_MEMBER);
        } else if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, REQUEST_BUY_MEMBER);
        } else {
            mContext.startActivity(intent);
        }
    }
}
