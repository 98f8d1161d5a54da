// Pending placeholder (taoke area): plainest form of TaoKeRevenueSharingActivity, to be replaced by the owner's.
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class TaoKeRevenueSharingActivity extends PendingScreenActivity {
    public static void openTaoKeRevenueSharingActivity(Context mContext, Fragment mFragment) {
        mContext.startActivity(new Intent(mContext, TaoKeRevenueSharingActivity.class));
    }
}
