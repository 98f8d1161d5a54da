package com.branobex.shangchengpintaixiaomi.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.RecyclerViewTransactAdapter;
import com.branobex.shangchengpintaixiaomi.model.mobileshop.IncomeDetailData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import java.util.ArrayList;

/**
 * 收入明细: the E-shop's money in (commissions) and out (withdrawals), newest first.
 */
public class InComeDetailActivity extends BaseActivityPermisionActivity {
    private final ArrayList<Object> list_detail = new ArrayList<>();
    private RecyclerViewTransactAdapter mAdapter;
    private TextView tv_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_list);
        ((TextView) findViewById(R.id.tv_title)).setText("收入明细");
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerViewTransactAdapter(this, R.layout.item_cash_coupons_recyclerview, list_detail);
        recyclerView.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        long timeTamp = SettingUtiles.getTimeTamp();
        params.put("page", "1");
        params.put("user_id", SettingUtiles.getUserId(this) + "");
        params.put("session_id", SettingUtiles.getSessionId(this) + "");
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        HttpUtiles.request_Eshop_income_detail(this, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                IncomeDetailData data = GsonUtils.parseJSON(reasonObj.toString(), IncomeDetailData.class);
                list_detail.clear();
                if (data.getList() != null) {
                    list_detail.addAll(data.getList());
                }
                mAdapter.notifyDataSetChanged();
                tv_no_data.setVisibility(list_detail.isEmpty() ? View.VISIBLE : View.GONE);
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
