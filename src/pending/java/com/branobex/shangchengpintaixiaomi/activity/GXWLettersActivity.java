// Pending placeholder (web area): plainest form of GXWLettersActivity, to be replaced by the owner's.
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class GXWLettersActivity extends PendingScreenActivity {
    public static void openLettersActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, GXWLettersActivity.class));
    }
}
