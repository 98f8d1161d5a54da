/*
 * Registration screen that signs up a phone number with an SMS code and a password, then logs
 * straight in with the same credentials. Each edit of the phone field that yields a number passing
 * checkMobileNumber asks PublicClass whether the number is registered, and the answer arrives in
 * phoneNoExit as isAlreadyExit. The send-SMS and register buttons both refuse while isAlreadyExit
 * is true. A successful SMS send starts a 60-second countdown on the button. A successful
 * registration leads to userNameLogin and then saveState, which stores the session in
 * SettingUtiles, finishes with a result and posts a DataSynEvent.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.PublicClass;
import com.branobex.shangchengpintaixiaomi.constants.IConstants;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.DataSynEvent;
import com.branobex.shangchengpintaixiaomi.model.LoginResultData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.CountdownUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.RegexValidateUtil;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

import org.greenrobot.eventbus.EventBus;

/**
 * PublicClass calls back into phoneNoExit and success through the two listener interfaces this
 * activity implements.
 */
public class RegisterActivity extends BaseActivityPermisionActivity implements View.OnClickListener, PublicClass.JudgePhoneAlreadyExitListenner, PublicClass.SendSMSSuccessListenner {

    private ImageView image_back;
    private TextView tv_title;
    private EditText edit_telephone;
    private EditText edit_sms;
    private Button btn_send_sms;
    private EditText edit_psw;
    private ImageView image_agree;
    private TextView tv_register_xieyi;
    private Button btn_register;
    private String phoneId;
    private PublicClass publicClass;
    /**
     * Starts true to match image_agree being selected in setUI, and the two are toggled together
     * in onClick.
     */
    private boolean isAgree = true;
    /**
     * Starts true, so both sending an SMS and registering are refused until a phone check reports
     * false through phoneNoExit. Each later check overwrites it.
     */
    private boolean isAlreadyExit = true;
    /**
     * Created on the first successful SMS send and reused afterwards. It stays null if no send
     * ever succeeded.
     */
    private CountdownUtiles countdownUtiles;
    /**
     * Filled only when READ_PHONE_STATE is held. It is passed on to userNameLogin after
     * registration.
     */
    private String telepPhoneID;

    /**
     * mContext is cast to Activity, so passing any other Context throws ClassCastException.
     * Request code 998 lets the caller match the result set in saveState.
     */
    public static void openRegisterActivity(Context mContext, String phone_id) {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        intent.putExtra("phone_id", phone_id);
        ((Activity) mContext).startActivityForResult(intent, 998);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Intent intent = getIntent();
        phoneId = intent.getStringExtra("phone_id");
        publicClass = new PublicClass(this);
        // Registered before any text can be typed, so every checkPhone answer reaches phoneNoExit.
        publicClass.setIsExitListenner(this);

        judgeHaveCameraPermission();
        initUI();
        setUI();
    }

