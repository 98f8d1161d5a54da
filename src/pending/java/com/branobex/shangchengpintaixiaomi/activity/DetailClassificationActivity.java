// Pending placeholder (cat area): plainest form of DetailClassificationActivity, to be replaced by the owner's.
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class DetailClassificationActivity extends PendingScreenActivity {
    public static void openDetailClassificationActivity(Context mContext, com.branobex.shangchengpintaixiaomi.model.SpecificSortInfo info) {
        mContext.startActivity(new Intent(mContext, DetailClassificationActivity.class));
    }
}
