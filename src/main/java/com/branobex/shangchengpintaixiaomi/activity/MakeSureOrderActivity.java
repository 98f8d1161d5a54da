/*
 * Checkout screen for the given cart records. It loads an order preview, lets the user change the
 * delivery address, submits the order and hands the new order to the payment chooser. Both server
 * calls go through one GetCommonRequest and answer in getCommonRequestData, told apart by type: 1
 * is the preview, 2 is the submission. The submit button is off until a preview succeeds and stays
 * off while a submission is pending. addrId starts empty, takes the address from each preview
 * answer, and is replaced by an address picked in the list.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.model.AdressManager;
import com.branobex.shangchengpintaixiaomi.model.AllOrderData;
import com.branobex.shangchengpintaixiaomi.model.DataSynEvent;
import com.branobex.shangchengpintaixiaomi.model.Info;
import com.branobex.shangchengpintaixiaomi.model.MakeSureOrderData;
import com.branobex.shangchengpintaixiaomi.model.OrderRequestModel;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认订单: shows the delivery address (tapped, the address list picks another), the picked cart goods and the
 * amounts, submits the order and opens the payment choice.
 */
public class MakeSureOrderActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetCommonDataJsonListenner {

    private static final String REC_ID_KEY = "rec_id";
    /**
     * addrId is empty until a preview answer or the address list gives one. The three invoice
     * fields stay null when the short opener was used.
     */
    private String recId, invPayee, invContent, invoiceId, addrId = "";
    private GetCommonRequest commonRequest;
    private LinearLayout linear_goods;
    private TextView tv_address, tv_goods_amount, tv_shipping_fee, tv_order_amount, tv_submit_order;

    /** recId: the cart records to buy, comma joined; isBuyNow: they were just added by a buy button. */
    public static void openMakeSureOrderActivity(Context mContext, String recId, boolean isBuyNow) {
        // The short opener passes null for the invoice payee, content and id.
        openMakeSureOrderActivity(mContext, recId, isBuyNow, null, null, null);
    }

