package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterRecyclerHomeGuessLikeGood;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.model.RecommendedDataBean;
import com.branobex.shangchengpintaixiaomi.model.common_model.ShoppingGoodDataBean;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;

import java.util.ArrayList;

/**
 * 搜索: search goods by keyword and list the results. A keyword given to the opener is searched
 * at once.
 */
public class SearchActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetCommonDataJsonListenner {
    private static final String TYPE_KEY = "type";
    private static final String SHOP_ID_KEY = "shop_id";
    private static final String KEYWORD_KEY = "keyword";
    private EditText edit_search_content;
    private TextView tv_empty;
    private final ArrayList<ShoppingGoodDataBean> list_good = new ArrayList<>();
    private AdapterRecyclerHomeGuessLikeGood mAdapter;
    private GetCommonRequest mCommonRequest;

    /**
     * @param type    0 mall goods
     * @param shopId  the shop searched from, "" for the whole mall
     * @param keyword searched at once when not empty
     */
    public static void openSearchActivityNoResult(Context context, int type, String shopId, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(TYPE_KEY, type);
        intent.putExtra(SHOP_ID_KEY, shopId);
        intent.putExtra(KEYWORD_KEY, keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        edit_search_content = (EditText) findViewById(R.id.edit_search_content);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        RecyclerView recyclerSearchResult = (RecyclerView) findViewById(R.id.recyclerSearchResult);
        recyclerSearchResult.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new AdapterRecyclerHomeGuessLikeGood(this, R.layout.item_recycler_home_guess_like_good, list_good);
        recyclerSearchResult.setAdapter(mAdapter);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);
        mCommonRequest = new GetCommonRequest(this, this);
        String keyword = getIntent().getStringExtra(KEYWORD_KEY);
        if (!TextUtils.isEmpty(keyword)) {
            edit_search_content.setText(keyword);
            search();
        }
    }

    private void search() {
        String keyword = edit_search_content.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            mCommonRequest.getSearchResult(keyword);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.image_back:
                finish();
                break;
        }
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        RecommendedDataBean result = GsonUtils.parseJSON(json, RecommendedDataBean.class);
        list_good.clear();
        if (result != null && result.getGoodlist() != null) {
            list_good.addAll(result.getGoodlist());
        }
        mAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(list_good.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCommonRequest.onDestory();
    }
}
