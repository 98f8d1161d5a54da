/*
 * Shows page 1 of the E-shop's orders. onCreate builds the adapter, then asks the order-manage
 * endpoint with the user id and the stored shop id. The parsed list goes to the adapter. The List
 * type here is the model class from the mycoupons package, not java.util.List, and it comes from
 * TradDetailData. The request runs once, in onCreate, so the list is not refreshed on return.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.CommonAdapter;
import com.branobex.shangchengpintaixiaomi.adapter.ViewHolder;
import com.branobex.shangchengpintaixiaomi.model.mycoupons.List;
import com.branobex.shangchengpintaixiaomi.model.mycoupons.TradDetailData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

/**
 * 店铺订单: the orders of the E-shop's goods, each with its number, goods, the shop's commission and shipping state.
 */
public class MobileShopOrderManageActivity extends BaseActivityPermisionActivity {
    /**
     * Indexed by shippingStatus: 0 is 未发货, 1 已发货, 2 已收货, 3 备货中.
     */
    private static final String[] SHIPPING_STATES = {"未发货", "已发货", "已收货", "备货中"};
    private CommonAdapter<List> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_shop_list);
        ((TextView) findViewById(R.id.tv_title)).setText("店铺订单");
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new CommonAdapter<List>(this, R.layout.item_mobile_shop_order) {
            @Override
            public void getView(ViewHolder holder, List order, int position) {
                ((TextView) holder.getView(R.id.tv_order_sn)).setText(order.getOrderSn());
                int state = order.getShippingStatus();
                ((TextView) holder.getView(R.id.tv_order_state)).setText(state >= 0 && state < SHIPPING_STATES.length ? SHIPPING_STATES[state] : "");
                ((TextView) holder.getView(R.id.tv_good_name)).setText(order.getGoodsName() + " ×" + order.getGoodsNumber());
                ((TextView) holder.getView(R.id.tv_order_amount)).setText("佣金￥" + order.getCommission() + "元");
            }
        };
        ((ListView) findViewById(R.id.list_shop)).setAdapter(mAdapter);
        RequestParams params = new RequestParams();
        params.put("user_id", "" + SettingUtiles.getUserId(this));
        // The shop id is the one stored by the shop management screen.
        params.put("shop_id", SettingUtiles.getShopId(this));
        params.put("page", "1");
        HttpUtiles.request_Eshop_order_manage(this, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                TradDetailData data = GsonUtils.parseJSON(reasonObj.toString(), TradDetailData.class);
                // The adapter gets the parsed list and is then redrawn.
                mAdapter.setArrayListData(data.getList());
                mAdapter.notifyDataSetChanged();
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
