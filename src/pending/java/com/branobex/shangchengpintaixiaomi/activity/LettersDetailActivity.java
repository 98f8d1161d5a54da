// Pending placeholder (web area): plainest form of LettersDetailActivity, to be replaced by the owner's.
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class LettersDetailActivity extends PendingScreenActivity {
    public static void openLettersDetailActivity(Context mContext, String articleId) {
        mContext.startActivity(new Intent(mContext, LettersDetailActivity.class).putExtra("articleId", articleId));
    }
}
