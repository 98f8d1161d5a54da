package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * O2O订单: the order page (grab, pending, dispatch...) whose address the user info gave, in a WebView.
 */
public class O2OAllOrderActivity extends Activity {

    public static void openO2OAllOrderActivityWithResult(Context mContext, Fragment mFragment, String url, int requestCode) {
        Intent intent = new Intent(mContext, O2OAllOrderActivity.class);
        intent.putExtra("url", url);
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
