package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 退款/售后: the refund page whose address the user info gave, in a WebView.
 */
public class ReturnAfterActivity extends O2OAllOrderActivity {

    public static void openReturnAfterActivity(Context mContext, String refundLink) {
        Intent intent = new Intent(mContext, ReturnAfterActivity.class);
        intent.putExtra("url", refundLink);
        mContext.startActivity(intent);
    }
}
