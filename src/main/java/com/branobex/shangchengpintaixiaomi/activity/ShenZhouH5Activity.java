/*
 * Opens the inherited WebView page, then asks the server for a link for the current user id. When
 * the reply arrives, it loads that link into the WebView. Only a reply with a non-empty url field
 * changes the page; a failure or bad JSON leaves it as the parent set it up.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 深州: asks the server for the user's goods link and loads it.
 */
public class ShenZhouH5Activity extends WebViewH5Activity {

    public static void openShenZhouH5Activity(Context mContext) {
        mContext.startActivity(intent(mContext, ShenZhouH5Activity.class, null, 7));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The request is sent only after super.onCreate, and the reply still checks webView for
        // null before loading.
        super.onCreate(savedInstanceState);
        RequestParams parmas = new RequestParams();
        parmas.put("user_id", SettingUtiles.getUserId(this) + "");
        HttpUtiles.request_shenzhou_url(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                try {
                    // optString gives "" when url is absent, so {} or {"url":""} loads nothing;
                    // malformed JSON is only logged.
                    String url = new JSONObject(reasonObj.toString()).optString("url");
                    if (!TextUtils.isEmpty(url) && webView != null) {
                        webView.loadUrl(url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, null);
    }
}
