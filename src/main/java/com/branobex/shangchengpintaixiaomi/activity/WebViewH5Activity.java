/*
 * Hosts a web page in a WebView. The title bar follows the page's title, and the back key walks
 * the page history before it leaves. Two static openers build the same intent; the one that wants
 * a result uses fromType as its request code. onCreate sets up in order: layout, fromType, back
 * button, WebView settings and bridge, and last the url load, so the bridge and clients exist
 * before any page script runs. Coming back from any activity started for a result reloads the
 * page, and the WebView is destroyed together with the activity.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.JSCallNativeMethodTaoBao;
import com.branobex.shangchengpintaixiaomi.dialog.LoadDialog;

/**
 * 通用H5页面: loads the "url" extra in a WebView whose page calls the app through the "android" bridge.
 */
public class WebViewH5Activity extends AppCompatActivity {

    /**
     * Protected, so subclasses that override initWebView can still reach the view, the title and
     * the mode.
     */
    protected WebView webView;
    protected TextView tv_title;
    protected int fromType;

    public static void openWebViewH5Activity(Context mContext, String url, int fromType) {
        mContext.startActivity(intent(mContext, WebViewH5Activity.class, url, fromType));
    }

    /**
     * fromType doubles as the request code, so the caller's onActivityResult receives it back as
     * requestCode.
     */
    public static void openWebViewH5ActivityWithResult(Activity activity, String url, int fromType) {
        activity.startActivityForResult(intent(activity, WebViewH5Activity.class, url, fromType), fromType);
    }

    /**
     * Takes the target class, so the same url and fromType extras can start another activity type
     * from this package.
     */
    static Intent intent(Context mContext, Class<?> type, String url, int fromType) {
        Intent intent = new Intent(mContext, type);
        intent.putExtra("url", url);
        intent.putExtra("fromType", fromType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_h5);
        // Defaults to 0 when the extra is missing.
        fromType = getIntent().getIntExtra("fromType", 0);
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webview);
        initWebView();
        String url = getIntent().getStringExtra("url");
        // An empty or missing url skips loadUrl and leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to call the bridge; DOM storage lets pages keep local
        // storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Compatibility mode lets an https page load some http content, such as images, instead of
        // blocking all of it.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // passing it to a browser.
        webView.setWebViewClient(new WebViewClient());
        // the page's bridge (the shop's calls and the Taobao ones) under the name the pages call; a page pays
        // its own order (number and metadata), which ChoicePayMethodActivity pays as fromType 5
        JSCallNativeMethodTaoBao bridge = new JSCallNativeMethodTaoBao(this, null, webView, 5);
        // the loading shown while a Taobao page opens ends once it is opened
        bridge.setmCallAppListenner(new JSCallNativeMethodTaoBao.CallTaoBaoAppInterface() {
            @Override
            public void callTaoBaoApp() {
                LoadDialog.dismiss(WebViewH5Activity.this);
            }
        });
        // Registered before the first loadUrl in onCreate, so the android object is present from
        // the first page script.
        webView.addJavascriptInterface(bridge, "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the bar keeps the last non-empty title.
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from login or payment: the page shows the new state
        webView.reload();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when the page has history. Otherwise the default handling runs, which finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView must not be used after this call.
        webView.destroy();
        super.onDestroy();
    }
}
