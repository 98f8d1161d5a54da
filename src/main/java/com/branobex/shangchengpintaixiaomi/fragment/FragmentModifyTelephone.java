/*
 * Drives a multi-step flow for changing the account's bound phone number, in which one fragment
 * class is reused for every step and the "type" argument picks which part of a shared layout is
 * shown. Each step swaps in a new instance through setFragment with the next type, keeping the
 * same container and telephone, and adds it to the back stack. The steps are: choose whether the
 * phone can receive SMS (0), verify the phone by SMS (1), choose a verification method (2), enter
 * the payment password (3), and verify a bank card plus ID number (4). Each check runs through
 * HttpUtiles with a DisposeDataListener, and only a true result moves the flow on; otherwise the
 * server message is shown as a toast.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.ChoiceBankCardActivity;
import com.branobex.shangchengpintaixiaomi.activity.MobileShopBindBankActivity;
import com.branobex.shangchengpintaixiaomi.activity.ModifyMessageActivity;
import com.branobex.shangchengpintaixiaomi.activity.ModifyTelephoneActivity;
import com.branobex.shangchengpintaixiaomi.activity.RealNameAuthenticationActivity;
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
 * View fields are looked up only in the setup method for the current type, so for any instance
 * only that step's fields are non-null; onClick is safe because only those views get this
 * listener.
 */
public class FragmentModifyTelephone extends Fragment implements View.OnClickListener, PublicClass.SendSMSSuccessListenner {
    /**
     * Step selector read from the arguments; 0 marks the first page, which is why the back button
     * finishes the activity there instead of popping.
     */
    private int type;
    /**
     * Host activity captured in onAttach and used as the context for toasts, settings lookups,
     * requests and intents.
     */
    private Context mContext;
    private View layout;
    private ImageView image_back;
    private TextView tv_title, tv_tishi, tv_pay_psw,
            tv_body_message, tv_phone_can_receive, tv_phone_disable_receive, tv_tishi3, tv_bank_message;
    private Button btn_send_sms, btn_sure, btn_psw_next, btn_body_next;
    private RelativeLayout relative_phone_sms, relative_choice_bank, relative_modify_body;
    private LinearLayout linear_input_psw, linear_yanzheng_body;
    /**
     * SMS resend countdown of 60000 ms; with the 1000 ms tick passed to CountdownUtiles this gives
     * 60 ticks.
     */
    private long countTime = 60 * 1000;
    private EditText edit_phone, edit_sms, edit_pay_psw, edit_bank_id, edit_body_id;
    private CountdownUtiles countdownUtiles;
    /**
     * True only when the flow entered step 3 from "phone cannot receive"; it decides whether a
     * correct payment password leads to step 4 or straight to the modify screen.
     */
    private boolean isFromDisableReceive;
    private String mTelephone;
    /**
     * Container view id that every step replaces, passed on unchanged so all steps stack in the
     * same container.
     */
    private int fragmentId;
    /**
     * Position of the last chosen bank card, starting at -1 for none; it is sent to the card
     * chooser and updated from its result.
     */
    private int selectPosition = -1;
    /**
     * Bank id from the chooser result, sent with the typed card number when verifying step 4; it
     * stays 0 until a card is picked.
     */
    private int bankId;

