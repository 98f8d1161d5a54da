// Pending placeholder (money area): plainest form of TaoKeIncomeWithdrawlDetailActivity, to be replaced by the owner's.
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;

public class TaoKeIncomeWithdrawlDetailActivity extends PendingScreenActivity {
    public static void openTaoKeIncomeWithdrawlDetailActivity(Context mContext, int type) {
        mContext.startActivity(new Intent(mContext, TaoKeIncomeWithdrawlDetailActivity.class).putExtra("type", type));
    }
}
