// Pending placeholder (money area): plainest form of ShoppingPointsActivity, to be replaced by the owner's.
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class ShoppingPointsActivity extends PendingScreenActivity {
    public static void openShoppingPointsActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, ShoppingPointsActivity.class));
    }
}
