/*
 * Settings page whose rows open the profile and password screens, with a logout button that ends
 * the session. Every row except back needs a login; without one, a tap opens the login screen
 * instead. onResume rereads the stored flags, so labels and visibility match changes made on the
 * pages it opened. Logout asks the server to clear the client id, then clears the stored login,
 * user id and session id and closes without waiting for the reply.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

/**
 * 设置: personal details, passwords (set or change; a forgotten pay password), and log out (the server forgets the push id, the app its login).
 */
public class SettingActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    /**
     * With a fragment, the page opens for a result with request code 52, which goes back to that
     * fragment; otherwise it starts plainly.
     */
    public static void openSettingActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, SettingActivity.class);
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, 52);
        } else {
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Each id here is given this listener, so each must exist in activity_setting.
        int[] ids = {R.id.image_back, R.id.tv_persion_message, R.id.tv_modify_psw, R.id.tv_pay_psw, R.id.tv_forget_pay_psw, R.id.btn_logout};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // Hidden when logged out; onResume sets it again on every return to the page.
        findViewById(R.id.btn_logout).setVisibility(SettingUtiles.getIsAlreadyLogin(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a WeChat sign-in has no login password to change yet; a pay password can be forgotten once it is set
        ((TextView) findViewById(R.id.tv_modify_psw)).setText(SettingUtiles.getIsFromWXLogin(this) ? "设置登录密码" : "修改登录密码");
        findViewById(R.id.tv_forget_pay_psw).setVisibility(SettingUtiles.getIsSetPayPw(this) ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_logout).setVisibility(SettingUtiles.getIsAlreadyLogin(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so a login finished on another page counts at once.
        boolean isLogin = SettingUtiles.getIsAlreadyLogin(this);
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_persion_message:
            case R.id.tv_modify_psw:
            case R.id.tv_pay_psw:
            case R.id.tv_forget_pay_psw:
                if (!isLogin) {
                    LoginInterfaceActivity.openLoginActivity(this, null);
                } else if (v.getId() == R.id.tv_persion_message) {
                    PersionMessageActivity.openPersionMessageActivityNoResult(this, true);
                } else if (v.getId() == R.id.tv_modify_psw) {
                    // Mode 1 for a WeChat sign-in, 2 otherwise, matching the label onResume chose.
                    ModifyMessageActivity.openModifyMessageActivity(this, SettingUtiles.getIsFromWXLogin(this) ? 1 : 2);
                } else if (v.getId() == R.id.tv_forget_pay_psw) {
                    // Mode 8 comes only from the forgotten pay password row, which onResume shows
                    // only when a pay password is set.
                    ModifyMessageActivity.openModifyMessageActivity(this, 8);
                } else {
                    // Reached only for tv_pay_psw: mode 4 when a pay password is already set, 3
                    // when not.
                    ModifyMessageActivity.openModifyMessageActivity(this, SettingUtiles.getIsSetPayPw(this) ? 4 : 3);
                }
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    private void logout() {
        RequestParams params = new RequestParams();
        params.put("userid", SettingUtiles.getUserId(this) + "");
        // The clear-client-id callbacks are empty, so the result is ignored and logout goes on
        // whether the request succeeds or fails.
        HttpUtiles.request_clear_clientid(this, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
            }

            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, null);
        // Local login state is cleared right after the request is sent, before any reply, leaving
        // user id 0 and an empty session id.
        SettingUtiles.setIsAlreadyLogin(this, false);
        SettingUtiles.setUserId(this, 0);
        SettingUtiles.setSessionId(this, "");
        // No result is set, so a caller that opened this page for a result gets RESULT_CANCELED.
        finish();
    }
}
