package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;

/**
 * 通用网页 (user agreement and the like): the page it is given, in a WebView.
 */
public class CommonWebViewActivity extends WebViewH5Activity {

    public static void openCommonWebViewActivity(Context mContext, String url, int type) {
        mContext.startActivity(intent(mContext, CommonWebViewActivity.class, url, type));
    }
}
