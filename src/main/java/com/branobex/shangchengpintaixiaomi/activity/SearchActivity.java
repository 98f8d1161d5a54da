/*
 * Searches by keyword and shows the results in one RecyclerView: goods in a two-column grid, or,
 * for type 1, shops in a one-column list with its own adapter. onCreate reads the mode and shop id
 * from the intent. A keyword extra fills the box and runs search() at once, and the search button
 * runs it again. search() hands the query to GetCommonRequest, which calls back
 * getCommonRequestData with the JSON and a type. Each reply replaces the whole list, and the empty
 * text shows when nothing came back.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.branobex.shangchengpintaixiaomi.model.store_street.StoreList;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索: search goods by keyword and list the results, only a shop's goods when opened with its
 * id; type 1 searches shops (店铺街). A keyword given to the opener is searched at once.
 */
public class SearchActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetCommonDataJsonListenner {
    /**
     * Extra keys shared by openSearchActivityNoResult and onCreate; renaming one side alone loses
     * that value.
     */
    private static final String TYPE_KEY = "type";
    private static final String SHOP_ID_KEY = "shop_id";
    private static final String KEYWORD_KEY = "keyword";
    private EditText edit_search_content;
    private TextView tv_empty;
    /**
     * Backing list for the goods grid; mAdapter is built on this same instance, so it is cleared
     * and refilled in place, never replaced.
     */
    private final ArrayList<ShoppingGoodDataBean> list_good = new ArrayList<>();
    private AdapterRecyclerHomeGuessLikeGood mAdapter;
    private GetCommonRequest mCommonRequest;
    /**
     * 0 searches goods, 1 searches shops; read once in onCreate, then used by search() to pick the
     * request.
     */
    private int mType;
    /**
     * Null when the opener passed none; handed unchanged to getSearchResult.
     */
    private String mShopId;
    private final ArrayList<StoreList> list_store = new ArrayList<>();
    /**
     * Built only when mType is 1; in goods mode it stays null.
     */
    private CommonAdapter<StoreList> mStoreAdapter;

    /** The shop search's reply. */
    static class StoreListData {
        /**
         * Null when the reply has no list field; the handler then shows an empty result.
         */
        List<StoreList> list;
    }

    /**
     * @param type    0 mall goods, 1 shops
     * @param shopId  the shop searched from, "" for the whole mall
     * @param keyword searched at once when not empty
     */
    public static void openSearchActivityNoResult(Context context, int type, String shopId, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(TYPE_KEY, type);
        intent.putExtra(SHOP_ID_KEY, shopId);
        // An empty or null keyword opens the page with nothing searched yet.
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
        // Goods mode by default; type 1 below replaces both the layout manager and the adapter.
        recyclerSearchResult.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new AdapterRecyclerHomeGuessLikeGood(this, R.layout.item_recycler_home_guess_like_good, list_good);
        recyclerSearchResult.setAdapter(mAdapter);
        mType = getIntent().getIntExtra(TYPE_KEY, 0);
        mShopId = getIntent().getStringExtra(SHOP_ID_KEY);
        if (mType == 1) {
            edit_search_content.setHint("搜索店铺");
            tv_empty.setText("没有找到相关店铺");
            // Each row shows the shop's logo and name, and a tap opens that shop's detail page
            // with store.getRuId().
            mStoreAdapter = new CommonAdapter<StoreList>(this, R.layout.item_search_store, list_store) {
                @Override
                protected void convert(ViewHolder holder, final StoreList store, int position) {
                    GlideUtile.disImage(SearchActivity.this, store.getShopLogo(), holder.getView(R.id.image_shop_logo));
                    ((TextView) holder.getView(R.id.tv_store_name)).setText(store.getRzShopname());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StoreDetailActivity.openStoreDetailActivity(SearchActivity.this, store.getRuId(), false);
                        }
                    });
                }
            };
            recyclerSearchResult.setLayoutManager(new LinearLayoutManager(this));
            recyclerSearchResult.setAdapter(mStoreAdapter);
        }
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);
        // Created before the keyword check below, because search() uses it straight away.
        mCommonRequest = new GetCommonRequest(this, this);
        String keyword = getIntent().getStringExtra(KEYWORD_KEY);
        // Example: opening with keyword "茶" puts it in the box and searches at once; with "" or no
        // extra, the page waits for the search button.
        if (!TextUtils.isEmpty(keyword)) {
            edit_search_content.setText(keyword);
            search();
        }
    }

    private void search() {
        // Trimmed, so a query of only spaces counts as empty and sends no request.
        String keyword = edit_search_content.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            if (mType == 1) {
                // Shop search sends the keyword with an empty second argument and 1; the reply
                // refills list_store in getCommonRequestData.
                mCommonRequest.requestStoreList(keyword, "", 1);
            } else {
                // A non-null mShopId narrows the goods search to that shop.
                mCommonRequest.getSearchResult(keyword, mShopId);
            }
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
        // Type 300 is read as a shop list; any other type is read as a goods reply.
        if (type == 300) {
            StoreListData stores = GsonUtils.parseJSON(json, StoreListData.class);
            // Cleared before adding, so a new search does not append to the last one; a null or
            // list-less reply leaves it empty and shows tv_empty.
            list_store.clear();
            if (stores != null && stores.list != null) {
                list_store.addAll(stores.list);
            }
            mStoreAdapter.notifyDataSetChanged();
            tv_empty.setVisibility(list_store.isEmpty() ? View.VISIBLE : View.GONE);
            return;
        }
        // A failed parse or missing goodlist leaves list_good empty, which shows tv_empty with its
        // default goods text.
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
        // Tells the request helper made in onCreate that the page is closing.
        mCommonRequest.onDestory();
    }
}
