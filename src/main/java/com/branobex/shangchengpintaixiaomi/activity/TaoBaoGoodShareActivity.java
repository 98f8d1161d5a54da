/*
 * Builds one share text from the coupon amount, the price after the coupon and the click link
 * carried in the start intent, and shows it so the user can copy it or send it to the share
 * helper. The static opener is the way in: it puts the extras that onCreate reads back into
 * fields. onClick then works only from those fields. The share helper is created on the first
 * share tap and reused after that.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ShareUtile;

/**
 * 淘客商品分享: the share text (coupon, price after coupon, link); copy it or share it.
 */
public class TaoBaoGoodShareActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    private String mShareContent, mClickUrl, mImageUrl;
    private ShareUtile shareUtile;

    /**
     * Every value travels as a String extra under the key that onCreate reads back with
     * getStringExtra.
     */
    public static void openTaoBaoGoodShareActivity(Context mContext, String imageUrl, String goodId, String quanNum, String afterQuanMoney, String clickUrl) {
        Intent intent = new Intent(mContext, TaoBaoGoodShareActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("goodId", goodId);
        intent.putExtra("quanNum", quanNum);
        intent.putExtra("afterQuanMoney", afterQuanMoney);
        intent.putExtra("clickUrl", clickUrl);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_bao_good_share);
        mImageUrl = getIntent().getStringExtra("imageUrl");
        mClickUrl = getIntent().getStringExtra("clickUrl");
        // Example: quanNum "5" and afterQuanMoney "19.9" with link L give 券￥5, two spaces,
        // 券后价￥19.9, a newline, then L. A missing extra appears as the text null, because Java
        // string concatenation turns a null reference into "null".
        mShareContent = "券￥" + getIntent().getStringExtra("quanNum") + "  券后价￥" + getIntent().getStringExtra("afterQuanMoney")
                + "\n" + mClickUrl;
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.share);
        ((TextView) findViewById(R.id.tv_share_content)).setText(mShareContent);
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_copy:
                SettingUtiles.copyUrl(mShareContent, this);
                break;
            case R.id.tv_share:
                // Created lazily with the tapped view and kept in the field, so later share taps
                // reuse the same helper.
                if (shareUtile == null) {
                    shareUtile = new ShareUtile(this, v);
                }
                // The share sends the same text that the copy button passes to
                // SettingUtiles.copyUrl, together with the image and the link.
                shareUtile.openShare(mImageUrl, mClickUrl, mShareContent, getString(R.string.share));
                break;
        }
    }
}
