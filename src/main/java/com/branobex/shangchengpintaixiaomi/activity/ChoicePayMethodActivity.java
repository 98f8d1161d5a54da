/*
 * Lets the user pick a payment channel for the order carried in an Info extra, then drives the
 * payment through server requests and a payment SDK. onCreate reads the Info, builds the list and
 * fetches the channels, and the first channel is preselected. On confirm, fromType picks one of
 * three paths: a recharge request followed by goPay, an O2O pay request, or goPay alone. Each
 * path's reply goes to dealWithPayResult, which starts the WeChat or Alipay SDK based on payId.
 * Outcomes come back through the Alipay listener or a BaseResp read in onStart, and all end in
 * dealPayResult.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.analytics.MobclickAgent;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.CommonAdapter;
import com.branobex.shangchengpintaixiaomi.adapter.ViewHolder;
import com.branobex.shangchengpintaixiaomi.app.BaseApp;
import com.branobex.shangchengpintaixiaomi.commonclass.DealPayResultState;
import com.branobex.shangchengpintaixiaomi.model.ChongzhiRequest;
import com.branobex.shangchengpintaixiaomi.model.Info;
import com.branobex.shangchengpintaixiaomi.model.PayMessageResult;
import com.branobex.shangchengpintaixiaomi.model.PaymentList;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.AliPayUtils;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.WXPayUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the click listener for the back image and confirm button, and
 * AliPayUtils.payResultListenner so the Alipay outcome reaches payResult.
 */
public class ChoicePayMethodActivity extends BaseActivityPermisionActivity implements View.OnClickListener, AliPayUtils.payResultListenner {

    /**
     * Copied from the Info in onCreate. Confirm sends 0, 1 and 6 to the recharge path and 4 and 5
     * to the O2O path. 2 makes back open the goods order screen, and 4 makes dealPayResult return
     * the outcome to the caller.
     */
    private int fromType;
    private ImageView image_pay_back;
    private ListView mListview;
    private Button btn_sure;
    private ArrayList<PaymentList> list_pay_method = new ArrayList<>();
    private PayMethodListViewAdapter payMethodListViewAdapter;
    /**
     * Index of the highlighted row; its default 0 matches the first channel that initData
     * preselects.
     */
    private int selectPosition;
    private boolean isPayResult = false;
    /**
     * channel, payId and chargeUrl are written by initData and the row click listener and read on
     * confirm. payId stays a string so dealWithPayResult can compare it with "15" and "9".
     */
    private String channel;
    private String payId;
    private String chargeUrl;
    private  String payResult;
    private final static String  INFO_KEY = "info";
    /**
     * Payment record from the caller, filled in as the steps progress and finally handed to
     * DealPayResultState.
     */
    private Info mPayInfo;