    /**
     * Factory that packs the step settings into the argument bundle; onCreateView reads them back,
     * so instances made with the plain constructor would have null arguments.
     */
    public static FragmentModifyTelephone getFragment(int type, int fragmentId, boolean isFromDisableReceive, String telephone) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("telephone", telephone);
        bundle.putInt("fragmentId", fragmentId);
        bundle.putBoolean("isFromDisableReceive", isFromDisableReceive);
        FragmentModifyTelephone fragmentModifyTelephone = new FragmentModifyTelephone();
        fragmentModifyTelephone.setArguments(bundle);
        return fragmentModifyTelephone;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the context for the whole lifetime, because network callbacks use it after the
        // view is built.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_fragment_modify_telephone, container, false);
        // Arguments are read on each view creation, so a step restored from the back stack
        // rebuilds the same step.
        Bundle arguments = getArguments();
        type = arguments.getInt("type", 0);
        mTelephone = arguments.getString("telephone");
        fragmentId = arguments.getInt("fragmentId", 0);
        isFromDisableReceive = arguments.getBoolean("isFromDisableReceive", false);
        // initUI must run before setTypeUI because every step sets tv_title, which is looked up
        // there.
        initUI();
        setTypeUI();
        return layout;
    }

    /**
     * 初始化
     */
    private void initUI() {
        image_back = (ImageView) layout.findViewById(R.id.image_back);
        tv_title = (TextView) layout.findViewById(R.id.tv_title);
        //设置监听
        image_back.setOnClickListener(this);
    }

    /**
     * 根据不同的类型初始化不同的UI界面
     */
    private void setTypeUI() {
        // Any other value leaves only the title bar set up, with an empty title.
        switch (type) {
            case 0://第一次
                initModifyPhoneUI();
                break;
            case 1://验证手机号
                checkTelephone();
                break;
            case 2://验证身份选择页面
                checkBodyChoice();
                break;
            case 3://输入支付密码验证
                payPsw();
                break;
            case 4://验证身份证
                checkBodyMessage();
                break;
            default:
                break;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Colours and underlines characters 11 to 14 (end 15 is exclusive), the four characters
     * meaning "account appeal", so only that phrase looks like a link; clicks on the whole view go
     * to online service through onClick.
     */
    private void setSpannableString(TextView tv_content) {
        SpannableString spannableString = new SpannableString("如无法自助修改，请点击账户申诉申请客服协助");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff099dc2"));
        spannableString.setSpan(colorSpan, 11, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 11, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableString);
    }

    private void setTishiSpannableString(TextView tv_tishi) {
        // Index 32 is where the closing "contact online customer service" phrase starts; the
        // colour and underline run from there to the end of the string.
        SpannableString spannableString = new SpannableString("2.有疑问请拨400-0000-000(9:00-18:00)或联系在线客服。");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4089C9"));
        spannableString.setSpan(colorSpan, 32, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 32, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_tishi.setText(spannableString);
    }

    private void initModifyPhoneUI() {
        tv_title.setText("修改绑定手机");
        relative_modify_body = (RelativeLayout) layout.findViewById(R.id.relative_modify_body);
        tv_phone_can_receive = (TextView) layout.findViewById(R.id.tv_phone_can_receive);
        tv_phone_disable_receive = (TextView) layout.findViewById(R.id.tv_phone_disable_receive);
        tv_tishi = (TextView) layout.findViewById(R.id.tv_tishi);

        // The choice views start hidden in the shared layout and are shown only for this step;
        // step 2 reuses the same container with different entries.
        relative_modify_body.setVisibility(View.VISIBLE);
        tv_phone_can_receive.setVisibility(View.VISIBLE);
        tv_phone_disable_receive.setVisibility(View.VISIBLE);
        //设置监听
        tv_tishi.setOnClickListener(this);
        tv_phone_can_receive.setOnClickListener(this);
        tv_phone_disable_receive.setOnClickListener(this);
        setSpannableString(tv_tishi);
    }

    private void checkTelephone() {
        tv_title.setText("验证手机号");
        relative_phone_sms = (RelativeLayout) layout.findViewById(R.id.relative_phone_sms);
        edit_phone = (EditText) layout.findViewById(R.id.edit_phone);
        btn_send_sms = (Button) layout.findViewById(R.id.btn_send_sms);
        edit_sms = (EditText) layout.findViewById(R.id.edit_sms);
        btn_sure = (Button) layout.findViewById(R.id.btn_sure);
        tv_tishi3 = (TextView) layout.findViewById(R.id.tv_tishi_relative);

        relative_phone_sms.setVisibility(View.VISIBLE);

        btn_send_sms.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        tv_tishi3.setOnClickListener(this);
        setTishiSpannableString(tv_tishi3);
        // The number passed down from the activity is shown and locked; only when none was given
        // can the user type one.
        edit_phone.setText(mTelephone);
        if (TextUtils.isEmpty(mTelephone)) {
            edit_phone.setEnabled(true);
        } else {
            edit_phone.setEnabled(false);
        }


        // Created here only, so other steps leave it null, hence the null check in onDestroyView;
        // it starts in success() once the SMS request reports success.
        countdownUtiles = new CountdownUtiles(countTime, 1000, btn_send_sms);

    }

    private void checkBodyChoice() {
        tv_title.setText("身份验证");
        relative_modify_body = (RelativeLayout) layout.findViewById(R.id.relative_modify_body);
        tv_pay_psw = (TextView) layout.findViewById(R.id.tv_pay_psw);
        tv_body_message = (TextView) layout.findViewById(R.id.tv_body_message);
        tv_tishi = (TextView) layout.findViewById(R.id.tv_tishi);

        relative_modify_body.setVisibility(View.VISIBLE);
        tv_pay_psw.setVisibility(View.VISIBLE);
        tv_body_message.setVisibility(View.VISIBLE);
        //设置监听
        tv_tishi.setOnClickListener(this);
        tv_pay_psw.setOnClickListener(this);
        tv_body_message.setOnClickListener(this);
        setSpannableString(tv_tishi);

    }

    private void payPsw() {
        tv_title.setText("身份验证");
        linear_input_psw = (LinearLayout) layout.findViewById(R.id.linear_input_psw);
        edit_pay_psw = (EditText) layout.findViewById(R.id.edit_pay_psw);
        btn_psw_next = (Button) layout.findViewById(R.id.btn_psw_next);

        linear_input_psw.setVisibility(View.VISIBLE);
        //设置监听
        btn_psw_next.setOnClickListener(this);
        // Masks the typed payment password.
        edit_pay_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private void checkBodyMessage() {
        tv_title.setText("验证身份");
        linear_yanzheng_body = (LinearLayout) layout.findViewById(R.id.linear_yanzheng_body);
        relative_choice_bank = (RelativeLayout) layout.findViewById(R.id.relative_choice_bank);
        tv_bank_message = (TextView) layout.findViewById(R.id.tv_bank_message);
        edit_bank_id = (EditText) layout.findViewById(R.id.edit_bank_id);
        edit_body_id = (EditText) layout.findViewById(R.id.edit_body_id);
        btn_body_next = (Button) layout.findViewById(R.id.btn_body_next);

        linear_yanzheng_body.setVisibility(View.VISIBLE);
        //设置监听
        relative_choice_bank.setOnClickListener(this);
        btn_body_next.setOnClickListener(this);
    }

    /**
     * 更改Fragment,需要传递type类型,是否是停机
     *
     * @param type
     */
    private void setFragment(int type, boolean isFromDisableReceive, String telephone) {
        // Network callbacks may arrive after the fragment is detached; with no activity there is
        // no fragment manager, so the step change is skipped.
        if (getActivity() == null) {
            return;
        }
        FragmentModifyTelephone fragmentModifyTelphone = FragmentModifyTelephone.getFragment(type, fragmentId, isFromDisableReceive, telephone);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replace plus addToBackStack lets the back button (popBackStack in onClick) return to the
        // previous step. commitAllowingStateLoss avoids an exception when a callback commits after
        // the activity state was saved.
        fragmentTransaction.replace(fragmentId, fragmentModifyTelphone);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent is ignored, so a cancelled screen leaves this step as it
        // is.
        if (data != null) {
            // Request code 2 is handled as a bank-card pick: it fills the label that btn_body_next
            // checks and stores bankId and selectPosition for the next request.
            if (requestCode == 2) {//选择银行卡
                String bank_name = data.getStringExtra("bank_name");
                bankId = data.getIntExtra("bank_id", 0);
                String bankTailCode = data.getStringExtra("bankTailCode");
                selectPosition = data.getIntExtra("position", -1);
                tv_bank_message.setText(bank_name + "(尾号" + bankTailCode + ")");
            } else {
                // Any other request code that comes back with data closes the whole host activity,
                // ending the flow.
                getActivity().finish();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                // The first step has nothing under it on the back stack, so back leaves the
                // activity; later steps pop to the previous step.
                if (type == 0) {
                    getActivity().finish();
                } else {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.popBackStack();
                }
                break;
            case R.id.tv_tishi_relative:
            case R.id.tv_tishi://客服在线
                // The cast requires the host to be ModifyTelephoneActivity; any other host throws
                // ClassCastException here.
                ModifyTelephoneActivity activity = (ModifyTelephoneActivity) getActivity();
                activity.openOnlineService();
                break;
            case R.id.tv_phone_can_receive://手机可以接受
                // Phone can receive SMS, so go to step 1 with SMS verification.
                setFragment(1, false, mTelephone);
                break;
            case R.id.tv_phone_disable_receive://手机不能接受
                // Phone cannot receive SMS, so skip SMS and go to the payment password; the true
                // flag later routes a correct password to step 4.
                setFragment(3, true, mTelephone);
                break;
            case R.id.tv_pay_psw://支付密码确认
                // Chosen from step 2, so the flag is false and a correct password opens the modify
                // screen directly.
                setFragment(3, false, mTelephone);
                break;
            case R.id.tv_body_message://验证自己身份信息
                setFragment(4, false, mTelephone);
                break;

            case R.id.btn_send_sms://获取验证码
                // Input is passed through getFilterContent before validation and sending; the same
                // filtering is used for every text field in this class.
                String telephone = SettingUtiles.getFilterContent(edit_phone.getText().toString());
                boolean is_cuowu = checkTelephone(telephone);
                if (!is_cuowu) {
                    PublicClass publicClass = new PublicClass(mContext);
                    publicClass.setSendSmsListenner(this);
                    // This fragment is registered as listener so success() can start the
                    // countdown; the button is not disabled here, so repeated taps can send again
                    // before the countdown starts.
                    publicClass.sendSMSRequest(telephone, "login", 0);
                }
                break;
            case R.id.btn_sure:
                String telephone1 = SettingUtiles.getFilterContent(edit_phone.getText().toString());
                String sms = SettingUtiles.getFilterContent(edit_sms.getText().toString());
                boolean is_cuowu1 = checkTelephone(telephone1);
                if (!is_cuowu1) {
                    // The phone is validated first (with its own toast); an empty code then stops
                    // before any request is made.
                    if (TextUtils.isEmpty(sms)) {
                        ToastUtiles.makeToast(mContext, Gravity.CENTER, "验证码不能为空", Toast.LENGTH_SHORT);
                        return;
                    }
                    checkPhoneSms(telephone1, sms);
                }
                break;
            case R.id.btn_psw_next://支付密码下一步
                String modify_pay_psw = SettingUtiles.getFilterContent(edit_pay_psw.getText().toString());
                if (TextUtils.isEmpty(modify_pay_psw)) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请输入支付密码", Toast.LENGTH_SHORT);
                    return;
                }
                // With no payment password set up, the typed value is not checked and the user is
                // sent to ModifyMessageActivity with 3 instead.
                boolean is_set_paypw = SettingUtiles.getIsSetPayPw(mContext);
                if (is_set_paypw) {
                    checkPayPsw(modify_pay_psw);
                } else {//还未设置支付密码
                    ModifyMessageActivity.openModifyMessageActivity(mContext, 3);
                }
                break;
            case R.id.relative_choice_bank://选择银行卡
                checkIsBindBank();

                break;
            case R.id.btn_body_next://点击下一步,需要银行卡号和身份证号
                String body_id = SettingUtiles.getFilterContent(edit_body_id.getText().toString());
                String bank_id = SettingUtiles.getFilterContent(edit_bank_id.getText().toString());
                // The label is filled only by a bank-pick result, so empty text means no card was
                // chosen. Checks run in order (card, card number, ID number, ID format), and the
                // first failure shows its toast and returns.
                if (TextUtils.isEmpty(tv_bank_message.getText().toString())) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请选择银行卡", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(bank_id)) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请填写卡号", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(body_id)) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请填写身份证号", Toast.LENGTH_SHORT);
                    return;
                }
                // Format check on the ID number only; the server call that follows checks it
                // against the card.
                boolean is = SettingUtiles.checkBodyCode(body_id);
                if (!is) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "身份证号格式出错", Toast.LENGTH_SHORT);
                    return;
                }
                requestBankAndBodyCard(bank_id, body_id);
                break;

        }
    }

    //判断用户是否已经绑定了银行卡
    private void checkIsBindBank() {
        RequestParams params = new RequestParams();
        // A single timestamp is used both as the timestamp field and as input to the MD5 token, so
        // both are built from the same value.
        long timeTamp = SettingUtiles.getTimeTamp();
        params.put("user_id", "" + SettingUtiles.getUserId(mContext));
        params.put("session_id", "" + SettingUtiles.getSessionId(mContext));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        HttpUtiles.request_Eshop_my_income(mContext, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object o) {
                String json = o.toString();
                CommonData sendSmscodeReturn = GsonUtils.parseJSON(json, CommonData.class);
                // A bank value of 1 sends the user to set up a card: real-name status 0 or 1 opens
                // authentication (with a toast only for 0), and any other status opens the
                // bind-card screen. Any other bank value opens the card chooser with this fragment
                // and the last selectPosition.
                if (sendSmscodeReturn.getBank() == 1) {
                    int userStyle = SettingUtiles.getIsAlreadyAuthentication(mContext);//0 未认证
                    if (userStyle == 0 || userStyle == 1) {//跳转实名认证页面
                        Intent intent_shiming = new Intent(mContext, RealNameAuthenticationActivity.class);
                        startActivity(intent_shiming);
                        if (userStyle == 0) {
                            ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先进行实名认证", Toast.LENGTH_SHORT);
                        }
                        return;
                    }//已经进行了实名认证,跳转绑定银行卡界面
                    Intent intent_bank = new Intent(mContext, MobileShopBindBankActivity.class);
                    intent_bank.putExtra("type", 0);
                    intent_bank.putExtra("isFromModifyPhone", true);
                    startActivity(intent_bank);
                    return;
                }
                //跳转选择银行卡页面
                ChoiceBankCardActivity.openChoiceBankActivity(mContext, FragmentModifyTelephone.this, selectPosition);
            }

            // Failure and reload callbacks do nothing, so the chooser simply does not open.
            @Override
            public void onFailure(Object o) {

            }

            @Override
            public void onReLoad() {

            }
        }, false, null);
    }

    //判断支付密码是否正确
    private void checkPayPsw(String modify_pay_psw) {
        int userId = SettingUtiles.getUserId(mContext);
        RequestParams parmas = new RequestParams();
        parmas.put("userId", userId + "");
        parmas.put("payPd", modify_pay_psw);

        HttpUtiles.request_check_paypsw(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                if (result) {
                    // Step 3 entered from "cannot receive" goes on to card and ID verification.
                    // From step 2 it opens the modify screen with 5, using this fragment as the
                    // caller.
                    if (isFromDisableReceive) {//从修改手机停机跳转到该页面
                        setFragment(4, false, mTelephone);//验证身份信息
                    } else {
                        ModifyMessageActivity.openModifyMessageFragmentActivity(mContext, FragmentModifyTelephone.this, 5);
                    }
                } else { //验证失败
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Object o) {

            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    //校验手机短信
    private void checkPhoneSms(String telephone, String sms) {
        int userId = SettingUtiles.getUserId(mContext);
        RequestParams parmas = new RequestParams();
        parmas.put("userId", userId + "");
        parmas.put("tel", telephone);
        parmas.put("smscode", sms);

        HttpUtiles.request_check_telephone_sms(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                if (result) {
                    // A verified SMS code leads to step 2; the original mTelephone is passed on,
                    // not the number typed here.
                    setFragment(2, false, mTelephone);//验证身份信息选择页面
                } else { //验证失败
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Object o) {

            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    //验证银行卡和身份证
    private void requestBankAndBodyCard(String bank_id, String body_id) {
        int userId = SettingUtiles.getUserId(mContext);
        RequestParams parmas = new RequestParams();
        parmas.put("userId", userId + "");
        parmas.put("bankCode", bank_id);
        // bankCode is the card number typed by the user, while bankId comes from the chooser
        // result.
        parmas.put("bankId", bankId + "");
        parmas.put("idCard", body_id);
        HttpUtiles.request_user_bank_cert(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                if (result) {
                    // Same end point as a correct payment password from step 2: the modify screen
                    // opened with 5.
                    ModifyMessageActivity.openModifyMessageFragmentActivity(mContext, FragmentModifyTelephone.this, 5);
                } else { //验证失败
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Object o) {

            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    /**
     * Returns true when the number is unusable, so callers go on only on false. Example: "" gives
     * the empty toast and true; a value that fails checkMobileNumber gives the format toast and
     * true; a valid number gives false with no toast.
     */
    private boolean checkTelephone(String telephone) {
        boolean is_cuowu = false;
        if (TextUtils.isEmpty(telephone)) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "手机号码不能为空", Toast.LENGTH_SHORT);
            is_cuowu = true;
        } else if (!RegexValidateUtil.checkMobileNumber(telephone)) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);
            is_cuowu = true;

        }
        return is_cuowu;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only step 1 creates the countdown, so other steps skip this. Cancelling stops ticks that
        // would otherwise keep updating the button of a destroyed view.
        if (countdownUtiles != null) {
            countdownUtiles.cancel();
        }
    }

    @Override
    public void success() {
        // Called through the SendSMSSuccessListenner set in the btn_send_sms case, which exists
        // only in step 1, where countdownUtiles has been created.
        countdownUtiles.start();
    }
}
