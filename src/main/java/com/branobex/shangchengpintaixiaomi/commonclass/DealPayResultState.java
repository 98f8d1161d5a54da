package com.branobex.shangchengpintaixiaomi.commonclass;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import com.branobex.shangchengpintaixiaomi.activity.ShoppingMallGoodsOrderActivity;
import com.branobex.shangchengpintaixiaomi.model.Info;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

/**
 * 支付结果: tells the user and routes. Goods orders (fromType 2, 3) go to the orders, paid ones under
 * 待发货 and unpaid ones under 待付款; others (recharges) return to the caller with the state.
 */
public class DealPayResultState {

    private final Activity mActivity;
    private final Info mPayInfo;

    public DealPayResultState(Activity activity, Info payInfo) {
        mActivity = activity;
        mPayInfo = payInfo;
    }

    /** payResult: "success", "fail" or "cancel". */
    public void dealWithResult(String payResult) {
        boolean paid = "success".equals(payResult);
        ToastUtiles.makeToast(mActivity, Gravity.CENTER, paid ? "支付成功" : "cancel".equals(payResult) ? "支付已取消" : "支付失败", 0);
        int fromType = mPayInfo.getFromType();
        if (fromType == 2 || fromType == 3) {
            ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(mActivity, tabFor(payResult), null);
        } else {
            Intent intent = new Intent();
            intent.putExtra("pay_state", payResult);
            mActivity.setResult(paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        }
        mActivity.finish();
    }

    /** The order tab a goods order's result opens: 2 (待发货) when paid, else 1 (待付款). */
    public static int tabFor(String payResult) {
        return "success".equals(payResult) ? 2 : 1;
    }
}
