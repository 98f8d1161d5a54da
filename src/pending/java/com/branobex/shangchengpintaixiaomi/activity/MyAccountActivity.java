// Pending placeholder (money area): plainest form of MyAccountActivity, to be replaced by the owner's.
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class MyAccountActivity extends PendingScreenActivity {
    public static void openMyAccountActivity(Context mContext, Fragment mFragment) {
        mContext.startActivity(new Intent(mContext, MyAccountActivity.class));
    }
}
