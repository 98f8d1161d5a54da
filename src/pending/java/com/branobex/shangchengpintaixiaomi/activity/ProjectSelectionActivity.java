// Pending placeholder (taoke area): plainest form of ProjectSelectionActivity, to be replaced by the owner's.
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class ProjectSelectionActivity extends PendingScreenActivity {
    public static void openProjectSelectionActivity(Context mContext, int type) {
        mContext.startActivity(new Intent(mContext, ProjectSelectionActivity.class).putExtra("type", type));
    }
}
