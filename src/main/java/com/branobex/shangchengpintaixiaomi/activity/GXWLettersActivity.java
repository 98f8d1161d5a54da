/*
 * Opens the headlines page through WebViewH5Activity's intent helper with type 7; the URL is the
 * test base URL joined with a fixed path.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;

import com.branobex.shangchengpintaixiaomi.constants.IConstants;

/**
 * 共享网快报: the page of all headlines.
 */
public class GXWLettersActivity extends WebViewH5Activity {

    public static final String url_letters = IConstants.URL.BASE_URL_TEST + "web/index/letters";

    public static void openLettersActivity(Context mContext) {
        mContext.startActivity(intent(mContext, GXWLettersActivity.class, url_letters, 7));
    }
}
