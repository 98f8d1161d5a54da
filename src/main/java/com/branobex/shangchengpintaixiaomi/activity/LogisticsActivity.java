/*
 * Shows the carrier and waybill number of one shipment and lists its tracking steps.
 * openLogiticActivity writes the "invoice_no" and "shipping_name" extras, and onCreate reads the
 * same keys. onCreate shows both values at once and sends them in a GetCommonRequest. The answer
 * comes back to getCommonRequestData, which rebuilds the trace rows from the JSON; its type
 * argument is not read here.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.model.LogisticsData;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;

/**
 * 物流信息: the carrier, waybill number and traces of a shipped order.
 */
public class LogisticsActivity extends BaseActivityPermisionActivity implements GetCommonDataJsonListenner {

    private TextView tv_logistics_company, tv_logistics_no;
    private LinearLayout linear_traces;

    /**
     * The extra keys must match the ones read in onCreate. An extra that is not set becomes null
     * and shows as "null" in the header text, because it is joined into a string.
     */
    public static void openLogiticActivity(Context mContext, String invoiceNo, String shippingName) {
        Intent intent = new Intent(mContext, LogisticsActivity.class);
        intent.putExtra("invoice_no", invoiceNo);
        intent.putExtra("shipping_name", shippingName);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        ((TextView) findViewById(R.id.tv_title)).setText("物流信息");
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_logistics_company = (TextView) findViewById(R.id.tv_logistics_company);
        tv_logistics_no = (TextView) findViewById(R.id.tv_logistics_no);
        linear_traces = (LinearLayout) findViewById(R.id.linear_traces);
        String invoiceNo = getIntent().getStringExtra("invoice_no");
        String shippingName = getIntent().getStringExtra("shipping_name");
        tv_logistics_company.setText("承运公司: " + shippingName);
        tv_logistics_no.setText("运单编号: " + invoiceNo);
        // This activity is passed as both the context and the listener, so the answer arrives in
        // getCommonRequestData below.
        new GetCommonRequest(this, this).requestLogiticData(invoiceNo, shippingName);
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        LogisticsData data = GsonUtils.parseJSON(json, LogisticsData.class);
        // The list is cleared first so that a later answer replaces the rows instead of adding to
        // them.
        linear_traces.removeAllViews();
        // A failed result or an absent list shows one row with the server's message. An empty list
        // that is present takes the loop below and leaves the area blank.
        if (!data.isResult() || data.getList() == null) {
            TextView tv = new TextView(this);
            tv.setText(data.getMessage());
            linear_traces.addView(tv);
            return;
        }
        for (LogisticsData.TraceBean trace : data.getList()) {
            TextView tv = new TextView(this);
            // Each trace gets one row: the time, two spaces, then the context text.
            tv.setText(trace.getTime() + "  " + trace.getContext());
            tv.setPadding(0, 12, 0, 12);
            linear_traces.addView(tv);
        }
    }
}
