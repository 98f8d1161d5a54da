/*
 * Shows one order, fetched by id, and offers the actions its state allows. GetCommonRequest does
 * the network work and calls back getCommonRequestData with a type. Type 0 carries the detail,
 * which is stored in order and drawn by setOrderUI; other types carry the reply to a cancel or a
 * confirm-receipt. The detail is fetched again on every onResume and after each successful action,
 * so the screen reflects changes made here or on the pay, logistics and after-sale screens it
 * opens. A successful action also sets RESULT_OK for the opener.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.model.AdressManager;
import com.branobex.shangchengpintaixiaomi.model.AllOrderData;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.Info;
import com.branobex.shangchengpintaixiaomi.model.OrderDetailData;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;

/**
 * 订单详情: the order's delivery address, goods and amounts with the actions of its state (cancel, pay, confirm
 * receipt, logistics, after-sales).
 */
public class OrderDetailActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetCommonDataJsonListenner {

    /**
     * Intent extra key for the order id, shared by the launcher and onCreate.
     */
    private static final String ORDER_ID_KEY = "order_id";
    /**
     * Indexed by the server's status code, with slot 0 unused. For example, status 1 is awaiting
     * payment and status 5 is awaiting shipment.
     */
    private static final String[] STATES = {"", "待付款", "待收货", "已完成", "已取消", "待发货", "待评价", "售后完成"};
    private String orderId;
    /**
     * Holds null until the first detail reply arrives, and the pay and logistics handlers read it.
     */
    private AllOrderData.AllOrderListBean order;
    private GetCommonRequest commonRequest;
    private LinearLayout linear_goods;
    private TextView tv_order_sn, tv_order_state, tv_address, tv_money, tv_cancel_order, tv_pay, tv_sure_receive, tv_logistics, tv_after_sale;

