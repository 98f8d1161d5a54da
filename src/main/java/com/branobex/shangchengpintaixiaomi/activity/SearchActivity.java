package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branobex.shangchengpintaixiaomi.R;

/**
 * 搜索 (plainest form, written by the category area so the category tab compiles; the mall area owns it)
 */
public class SearchActivity extends Activity {

    public static void openSearchActivityNoResult(Context context, int type, String shopId, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("shopId", shopId);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }
}
