// Pending placeholder (mall area): plainest form of the first-commit StoreDetailActivity while it is excluded.
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;

public class StoreDetailActivity extends PendingScreenActivity {
    public static void openStoreDetailActivity(Context mContext, String ruId, boolean isFromSpecialChina) {
        mContext.startActivity(new Intent(mContext, StoreDetailActivity.class).putExtra("ru_id", ruId));
    }
}
