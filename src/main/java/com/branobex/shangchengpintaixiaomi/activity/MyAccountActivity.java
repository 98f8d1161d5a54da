/*
 * Menu that gathers the user's money screens. onCreate makes the activity the click listener of
 * seven views, and onClick sends each view id to the screen it opens, or closes on back.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;

/**
 * 我的账户: the user's money screens in one place: wallet, E-shop income, bank card, real-name
 * authentication, statements and recommend points.
 */
public class MyAccountActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    /**
     * The launch goes through the fragment when one is given, otherwise through the context. No
     * result is expected either way.
     */
    public static void openMyAccountActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, MyAccountActivity.class);
        if (mFragment == null) {
            mContext.startActivity(intent);
        } else {
            mFragment.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ((TextView) findViewById(R.id.tv_title)).setText("我的账户");
        // Every id here needs a matching case in onClick, or its tap does nothing.
        int[] ids = {R.id.image_back, R.id.tv_my_purse, R.id.tv_my_income, R.id.tv_my_bank, R.id.tv_real_name,
                R.id.tv_account_detail, R.id.tv_recommend_integral};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_my_purse:
                MyPurseActivity.openMyPauseActivity(this, null);
                break;
            case R.id.tv_my_income:
                startActivity(new Intent(this, MyIncomActivity.class));
                break;
            case R.id.tv_my_bank:
                Intent intent_bank = new Intent(this, MobileShopBindBankActivity.class);
                intent_bank.putExtra("type", 3);
                startActivity(intent_bank);
                break;
            case R.id.tv_real_name:
                RealNameAuthenticationActivity.openRealNameAuthenActivity(this);
                break;
            case R.id.tv_account_detail:
                AccountDetailsActivity.openAccountDetailsActivity(this, 0);
                break;
            case R.id.tv_recommend_integral:
                MyRecommendIntegralActivity.openMyRecommendIntegralActivity(this);
                break;
        }
    }
}
