package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

/**
 * 实名认证: real name and ID number sent for review.
 */
public class RealNameAuthenticationActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    private EditText edit_name, edit_body_id;

    public static void openRealNameAuthenActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, RealNameAuthenticationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_body_id = (EditText) findViewById(R.id.edit_body_id);
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_back) {
            finish();
            return;
        }
        String name = edit_name.getText().toString().trim();
        String bodyId = edit_body_id.getText().toString().trim();
        if (name.isEmpty() || !SettingUtiles.checkBodyCode(bodyId)) {
            ToastUtiles.makeToast(this, Gravity.CENTER, "请填写真实姓名和正确的身份证号", Toast.LENGTH_SHORT);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userid", SettingUtiles.getUserId(this) + "");
        params.put("realname", name);
        params.put("idcard", bodyId);
        HttpUtiles.request_authentication(this, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                CommonData commonData = GsonUtils.parseJSON(responseObj.toString(), CommonData.class);
                ToastUtiles.makeToast(RealNameAuthenticationActivity.this, Gravity.CENTER, commonData.getMessage(), Toast.LENGTH_SHORT);
                if (commonData.getResult()) {
                    SettingUtiles.setIsAlreadyAuthentication(RealNameAuthenticationActivity.this, 1);
                    finish();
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
