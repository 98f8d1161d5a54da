/*
 * Builds a share link for one good from the goodsId extra and the stored shop id, shows it, and
 * opens the share panel on tap. The link is fixed once in onCreate. The ShareUtile is made on the
 * first share tap and reused after that.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.constants.IConstants;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ShareUtile;

/**
 * 分享商品: an E-shop shares a good it sells; the link names the good and the shop.
 */
public class ShareGoodActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    private String shareUrl;
    private ShareUtile shareUtile;

    public static void openShareGoodActivity(Context mContext, String goodsId) {
        Intent intent = new Intent(mContext, ShareGoodActivity.class);
        intent.putExtra("goodsId", goodsId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_good);
        // Example: goodsId "88" and shop id 5 give url_good_detail_url + "?goods_id=88&shop_id=5";
        // the shown text and the shared link are this same string.
        shareUrl = IConstants.URL.url_good_detail_url + "?goods_id=" + getIntent().getStringExtra("goodsId")
                + "&shop_id=" + SettingUtiles.getShopId(this);
        ((TextView) findViewById(R.id.tv_title)).setText("分享商品");
        ((TextView) findViewById(R.id.tv_share_url)).setText(shareUrl);
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_share:
                // Built once with the tapped view and kept, so later taps reuse the same instance.
                if (shareUtile == null) {
                    shareUtile = new ShareUtile(this, v);
                }
                // Only the link changes from good to good; the message and title passed here are
                // fixed.
                shareUtile.openShare("", shareUrl, "我的小店上了一件好货，快来看看", "分享商品");
                break;
        }
    }
}
