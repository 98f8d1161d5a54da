/*
 * Loads a page address handed in through the intent into a WebView, under a title bar that shows
 * the activity's own label. The screen extends the plain Activity rather than the shared base
 * class and reads only the url extra.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;

/**
 * O2O订单: the order page (grab, pending, dispatch...) whose address the user info gave, in a WebView under a title
 * bar (the screen's label and a back button).
 */
public class O2OAllOrderActivity extends Activity {

    /**
     * With a fragment the page opens for a result under the caller's requestCode. With only a
     * context it starts without a result, and requestCode is unused.
     */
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
        setContentView(R.layout.activity_webview_h5);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitle());
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra nothing is loaded, and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