    private void judgeHaveCameraPermission() {
        boolean hasPermission = hasPermission(Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            telepPhoneID = SettingUtiles.getTelepPhoneID(this);
            SettingUtiles.setPhoneId(this, telepPhoneID);
        } else {
            // When the permission is missing, telepPhoneID stays null until readPhone runs. The 6
            // is the request code passed to the base class.
            requestPermision(6, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * Does the same work as the granted branch of judgeHaveCameraPermission, so telepPhoneID gets
     * filled whenever the base class calls this hook.
     */
    @Override
    public void readPhone() {
        super.readPhone();
        telepPhoneID = SettingUtiles.getTelepPhoneID(this);
        SettingUtiles.setPhoneId(this, telepPhoneID);
    }

    //初始化UI
    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        edit_telephone = (EditText) findViewById(R.id.edit_telephone);
        edit_sms = (EditText) findViewById(R.id.edit_sms);
        btn_send_sms = (Button) findViewById(R.id.btn_send_sms);
        edit_psw = (EditText) findViewById(R.id.edit_psw);
        image_agree = (ImageView) findViewById(R.id.image_agree);
        tv_register_xieyi = (TextView) findViewById(R.id.tv_register_xieyi);
        btn_register = (Button) findViewById(R.id.btn_register);
    }

    //设置UI
    private void setUI() {
        setSpannableString(tv_register_xieyi);
        image_agree.setSelected(true);
        tv_title.setText("注册");

        image_agree.setOnClickListener(this);
        btn_send_sms.setOnClickListener(this);
        image_back.setOnClickListener(this);
        tv_register_xieyi.setOnClickListener(this);
        btn_register.setOnClickListener(this);

        EditTextChangeListenner editTextChangeListenner = new EditTextChangeListenner();
        // Only the phone field is watched, because only it drives the registered check.
        edit_telephone.addTextChangedListener(editTextChangeListenner);

        // Masks the password characters as they are typed.
        edit_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    //设置协议文字的颜色
    private void setSpannableString(TextView tv_content) {
        String text = "同意《用户注册协议》";
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#B4282D"));
        // The text has 10 characters, so the span runs over indices 2 to 10. That colours the
        // bracketed agreement title and leaves the two leading characters in the default colour.
        spannableString.setSpan(colorSpan, 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableString);
    }

    ///////////////////////////////////////////////////////////////////
    // 监听接口/////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////
    @Override //手机号码是否已注册
    public void phoneNoExit(boolean isExit) {
        // Stored as received. A true value blocks both the send-SMS and the register paths in
        // onClick.
        isAlreadyExit = isExit;
    }

    @Override  //验证码发送成功
    public void success() {
        // Sixty seconds counted down in one-second ticks gives 60 updates of btn_send_sms.
        if (countdownUtiles == null) {
            countdownUtiles = new CountdownUtiles(60000, 1000, btn_send_sms);
        }
        countdownUtiles.start();
    }

    //取消倒计时并隐藏键盘
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when no SMS send ever succeeded, so the cancel is skipped.
        if (countdownUtiles != null) {
            countdownUtiles.cancel();
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the password field's window token to close any soft keyboard still open while the
        // screen is torn down.
        imm.hideSoftInputFromWindow(edit_psw.getWindowToken(), 0); //强制隐藏键 盘

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_agree:
                // The flag and the selected state of image_agree are flipped together, so they
                // always show the same value.
                isAgree = !isAgree;
                if (isAgree) {
                    image_agree.setSelected(true);
                } else {
                    image_agree.setSelected(false);
                }
                break;
            case R.id.btn_send_sms:
                String telephone1 = SettingUtiles.getFilterContent(edit_telephone.getText().toString());
                if (TextUtils.isEmpty(telephone1)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "请输入手机号码", Toast.LENGTH_SHORT);
                } else {
                    // The request goes out only after a check has reported the number as
                    // unregistered. A valid but unchecked number still hits the already-registered
                    // toast.
                    if (!isAlreadyExit) {
                        // The listener is set just before the request, so success() fires only for
                        // sends started here.
                        publicClass.setSendSmsListenner(this);
                        publicClass.sendSMSRequest(telephone1, "register",0);
                    } else {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "该手机号码已经注册过", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.btn_register:

                // All three inputs pass through getFilterContent before validation and before
                // sending.
                final String telephone = SettingUtiles.getFilterContent(edit_telephone.getText().toString());
                final String smsCode = SettingUtiles.getFilterContent(edit_sms.getText().toString());
                final String psw = SettingUtiles.getFilterContent(edit_psw.getText().toString());

                // Checks run in this order: phone format (a false result from checkPhoneRex lets
                // it pass), not already registered, SMS code present, password rule (a false
                // result from checkPswRex lets it pass), then agreement. Only when all five pass
                // does the request go out.
                if (!RegexValidateUtil.checkPhoneRex(this, telephone)) {
                    if(isAlreadyExit){
                        ToastUtiles.makeToast(this, Gravity.CENTER, "该手机号码已经注册过", Toast.LENGTH_SHORT);
                    }else {
                        if (TextUtils.isEmpty(smsCode)) {
                            ToastUtiles.makeToast(this, Gravity.CENTER, "验证码不能为空", Toast.LENGTH_SHORT);
                        } else {
                            if(!RegexValidateUtil.checkPswRex(this, psw, edit_psw) ){
                                if (!isAgree) {
                                    ToastUtiles.makeToast(this, Gravity.CENTER, "请先同意共享网注册协议", Toast.LENGTH_SHORT);
                                } else {
                                    registerRequest(telephone, smsCode, psw);
                                }

                            }
                        }
                    }

                }
                break;
            case R.id.tv_register_xieyi:
                // Opens the user agreement page when the agreement text is tapped.
                CommonWebViewActivity.openCommonWebViewActivity(this, IConstants.URL.url_user_xieyi,0);
                break;
        }
    }

    //注册
    private void registerRequest(final String telephone, String smsCode, final String psw) {
        RequestParams parmas = new RequestParams();
        parmas.put("tel", telephone);
        parmas.put("pw", psw);
        parmas.put("smscode", smsCode);
        // Registration always reports client_type "4".
        parmas.put("client_type", "4");
        HttpUtiles.request_register(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = resultData.getResult();
                String message = resultData.getMessage();
                if (result) {
                    // Registration succeeded, so this logs in with the same telephone and
                    // password.
                    userNameLogin(telephone,psw,RegisterActivity.this.telepPhoneID);
                } else {
                    // The server's message is shown only when it refuses the registration.
                    ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Object responseObj) {
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    //EditText改变监听器
    class EditTextChangeListenner implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String telephone = SettingUtiles.getFilterContent(s.toString());
            // The button is deselected on every edit and reselected only when the filtered text
            // passes checkMobileNumber. For example, typing the eleventh valid digit selects it
            // and fires one checkPhone request, and deleting a digit deselects it again.
            btn_send_sms.setSelected(false);
            if (!TextUtils.isEmpty(telephone) && RegexValidateUtil.checkMobileNumber(telephone)) {
                // Each edit that leaves a valid number sends a fresh check, so the last answer to
                // arrive decides isAlreadyExit.
                publicClass.checkPhone(telephone);
                btn_send_sms.setSelected(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    //用户名+密码登入
    public void userNameLogin(String telephone, String psw,String telepPhoneID) {
        RequestParams parmas = new RequestParams();
        parmas.put("username", telephone);
        parmas.put("pw", psw);
        // Two separate fields are sent: logintype "1" and login_type "4".
        parmas.put("logintype", "1");
        parmas.put("login_type", "4");
        // The stored client id goes with the login request.
        parmas.put("client_id", SettingUtiles.getClientId(this));
        HttpUtiles.request_common_login(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                LoginResultData loginResultData = GsonUtils.parseJSON(json, LoginResultData.class);
                boolean result = loginResultData.isResult();
                String message = loginResultData.getMessage();
                // The message is toasted whether or not the login succeeded.
                ToastUtiles.makeToast(RegisterActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                if (result) {
                    // false records this session as not a Wx login.
                    saveState(loginResultData.getData(),false);
                }
            }

            @Override
            public void onFailure(Object responseObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, null);
    }

    //保存登入状态
    public void saveState(LoginResultData.DataBean dataBean, boolean isLoginFromWx) {
        //设置为登陆状态
        SettingUtiles.setIsFromWXLogin(this, isLoginFromWx);
        // Marks the user as logged in before storing the session id, user id, token, VIP flag and
        // telephone taken from the login response.
        SettingUtiles.setIsAlreadyLogin(this, true);
        SettingUtiles.setSessionId(this, dataBean.getSessionId());
        SettingUtiles.setUserId(this, dataBean.getUserId());
        SettingUtiles.setToken(this, dataBean.getAuth().getToken());
        SettingUtiles.setIsVip(this, dataBean.getIsVip());
        SettingUtiles.setTelephone(this, dataBean.getTelephone());

        Intent intent = new Intent();
        intent.putExtra("telephone", "");
        intent.putExtra("psw", "");
        // Returns result code 0 with empty telephone and psw extras to the activity that started
        // this one with request code 998.
        setResult(0, intent);
        this.finish();

        // finish() only schedules teardown, so this event is still posted after the result is set.
        // It carries a count of 5.
        DataSynEvent dataSynEvent = new DataSynEvent();
        dataSynEvent.setCount(5);
        EventBus.getDefault().post(dataSynEvent);
    }
}