    /**
     * The context is cast to Activity, so it must be one; the result comes back under request code
     * 100.
     */
    public static void openChoicePayMethodActivity(Context mContext,Info info) {
        Intent intent = new Intent(mContext,ChoicePayMethodActivity.class);
        intent.putExtra(INFO_KEY,info);
        ((Activity) mContext).startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_pay_methodlayout);
        // The Info extra must be present, since fromType is read from it at once.
        mPayInfo = (Info) getIntent().getSerializableExtra(INFO_KEY);
        fromType = mPayInfo.getFromType();
        // initUI must come first: setUI attaches listeners to the views it finds, and the initData
        // callback uses btn_sure and the adapter.
        initUI();
        setUI();
        initData();
    }

    private void initData() {
        HttpUtiles.request_payment_list(this, null, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                Type type = new TypeToken<ArrayList<PaymentList>>() {
                }.getType();
                // The first entry is preselected so confirm has a channel without a tap, matching
                // selectPosition's default of 0.
                list_pay_method = (ArrayList<PaymentList>) GsonUtils.parseJSONArray(json, type);
                PaymentList paymentList = list_pay_method.get(0);
                payId = paymentList.getPay_id();
                chargeUrl = paymentList.getCharge_url();
                channel = paymentList.getChannel();
                // Enabled only once payId is set, so confirm cannot run with no channel chosen.
                btn_sure.setEnabled(true);
                payMethodListViewAdapter.setArrayListData(list_pay_method);
                payMethodListViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onReLoad() {
            }
        }, null);

    }


    private void initUI() {
        image_pay_back = (ImageView) findViewById(R.id.image_pay_back);
        mListview = (ListView) findViewById(R.id.listview);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        // Stays disabled until initData has loaded the channel list.
        btn_sure.setEnabled(false);

        payMethodListViewAdapter = new PayMethodListViewAdapter(ChoicePayMethodActivity.this, R.layout.item_listview_pay_method);
        mListview.setAdapter(payMethodListViewAdapter);
        PayMethodListViewItemClickListenner listViewItemClickListenner = new PayMethodListViewItemClickListenner();
        mListview.setOnItemClickListener(listViewItemClickListenner);
    }


    class PayMethodListViewItemClickListenner implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // Stores the index before refreshing, so getView redraws the tick on the tapped row,
            // e.g. tapping row 2 after row 0 moves the tick from 0 to 2.
            selectPosition = position;
            PaymentList payment = list_pay_method.get(position);
            channel = payment.getChannel();
            payId = payment.getPay_id();
            chargeUrl = payment.getCharge_url();
            payMethodListViewAdapter.notifyDataSetChanged();


        }
    }

    class PayMethodListViewAdapter extends CommonAdapter<PaymentList> {

        public PayMethodListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, PaymentList object, int position) {
            ImageView image_choice = (ImageView) holder.getView(R.id.image_choice);
            ImageView image_pay_icon = (ImageView) holder.getView(R.id.image_pay_icon);
            TextView tv_pay_method = (TextView) holder.getView(R.id.tv_pay_method);
            tv_pay_method.setText(object.getChannelname());
            ImageLoaderManager.getInstance(ChoicePayMethodActivity.this).displayImage(image_pay_icon, object.getImage());
            // Rows are recycled, so the else branch is needed to clear a tick left from the row's
            // earlier use.
            if (selectPosition == position) {
                image_choice.setSelected(true);
            } else {
                image_choice.setSelected(false);
            }
        }
    }

    private void setUI() {
        image_pay_back.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reads any response held in BaseApp. A type 5 response maps ERR_OK, ERR_COMM and
        // ERR_USER_CANCEL to "success", "fail" and "cancel", and any other error code leads to no
        // call.
        BaseResp mBaseResp = BaseApp.getBaseResp();
        if(mBaseResp != null) {
            if (mBaseResp.getType() == 5) {
                if (mBaseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    //支付成功
                    dealPayResult("success");
                } else if (mBaseResp.errCode == BaseResp.ErrCode.ERR_COMM) {
                    //支付失败
                    dealPayResult("fail");
                } else if (mBaseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    //用户取消
                    dealPayResult("cancel");
                }
            }
            // Cleared whatever its type, so the same response is not handled again at the next
            // onStart.
            BaseApp.setBaseResp(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With fromType 2 the back key opens the goods order screen and returns true without
        // finishing this activity; other cases use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && fromType == 2) {
            ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(this, 1, null);
        }else{
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_pay_back:
                // Unlike the back key, the back image also finishes this screen, for every
                // fromType.
                if (fromType == 2) {
                    ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(this, 1, null);
                }
                finish();
                break;
            //支付
            case R.id.btn_sure:
                //保存支付方式
                mPayInfo.setChannel(channel);
                mPayInfo.setChargeurl(chargeUrl);
                // Integer.valueOf throws NumberFormatException if the chosen channel's pay_id is
                // not numeric.
                mPayInfo.setPayId(Integer.valueOf(payId));
                // For example, fromType 6 goes to rechargeRequest, 5 to goO2OPay, and 2 or 3
                // straight to goPay with type 0.
                if (fromType == 0 || fromType == 1
                        || fromType == 6) {
                    //首先进行充值
                    rechargeRequest();
                } else if (fromType == 4 || fromType == 5) {
                    goO2OPay();
                }else{
                    goPay(0, "");
                }
                break;
            default:
                break;
        }

    }

    private void rechargeRequest() {
        RequestParams parmas = new RequestParams();
        int currentLoginUserId = SettingUtiles.getUserId(this);
        // fromType 0 sends the fixed amount "520" with is_recharge "1". Types 1 and 6 send the
        // Info's money with is_recharge "0", and the remaining fields are sent for both.
        if (fromType == 0) {
            parmas.put("amount", "520");
            parmas.put("is_recharge", "1");
        } else if (fromType == 1 || fromType == 6) {
            parmas.put("amount", mPayInfo.getMoney());
            parmas.put("is_recharge", "0");
        }
        parmas.put("surplus_type", "0");
        parmas.put("payment_id", payId);
        parmas.put("webtype", "android");
        parmas.put("userid", "" + currentLoginUserId);
        HttpUtiles.request_chongzhi(this, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                ChongzhiRequest chongzhiRequest = GsonUtils.parseJSON(json, ChongzhiRequest.class);
                //保存数据
                mPayInfo.setPayondersn(chongzhiRequest.getOrderSn());
                mPayInfo.setMoney(chongzhiRequest.getAmount());
                mPayInfo.setChargeurl(chongzhiRequest.getChargeUrl());
                mPayInfo.setPayName(chongzhiRequest.getPaymentName());
                mPayInfo.setMetadata(chongzhiRequest.getMetadata());
                mPayInfo.setOrderId(chongzhiRequest.getId());
                // Info is updated first, so goPay sends the order id from this reply; type 1 makes
                // goPay add the logId.
                goPay(1,chongzhiRequest.getMetadata().getLogId());
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    private void goO2OPay() {
        RequestParams parmas = new RequestParams();
        // Uses the order sn and metadata already in the Info passed in; getMetadata must not be
        // null here.
        parmas.put("orderSn",mPayInfo.getPayondersn());
        parmas.put("payId",payId);
        parmas.put("logId",mPayInfo.getMetadata().getLogId());
        parmas.put("type",mPayInfo.getMetadata().getType());
        HttpUtiles.request_o2o_pay_message_data(this, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                dealWithPayResult(json);
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    /**
     * type 0 is a direct payment and 1 follows a recharge. goPay(0, "") sends isRecharge "0" and
     * no logId.
     */
    private void goPay(int type, String logId) {
        RequestParams parmas = new RequestParams();
        parmas.put("orderId",mPayInfo.getOrderId());
        parmas.put("payId",payId);
        //支付接口标识
        parmas.put("interface","app");
        parmas.put("isRecharge",""+type);
        if(type == 1) {
            parmas.put("logId", logId);
        }
        HttpUtiles.request_pay_message_data(this, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                dealWithPayResult(json);
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    private void dealWithPayResult(String s) {
        PayMessageResult payMessageResult = GsonUtils.parseJSON(s, PayMessageResult.class);
        // When the result is false, the server's message is shown as a toast and no SDK is
        // started.
        if (payMessageResult.isResult()) {
            // payId "15" builds a WXPayUtils request from the third-party result fields, with the
            // timestamp turned into a string.
            if ("15".equals(payId)) {
                //微信支付
                PayMessageResult.DataBean dataBean = payMessageResult.getData();
                PayMessageResult.DataBean.ThirdPayResultBean message = dataBean.getThirdPayResult();
                WXPayUtils.WXPayBuilder wxPayBuilder = new WXPayUtils.WXPayBuilder();
                wxPayBuilder.setAppId("WX_APP_ID_PLACEHOLDER").
                                setPartnerId(message.getMch_id()).
                                setPrepayId(message.getPrepay_id()).
                                setNonceStr(message.getNonce_str()).
                                setTimeStamp("" + message.getTimestamp()).
                                setSign(message.getSign());
                wxPayBuilder.build().toWXPayNotSign(ChoicePayMethodActivity.this, "WX_APP_ID_PLACEHOLDER");
            } else if("9".equals(payId)) {
                //支付宝支付
                AliPayUtils.ALiPayBuilder aLiPayBuilder = new AliPayUtils.ALiPayBuilder();
                // payId "9" passes the scalar order string to AliPayUtils. The listener is set
                // before launch so the outcome reaches payResult, and any other payId starts
                // nothing.
                AliPayUtils aliPayUtils = aLiPayBuilder.build();
                aliPayUtils.setResultListenner(this);
                aliPayUtils.toALiPay(ChoicePayMethodActivity.this, payMessageResult.getData().getThirdPayResult().getScalar());
            }
        } else {
            ToastUtiles.makeToast(ChoicePayMethodActivity.this, Gravity.CENTER, payMessageResult.getMessage(), 0);
        }
    }

    @Override
    public void payResult(String payResult) {
        dealPayResult(payResult);
    }

    /**
     * Logs the "go_pay_all" analytics event with the user id, amount and result string first.
     * fromType 4 then returns the outcome as "pay_state" with result code 0 and finishes, and
     * others hand it to DealPayResultState with the updated Info.
     */
    private void dealPayResult(String  payResult) {
        HashMap<String, String> map_pay = new HashMap<>();
        map_pay.put("userId", SettingUtiles.getUserId(this) + "");
        map_pay.put("payMoney", mPayInfo.getMoney() + "");
        map_pay.put("result", payResult + "");
        MobclickAgent.onEvent(this, "go_pay_all", map_pay);
        if (fromType == 4) {
            Intent intent = new Intent();
            intent.putExtra("pay_state", payResult);
            setResult(0, intent);
            ChoicePayMethodActivity.this.finish();
        }else {
            DealPayResultState dealPayResultState = new DealPayResultState(this, mPayInfo);
            dealPayResultState.dealWithResult(payResult);
        }
    }
}
