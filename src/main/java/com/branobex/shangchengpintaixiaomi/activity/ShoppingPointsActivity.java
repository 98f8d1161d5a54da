/*
 * Shows the user's withdrawable shopping points, links to their records, and starts a withdrawal
 * once the bank card check passes. initData fetches page 1 of the points data and keeps the figure
 * in shoppingScore, which is passed to the withdrawal page. A withdraw tap only starts the check
 * in CheckIsBindBankAndAuth; its isBind callback opens the withdrawal for a result. A return with
 * request code 217 reloads the points.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.CheckIsBindBankAndAuth;
import com.branobex.shangchengpintaixiaomi.model.MyShoppingIntegralData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

/**
 * 购物积分: the shopping points that can be withdrawn, their records, and the withdrawal (which
 * needs a bound bank card first).
 */
public class ShoppingPointsActivity extends BaseActivityPermisionActivity implements View.OnClickListener, CheckIsBindBankAndAuth.AuthAndBindInterface {
    private TextView tv_shopping_score;
    /**
     * "0" until the first reply, so a withdrawal opened before then is given 0.
     */
    private String shoppingScore = "0";
    private CheckIsBindBankAndAuth mCheckIsBindBankAndAuth;

    public static void openShoppingPointsActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, ShoppingPointsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_points);
        ((TextView) findViewById(R.id.tv_title)).setText("购物积分");
        tv_shopping_score = (TextView) findViewById(R.id.tv_shopping_score);
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.tv_point_withdraw).setOnClickListener(this);
        findViewById(R.id.tv_point_detail).setOnClickListener(this);
        mCheckIsBindBankAndAuth = new CheckIsBindBankAndAuth(this);
        // The listener is set before any click can start a check, so isBind is always received.
        mCheckIsBindBankAndAuth.setAuthAndBindListenner(this);
        initData();
    }

    private void initData() {
        RequestParams parmas = new RequestParams();
        // Only page 1 is requested; this page uses just the shopping score from the reply.
        parmas.put("user_id", "" + SettingUtiles.getUserId(this));
        parmas.put("page", "1");
        HttpUtiles.request_get_my_shopping_integral(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                MyShoppingIntegralData data = GsonUtils.parseJSON(reasonObj.toString(), MyShoppingIntegralData.class);
                shoppingScore = data.getShoppingScore();
                tv_shopping_score.setText(shoppingScore);
            }

            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_point_withdraw:
                // Nothing opens here; the withdrawal page opens from isBind when the card check
                // passes.
                mCheckIsBindBankAndAuth.checkIsBindBank();
                break;
            case R.id.tv_point_detail:
                // Argument 0 here, and 1 with the score in isBind, choose how the detail page
                // opens.
                ShoppingPointDetailActivity.openShoppingPointDetailActivity(this, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the points after a return with request code 217, whatever the result code.
        if (requestCode == 217) {
            initData();
        }
    }

    @Override
    public void isAuth(boolean isAuth) {

    }

    @Override
    public void isBind(boolean isBind) {
        // Without a bound card, nothing opens here.
        if (isBind) {
            ShoppingPointDetailActivity.openShoppingPointDetailActivityResult(this, 1, shoppingScore);
        }
    }
}