    /** As above, keeping an earlier order's invoice (payee, content, id). */
    public static void openMakeSureOrderActivity(Context mContext, String recId, boolean isBuyNow, String invPayee, String invContent, String invoiceId) {
        Intent intent = new Intent(mContext, MakeSureOrderActivity.class);
        intent.putExtra(REC_ID_KEY, recId);
        intent.putExtra("is_buy_now", isBuyNow);
        intent.putExtra("inv_payee", invPayee);
        intent.putExtra("inv_content", invContent);
        intent.putExtra("invoice_id", invoiceId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_sure_order);
        recId = getIntent().getStringExtra(REC_ID_KEY);
        invPayee = getIntent().getStringExtra("inv_payee");
        invContent = getIntent().getStringExtra("inv_content");
        invoiceId = getIntent().getStringExtra("invoice_id");
        ((TextView) findViewById(R.id.tv_title)).setText("确认订单");
        findViewById(R.id.image_back).setOnClickListener(this);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);
        linear_goods = (LinearLayout) findViewById(R.id.linear_goods);
        tv_goods_amount = (TextView) findViewById(R.id.tv_goods_amount);
        tv_shipping_fee = (TextView) findViewById(R.id.tv_shipping_fee);
        tv_order_amount = (TextView) findViewById(R.id.tv_order_amount);
        tv_submit_order = (TextView) findViewById(R.id.tv_submit_order);
        // The button stays off until a type 1 preview succeeds, so no order can be sent before
        // goods and amounts are shown.
        tv_submit_order.setEnabled(false);
        tv_submit_order.setOnClickListener(this);
        commonRequest = new GetCommonRequest(this, this);
        // The first preview goes out with an empty addrId. The address in its answer then becomes
        // addrId.
        commonRequest.requestMakeSureOrderData(SettingUtiles.getUserId(this), recId, addrId);
    }

    /** The address list in pick mode answers the picked address_id (result code 0); the page is asked again with it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with an address_id extra is taken. Backing out of the list with no
        // data keeps the current address.
        if (requestCode == 10 && data != null && data.getStringExtra("address_id") != null) {
            addrId = data.getStringExtra("address_id");
            // The preview is asked again so that the address, goods and amounts shown match the
            // new addrId.
            commonRequest.requestMakeSureOrderData(SettingUtiles.getUserId(this), recId, addrId);
        }
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        MakeSureOrderData data = GsonUtils.parseJSON(json, MakeSureOrderData.class);
        // A failed answer is shown as a toast. After a failed submission the button is turned back
        // on so the user can retry; a failed preview leaves the button as it was.
        if (!data.isResult()) {
            ToastUtiles.makeToast(this, Gravity.CENTER, data.getMessage(), 0);
            if (type == 2) {
                tv_submit_order.setEnabled(true);
            }
            return;
        }
        if (type == 1) {
            AdressManager.AddresslistBean address = data.getAddress();
            // A null address clears addrId to empty and asks the user to pick one. Otherwise the
            // id in the answer replaces addrId, even one just picked from the list.
            addrId = address == null ? "" : address.getAddress_id();
            tv_address.setText(address == null ? "请选择收货地址" : "收货人: " + address.getConsignee() + " " + address.getMobile()
                    + "\n" + address.getAddress_region() + address.getAddress_addr());
            // Rows are rebuilt on every preview, so asking again after an address change does not
            // duplicate goods.
            linear_goods.removeAllViews();
            for (AllOrderData.AllOrderListBean.OrderGoodsBean good : data.getGoods_list()) {
                View row = getLayoutInflater().inflate(R.layout.item_make_sure_order_good, linear_goods, false);
                ((TextView) row.findViewById(R.id.tv_good_name)).setText(good.getGoods_name());
                ((TextView) row.findViewById(R.id.tv_good_price)).setText("￥" + good.getGoods_price() + " x" + good.getGoods_number());
                linear_goods.addView(row);
            }
            tv_goods_amount.setText("商品金额: ￥" + data.getGoods_amount());
            tv_shipping_fee.setText("运费: ￥" + data.getShipping_fee());
            tv_order_amount.setText("实付款: ￥" + data.getOrder_amount());
            tv_submit_order.setEnabled(true);
        } else if (type == 2) {
            // The payment screen gets everything it needs through Info, taken from the submission
            // answer: order id, order sn, amount and metadata, with fromType set to 2.
            Info info = new Info();
            info.setFromType(2);
            info.setOrderId(data.getOrder_id());
            info.setPayondersn(data.getOrder_sn());
            info.setMoney(data.getOrder_amount());
            info.setMetadata(data.getMetadata());
            // the ordered goods have left the cart: it lists them no more
            DataSynEvent dataSynEvent = new DataSynEvent();
            dataSynEvent.setCount(10);
            EventBus.getDefault().post(dataSynEvent);
            ChoicePayMethodActivity.openChoicePayMethodActivity(this, info);
            // Closing here means going back from the payment screen does not return to a checkout
            // that has already been submitted.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_back) {
            finish();
        } else if (v.getId() == R.id.tv_address) {
            // An address picked there comes back through onActivityResult.
            AdressManageActivity.openAdressManageActivity(this, false);
        } else if (v.getId() == R.id.tv_submit_order) {
            // The button is turned off before sending, so a double tap cannot submit twice. Only a
            // failed answer turns it back on; on success the screen finishes.
            tv_submit_order.setEnabled(false);
            OrderRequestModel model = new OrderRequestModel(SettingUtiles.getUserId(this), recId);
            model.setInvoice(invPayee, invContent, invoiceId);
            // The current addrId goes into the order as it is, which may still be empty if no
            // address was ever found.
            model.setAddr_id(addrId);
            commonRequest.requestCommitOrder(model);
        }
    }
}
