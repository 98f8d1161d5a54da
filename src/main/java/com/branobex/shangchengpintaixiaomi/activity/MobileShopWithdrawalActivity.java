/*
 * Shows a withdrawal screen for an amount the caller passes in as a string extra, fetches the
 * withdrawal tiers from the server and checks the typed amount against them before asking for a
 * pay password. onCreate reads the extras, binds views, wires listeners and then starts the rule
 * request, whose reply sets the minimum, the maximum, the hint and the fee label. The text watcher
 * and the submit handler both test the amount against the balance and the tier limits held in
 * fields. A password confirmed in the dialog is sent with the amount to the withdrawal endpoint,
 * and the screen closes when the server reports success.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.dialog.InPutPayPasswordDialog;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.WithdrawlRuleData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MobileShopWithdrawalActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    private ImageView image_back;
    private TextView tv_detail;
    /**
     * Link to the rules page opened by the rule row; starts as the intent extra and is replaced by
     * the server's H5 URL once the rule request succeeds.
     */
    private String rule;
    private RelativeLayout relative_rule;
    private EditText edit_money;
    private TextView tv_can_tixian_money;
    private TextView tv_submit;
    /**
     * Balance parsed once from the tixianMoney extra; it is the upper bound for both typed and
     * submitted amounts.
     */
    private double money;
    private String tixianMoney;
    private DecimalFormat format;
    private TextView tv_poundage;
    /**
     * Withdrawal tiers from the server, kept in this one list and passed whole to the fee
     * calculation.
     */
    private ArrayList<WithdrawlRuleData.RuleBean> list_rule = new ArrayList<>();
    /**
     * Both limits stay 0 until the rule request returns at least one tier, so until then the hint
     * is 0 and any positive submitted amount fails the maximum check.
     */
    private double minWithdrawlMoney = 0;
    private double maxWithdrawlMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_shop_withdrawal);
        rule = getIntent().getStringExtra("rule");
        tixianMoney = getIntent().getStringExtra("tixianMoney");
        // The extra must hold a parseable number: Double.valueOf throws on null or on non-numeric
        // text, before any view is bound.
        money = Double.valueOf(tixianMoney);
        // Views must be bound before setUI attaches listeners and before the asynchronous rule
        // reply writes the hint and fee.
        initUI();
        setUI();
        initRule();
    }

    /**
     * Requests the rule set with type 2 and, on success, derives the limits from the returned
     * tiers; failure and reload leave the limits, hint and fee unchanged.
     */
    private void initRule() {
        RequestParams parmas = new RequestParams();
        parmas.put("type","2");
        HttpUtiles.request_user_cash_rule(this,parmas,new DisposeDataListener(){

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                WithdrawlRuleData mWithdrawlRuleData = GsonUtils.parseJSON(json, WithdrawlRuleData.class);
                rule = mWithdrawlRuleData.getH5Url();
                List<WithdrawlRuleData.RuleBean> mWithdrawlRuleDataRule = mWithdrawlRuleData.getRule();
                list_rule.clear();
                list_rule.addAll(mWithdrawlRuleDataRule);
                // The minimum comes from the first tier and the maximum from the last, so the
                // tiers are taken to be in ascending order; an empty list keeps the previous
                // limits.
                if (list_rule.size()>0){
                    minWithdrawlMoney = list_rule.get(0).getMin();
                    maxWithdrawlMoney = list_rule.get(list_rule.size()-1).getMax();
                }
                // The hint doubles as the default amount: submit and the empty-field fee both fall
                // back to it.
                edit_money.setHint(""+getHintMoney());
                tv_poundage.setText(""+SettingUtiles.calculatePoundage(""+getHintMoney(),list_rule));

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
     * Suggested amount is the balance capped at the per-withdrawal maximum, e.g. balance 5000 with
     * max 2000 gives 2000, balance 50 gives 50.
     */
    private double getHintMoney(){
     return money>maxWithdrawlMoney?maxWithdrawlMoney:money;
    }

    private void initUI() {
        tv_poundage = (TextView) findViewById(R.id.tv_poundage);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        relative_rule = (RelativeLayout) findViewById(R.id.relative_rule);
        edit_money = (EditText) findViewById(R.id.edit_money);
        tv_can_tixian_money = (TextView) findViewById(R.id.tv_can_tixian_money);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        // The cursor stays hidden until the field is tapped.
        edit_money.setCursorVisible(false);
        edit_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_money.setCursorVisible(true);
            }
        });
    }

    private void setUI() {
        tv_can_tixian_money.setText("当前可提现金额" + money + "元");
        image_back.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
        relative_rule.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        edit_money.addTextChangedListener(new EditTextChangeListenner());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_detail:
                TaoKeIncomeWithdrawlDetailActivity.openTaoKeIncomeWithdrawlDetailActivity(this, 0);
                break;
            case R.id.relative_rule:
                Intent intent_rule = new Intent(this, UserLevelActivity.class);
                intent_rule.putExtra("fromType", 3);
                intent_rule.putExtra("actionUrl", rule);
                startActivity(intent_rule);
                break;
            case R.id.tv_submit:
                // An empty field submits the hint value, and the checks run in order minimum,
                // balance, maximum so that only the first failing rule is reported.
                String editMoney = SettingUtiles.stringFilterPhone(edit_money.getText().toString().trim());
                if (TextUtils.isEmpty(editMoney)){
                   editMoney = edit_money.getHint().toString();
                }
                if (Double.valueOf(editMoney)<minWithdrawlMoney){
                  ToastUtiles.makeToast(this,Gravity.CENTER,"提现金额要大于"+minWithdrawlMoney,0);
                  return;
                }
                if (Double.valueOf(editMoney)>money){
                  ToastUtiles.makeToast(this,Gravity.CENTER,"提现金额不足",0);
                  return;
                }
                if (Double.valueOf(editMoney)>maxWithdrawlMoney){
                  ToastUtiles.makeToast(this,Gravity.CENTER,"每次最多只能提现"+maxWithdrawlMoney,0);
                  return;
                }
                showDialog(Double.valueOf(editMoney));
                break;
        }
    }

    /**
     * The amount is fixed when the dialog opens; cancelling sends nothing.
     */
    private void showDialog(final double tixianMoney) {
        InPutPayPasswordDialog inPutPayPasswordDialog = new InPutPayPasswordDialog();
        inPutPayPasswordDialog.setListenner(this, new InPutPayPasswordDialog.DialogClickOnListenner() {
            @Override
            public void sure(String password) {
                tixianRequest(password, tixianMoney);
            }

            @Override
            public void cancel() {

            }

        });
        inPutPayPasswordDialog.show(getSupportFragmentManager(), null);
    }

    private void tixianRequest(String password, double tixianMoney) {
        RequestParams params = new RequestParams();
        // One timestamp feeds both the timestamp parameter and the MD5 access token, so the two
        // match in the request.
        long timeTamp = SettingUtiles.getTimeTamp();
        params.put("user_id", "" + SettingUtiles.getUserId(this));
        params.put("money", "" + tixianMoney);
        params.put("pay_pw", password);
        params.put("session_id", "" + SettingUtiles.getSessionId(this));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        HttpUtiles.request_Eshop_tixian(this, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData sendSmscodeReturn = GsonUtils.parseJSON(json, CommonData.class);
                Boolean result = sendSmscodeReturn.getResult();
                String msgInfo = sendSmscodeReturn.getMessage();
                // The server message is shown whether or not the withdrawal succeeded.
                ToastUtiles.makeToast(MobileShopWithdrawalActivity.this,Gravity.CENTER,msgInfo,Toast.LENGTH_SHORT);
                if (result) {
                    Intent data = new Intent();
                    // On success the screen returns result code 0 with an empty intent before
                    // closing.
                    setResult(0, data);
                    finish();
                }
                tv_submit.setEnabled(true);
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
     * Recomputes the fee on every edit and clamps amounts above the balance or the maximum.
     */
    class EditTextChangeListenner implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String afterMoney = SettingUtiles.stringFilterPhone(s.toString().trim());
            // A cleared field shows the fee for the hint amount, matching what submit would send.
            if (TextUtils.isEmpty(afterMoney)) {
                tv_poundage.setText("" + SettingUtiles.calculatePoundage(""+getHintMoney(), list_rule));
                return;
            }
            // Malformed text only shows a toast and leaves the field and the fee label as they
            // were.
            if (!SettingUtiles.checkMoney(afterMoney)) {
                ToastUtiles.makeToast(MobileShopWithdrawalActivity.this, Gravity.CENTER, "您输入的金额格式有误", Toast.LENGTH_SHORT);
                return;
            }
            Double afterInputMoney = Double.valueOf(afterMoney);
            if (afterInputMoney > money) {
                ToastUtiles.makeToast(MobileShopWithdrawalActivity.this, Gravity.CENTER, "提现金额不足", Toast.LENGTH_SHORT);
                // setText fires this watcher again with the clamped text, so the cap chains:
                // balance 5000, max 2000, typed 6000 is first set to the balance, then the second
                // pass sets it to 2000, and the third pass computes the fee.
                edit_money.setText(""+money);
                edit_money.setSelection(edit_money.length());
                return;
            }
            if (afterInputMoney>maxWithdrawlMoney){
                ToastUtiles.makeToast(MobileShopWithdrawalActivity.this, Gravity.CENTER, "每次最多只能提现"+maxWithdrawlMoney, Toast.LENGTH_SHORT);
                edit_money.setText(""+maxWithdrawlMoney);
                edit_money.setSelection(edit_money.length());
                return;
            }
            // The fee uses the field's raw text rather than the filtered afterMoney value.
            tv_poundage.setText(""+SettingUtiles.calculatePoundage(edit_money.getText().toString(),list_rule));
        }
    }
}
