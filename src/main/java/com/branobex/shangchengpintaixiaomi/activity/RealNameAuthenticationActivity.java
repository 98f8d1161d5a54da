/*
 * Collects a real name and an ID card number, checks both and posts them for certification. On
 * success the reply's user style is stored through SettingUtiles and the screen closes. On a
 * refused reply the server's message is shown, and the form stays open for another try.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

/**
 * 实名认证: the user's real name and ID card number, checked and sent for certification.
 */
public class RealNameAuthenticationActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    private EditText edit_real_name, edit_id_card;

    public static void openRealNameAuthenActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, RealNameAuthenticationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);
        ((TextView) findViewById(R.id.tv_title)).setText("实名认证");
        edit_real_name = (EditText) findViewById(R.id.edit_real_name);
        edit_id_card = (EditText) findViewById(R.id.edit_id_card);
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.btn_auth_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_auth_submit:
                // Both inputs pass through getFilterContent before the checks, and the filtered
                // values are what get sent.
                String name = SettingUtiles.getFilterContent(edit_real_name.getText().toString());
                String card = SettingUtiles.getFilterContent(edit_id_card.getText().toString());
                // Checks run in order and stop at the first failure, so an empty name is reported
                // before the card format is looked at.
                if (name.isEmpty()) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "请输入真实名字", 0);
                } else if (!SettingUtiles.checkBodyCode(card)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "身份证号格式出错", 0);
                } else {
                    submit(name, card);
                }
                break;
        }
    }

    private void submit(String name, String card) {
        RequestParams params = new RequestParams();
        params.put("userid", SettingUtiles.getUserId(this) + "");
        params.put("name", name);
        params.put("card", card);
        HttpUtiles.request_authentication(this, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                CommonData data = GsonUtils.parseJSON(reasonObj.toString(), CommonData.class);
                // The server's message is shown whether or not certification succeeded.
                ToastUtiles.makeToast(RealNameAuthenticationActivity.this, Gravity.CENTER, data.getMessage(), 0);
                if (data.getResult()) {
                    // The certification state is stored from the reply before finish, so it is
                    // already saved when this screen closes.
                    SettingUtiles.setIsAlreadyAuthentication(RealNameAuthenticationActivity.this, data.getUserStyle());
                    finish();
                }
            }

            // A failed request shows nothing and keeps the form as it was.
            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, null);
    }
}
