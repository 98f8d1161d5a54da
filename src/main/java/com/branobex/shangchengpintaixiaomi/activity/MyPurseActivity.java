/*
 * Shows the wallet's two figures and routes to their statements and cash-out screens. initMoney
 * fetches the first page of the money detail and copies its user_money and credit values into the
 * two text views. It runs on create and again whenever a result with request code 100 comes back,
 * so both figures are refreshed after that return. The two cash-out buttons open the same
 * withdrawal screen in mode 0 or 1, and the two statement buttons open the same details screen
 * with 0 or 1.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包: the account balance and the E-shop credit, their statements, cashing the credit out
 * to a bank card or into the mall balance.
 */
public class MyPurseActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    private TextView tv_purse_money, tv_purse_credit;

    /**
     * Starts the screen from the fragment when one is given, otherwise from the context; no result
     * is requested either way.
     */
    public static void openMyPauseActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, MyPurseActivity.class);
        if (mFragment == null) {
            mContext.startActivity(intent);
        } else {
            mFragment.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purse);
        ((TextView) findViewById(R.id.tv_title)).setText("我的钱包");
        tv_purse_money = (TextView) findViewById(R.id.tv_purse_money);
        tv_purse_credit = (TextView) findViewById(R.id.tv_purse_credit);
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.tv_account_detail).setOnClickListener(this);
        findViewById(R.id.tv_voucher_detail).setOnClickListener(this);
        findViewById(R.id.tv_cash_withdraw).setOnClickListener(this);
        findViewById(R.id.tv_recharge_mall).setOnClickListener(this);
        initMoney();
    }

    private void initMoney() {
        RequestParams parmas = new RequestParams();
        // The user id is sent as text. Only page 1 is requested, and only its two totals are read
        // from the reply.
        parmas.put("userid", SettingUtiles.getUserId(this) + "");
        parmas.put("page", "1");
        HttpUtiles.request_user_money_detail(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                try {
                    JSONObject json = new JSONObject(reasonObj.toString());
                    // optString gives an empty string for a missing key, so an absent figure
                    // blanks its view. A reply that is not valid JSON is ignored and leaves the
                    // old text.
                    tv_purse_money.setText(json.optString("user_money"));
                    tv_purse_credit.setText(json.optString("credit"));
                } catch (JSONException ignored) {
                }
            }

            // A failed request changes nothing, so the views keep whatever they showed before.
            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, false, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_account_detail:
                // One details screen serves both statements, and the second argument picks which
                // one: 0 here, 1 for the voucher button below.
                AccountDetailsActivity.openAccountDetailsActivity(this, 0);
                break;
            case R.id.tv_voucher_detail:
                AccountDetailsActivity.openAccountDetailsActivity(this, 1);
                break;
            case R.id.tv_cash_withdraw:
                // Both cash-out buttons use one withdrawal screen with no extra data: mode 0 here,
                // and mode 1 for the mall recharge below.
                IntegralCashWithdrawalActivity.openIntegralCashWithdrawalActivity(this, 0, null);
                break;
            case R.id.tv_recharge_mall:
                IntegralCashWithdrawalActivity.openIntegralCashWithdrawalActivity(this, 1, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 reloads the figures whatever the result code, so even a cancelled
        // return refetches them. Other codes change nothing here.
        if (requestCode == 100) {
            initMoney();
        }
    }
}
