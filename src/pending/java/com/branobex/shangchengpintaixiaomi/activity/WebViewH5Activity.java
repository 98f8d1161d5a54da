// Pending placeholder (web area): plainest form of WebViewH5Activity, a WebView showing the page it is given.
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewH5Activity extends Activity {
    public static void openWebViewH5Activity(Context mContext, String url, int type) {
        mContext.startActivity(new Intent(mContext, WebViewH5Activity.class).putExtra("url", url).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