    /** With a fragment the detail is opened for a result, so its list reloads on return. */
    public static void openOrderDetailActivity(Context mContext, String orderId, Fragment fragment) {
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        if (fragment != null) {
            // The opener receives request code 10 back, with RESULT_OK once any action here has
            // succeeded.
            fragment.startActivityForResult(intent, 10);
        } else {
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        orderId = getIntent().getStringExtra(ORDER_ID_KEY);
        ((TextView) findViewById(R.id.tv_title)).setText("订单详情");
        findViewById(R.id.image_back).setOnClickListener(this);
        linear_goods = (LinearLayout) findViewById(R.id.linear_goods);
        tv_order_sn = (TextView) findViewById(R.id.tv_order_sn);
        tv_order_state = (TextView) findViewById(R.id.tv_order_state);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_cancel_order = (TextView) findViewById(R.id.tv_cancel_order);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_sure_receive = (TextView) findViewById(R.id.tv_sure_receive);
        tv_logistics = (TextView) findViewById(R.id.tv_logistics);
        tv_after_sale = (TextView) findViewById(R.id.tv_after_sale);
        for (TextView tv : new TextView[]{tv_cancel_order, tv_pay, tv_sure_receive, tv_logistics, tv_after_sale}) {
            tv.setOnClickListener(this);
        }
        // The activity serves as both the context and the listener that receives every reply from
        // GetCommonRequest.
        commonRequest = new GetCommonRequest(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the order each time the screen returns
        // to the front, for example after paying.
        initData();
    }

    private void initData() {
        commonRequest.initOrderDetailData(SettingUtiles.getUserId(this), orderId);
    }

    private void setOrderUI() {
        int status = order.getStatus();
        tv_order_sn.setText("订单编号: " + order.getOrder_sn());
        // Codes outside 1 to 7, including 0, show no state text instead of indexing past the
        // array.
        tv_order_state.setText(status > 0 && status < STATES.length ? STATES[status] : "");
        AdressManager.AddresslistBean address = order.getAddress();
        tv_address.setVisibility(address == null ? View.GONE : View.VISIBLE);
        if (address != null) {
            tv_address.setText("收货人: " + address.getConsignee() + " " + address.getMobile() + "\n" + address.getAddress_region() + address.getAddress_addr());
        }
        // An unpaid order (status 1) shows the amount due, and any other status shows the amount
        // paid.
        tv_money.setText(status == 1 ? "应付款: ￥" + order.getNeed_money() : "实付款: ￥" + order.getMoney_paid());
        // Rows are cleared before refilling, because the detail is redrawn on every resume and
        // after each action.
        linear_goods.removeAllViews();
        for (AllOrderData.AllOrderListBean.OrderGoodsBean good : order.getOrder_goods()) {
            View row = getLayoutInflater().inflate(R.layout.item_make_sure_order_good, linear_goods, false);
            ((TextView) row.findViewById(R.id.tv_good_name)).setText(good.getGoods_name());
            ((TextView) row.findViewById(R.id.tv_good_price)).setText("￥" + good.getGoods_price() + " x" + good.getGoods_number());
            linear_goods.addView(row);
        }
        // Cancel and pay are offered only while the status is 1.
        tv_cancel_order.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        tv_pay.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        // Confirm receipt needs status 2 and the order's confirm flag set to 1.
        tv_sure_receive.setVisibility(status == 2 && order.getIsConfirm() == 1 ? View.VISIBLE : View.GONE);
        // Logistics appears whenever a non-empty invoice number is present, whatever the status.
        tv_logistics.setVisibility(order.getInvoice_no() != null && !order.getInvoice_no().isEmpty() ? View.VISIBLE : View.GONE);
        // After-sales is offered only for statuses 2, 3 and 6.
        tv_after_sale.setVisibility(status == 2 || status == 3 || status == 6 ? View.VISIBLE : View.GONE);
    }

    /** type 0: the order's detail; the others: the reply to cancel (1) or confirm receipt (2). */
    @Override
    public void getCommonRequestData(String json, int type) {
        if (type == 0) {
            // A failed lookup shows the server's message and leaves the previous order and views
            // as they were.
            OrderDetailData data = GsonUtils.parseJSON(json, OrderDetailData.class);
            if (data.isResult()) {
                order = data.getData();
                setOrderUI();
            } else {
                ToastUtiles.makeToast(this, Gravity.CENTER, data.getMessage(), 0);
            }
            return;
        }
        // Cancel and confirm replies share one shape. The message is always shown, and only on
        // success is the result set and the order reloaded, so the buttons follow the new state.
        CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
        ToastUtiles.makeToast(this, Gravity.CENTER, commonData.getMessage(), 0);
        if (commonData.getResult()) {
            setResult(RESULT_OK);
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        // The user id is read before the switch, and the cancel and confirm requests send it along
        // with the order id.
        int userId = SettingUtiles.getUserId(this);
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_cancel_order:
                commonRequest.requestCancelOrder(userId, orderId);
                break;
            case R.id.tv_sure_receive:
                commonRequest.requestComfirmGood(userId, orderId);
                break;
            case R.id.tv_pay:
                Info info = new Info();
                // A flagship order (is_flagship "1") is paid in mode 3 and any other in mode 2.
                // Calling equals on the literal also handles a null flag.
                info.setFromType("1".equals(order.getIs_flagship()) ? 3 : 2);
                info.setMetadata(order.getMetadata());
                info.setMoney(order.getNeed_money());
                info.setOrderId(order.getOrder_id());
                info.setPayondersn(order.getOrder_sn());
                ChoicePayMethodActivity.openChoicePayMethodActivity(this, info);
                break;
            case R.id.tv_logistics:
                // Passes the order's invoice number and shipping name to the logistics screen.
                LogisticsActivity.openLogiticActivity(this, order.getInvoice_no(), order.getShipping_name());
                break;
            case R.id.tv_after_sale:
                // After-sales works from the order id alone and starts its list screen for a
                // result.
                ApplyAfterSaleListActivity.openApplyAfterSalseListActivityWithResult(this, orderId);
                break;
        }
    }
}
