/*
 * Hub of the user's E-shop. On each resume it asks the shop-status endpoint with the user id,
 * session id and a timestamp-based token. It then stores the returned shop id through
 * SettingUtiles and shows the shop name. The goods, order and recommend screens read that stored
 * id through SettingUtiles.getShopId, so they see the value saved here or an earlier one. The
 * click handler only routes taps: back closes, and the five shop rows each open their screen.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.mobileshop.MobileShopMessageData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

/**
 * 店铺管理: the open E-shop: its name, income, settings, goods, orders and trading records. The
 * shop id the other shop screens send is kept from here.
 */
public class MobileShopManagementActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    private TextView tv_shop_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_shop_management);
        ((TextView) findViewById(R.id.tv_title)).setText("店铺管理");
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        // One listener serves every row. A new row needs both its id in this array and a case in
        // onClick.
        int[] ids = {R.id.image_back, R.id.tv_shop_income, R.id.tv_shop_setting, R.id.tv_shop_goods,
                R.id.tv_shop_order, R.id.tv_shop_trading};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs in onResume, so the name is refreshed after coming back from the
        // settings screen.
        initShop();
    }

    private void initShop() {
        RequestParams params = new RequestParams();
        // The token and the timestamp sent must come from this one value.
        long timeTamp = SettingUtiles.getTimeTamp();
        params.put("user_id", "" + SettingUtiles.getUserId(this));
        params.put("session_id", "" + SettingUtiles.getSessionId(this));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        HttpUtiles.request_Eshop_creat_status(this, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                MobileShopMessageData data = GsonUtils.parseJSON(reasonObj.toString(), MobileShopMessageData.class);
                // A failed result keeps both the stored shop id and the shown name as they were.
                if (data.getResult()) {
                    SettingUtiles.setShopId(MobileShopManagementActivity.this, data.getShopId());
                    tv_shop_name.setText(data.getShopName());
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_shop_income:
                startActivity(new Intent(this, MyIncomActivity.class));
                break;
            case R.id.tv_shop_setting:
                Intent intent_setting = new Intent(this, MobileShopCreateActivity.class);
                // The create screen is reused for settings and is told so by these two flags.
                intent_setting.putExtra("isCreatShop", true);
                intent_setting.putExtra("isFromSetting", true);
                startActivity(intent_setting);
                break;
            case R.id.tv_shop_goods:
                startActivity(new Intent(this, MobileShopCommodityActivity.class));
                break;
            case R.id.tv_shop_order:
                startActivity(new Intent(this, MobileShopOrderManageActivity.class));
                break;
            case R.id.tv_shop_trading:
                startActivity(new Intent(this, MobileShopTradingActivity.class));
                break;
        }
    }
}
