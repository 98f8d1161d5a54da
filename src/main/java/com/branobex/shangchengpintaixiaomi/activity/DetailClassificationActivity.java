/*
 * Shows a paged list of goods filtered by the SpecificSortInfo received in the intent. Gson turns
 * the filter into JSON; its cityName becomes the title and its cat_id the starting category.
 * requestGoods sends that JSON with the current cat_id and page through GetCommonRequest, and the
 * answer arrives in getCommonRequestData. Scrolling to the footer asks for the next page until
 * allPage is reached. Picking a category in FragmentCatIdList restarts at page 1 with the new
 * cat_id.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentCatIdList;
import com.branobex.shangchengpintaixiaomi.model.RecommendedDataBean;
import com.branobex.shangchengpintaixiaomi.model.SpecificSortInfo;
import com.branobex.shangchengpintaixiaomi.model.common_model.ShoppingGoodDataBean;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表: the goods of a category, a shop (new or promoted goods) or a specialty tag, page by
 * page; 分类 shows the categories matching the list's name and narrows the list to the one picked.
 */
public class DetailClassificationActivity extends BaseActivityPermisionActivity implements View.OnClickListener,
        GetCommonDataJsonListenner, FragmentCatIdList.ClickItemCatListenner {

    /**
     * Filter received from the opener; it is serialised again for every request rather than kept
     * as JSON.
     */
    private SpecificSortInfo info;
    private String title;
    /**
     * Category sent with each request; it starts from the filter and is replaced when a category
     * is picked.
     */
    private String catId;
    /**
     * Page to request next, counted from 1; it is set back to 1 only by a category pick.
     */
    private int currentPage = 1;
    /**
     * Total pages from the last response. It is 0 until the first answer, so a load-more before
     * then only shows the complete text.
     */
    private int allPage;
    private ArrayList<ShoppingGoodDataBean> list_good = new ArrayList<>();
    private LoadMoreWrapper mLoadMoreWrapper;
    private TextView tv_load_more;
    private View frame_cat_list;
    private GetCommonRequest commonRequest;

    public static void openDetailClassificationActivity(Context mContext, SpecificSortInfo info) {
        Intent intent = new Intent(mContext, DetailClassificationActivity.class);
        intent.putExtra("info", info);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_classification);
        info = (SpecificSortInfo) getIntent().getSerializableExtra("info");
        JSONObject infoJson = infoJson();
        // With no cityName the title falls back to 商品列表 and the 分类 button is hidden, since the
        // category list is looked up by that title.
        title = infoJson.optString("cityName", "");
        catId = infoJson.optString("cat_id", "");
        commonRequest = new GetCommonRequest(this, this);

        ((ImageView) findViewById(R.id.image_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "商品列表" : title);
        TextView tv_sort = (TextView) findViewById(R.id.tv_sort);
        tv_sort.setOnClickListener(this);
        tv_sort.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        frame_cat_list = findViewById(R.id.frame_cat_list);

        RecyclerView recycler_good = (RecyclerView) findViewById(R.id.recycler_good);
        recycler_good.setLayoutManager(new LinearLayoutManager(this));
        GoodAdapter goodAdapter = new GoodAdapter(this, R.layout.item_detail_classification_good, list_good);
        goodAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the tapped goods' detail; the other arguments are fixed, and
                // GoodDetailActivity passes only the goods id on.
                GoodDetailActivity.openGoodDetailActivity(DetailClassificationActivity.this, list_good.get(position).getGoods_id(), false, "", false, "");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The goods adapter sits inside EmptyWrapper, which sits inside LoadMoreWrapper. The
        // RecyclerView holds the outer LoadMoreWrapper, so that is the one to notify of changes.
        EmptyWrapper<Object> emptyWrapper = new EmptyWrapper<>(goodAdapter);
        emptyWrapper.setEmptyView(R.layout.empty_layout);
        mLoadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        mLoadMoreWrapper.setLoadMoreView(footView);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with allPage 3, requests go out for pages 2 and 3; once at page 3, a
                // further request only switches the footer to the complete text.
                if (currentPage < allPage) {
                    currentPage++;
                    requestGoods();
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
        recycler_good.setAdapter(mLoadMoreWrapper);

        requestGoods();
    }

    /** The list's filter as the request's fields. */
    private JSONObject infoJson() {
        try {
            // If the JSON cannot be parsed, an empty object is returned, and the title and cat_id
            // then come out as empty strings.
            return new JSONObject(new Gson().toJson(info));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private void requestGoods() {
        JSONObject parmas = infoJson();
        try {
            // Overwrites the filter's own cat_id with the current one and sets the page number on
            // the same JSON.
            parmas.put("cat_id", catId);
            parmas.put("page", currentPage);
        } catch (JSONException ignored) {
        }
        commonRequest.requestSpeciaSortData(parmas.toString());
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        // Only responses of type 304 are handled here; other types from the shared
        // GetCommonRequest are ignored.
        if (type != 304) {
            return;
        }
        RecommendedDataBean data = GsonUtils.parseJSON(json, RecommendedDataBean.class);
        // Page 1 replaces the list and later pages append. After a category change, the old goods
        // are cleared only when the new first page arrives.
        if (currentPage == 1) {
            list_good.clear();
        }
        allPage = data.getTotalpage();
        if (data.getGoodlist() != null) {
            list_good.addAll(data.getGoodlist());
        }
        // The footer shows the more-to-load text while pages remain and the complete text
        // otherwise; for example, page 3 of 3 shows complete.
        tv_load_more.setText(currentPage < allPage ? R.string.tv_load_more_common : R.string.tv_load_more_complete);
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void clickItemCat(String catId, String catName) {
        this.catId = catId;
        // Restarts at the first page, so the answer replaces the list instead of appending to it.
        currentPage = 1;
        frame_cat_list.setVisibility(View.GONE);
        requestGoods();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_sort://分类
                // The button toggles: an open category list is closed and nothing is requested.
                if (frame_cat_list.getVisibility() == View.VISIBLE) {
                    frame_cat_list.setVisibility(View.GONE);
                    break;
                }
                // The fragment is created once and then reused. commitNow adds it at once, so the
                // container is filled before it is made visible.
                if (getSupportFragmentManager().findFragmentById(R.id.frame_cat_list) == null) {
                    FragmentCatIdList fragment = FragmentCatIdList.getFragment(title);
                    fragment.setClickItemListenner(this);
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_cat_list, fragment).commitNow();
                }
                frame_cat_list.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Binds each goods row: its image, its name, the price prefixed with ￥ and the sales as 已售N件.
     */
    class GoodAdapter extends CommonAdapter<ShoppingGoodDataBean> {
        GoodAdapter(Context context, int layoutId, List<ShoppingGoodDataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ShoppingGoodDataBean good, int position) {
            ImageLoaderManager.getInstance(DetailClassificationActivity.this).displayImage((ImageView) holder.getView(R.id.image_good), good.getGoods_image());
            ((TextView) holder.getView(R.id.tv_good_name)).setText(good.getGoods_name());
            ((TextView) holder.getView(R.id.tv_price)).setText("￥" + good.getPrice());
            ((TextView) holder.getView(R.id.tv_sales)).setText("已售" + good.getSales_volume() + "件");
        }
    }
}
