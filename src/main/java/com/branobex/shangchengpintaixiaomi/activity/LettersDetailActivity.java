/*
 * Reuses WebViewH5Activity's title bar and WebView but opens with no URL. It then fetches the
 * article by articleId and writes its title and html into them.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.os.Bundle;

import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快报详情: one article, its title and its html content.
 */
public class LettersDetailActivity extends WebViewH5Activity {

    public static void openLettersDetailActivity(Context mContext, String articleId) {
        // No URL is given, because the page content comes from the article request instead of an
        // address.
        mContext.startActivity(intent(mContext, LettersDetailActivity.class, null, 7).putExtra("articleId", articleId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the inherited tv_title and webView exist when the answer
        // arrives.
        RequestParams parmas = new RequestParams();
        parmas.put("article_id", getIntent().getStringExtra("articleId"));
        HttpUtiles.request_article_detail(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                try {
                    JSONObject article = new JSONObject(reasonObj.toString());
                    tv_title.setText(article.optString("title"));
                    // The html is shown directly as UTF-8; optString gives an empty string for a
                    // missing field, so a missing title or content shows blank.
                    webView.loadDataWithBaseURL(null, article.optString("content"), "text/html", "utf-8", null);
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
