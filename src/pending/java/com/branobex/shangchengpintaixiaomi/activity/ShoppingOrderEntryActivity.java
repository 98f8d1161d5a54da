// Pending placeholder (order area): plainest form of ShoppingOrderEntryActivity, to be replaced by the owner's.
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class ShoppingOrderEntryActivity extends PendingScreenActivity {
    public static void openShoppingOrderEntryActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, ShoppingOrderEntryActivity.class));
    }
}
