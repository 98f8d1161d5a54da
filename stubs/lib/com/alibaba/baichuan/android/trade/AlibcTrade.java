// Plain stand-in for Baichuan trade pages: no Taobao page is shown here; the callback gets onFailure.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
    public static final int ERR_NOT_AVAILABLE = -1;

    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                            AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        // Calls onFailure at once in this stub, unlike Baichuan, which opens the Taobao page.
        if (callback != null) {
            callback.onFailure(ERR_NOT_AVAILABLE, "Taobao trade service is not available here: " + page);
        }
    }
}
