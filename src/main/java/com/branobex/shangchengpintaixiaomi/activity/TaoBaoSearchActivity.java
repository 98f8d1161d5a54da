/*
 * Lets the user edit a search keyword, prefilled from the opener's extra, and on search passes the
 * trimmed keyword to the Taobao goods list. One click handler serves both registered views. Back
 * finishes the activity, and any other view runs the search.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

/**
 * 淘客搜索: a keyword field; searching opens the goods list for that keyword.
 */
public class TaoBaoSearchActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    private EditText edit_search_content;

    public static void openTaoBaoSearchActivity(Context mContext, String keyword) {
        Intent intent = new Intent(mContext, TaoBaoSearchActivity.class);
        intent.putExtra("keyword", keyword);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_bao_search);
        edit_search_content = (EditText) findViewById(R.id.edit_search_content);
        // A missing keyword extra gives null here, which leaves the field empty.
        edit_search_content.setText(getIntent().getStringExtra("keyword"));
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_back) {
            finish();
            return;
        }
        // Trimming makes input of only spaces count as empty, so it shows the centered toast
        // instead of opening the list.
        String keyword = edit_search_content.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtiles.makeToast(this, Gravity.CENTER, "请输入要搜索的内容", 0);
        } else {
            // The keyword takes the first text slot, the same slot the category grid fills with a
            // category name. Both id slots stay empty.
            TaoBaoGoodListActivity.openTaoBaoGoodListActivity(this, keyword, "", "", "00000");
        }
    }
}
