/*
 * Submits one of three credit operations picked by the "type" extra: 0 微店兑现, which cashes out to a
 * bank card; 1 商城充值, which recharges the shop; and 2 本地积分兑现, which cashes out a typed amount.
 * onCreate reads the type and asks PublicClass for the user's info, which prefills the phone
 * field. initUI then binds the views, and setUI shows the fields for that type and, for 0 and 1,
 * fetches the credit. A card chosen in MobileShopBindBankActivity comes back through
 * onActivityResult into userName, bankCode and bankName, and the submit methods send these with
 * the SMS code. Each submit toasts the server message and finishes the screen when its result flag
 * is true.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.branobex.shangchengpintaixiaomi.model.UserInfo;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.CountdownUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.UserInfoInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 微店兑现/商城充值  -- 提交
 */

public class IntegralCashWithdrawalActivity extends BaseActivityPermisionActivity implements View.OnClickListener, PublicClass.SendSMSSuccessListenner, UserInfoInterface {

    private ImageView image_back;
    /**
     * Read once in onCreate and sent as user_id, or userid for the credit query, in every request.
     */
    private int currentLoginUserId;
    private PublicClass publicClass;
    /**
     * Created lazily by success() and cancelled in onDestroy.
     */
    private CountdownUtiles countdownUtiles;
    private EditText edit_money, edit_phone, edit_code;
    /**
     * Set only by onActivityResult from the bank picker, and null until a card comes back; submit
     * and submitIntegral send them as they stand.
     */
    private String userName, bankCode, bankName;
    private RelativeLayout relative_choice_bank, relative_integral_withdraw;
    private LinearLayout linear_integral, linear_integral_withdraw;
    /**
     * Operation mode from the "type" extra: 0, 1 or any other value, which setUI and onClick treat
     * as 本地积分兑现.
     */
    private int fromType;
    private TextView tv_bank_name, tv_title, tv_message, tv_sure;
    private Button btn_send_sms;

    /**
     * Launches with request code 100, from mFragment when one is given, so the fragment's
     * onActivityResult receives it. With a null fragment mContext is cast to Activity, so a
     * non-Activity context throws ClassCastException.
     */
    public static void openIntegralCashWithdrawalActivity(Context mContext, int type, Fragment mFragment) {
        Intent intent = new Intent(mContext, IntegralCashWithdrawalActivity.class);
        intent.putExtra("type", type); //0:微店兑现  1:商城充值 2:本地积分兑现
        if (mFragment == null) {  //从activity中启动
            ((Activity) mContext).startActivityForResult(intent, 100);
        } else { //从fragment中启动
            mFragment.startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_integral_withdrawal);
        currentLoginUserId = SettingUtiles.getUserId(this);
        // Defaults to 0, so an Intent without the extra opens in 微店兑现 mode.
        fromType = getIntent().getIntExtra("type", 0);
        publicClass = new PublicClass(this);
        // The listener is registered before the request so getUserInfoSuccess can fill edit_phone
        // when the info arrives.
        publicClass.setUserInfoSuccess(this);
        publicClass.getUserInfo(currentLoginUserId, true);
        // initUI must run before setUI, which dereferences every view it binds.
        initUI();
        setUI();
    }

    private void initUI() {
        relative_integral_withdraw = (RelativeLayout) findViewById(R.id.relative_integral_withdraw);
        edit_money = (EditText) findViewById(R.id.edit_money);
        linear_integral = (LinearLayout) findViewById(R.id.linear_integral);
        relative_choice_bank = (RelativeLayout) findViewById(R.id.relative_choice_bank);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_message = (TextView) findViewById(R.id.tv_message);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_code = (EditText) findViewById(R.id.edit_code);
        btn_send_sms = (Button) findViewById(R.id.btn_send_sms);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        linear_integral_withdraw = (LinearLayout)findViewById(R.id.linear_integral_withdraw);
    }

