/*
 * Shows a web page in a WebView under a titled header. A fromType of 0 loads the fixed level page
 * from IConstants, and any other fromType loads the caller's actionUrl extra. fromType 1 to 5 each
 * pick a fixed Chinese title. A loading dialog is shown in onCreate before the page loads, and
 * MyWebViewClient dismisses it when the page finishes. Page visits and durations go to the Umeng
 * analytics agent in onResume and onPause, with its automatic activity tracking turned off.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.constants.IConstants;
import com.branobex.shangchengpintaixiaomi.dialog.LoadDialog;

//我的等级
public class UserLevelActivity extends Activity {

    private ImageView image_back;
    private TextView tv_title;
    private WebView webview_level;
    /**
     * Read from the fromType extra: 0 selects the built-in level page, and any other value takes
     * the page address from the intent.
     */
    private int type = 0; //0-正常
    /**
     * Address handed to loadUrl; it is null when fromType is non-zero and the intent carries no
     * actionUrl extra.
     */
    private String conyentUrl;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_level);
        // A missing extra gives 0, so a plain launch shows the level page.
        type = getIntent().getIntExtra("fromType", 0);

        if (type == 0) {
            conyentUrl = IConstants.URL.url_level;
        } else {
            conyentUrl = getIntent().getStringExtra("actionUrl");
        }

        // Automatic activity duration tracking is switched off, so this page is counted only by
        // the onPageStart and onPageEnd calls in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        // Stays on screen until MyWebViewClient.onPageFinished dismisses it.
        LoadDialog.show(UserLevelActivity.this);

        image_back = findViewById(R.id.image_back);
        tv_title = findViewById(R.id.tv_title);
        webview_level = findViewById(R.id.webview_level);

        //使用WebViewClient
        webview_level.setWebViewClient(new MyWebViewClient());
        //使用WebChromeClient
        webview_level.setWebChromeClient(new MyChronClient());

        WebSettings webSettings = webview_level.getSettings();
        // Mixed content mode only exists from API 21; ALWAYS_ALLOW lets an https page load http
        // resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Runs after both clients are attached, so this load's onPageFinished reaches
        // MyWebViewClient and closes the dialog.
        webview_level.loadUrl(conyentUrl);

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any value outside 0 to 5 leaves tv_title unchanged.
        switch (type) {
            case 0:
                tv_title.setText("等级说明");
                break;
            case 1:
                tv_title.setText("共享E店开店协议");
                break;
            case 2:
                tv_title.setText("常见问题");
                break;
            case 3:
                tv_title.setText("提现规则");
                break;
            case 4:
                tv_title.setText("奖励公告");
                break;
            case 5:
                tv_title.setText("新手引导");
                break;
        }

    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The dialog is shown against this activity, and the callback can arrive after
            // finish() has been called.
            if (!UserLevelActivity.this.isFinishing()) {
                LoadDialog.dismiss(UserLevelActivity.this);
            }

        }
    }

    class MyChronClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd so the agent can pair start and
        // end.
        MobclickAgent.onPageStart("UserLevelActivity"); //统计页面
        MobclickAgent.onResume(UserLevelActivity.this);                 //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserLevelActivity"); //统计页面
        MobclickAgent.onPause(UserLevelActivity.this);
    }
}
