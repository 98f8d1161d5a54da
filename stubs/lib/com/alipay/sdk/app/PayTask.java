// Plain stand-in for Alipay's PayTask: Alipay cannot be reached here, so every payment answers unpaid ("6001").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static final String UNPAID_STATUS = "6001";
    /** The answer given; only a test changes it (by reflection) to "9000", paid. */
    private static String status = UNPAID_STATUS;
    static final String MEMO = "Alipay is not available here";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", MEMO);
        return result;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + status + "};memo={" + MEMO + "};result={}";
    }
}
