/*
 * Adds no behaviour beyond its static opener, which starts this subclass with fromType 4 and the
 * topic id and name as extras. The whole screen is inherited unchanged from
 * ProjectSelectionActivity.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 淘客单个专题: the topic's categories and goods, shown by ProjectSelectionActivity as fromType 4.
 */
public class TaoBaoProjectActivity extends ProjectSelectionActivity {

    public static void openTaoBaoProjectActivity(Context mContext, String topic_id, String topic_name) {
        Intent intent = new Intent(mContext, TaoBaoProjectActivity.class);
        intent.putExtra("fromType", 4);
        intent.putExtra("topic_id", topic_id);
        intent.putExtra("topic_name", topic_name);
        mContext.startActivity(intent);
    }
}
