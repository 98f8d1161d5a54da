/*
 * Loads goods a page at a time from a common endpoint, 10 per page, into a two-column grid wrapped
 * by LoadMoreWrapper. The search uses the topic id if given, else the category id, else the
 * keyword, always with the sort code. currentPage and isCanLoadMore control loading.
 * onLoadMoreRequested takes the next page only while the flag is set. A reply sets the flag again
 * only when a full page came back. A failed or rejected page steps currentPage back, so the same
 * page is requested next time.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterGridViewNinePointNineGood;
import com.branobex.shangchengpintaixiaomi.model.GuessYourLikeData;
import com.branobex.shangchengpintaixiaomi.model.TaoBaoHomeData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 淘客商品列表: goods for a keyword, a category or a topic, 10 a page, more when the end shows.
 */
public class TaoBaoGoodListActivity extends BaseActivityPermisionActivity implements LoadMoreWrapper.OnLoadMoreListener {
    /**
     * Each page is appended to this list; nothing here clears it.
     */
    private final ArrayList<TaoBaoHomeData.DataBean.GoodsArrBean> list_good = new ArrayList<>();
    private LoadMoreWrapper mAdapter;
    private TextView tv_no_data, tv_load_more;
    private String mKeyword, mCateId, mTopicId, mSort;
    /**
     * 1-based page sent to the server; raised before each load-more request and lowered again by
     * restoreLoadMore when that request fails.
     */
    private int currentPage = 1;
    /**
     * False while a request is in flight or after a short page, which stops onLoadMoreRequested
     * from sending more requests.
     */
    private boolean isCanLoadMore;

    /**
     * keyword is also the title; sort is passed on as the list's sort code.
     */
    public static void openTaoBaoGoodListActivity(Context mContext, String keyword, String cateId, String topicId, String sort) {
        Intent intent = new Intent(mContext, TaoBaoGoodListActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("cateId", cateId);
        intent.putExtra("topicId", topicId);
        intent.putExtra("sort", sort);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_bao_good_list);
        mKeyword = getIntent().getStringExtra("keyword");
        mCateId = getIntent().getStringExtra("cateId");
        mTopicId = getIntent().getStringExtra("topicId");
        mSort = getIntent().getStringExtra("sort");
        ((TextView) findViewById(R.id.tv_title)).setText(mKeyword);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_good);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        // The grid adapter is built on list_good; the wrapper adds the footer view set below and
        // calls onLoadMoreRequested when the footer shows.
        mAdapter = new LoadMoreWrapper(new AdapterGridViewNinePointNineGood<>(this, R.layout.item_recycler_two_list_taobao, list_good));
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, recycler, false);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        mAdapter.setLoadMoreView(footView);
        mAdapter.setOnLoadMoreListener(this);
        recycler.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        RequestParams parmas = new RequestParams();
        parmas.put("action", "getGoodslist");
        parmas.put("page", "" + currentPage);
        parmas.put("pageSize", "10");
        // Only one filter is sent: topicId wins over cateId, which wins over keyword. Example:
        // topicId "" and cateId "12" send cateId=12 with no keyword.
        if (!TextUtils.isEmpty(mTopicId)) {
            parmas.put("topicId", mTopicId);
        } else if (!TextUtils.isEmpty(mCateId)) {
            parmas.put("cateId", mCateId);
        } else {
            parmas.put("keyword", mKeyword);
        }
        parmas.put("sort", mSort);
        HttpUtiles.request_common_new_interface(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                GuessYourLikeData data = GsonUtils.parseJSON(reasonObj.toString(), GuessYourLikeData.class);
                // Any result other than 1 is handled like a failure and steps the page back.
                if (data.isResult() == 1) {
                    List<TaoBaoHomeData.DataBean.GoodsArrBean> goods = data.getData().getGoodList();
                    list_good.addAll(goods);
                    // Example: 10 goods leaves loading on; 7 marks the last page, so the footer
                    // shows the complete text and no more requests go out. If the last page holds
                    // exactly 10, one more request follows, and its short reply ends loading.
                    isCanLoadMore = goods.size() >= 10;
                    tv_load_more.setText(isCanLoadMore ? R.string.tv_load_more_common : R.string.tv_load_more_complete);
                    // The empty text shows only when no page has added any goods.
                    tv_no_data.setVisibility(list_good.isEmpty() ? View.VISIBLE : View.GONE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    restoreLoadMore();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                restoreLoadMore();
            }

            @Override
            public void onReLoad() {
            }
        }, true, null);
    }

    /**
     * Example: a failed page 3 steps back to 2 and turns loading back on, so the next footer call
     * asks for 3 again. A failed page 1 is left as it is, with loading still off.
     */
    private void restoreLoadMore() {
        if (currentPage > 1) {
            currentPage--;
            isCanLoadMore = true;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The flag is cleared before the request, so repeated footer callbacks while a request is
        // in flight send only one.
        if (isCanLoadMore) {
            isCanLoadMore = false;
            currentPage++;
            initData();
        }
    }
}
