/*
 * Runs a single form that serves several account-editing flows. The form has a phone field, an
 * SMS-code field and a content field, and an integer type in the launching intent picks the flow:
 * invite code; setting, changing or resetting the login or payment password; changing the phone;
 * or binding a phone. onCreate reads the type and binds the views, and setUI reshapes the form for
 * that type. onClick either requests an SMS code through PublicClass or runs saveMessage, which
 * validates the fields and sends them to one request method per type. PublicClass reports back
 * through success(), which starts the countdown on the visible send button, and through
 * phoneNoExit(). Most successful requests end the screen and hand result extras to the caller.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.PublicClass;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.CountdownUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.RegexValidateUtil;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

/**
 * Implements both PublicClass callback interfaces so it can register itself as the listener for
 * the SMS request and for the phone-existence check.
 */
public class ModifyMessageActivity extends BaseActivityPermisionActivity implements View.OnClickListener,
        PublicClass.SendSMSSuccessListenner,PublicClass.JudgePhoneAlreadyExitListenner {
    private TextView tv_title;
    private TextView tv_tishi2;
    private TextView tv_line3;
    private LinearLayout linear_psw;
    private EditText edit_phone;
    private Button btn_send_sms;
    private EditText edit_sms;
    private EditText edit_content;
    private Button btn_sure;
    private ImageView image_back;
    private Button btn_send_sms_forget_psw;
    private ImageView image_phone;
    private ImageView image_sms;
    private ImageView image_psw;
    private RelativeLayout relative_message;

    /**
     * Flow selector read from the "fromType" extra. setUI, onClick and saveMessage all branch on
     * it, so it must be set before setUI runs.
     */
    private int fromType;
    /**
     * 倒计时60秒
     */
    private long countTime = 60 * 1000;
    /**
     * Created at the end of onCreate and bound to whichever send button the flow shows. success()
     * starts it and onDestroy cancels it.
     */
    private CountdownUtiles countdownUtiles;
    /**
     * Filtered number captured on a send-button click. phoneNoExit reuses it after the
     * asynchronous existence check, so it holds the value from the click that started that check.
     */
    private String phone;
    /**
     * Replaced by a new instance on each valid send-button click. phoneNoExit sends the SMS
     * through the same instance that ran the check.
     */
    private PublicClass publicClass;
    /**
     * Read from settings in initIntent and sent as the "userid" string in the requests that need
     * an account id.
     */
    private int userId;//用户id

    /**
     * 打开修改信息页面
     *
     * @param mContext
     * @param type     0：邀请码的修改;1：设置登录密码；2：修改登录密码；3：设置支付密码；4:修改支付密码;8:忘记支付密码;6：忘记登录密码 ；5：修改手机号码;7:微信登录绑定手机号码
     */
    public static void openModifyMessageActivity(Context mContext, int type) {
        // mContext must be an Activity or the cast below throws ClassCastException. The result
        // comes back to it under request code 101.
        Intent intent = new Intent(mContext, ModifyMessageActivity.class);
        intent.putExtra("fromType", type);
        ((Activity) mContext).startActivityForResult(intent, 101);
    }

    /**
     * 从Fragment打开修改信息页面
     *
     * @param mContext
     * @param mFragment
     * @param type      0：邀请码的修改;1：设置登录密码；2：修改登录密码；3：设置支付密码；4:修改支付密码;8:忘记支付密码;6：忘记登录密码 ；5：修改手机号码;7:微信登录绑定手机号码
     */
    public static void openModifyMessageFragmentActivity(Context mContext, Fragment mFragment, int type) {
        Intent intent = new Intent(mContext, ModifyMessageActivity.class);
        intent.putExtra("fromType", type);
        // Starting through the support Fragment delivers the result to that fragment's
        // onActivityResult rather than only to the host activity.
        mFragment.startActivityForResult(intent, 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化布局文件
        setContentView(R.layout.activity_modify_message);
        //初始化数据
        initIntent();
        // initUI must run before setUI, setSpannableString and the countdown setup, because all of
        // them use the views it binds. initIntent runs first because setUI switches on fromType.
        initUI();//初始化界面
        setUI();
        setSpannableString();
        // Flow 6 hides btn_send_sms and shows btn_send_sms_forget_psw, so the countdown is tied to
        // the button the user can press. The countdown runs 60 × 1000 = 60000 ms with a tick every
        // 1000 ms.
        if (fromType == 6) {
            countdownUtiles = new CountdownUtiles(countTime, 1000, btn_send_sms_forget_psw);
        } else {
            countdownUtiles = new CountdownUtiles(countTime, 1000, btn_send_sms);
        }
    }

    /**
     * 设置tv_tishi2显示内容
     */
    private void setSpannableString() {
        SpannableString spannableString = new SpannableString("2.有疑问请拨400-000-0000(9:00-18:00)或联系在线客服。");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4089C9"));
        // The colour and the underline both cover character offset 32 to the end of the text. If
        // the sentence changes, 32 must be recomputed or the styling lands on other characters.
        spannableString.setSpan(colorSpan, 32, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 32, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // tv_tishi2 is also a click target: onClick opens the online service from it.
        tv_tishi2.setText(spannableString);
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        relative_message = (RelativeLayout) findViewById(R.id.relative_message);
        tv_line3 = (TextView) findViewById(R.id.tv_line3);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        linear_psw = (LinearLayout) findViewById(R.id.linear_psw);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        btn_send_sms = (Button) findViewById(R.id.btn_send_sms);
        edit_sms = (EditText) findViewById(R.id.edit_sms);
        edit_content = (EditText) findViewById(R.id.edit_content);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        tv_tishi2 = (TextView) findViewById(R.id.tv_tishi2);
        btn_send_sms_forget_psw = (Button) findViewById(R.id.btn_send_sms_forget_psw);
        image_phone = (ImageView) findViewById(R.id.image_phone);
        image_sms = (ImageView) findViewById(R.id.image_sms);
        image_psw = (ImageView) findViewById(R.id.image_psw);

        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String telephone = s.toString().trim();
                // Only the selected state of both send buttons follows the 11-character check on
                // the trimmed text. Clicks are not blocked, and onClick validates the number again
                // before sending.
                if (telephone.length() == 11) {
                    btn_send_sms.setSelected(true);
                    btn_send_sms_forget_psw.setSelected(true);
                }else{
                    btn_send_sms.setSelected(false);
                    btn_send_sms_forget_psw.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 设置UI
     */
    private void setUI() {
        // Prefills the stored number and puts the cursor at its end. The field starts editable;
        // flows 2, 3 and the change branch of 4 disable it below.
        String telephone = SettingUtiles.getTelephone(this);
        edit_phone.setText(telephone);
        edit_phone.setEnabled(true);
        edit_phone.setSelection(edit_phone.getText().toString().length());

        btn_send_sms_forget_psw.setOnClickListener(this);
        image_back.setOnClickListener(this);
        btn_send_sms.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        tv_tishi2.setOnClickListener(this);
        // A value outside 0–8 matches no case and keeps the layout's defaults. Flow 0 hides the
        // password row, and flows 5 and 7 hide the content field instead.
        switch (fromType) {
            case 0:
                //邀请码修改
                tv_title.setText("邀请人");
                edit_content.setHint("请输入邀请码");
                linear_psw.setVisibility(View.GONE);
                break;
            case 1:
                //设置登录密码
                tv_title.setText("设置登录密码");
                edit_content.setHint("请输入新密码");
                edit_content.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case 2:
                //修改登录密码
                edit_phone.setEnabled(false);
                tv_title.setText("修改登录密码");
                edit_content.setHint("请输入新密码");
                edit_content.setTransformationMethod(PasswordTransformationMethod.getInstance());

                break;
            case 3:
                //设置支付密码
                edit_phone.setEnabled(false);
                tv_title.setText("设置支付密码");
                edit_content.setHint("请输入新密码");
                edit_content.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case 4:
            // Flows 4 and 8 share the hint and the masking, but only 4 locks the phone field, so
            // flow 8 accepts a number the user types.
            case 8:
                //修改支付密码 忘记支付密码
                if (fromType == 4) {
                    edit_phone.setEnabled(false);
                    tv_title.setText("修改支付密码");
                } else {
                    tv_title.setText("忘记支付密码");
                }
                edit_content.setHint("请输入新密码");
                edit_content.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case 5:
                tv_title.setText("修改手机号");
                btn_sure.setText("绑定手机号码");
                edit_content.setVisibility(View.GONE);
                tv_line3.setVisibility(View.GONE);
                break;
            // The only flow that swaps the send button and shows the three field icons. The
            // countdown choice in onCreate follows this swap.
            case 6:
                tv_title.setText("忘记登录密码");
                btn_sure.setText("确定");
                btn_send_sms_forget_psw.setVisibility(View.VISIBLE);
                image_phone.setVisibility(View.VISIBLE);
                image_sms.setVisibility(View.VISIBLE);
                image_psw.setVisibility(View.VISIBLE);
                btn_send_sms.setVisibility(View.GONE);
                edit_content.setHint("请输入新密码");
                edit_content.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            // Like flow 5 but also hides relative_message. saveMessage sends nothing to the server
            // here and returns the number and code to the caller.
            case 7:
                tv_title.setText("绑定手机号");
                btn_sure.setText("确定绑定");
                edit_content.setVisibility(View.GONE);
                tv_line3.setVisibility(View.GONE);
                image_phone.setVisibility(View.VISIBLE);
                image_sms.setVisibility(View.VISIBLE);
                relative_message.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 处理从主activity传递的数据
     */
    private void initIntent() {
        // A missing extra yields 0, so a launch without the extra runs the invite-code flow.
        fromType = getIntent().getIntExtra("fromType", 0);
        userId = SettingUtiles.getUserId(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes without setResult, so the caller receives the cancelled result with no
            // data.
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_sure:
                //保存信息
                saveMessage();
                break;
            case R.id.btn_send_sms:
            case R.id.btn_send_sms_forget_psw:
                // Stored in the field rather than a local, because phoneNoExit needs it after the
                // check returns.
                phone = SettingUtiles.getFilterContent(edit_phone.getText().toString());
                //检测手机号码是否可用
                if (!RegexValidateUtil.checkMobileNumber(phone)) {
                    ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, "手机号码格式有误", 0);
                    return;
                }
                // Changing the phone first asks the server whether the number is already taken.
                // The SMS is then sent only from phoneNoExit.
                if (fromType == 5) {
                    publicClass = new PublicClass(this);
                    publicClass.setIsExitListenner(this);
                    publicClass.checkPhone(phone);
                    return;
                }
                publicClass = new PublicClass(this);
                publicClass.setSendSmsListenner(this);
                // Flows 6 and 8 request the code under the "forget" scene; every other flow uses
                // "login".
                if (fromType == 6 || fromType == 8) {
                    publicClass.sendSMSRequest(phone, "forget", 0);
                    return;
                }
                publicClass.sendSMSRequest(phone, "login", 0);
                break;
            case R.id.tv_tishi2:
                SettingUtiles.openMallOnlineService(this);
                break;
        }
    }

    /**
     * 保存数据
     */
    private void saveMessage() {
        // The phone is filtered without trimming, while the SMS code and the content are trimmed
        // first.
        String phone = SettingUtiles.getFilterContent(edit_phone.getText().toString());
        String sms = SettingUtiles.getFilterContent(edit_sms.getText().toString().trim());
        String content = SettingUtiles.getFilterContent(edit_content.getText().toString().trim());
        // The invite-code flow needs only the content field; the phone and the SMS code are not
        // checked.
        if (fromType == 0) {
            if (TextUtils.isEmpty(content)) {
                ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, "请输入邀请码", 0);
                return;
            }
            //保存邀请码
            modifyInviteCode(content);
            return;
        }
        // Phone-only flows skip the password check. For flow 7 no request is made: the number and
        // the code go back to the caller.
        if(fromType ==5 || fromType == 7){
            //校验手机号码格式
            boolean b = RegexValidateUtil.checkPhoneRex(this,phone);
            if (b) {
                return;
            }
            //检测短信验证码是否为空
            if (TextUtils.isEmpty(sms)) {
                ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, "请输入短信验证码", 0);
                return;
            }
            //绑定手机号码
            if(fromType == 5){
                bindTelephone(phone,sms);
            }else {
                Intent intent = new Intent();
                intent.putExtra("telephone", phone);
                intent.putExtra("smsCode", sms);
                // Result code 0 has the same value as Activity.RESULT_CANCELED, so callers tell
                // success from a back press by the extras, not by the code.
                setResult(0, intent);
                finish();
            }
            return;
        }

        boolean b = RegexValidateUtil.checkPhoneRex(this, phone);
        if (b) {
            return;
        }
        if (TextUtils.isEmpty(sms)) {
            ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, "请输入短信验证码", 0);
            return;
        }
        // Same convention as checkPhoneRex: true means the password was rejected. Checks run
        // phone, then SMS code, then password, so only the first failing field stops the save.
        boolean isTrue = RegexValidateUtil.checkPswRex(this, content, edit_content);
        if (isTrue) {
            return;
        }
        // 1 and 6 go to the forget-password endpoint without userid; 2 goes to the modify
        // endpoint; 3 sets the payment password for the first time; 4 and 8 share the payment
        // endpoint, with the flag true only for 8.
        switch (fromType) {
            case 1:
                //设置登录密码
                modifyPsw(phone, sms, content, true);
                break;
            case 2:
                //修改登录密码
                modifyPsw(phone, sms, content, false);
                break;
            case 3:
                //设置支付密码
                firstSetPayPsw(phone, sms, content);
                break;
            case 4:
                //修改支付密码
                modifyPayPsw(phone, sms, content, false);
                break;
            case 6:
                modifyPsw(phone, sms, content, true);
                break;
            case 8:
                modifyPayPsw(phone, sms, content, true);
                break;
        }
    }

    /**
     * 绑定微信或者qq登录的手机号码(首先是调用接口判断第三方登录的手机是否可用 true：可用，false：不可用)
     * @param phone
     * @param sms
     */
    private void bindOtherLoginPhone(final String phone, final String sms) {
        // Sends only the telephone. On a true result it returns the number and the code the same
        // way flow 7 does; otherwise it shows the server's message.
        RequestParams parmas = new RequestParams();
        parmas.put("telephone", phone);
        HttpUtiles.request_wx_isphone_canuse(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);
                String message = resultData.getMessage();
                boolean result = resultData.getResult();
                if (result) {
                    //返回页面
                    Intent intent = new Intent();
                    intent.putExtra("telephone", phone);
                    intent.putExtra("smsCode", sms);
                    setResult(0, intent);
                    finish();
                    return;
                }
                ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, message, 0);
            }

            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onReLoad() {

            }
        },null);
    }

    /**
     * 第一次设置支付密码
     *
     * @param phone   手机号码
     * @param smsCode 短信验证码
     * @param content 密码
     */
    private void firstSetPayPsw(final String phone, String smsCode, final String content) {
        RequestParams parmas = new RequestParams();
        parmas.put("userid", "" + userId);
        parmas.put("tel", phone);
        parmas.put("pw", content);
        parmas.put("smscode", smsCode);
        HttpUtiles.request_first_set_pay_psw(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, message, 0);
                // The server message is shown whether or not the request succeeded. On success the
                // stored has-payment-password flag is set before the screen finishes.
                if (result) {
                    SettingUtiles.setIsSetPayPw(ModifyMessageActivity.this, true);
                    Intent intent = new Intent();
                    // Callers of flow 3 must read this exact key; the other password flows use
                    // "is_result".
                    intent.putExtra("is_resulr", true);
                    setResult(0, intent);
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

    /**
     * 忘记或者修改支付密码
     *
     * @param phone        手机号码
     * @param smsCode      短信验证码
     * @param psw          最新的密码
     * @param isForgetPsw  是否是忘记修改密码
     */
    private void modifyPayPsw(final String phone, String smsCode, final String psw, final boolean isForgetPsw) {
        RequestParams parmas = new RequestParams();
        // Flows 4 and 8 send the same four parameters to the same endpoint; isForgetPsw does not
        // change the request.
        parmas.put("userid", "" + userId);
        parmas.put("tel", phone);
        parmas.put("smscode", smsCode);
        parmas.put("pw", psw);
        HttpUtiles.request_forget_pay_psw(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = resultData.getResult();
                String message = resultData.getMessage();
                ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, message, 0);
                // On success both flows finish with the result extra set to true.
                if (result) {
                    if(isForgetPsw){
                    }
                    Intent intent = new Intent();
                    intent.putExtra("is_result", true);
                    setResult(0, intent);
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


    /**
     * 修改登录密码 /设置登录密码/忘记/修改/设置密码
     *
     * @param phone 手机号码
     * @param sms   手机验证码
     * @param psw   新的密码
     */
    private void modifyPsw(final String phone, String sms, final String psw, boolean isForgetPsw) {
        RequestParams parmas = new RequestParams();
        parmas.put("tel", phone);
        parmas.put("smscode", sms);
        parmas.put("pw", psw);
        // userid is added only for flow 2. Flows 1 and 6 identify the account by the phone and the
        // SMS code alone.
        if (!isForgetPsw) {
            parmas.put("userid", "" + userId);
        }
        if (isForgetPsw) {//忘记登录密码
            HttpUtiles.request_forget_psw_modify(this, parmas, new DisposeDataListener() {
                @Override
                public void onSuccess(Object reasonObj) {
                    String json = reasonObj.toString();
                    CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);
                    boolean result = resultData.getResult();
                    String message = resultData.getMessage();
                    ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, message, 0);
                    // This path returns the phone and the new password to the caller, unlike the
                    // modify path below, which returns only a flag.
                    if (result) {
                        Intent intent = new Intent();
                        intent.putExtra("telephone", phone);
                        intent.putExtra("psw", psw);
                        setResult(0, intent);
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
        } else {
            HttpUtiles.request_modify_psw_modify(this, parmas, new DisposeDataListener() {
                @Override
                public void onSuccess(Object reasonObj) {
                    String json = reasonObj.toString();
                    CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                    boolean result = commonData.getResult();
                    String message = commonData.getMessage();
                    ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, message, 0);
                    if (result) {
                        Intent intent = new Intent();
                        intent.putExtra("is_result", true);
                        setResult(0, intent);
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

    /**
     * 修改邀请码
     *
     * @param content 邀请码
     */
    private void modifyInviteCode(String content) {
        RequestParams parmas = new RequestParams();
        parmas.put("userid", "" + userId);
        parmas.put("code", content);
        HttpUtiles.request_modify_invite_code(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);
                String message = resultData.getMessage();
                boolean result = resultData.getResult();
                // On success the screen finishes first and the server message is still shown
                // afterwards. On failure only the message appears.
                if (result) {
                    Intent intent = new Intent();
                    intent.putExtra("isSuccess", true);
                    setResult(0, intent);
                    finish();
                }
                ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, message, 0);
            }

            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }


    /**
     * 绑定/修改 手机号码
     *
     * @param telephone 手机号码
     * @param smsCode   手机验证码
     */
    private void bindTelephone(final String telephone, String smsCode) {
        RequestParams parmas = new RequestParams();
        parmas.put("userid", "" + userId);
        parmas.put("tel", telephone);
        parmas.put("smscode", smsCode);
        HttpUtiles.request_modify_telephone(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = resultData.getResult();
                String message = resultData.getMessage();
                // On success this opens PersionMessageActivity without finishing this screen, so
                // it stays on the back stack. The message is shown in every case.
                if (result) {
                    //绑定成功
                    PersionMessageActivity.openPersionMessageActivity(ModifyMessageActivity.this, null);
                }
                ToastUtiles.makeToast(ModifyMessageActivity.this, Gravity.CENTER, message, 0);
            }

            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onReLoad() {

            }
        }, true, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown that success() may have started. onCreate assigns it on both of
        // its branches, so it is set by the time this runs.
        countdownUtiles.cancel();
    }

    /**
     * 获取验证码成功的回调接口
     */
    @Override
    public void success() {
        // Called by PublicClass once the SMS request succeeds. The countdown starts only then, not
        // on the click.
        countdownUtiles.start();
    }

    @Override
    public void phoneNoExit(boolean isExit) {
        // Reached only from the flow 5 check. An unregistered number gets a "login" scene SMS
        // through the same PublicClass; a registered one gets nothing here.
        if(!isExit){
            publicClass.setSendSmsListenner(this);
            publicClass.sendSMSRequest(phone, "login", 0);
        }
    }
}
