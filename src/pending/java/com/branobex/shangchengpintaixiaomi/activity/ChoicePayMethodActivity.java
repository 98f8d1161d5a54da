// Pending placeholder (order area): plainest form of ChoicePayMethodActivity, to be replaced by the owner's.
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.branobex.shangchengpintaixiaomi.model.Info;

public class ChoicePayMethodActivity extends PendingScreenActivity {
    public static void openChoicePayMethodActivity(Context mContext, Info info) {
        ((Activity) mContext).startActivityForResult(new Intent(mContext, ChoicePayMethodActivity.class), 100);
    }
}
