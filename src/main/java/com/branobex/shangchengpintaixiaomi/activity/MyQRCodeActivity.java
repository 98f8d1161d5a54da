/*
 * Turns the user's invite link into a QR code on screen. On create it asks the server for the link
 * and shows its text. When the link is non-empty, GenerateCodeUtils builds a 400 by 400 code,
 * using the head picture passed in the intent as its logo. The utility reports a file path through
 * a listener, and that file is decoded into the image view. Failed requests and unparsable replies
 * leave both views empty.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GenerateCodeUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的二维码: the user's invite link as a QR code with the head picture as its logo, for inviting
 * merchants.
 */
public class MyQRCodeActivity extends BaseActivityPermisionActivity {
    private ImageView image_qr_code;
    private TextView tv_invite_url;

    /**
     * The head picture address travels as an intent extra and is read back only when the code is
     * generated.
     */
    public static void openMyQRCodeActivity(Context mContext, String headImageUrl) {
        Intent intent = new Intent(mContext, MyQRCodeActivity.class);
        intent.putExtra("headImageUrl", headImageUrl);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code);
        ((TextView) findViewById(R.id.tv_title)).setText("我的二维码");
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image_qr_code = (ImageView) findViewById(R.id.image_qr_code);
        tv_invite_url = (TextView) findViewById(R.id.tv_invite_url);
        RequestParams parmas = new RequestParams();
        parmas.put("userid", SettingUtiles.getUserId(this) + "");
        HttpUtiles.request_get_invite_url(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String url;
                try {
                    // optString returns an empty string when yqm_url is missing, which the check
                    // below treats as no link.
                    url = new JSONObject(reasonObj.toString()).optString("yqm_url");
                } catch (JSONException e) {
                    return;
                }
                if (!url.isEmpty()) {
                    tv_invite_url.setText(url);
                    // The listener is registered on the shared instance before creatQRCodeWitLogo
                    // is called, so a path reported during that call already has a receiver.
                    GenerateCodeUtils.getInstance().serGenerateQRCodeListenner(new GenerateCodeUtils.GenerateQRCodeInterface() {
                        @Override
                        public void getQRCodePath(String qrcodePath) {
                            // The path names an image file written by the generator, and decoding
                            // it fills the code view.
                            image_qr_code.setImageBitmap(BitmapFactory.decodeFile(qrcodePath));
                        }
                    });
                    // Both sizes are 400, giving a square code.
                    GenerateCodeUtils.getInstance().creatQRCodeWitLogo(MyQRCodeActivity.this, url, getIntent().getStringExtra("headImageUrl"), 400, 400);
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
