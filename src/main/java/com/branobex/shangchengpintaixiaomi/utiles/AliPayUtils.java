package com.branobex.shangchengpintaixiaomi.utiles;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付: pays the server's order string off the main thread and reports "success", "cancel"
 * or "fail" on the main thread.
 */
public class AliPayUtils {

    public interface payResultListenner {
        void payResult(String payResult);
    }

    private payResultListenner mListenner;

    public void setResultListenner(payResultListenner listenner) {
        mListenner = listenner;
    }

    /** resultStatus 9000 is paid, 6001 cancelled by the user, anything else failed. */
    public static String resultOf(Map<String, String> result) {
        String status = result == null ? null : result.get("resultStatus");
        if ("9000".equals(status)) {
            return "success";
        } else if ("6001".equals(status)) {
            return "cancel";
        }
        return "fail";
    }

    public void toALiPay(final Activity activity, final String orderInfo) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = resultOf(new PayTask(activity).payV2(orderInfo, true));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListenner != null) {
                            mListenner.payResult(result);
                        }
                    }
                });
            }
        }).start();
    }

    public static class ALiPayBuilder {
        public AliPayUtils build() {
            return new AliPayUtils();
        }
    }
}
