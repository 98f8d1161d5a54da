/*
 * Collects the login inputs and hands every action to PresenterLoginInterface. The presenter calls
 * back through LoginViewInterface to switch between the password and SMS panels and to show or
 * hide the password. onClick reads and filters the phone number on each tap and picks the
 * presenter call by view id. Results of screens the presenter starts come back in
 * onActivityResult, and onDestroy cancels the presenter's countdownUtiles timer when one exists.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.presenter.PresenterLoginInterface;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.LoginViewInterface;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * 登录: phone with password or with an SMS code, WeChat sign-in, and the ways to register and to
 * reset a forgotten password. PresenterLoginInterface does the work and finishes this screen on
 * success.
 */
public class LoginInterfaceActivity extends BaseActivityPermisionActivity implements LoginViewInterface, View.OnClickListener {
    /**
     * Request code under which the caller's fragment gets the login result.
     */
    public static final int REQUEST_LOGIN = 100;
    private PresenterLoginInterface mPresenter;
    private EditText edit_telephone, edit_psw, edit_sms;
    private Button btn_send_sms;
    private TextView tv_change_login_method;
    private View linear_psw, linear_sms;

    /**
     * From a fragment the result comes back to it; otherwise the screen is started plainly.
     */
    public static void openLoginActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, LoginInterfaceActivity.class);
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            // A context that is not an Activity has no task to start into, so NEW_TASK is added to
            // let startActivity work from it.
            if (!(mContext instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_interface);
        edit_telephone = (EditText) findViewById(R.id.edit_telephone);
        edit_psw = (EditText) findViewById(R.id.edit_psw);
        edit_sms = (EditText) findViewById(R.id.edit_sms);
        btn_send_sms = (Button) findViewById(R.id.btn_send_sms);
        tv_change_login_method = (TextView) findViewById(R.id.tv_change_login_method);
        linear_psw = findViewById(R.id.linear_psw);
        linear_sms = findViewById(R.id.linear_sms);
        // All these views share this one listener, and onClick tells them apart by id.
        int[] ids = {R.id.image_back, R.id.btn_login, R.id.btn_send_sms, R.id.tv_change_login_method, R.id.image_psw_show,
                R.id.tv_forget_psw, R.id.tv_register, R.id.image_wx_login};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        mPresenter = new PresenterLoginInterface(this, this);
    }

    @Override
    public void onClick(View v) {
        // The phone number is read and filtered on every tap, even for back, so each action sees
        // the current text.
        String telephone = SettingUtiles.getFilterContent(edit_telephone.getText().toString());
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_login:
                // Both the password field and the SMS field go to the presenter, whichever panel
                // is showing, together with the device id from SettingUtiles.
                mPresenter.loginRequest(telephone, edit_psw.getText().toString(), edit_sms.getText().toString(),
                        SettingUtiles.getTelepPhoneID(this));
                break;
            case R.id.btn_send_sms:
                mPresenter.sendSMS(telephone, btn_send_sms);
                break;
            case R.id.tv_change_login_method:
                mPresenter.changeLoginMethod();
                break;
            case R.id.image_psw_show:
                mPresenter.changePswShowType();
                break;
            case R.id.tv_forget_psw:
                mPresenter.forgetPsw();
                break;
            case R.id.tv_register:
                mPresenter.registerOperate(SettingUtiles.getTelepPhoneID(this));
                break;
            case R.id.image_wx_login:
                mPresenter.otherLogin(Wechat.NAME);
                break;
        }
    }

    /**
     * Mode 7 of ModifyMessageActivity hands back the phone to bind to the WeChat account, mode 6 (forgotten
     * password) the phone and new password to log in with; a registration that logged in closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The checks run in order. A result carrying smsCode goes on to the WeChat login with an
        // empty third argument. One carrying psw only fills the fields, so the user still taps
        // login. A null intent matches neither.
        if (requestCode == 101 && data != null && data.getStringExtra("smsCode") != null) {
            mPresenter.requestOtherLogin(data.getStringExtra("telephone"), data.getStringExtra("smsCode"), "");
        } else if (requestCode == 101 && data != null && data.getStringExtra("psw") != null) {
            edit_telephone.setText(data.getStringExtra("telephone"));
            edit_psw.setText(data.getStringExtra("psw"));
        } else if (requestCode == 998 && SettingUtiles.getIsAlreadyLogin(this)) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
    }

    @Override
    public void changeLoginMethod(boolean isUserPswLogin) {
        // The two panels are always opposite each other, and the switch text always names the
        // other mode.
        linear_psw.setVisibility(isUserPswLogin ? View.VISIBLE : View.GONE);
        linear_sms.setVisibility(isUserPswLogin ? View.GONE : View.VISIBLE);
        tv_change_login_method.setText(isUserPswLogin ? "验证码登录" : "密码登录");
    }

    @Override
    public void chngePswShowType(boolean isHidden) {
        edit_psw.setTransformationMethod(isHidden ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance());
        // After the transformation changes, the cursor is moved back to the end so that typing
        // continues after the last character.
        edit_psw.setSelection(edit_psw.getText().length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdownUtiles is null until the presenter makes one, hence the check; cancelling it
        // keeps the timer from running on after the screen is gone.
        if (mPresenter.countdownUtiles != null) {
            mPresenter.countdownUtiles.cancel();
        }
    }
}
