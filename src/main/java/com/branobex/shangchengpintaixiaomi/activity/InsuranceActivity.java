/*
 * Shows an order's shipping-insurance page in a WebView. The title depends on the type extra, and
 * the page URL is built from the type and the order id.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.constants.IConstants;

/**
 * 运费险: the shipping-insurance page of an order (type 0 the cover, 1 a claim) in a WebView.
 */
public class InsuranceActivity extends BaseActivityPermisionActivity {

    public static void openInsuranceActivity(Context mContext, int type, String orderId) {
        Intent intent = new Intent(mContext, InsuranceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("order_id", orderId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        // A missing type reads as 0, which shows the cover page.
        int type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(type == 0 ? "运费险" : "运费险理赔");
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webview = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient keeps links loading inside this WebView instead of handing them to
        // a browser app.
        webview.setWebViewClient(new WebViewClient());
        // Example: type 1 and order 88 load BASE_URL_TEST +
        // shop/order/shipInsure?type=1&order_id=88; a missing order id is joined as the text null.
        webview.loadUrl(IConstants.URL.BASE_URL_TEST + "shop/order/shipInsure?type=" + type + "&order_id=" + getIntent().getStringExtra("order_id"));
    }
}
