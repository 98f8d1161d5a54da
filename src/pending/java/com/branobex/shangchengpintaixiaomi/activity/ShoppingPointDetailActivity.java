// Pending placeholder (money area): plainest form of ShoppingPointDetailActivity, to be replaced by the owner's.
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;

public class ShoppingPointDetailActivity extends PendingScreenActivity {
    public static void openShoppingPointDetailActivityResult(Context mContext, int fromType, String canWithdrawMoney) {
        mContext.startActivity(new Intent(mContext, ShoppingPointDetailActivity.class).putExtra("fromType", fromType).putExtra("canWithdrawMoney", canWithdrawMoney));
    }
}
