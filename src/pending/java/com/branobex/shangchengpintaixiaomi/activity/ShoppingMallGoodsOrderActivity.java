// Pending placeholder (order area): plainest form of ShoppingMallGoodsOrderActivity, to be replaced by the owner's.
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class ShoppingMallGoodsOrderActivity extends PendingScreenActivity {
    public static void openGoodsOrderActivity(Context mContext, int type, Fragment mFragment) {
        mContext.startActivity(new Intent(mContext, ShoppingMallGoodsOrderActivity.class).putExtra("type", type));
    }
}