    private void setUI() {
        // Types 0 and 1 keep linear_integral and set a label that initCredit later extends. Type 2
        // hides linear_integral, shows the amount row and leaves tv_message as the layout set it.
        if (fromType == 0) { //提现
            relative_choice_bank.setVisibility(View.VISIBLE);
            linear_integral.setVisibility(View.VISIBLE);
            relative_integral_withdraw.setVisibility(View.GONE);
            tv_title.setText("提现");
            tv_sure.setText("确认提现");
            tv_message.setText("可提现金额");
        } else if (fromType == 1) { //充值
            relative_choice_bank.setVisibility(View.GONE);
            relative_integral_withdraw.setVisibility(View.GONE);
            linear_integral.setVisibility(View.VISIBLE);
            tv_title.setText("充值");
            tv_sure.setText("确认充值到商城");
            tv_message.setText("可充值金额");
        } else { //2:本地积分兑现
            relative_choice_bank.setVisibility(View.VISIBLE);
            linear_integral.setVisibility(View.GONE);
            relative_integral_withdraw.setVisibility(View.VISIBLE);
            linear_integral_withdraw.setVisibility(View.VISIBLE);
            tv_title.setText("提现");
            tv_sure.setText("提交");
        }
        // Type 2 works with a typed amount, so only the two credit-based modes query the current
        // credit.
        if (fromType == 0 || fromType == 1) {
            initCredit();
        }
        image_back.setOnClickListener(this);
        btn_send_sms.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        relative_choice_bank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            // Checks run in order (bank card, then code, then, for type 2 only, the amount), and
            // the first empty one toasts and returns without sending anything.
            case R.id.tv_sure: //确认兑现/确认充值
                if (fromType == 0 || fromType == 2) { //微店兑现 2:本地积分兑现
                    String bank_Name = SettingUtiles.getFilterContent(tv_bank_name.getText().toString());
                    // tv_bank_name changes only in onActivityResult, so still reading 选择 means no
                    // card has been returned yet.
                    if ("选择".equals(bank_Name)) {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "请输入银行卡", 0);
                        return;
                    }
                    String code = SettingUtiles.getFilterContent(edit_code.getText().toString());
                    if (TextUtils.isEmpty(code)) {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "请输入验证码", 0);
                        return;
                    }
                    if (fromType == 0) { //微店兑现
                        submit(userName, bankCode, bankName,  code);
                    } else { //本地积分兑现
                        // The amount is sent as the filtered text; it is not parsed or
                        // range-checked here.
                        String withWrawMoney = SettingUtiles.getFilterContent(edit_money.getText().toString());
                        if (TextUtils.isEmpty(withWrawMoney)) {
                            ToastUtiles.makeToast(this, Gravity.CENTER, "请输入提现金额", 0);
                            return;
                        }
                        submitIntegral(withWrawMoney, userName, bankCode, bankName, code);
                    }
                } else if (fromType == 1) { //商城充值
                    // 商城充值 moves credit inside the shop, so it needs only the SMS code and no bank
                    // card.
                    String code = SettingUtiles.getFilterContent(edit_code.getText().toString());
                    if (TextUtils.isEmpty(code)) {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "请输入验证码", 0);
                        return;
                    }
                    submitChongZhi(code);
                }

                break;
            case R.id.btn_send_sms: //发送验证码
                //获取发送短信验证码
                String phone = SettingUtiles.getFilterContent(edit_phone.getText().toString());
                // Registers this activity for the SMS callback, so success() starts the countdown
                // once the send succeeds.
                publicClass.setSendSmsListenner(this);
                // The phone comes from edit_phone, which getUserInfoSuccess prefilled with the
                // account's number unless the user edited it.
                publicClass.sendSMSRequest(phone, "login", 0);
                break;
            case R.id.relative_choice_bank: //选择银行卡
                // Opens the bank picker with type 3; its result carries the card fields read in
                // onActivityResult.
                Intent intent = new Intent(this, MobileShopBindBankActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 212);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data, whatever its requestCode, replaces all three card fields.
        // bankUseName is only displayed, while the other three are what gets sent.
        if (data != null) {
            bankName = data.getStringExtra("bankName");
            bankCode = data.getStringExtra("bankCode");
            userName = data.getStringExtra("userName");
            String bankUseName = data.getStringExtra("bankUseName");
            tv_bank_name.setText(bankUseName);
        }
    }


    /**
     * Sends only user_id and the SMS code to request_creditRecharge.
     */
    private void submitChongZhi(String code) {
        RequestParams parmas = new RequestParams();
        parmas.put("user_id", currentLoginUserId + "");
        parmas.put("code", code);
        HttpUtiles.request_creditRecharge(this, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                // The response maps to CommonData. Its message is toasted whether or not the
                // operation succeeded, so the user sees the server's reason on failure too.
                CommonData smscodeReturn = (CommonData) GsonUtils.parseJSON(json, CommonData.class);
                boolean result = smscodeReturn.getResult();
                String msgInfo = smscodeReturn.getMessage();
                ToastUtiles.makeToast(IntegralCashWithdrawalActivity.this, Gravity.CENTER, msgInfo, 0);
                // The screen closes only on a true result, so after a rejected request the user
                // can correct the code and resend.
                if (result) {
                    finish();
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    /**
     * bankId is sent under the key bankCard. The bankName parameter shadows the field of the same
     * name, though onClick passes that field anyway.
     */
    private void submit(String name, String bankId, String bankName, String code) {
        RequestParams parmas = new RequestParams();
        parmas.put("user_id", currentLoginUserId + "");
        parmas.put("code", code);//验证码
        parmas.put("name", name);//用户名
        parmas.put("bankName", bankName);//银行卡名字
        parmas.put("bankCard", bankId);//银行卡id
        // Same response handling as submitChongZhi: toast the message and finish on success.
        HttpUtiles.request_creditCash(this, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData smscodeReturn = (CommonData) GsonUtils.parseJSON(json, CommonData.class);
                boolean result = smscodeReturn.getResult();
                String msgInfo = smscodeReturn.getMessage();
                ToastUtiles.makeToast(IntegralCashWithdrawalActivity.this, Gravity.CENTER, msgInfo, 0);
                if (result) {
                    finish();
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    /**
     * Like submit, with the extra money field, and posted to request_convert_integral instead.
     */
    private void submitIntegral(String withWrawMoney, String name, String bankCode2, String bankName2, String code) {
        RequestParams parmas = new RequestParams();
        parmas.put("user_id", currentLoginUserId + "");
        parmas.put("money", withWrawMoney);
        parmas.put("code", code);
        parmas.put("name", name);
        parmas.put("bankName", bankName2);
        parmas.put("bankCard", bankCode2);
        HttpUtiles.request_convert_integral(this, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                // One-step form of the CommonData parse in submit, with the same toast-then-finish
                // behaviour.
                CommonData smscodeReturn = GsonUtils.parseJSON(reasonObj.toString(), CommonData.class);
                ToastUtiles.makeToast(IntegralCashWithdrawalActivity.this, Gravity.CENTER, smscodeReturn.getMessage(), 0);
                if (smscodeReturn.getResult()) {
                    finish();
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    /**
     * Appends the E-shop credit, the amount that 微店兑现 and 商城充值 move, to tv_message.
     */
    private void initCredit() {
        // Asks for page 1 of the user's money detail; only the top-level credit value is used.
        RequestParams parmas = new RequestParams();
        parmas.put("userid", currentLoginUserId + "");
        parmas.put("page", "1");
        HttpUtiles.request_user_money_detail(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                try {
                    // optString yields an empty string when credit is absent, and a JSONException
                    // leaves the label as it was. For example, with credit 12.5 the type 0 label
                    // becomes "可提现金额 12.5".
                    tv_message.append(" " + new JSONObject(reasonObj.toString()).optString("credit"));
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, false, null);
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        // Prefills the number used by the SMS button, so the code normally goes to the account's
        // own phone.
        String telephone = userInfo.getTelephone();
        edit_phone.setText(telephone);
    }

    @Override
    public void success() {
        // One timer per activity, reused on later sends. It is built with a 60 * 1000 = 60000 ms
        // span and a 1000 ms step, and it drives btn_send_sms.
        if (countdownUtiles == null) {
            countdownUtiles = new CountdownUtiles(60 * 1000, 1000, btn_send_sms);
        }
        countdownUtiles.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates btn_send_sms after the activity is
        // destroyed.
        if (countdownUtiles != null) {
            countdownUtiles.cancel();
        }
    }

}
