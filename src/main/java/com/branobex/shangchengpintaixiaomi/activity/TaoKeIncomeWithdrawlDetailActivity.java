/*
 * Shows one list of money records, chosen by the int type extra. Type 0 goes to the E-shop income
 * request with a timestamped token; any other type goes to the points request, which carries the
 * type itself. Both success paths parse the JSON into a model and pass its list to showList.
 * showList refills the one backing list shared with the adapter and switches the no-data text.
 * Only page 1 is requested, and failure and reload callbacks leave the screen as it was.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.RecyclerViewTransactAdapter;
import com.branobex.shangchengpintaixiaomi.model.MyShoppingIntegralData;
import com.branobex.shangchengpintaixiaomi.model.mobileshop.IncomeDetailData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import java.util.ArrayList;
import java.util.List;

/**
 * Money records of one kind, newest first: 0 the E-shop's money in (commissions) and out (withdrawals),
 * 1 the affiliate income, 2 the withdrawals of shopping points.
 */
public class TaoKeIncomeWithdrawlDetailActivity extends BaseActivityPermisionActivity {
    /**
     * The adapter holds this same list, so it must be changed in place and never replaced. It
     * holds Object because the two response models carry different row types.
     */
    private final ArrayList<Object> list_detail = new ArrayList<>();
    private RecyclerViewTransactAdapter mAdapter;
    private TextView tv_no_data;
    private int type;

    public static void openTaoKeIncomeWithdrawlDetailActivity(Context mContext, int type) {
        Intent intent = new Intent(mContext, TaoKeIncomeWithdrawlDetailActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_list);
        // With no extra the type defaults to 1. The title then falls to the last branch, 收益明细, as
        // it does for every value other than 0 and 2.
        type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.tv_title)).setText(type == 0 ? "收入明细" : type == 2 ? "提现记录" : "收益明细");
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One adapter and one row layout render the rows of both response kinds from list_detail.
        mAdapter = new RecyclerViewTransactAdapter(this, R.layout.item_cash_coupons_recyclerview, list_detail);
        recyclerView.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        // Type 0 needs another endpoint and signed parameters, so it leaves before the points
        // parameters are built.
        if (type == 0) {
            initIncomeData();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", SettingUtiles.getUserId(this) + "");
        // Every nonzero type uses this one request, and only this value differs between them: for
        // example, 2 sends "2".
        params.put("type", type + "");
        params.put("page", "1");
        HttpUtiles.request_user_get_more_point(this, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                // showList accepts a null list and then shows the no-data text.
                MyShoppingIntegralData data = GsonUtils.parseJSON(reasonObj.toString(), MyShoppingIntegralData.class);
                showList(data.getPoint_list());
            }

            // Failures change nothing, so the list and the no-data text keep their previous state.
            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, null);
    }

    private void initIncomeData() {
        RequestParams params = new RequestParams();
        // One timestamp feeds both the MD5 access_token and the timestamp field, so the two values
        // always agree.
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
                showList(data.getList());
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
     * Clearing first makes a reload replace the rows instead of appending to them. After the
     * redraw, the no-data text is visible only when no rows were added.
     */
    private void showList(List<?> lines) {
        list_detail.clear();
        if (lines != null) {
            list_detail.addAll(lines);
        }
        mAdapter.notifyDataSetChanged();
        tv_no_data.setVisibility(list_detail.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
