/*
 * Shows the user's income summary. On creation it posts the user id, session id, a timestamp and
 * an MD5 token derived from that timestamp to the income endpoint, parses the reply into
 * CommonData and fills in the withdrawable, transaction and withdrawn amounts plus the
 * bank-binding label. The back and rule icons are wired at start, but the withdrawal icon and the
 * four rows get their click listeners only after a reply, so their handlers can rely on the parsed
 * reply being present. A withdrawal tap asks CheckIsBindBankAndAuth to check the bank binding, and
 * its isBind callback opens the withdrawal screen for a result. Returning from that screen reloads
 * the data.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.CheckIsBindBankAndAuth;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import java.text.DecimalFormat;

public class MyIncomActivity extends BaseActivityPermisionActivity implements View.OnClickListener, CheckIsBindBankAndAuth.AuthAndBindInterface {

    //从提现账号绑定跳转activity
    private static final int request_goto_tixian = 0;
    //推广规则
    private ImageView image_issue;
    private ImageView image_back;
    //可提现金额
    private TextView tv_withdrawal_money;
    private ImageView image_go_withdrawal;
    //交易明细
    private RelativeLayout relative_Trading;
    private TextView tv_trading_money;
    //已提现
    private RelativeLayout relative_already_withdrawal;
    private TextView tv_already_withdrawal_money;
    //绑定银行
    private RelativeLayout relative_my_bank;
    private TextView tv_bind_bank_state;
    //收入明细
    private RelativeLayout relative_income_detail;


    /**
     * Last parsed income reply; null until the first successful request, and replaced on each
     * reload.
     */
    private CommonData sendSmscodeReturn;
    /**
     * Rule page URL from the reply, passed to UserLevelActivity; it stays null until data arrives,
     * so until then the rule icon does nothing.
     */
    private String issueContent;
    /**
     * Withdrawal rule text from the reply, forwarded to the withdrawal screen as the "rule" extra.
     */
    private String rule;
    /**
     * Binding flag from the reply: 1 shows the not-bound label, any other value shows the bound
     * label.
     */
    private int bank;
    private int userStyle;
    private DecimalFormat mFormat;
    private CheckIsBindBankAndAuth mCheckIsBindBankAndAuth;
    private int isAlreadyAuthentication;//是否已经认证了

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_incom);
        isAlreadyAuthentication = SettingUtiles.getIsAlreadyAuthentication(this);
        // The pattern always prints two decimals, so 12.5 is shown as 12.50 and 3 as 3.00.
        mFormat = new DecimalFormat("0.00");
        // The checker reports back through isAuth/isBind on this activity, so the listener is
        // registered here, before any withdrawal tap can trigger a check.
        mCheckIsBindBankAndAuth = new CheckIsBindBankAndAuth(this);
        mCheckIsBindBankAndAuth.setAuthAndBindListenner(this);
        // Views are looked up first because setUI attaches listeners to them and the request's
        // reply writes into them.
        initUI();
        setUI();
        initData();

    }

    private void initData() {
        RequestParams params = new RequestParams();
        // One timestamp feeds both the MD5 token and the timestamp field, so the two values sent
        // always belong together.
        long times = SettingUtiles.getTimeTamp();
        params.put("user_id", "" + SettingUtiles.getUserId(MyIncomActivity.this));
        params.put("session_id", "" + SettingUtiles.getSessionId(MyIncomActivity.this));
        params.put("access_token", SettingUtiles.getMD5(times));
        params.put("timestamp", "" + times);
        HttpUtiles.request_Eshop_my_income(this, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                // The reply is taken through toString and parsed as CommonData, and setContent
                // then fills the screen from the new object.
                String json = reasonObj.toString();
                sendSmscodeReturn = GsonUtils.parseJSON(json, CommonData.class);
                setContent();
            }

            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        }, true, null);
    }

    private void setContent() {
        issueContent = sendSmscodeReturn.getContent();
        rule = sendSmscodeReturn.getRule();
        // Each amount is converted with Double.valueOf and shown through the two-decimal format.
        tv_withdrawal_money.setText(mFormat.format(Double.valueOf(sendSmscodeReturn.getT_money())));
        tv_trading_money.setText(mFormat.format(Double.valueOf(sendSmscodeReturn.getJ_money())));
        tv_already_withdrawal_money.setText(mFormat.format(Double.valueOf(sendSmscodeReturn.getY_money())));
        bank = sendSmscodeReturn.getBank();
        userStyle = sendSmscodeReturn.getUserStyle();
        // The withdrawal icon is shown only once an amount is known.
        image_go_withdrawal.setVisibility(View.VISIBLE);

        if (bank == 1) {
            tv_bind_bank_state.setText("未绑定");
        } else {
            tv_bind_bank_state.setText("已绑定");
        }
        // The withdrawal icon and row listeners are attached here rather than in setUI, so they
        // act only after a reply; on a reload the same listener is simply set again.
        setOperateui();
    }

    private void initUI() {
        initActionBarUI();
        initOperateui();
    }

    private void initActionBarUI() {
        image_back = (ImageView) findViewById(R.id.image_back);

        image_issue = (ImageView) findViewById(R.id.image_issue);
        //可提现金额
        tv_withdrawal_money = (TextView) findViewById(R.id.tv_withdrawal_money);
        image_go_withdrawal = (ImageView) findViewById(R.id.image_go_withdrawal);
    }

    private void initOperateui() {
        //交易明细
        relative_Trading = (RelativeLayout) findViewById(R.id.relative_Trading);
        tv_trading_money = (TextView) findViewById(R.id.tv_trading_money);
        //已提现
        relative_already_withdrawal = (RelativeLayout) findViewById(R.id.relative_already_withdrawal);
        tv_already_withdrawal_money = (TextView) findViewById(R.id.tv_already_withdrawal_money);
        //绑定银行
        relative_my_bank = (RelativeLayout) findViewById(R.id.relative_my_bank);
        tv_bind_bank_state = (TextView) findViewById(R.id.tv_bind_bank_state);
        //收入明细
        relative_income_detail = (RelativeLayout) findViewById(R.id.relative_income_detail);
    }

    private void setUI() {
        setActionBarUI();


    }

    private void setActionBarUI() {
        image_back.setOnClickListener(this);
        image_issue.setOnClickListener(this);
    }

    private void setOperateui() {
        image_go_withdrawal.setOnClickListener(this);
        relative_Trading.setOnClickListener(this);
        relative_already_withdrawal.setOnClickListener(this);
        relative_my_bank.setOnClickListener(this);
        relative_income_detail.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                //返回
                finish();
                break;
            case R.id.image_issue:
                //推荐规则
                if (issueContent == null) {
                    break;
                }
                Intent intent_rule = new Intent(this, UserLevelActivity.class);
                intent_rule.putExtra("fromType", 2);
                intent_rule.putExtra("actionUrl", issueContent);
                startActivity(intent_rule);
                break;
            case R.id.image_go_withdrawal:
                //跳转到提现页面
                //判断否绑定银行
                mCheckIsBindBankAndAuth.checkIsBindBank();
                break;

            case R.id.relative_Trading:
                //交易明细
                Intent intent_trading = new Intent(this, MobileShopTradingActivity.class);
                // Both rows open MobileShopTradingActivity, and this flag separates this row
                // (true) from the already-withdrawn row, which passes false.
                intent_trading.putExtra("isFromTrading", true);
                startActivity(intent_trading);

                break;
            case R.id.relative_already_withdrawal:
                //已提现记录
                Intent intent_withdrawal = new Intent(this, MobileShopTradingActivity.class);
                intent_withdrawal.putExtra("isFromTrading", false);
                startActivity(intent_withdrawal);
                break;
            case R.id.relative_my_bank:
                //我的银行
                Intent intent_bank = new Intent(this, MobileShopBindBankActivity.class);
                //3代表从我的收入界面跳转
                intent_bank.putExtra("type", 3);
                startActivity(intent_bank);
                break;
            case R.id.relative_income_detail:
                //收入明细

                TaoKeIncomeWithdrawlDetailActivity.openTaoKeIncomeWithdrawlDetailActivity(this, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case request_goto_tixian:
                // The whole income request is repeated so the amounts reflect whatever happened on
                // the withdrawal screen.
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void isAuth(boolean isAuth) {

    }

    @Override
    public void isBind(boolean isBind) {
        // Only a bound account proceeds. The withdrawal screen gets the rule text and the current
        // withdrawable amount and is started for a result, so coming back triggers a reload.
        if (isBind) {
            Intent intent_tixian = new Intent(this, MobileShopWithdrawalActivity.class);
            intent_tixian.putExtra("rule", rule);
            intent_tixian.putExtra("tixianMoney", sendSmscodeReturn.getT_money());
            startActivityForResult(intent_tixian, request_goto_tixian);
        }
    }
}
