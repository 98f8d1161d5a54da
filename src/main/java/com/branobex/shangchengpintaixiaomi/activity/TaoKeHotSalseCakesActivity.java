/*
 * Shows one topic's goods in a single scrolling list: a horizontal category strip on top, then a
 * header list of the first three goods and a header grid of the rest, all fed page by page from
 * one server action. onCreate reads the topic id and name from the launch intent, builds the views
 * and requests page 1. Each reply goes through updateData, which fills the category strip only
 * once and then either replaces or appends the goods. Paging state (currentPage, pageSize,
 * isLoadMore, isCanLoadMore) is shared by the scroll listener, the request callbacks and
 * selectItem, which resets it when a category is picked. Sharing takes two callbacks: a request
 * for share arguments, then a share panel.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterListViewHotSalse;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterPeopleGood;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterRecyclerSort;
import com.branobex.shangchengpintaixiaomi.adapter.EmptyListViewAdapter;
import com.branobex.shangchengpintaixiaomi.commonclass.GetShareArgumentUtile;
import com.branobex.shangchengpintaixiaomi.model.GuessYourLikeData;
import com.branobex.shangchengpintaixiaomi.model.TaoBaoHomeData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ShareUtile;
import com.branobex.shangchengpintaixiaomi.widget.GridView4ScrollView;
import com.branobex.shangchengpintaixiaomi.widget.ListView4ScrollView;

import java.util.ArrayList;
import java.util.List;

public class TaoKeHotSalseCakesActivity extends BaseActivityPermisionActivity implements View.OnClickListener, AdapterRecyclerSort.SelectRecyclerItemListenner, GetShareArgumentUtile.ShareArgumentInterface {

    private LinearLayout linear_project, linear_no_data, linear_bottom_no_data;
    private ImageView image_back, image_share;
    private TextView tv_title, tv_load_more;
    private RecyclerView recycler_sort;
    private PullToRefreshListView pullToRefresh_taobao_sentiment;
    private ListView mListView;
    /**
     * Categories from the first successful reply; the recycler adapter holds this same list, so it
     * is filled in place and then notified.
     */
    private ArrayList<GuessYourLikeData.DataBean.CateListBean> list_sort = new ArrayList<>();
    /**
     * The first three goods of a fresh (not load-more) page at most, shown in the top header list.
     */
    private ArrayList<TaoBaoHomeData.DataBean.GoodsArrBean> list_hot_salse = new ArrayList<>();
    /**
     * Goods after the first three on a fresh page, plus every good of each later page; backs the
     * header grid.
     */
    private ArrayList<TaoBaoHomeData.DataBean.GoodsArrBean> list_sentiment = new ArrayList<>();
    private AdapterRecyclerSort<GuessYourLikeData.DataBean.CateListBean> mAdapterRecyclerSort;
    private AdapterListViewHotSalse<TaoBaoHomeData.DataBean.GoodsArrBean> mAdapterListViewHotSalse;
    private AdapterPeopleGood<TaoBaoHomeData.DataBean.GoodsArrBean> mAdapterGridViewTaoBaoHomeGuessLike;
    private ListView4ScrollView listview_hot_salse;
    private GridView4ScrollView gridview_hot_salse;
    private Context mContext;
    private String mCatId, mCatName;
    /**
     * isLoadMore becomes true once a scroll starts a page load and stays true until selectItem
     * clears it; isCanLoadMore is true only when the last page came back full.
     */
    private boolean isLoadMore, isCanLoadMore;
    private GetShareArgumentUtile shareArgumentUtile;
    private ShareUtile shareUtile;
    /**
     * Intent extra keys written by openTaoKeHotSalseCakesActivity and read back in onCreate.
     */
    private final static String PROJECT_ID_KEY = "project_id";
    private final static String PROJECT_NAME_KEY = "project_name";
    private String mProjectId, mProjectName;

    /**
     * Starts this screen for one topic; the topic name becomes the title text in setView.
     */
    public static void openTaoKeHotSalseCakesActivity(Context mContext, String projectId, String topicName) {
        Intent intent = new Intent(mContext, TaoKeHotSalseCakesActivity.class);
        intent.putExtra(PROJECT_ID_KEY, projectId);
        intent.putExtra(PROJECT_NAME_KEY, topicName);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_ke_hot_salse_cakes);
        mProjectId = getIntent().getStringExtra(PROJECT_ID_KEY);
        mProjectName = getIntent().getStringExtra(PROJECT_NAME_KEY);
        mContext = this;
        // findView must run before the first request, because updateData writes to the adapters,
        // header views and footer it creates.
        findView();
        setView();
        initHotSalseGood();
    }

    private void findView() {
        linear_project = (LinearLayout) findViewById(R.id.linear_project);
        linear_no_data = (LinearLayout) findViewById(R.id.linear_no_data);
        findViewById(R.id.tv_title_line).setVisibility(View.GONE);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.relative_message_popup).setVisibility(View.VISIBLE);
        findViewById(R.id.image_more).setVisibility(View.GONE);
        image_share = (ImageView) findViewById(R.id.image_share);
        recycler_sort = (RecyclerView) findViewById(R.id.recycler_sort);
        pullToRefresh_taobao_sentiment = (PullToRefreshListView) findViewById(R.id.pullToRefresh_taobao_sentiment);
        // Pull gestures are off; the widget is used only for its last-item callback, which drives
        // paging.
        pullToRefresh_taobao_sentiment.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = pullToRefresh_taobao_sentiment.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_sort.setLayoutManager(linearLayoutManager);
        mAdapterRecyclerSort = new AdapterRecyclerSort<>(mContext, R.layout.layout_item_recycler_sort, list_sort, this);
        recycler_sort.setAdapter(mAdapterRecyclerSort);
        // The outer list has no rows of its own; an empty adapter is set so the two header views
        // and the footer carry all the content.
        EmptyListViewAdapter adapter = new EmptyListViewAdapter(mContext);
        mListView.setAdapter(adapter);
        // Headers appear in call order: the three-item hot list first, then the grid.
        initHeaderAllHotGood();
        initHeaderSentiment();
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        // The footer text starts hidden and is shown once a reply arrives.
        tv_load_more.setVisibility(View.GONE);
        mListView.addFooterView(footView);
        pullToRefresh_taobao_sentiment.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the bottom loads the next page only if the last page was full; the page
                // counter is raised first and rolled back in onFailure if the request fails.
                if (isCanLoadMore) {
                    isLoadMore = true;
                    currentPage++;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    initHotSalseGood();
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
    }

    private void initHeaderAllHotGood() {
        View allHotSalseLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_taobao_home_guess, null);
        allHotSalseLayout.findViewById(R.id.linear_hot_salse).setVisibility(View.VISIBLE);
        allHotSalseLayout.findViewById(R.id.tv_guess).setVisibility(View.GONE);
        ((TextView) allHotSalseLayout.findViewById(R.id.tv_item_title)).setText(R.string.all_hot_good);
        listview_hot_salse = (ListView4ScrollView) allHotSalseLayout.findViewById(R.id.listview_hot_salse);
        listview_hot_salse.setVisibility(View.VISIBLE);
        mAdapterListViewHotSalse = new AdapterListViewHotSalse<>(mContext, R.layout.layout_item_listview_all_hot_salse);
        mAdapterListViewHotSalse.setArrayListData(list_hot_salse);
        listview_hot_salse.setAdapter(mAdapterListViewHotSalse);
        mListView.addHeaderView(allHotSalseLayout);
    }

    private void initHeaderSentiment() {
        View hotSalseLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_taobao_home_guess, null);
        linear_bottom_no_data = (LinearLayout) hotSalseLayout.findViewById(R.id.linear_bottom_no_data);
        hotSalseLayout.findViewById(R.id.tv_line_top).setVisibility(View.VISIBLE);
        hotSalseLayout.findViewById(R.id.linear_hot_salse).setVisibility(View.VISIBLE);
        hotSalseLayout.findViewById(R.id.tv_guess).setVisibility(View.GONE);
        ((TextView) hotSalseLayout.findViewById(R.id.tv_item_title)).setText(R.string.people_good);
        gridview_hot_salse = (GridView4ScrollView) hotSalseLayout.findViewById(R.id.gridview_guess_like);
        mAdapterGridViewTaoBaoHomeGuessLike = new AdapterPeopleGood<>(mContext, R.layout.item_recycler_two_list_taobao);
        mAdapterGridViewTaoBaoHomeGuessLike.setArrayListData(list_sentiment);
        gridview_hot_salse.setAdapter(mAdapterGridViewTaoBaoHomeGuessLike);
        mListView.addHeaderView(hotSalseLayout);
    }

    /**
     * currentPage starts at 1; pageSize is recomputed for each request and is also used by
     * updateData to decide whether more pages exist.
     */
    private int currentPage = 1, pageSize = 10;

    private void initHotSalseGood() {
        // The first page asks for 9 goods (3 for the hot list, 6 for the grid); later pages ask
        // for 10.
        pageSize = currentPage <= 1 ? 9 : 10;
        RequestParams parmas = new RequestParams();
        parmas.put("action", "getGoodslist");
        parmas.put("page", currentPage + "");
        parmas.put("pageSize", pageSize + "");
        parmas.put("topicId", mProjectId);
        // Category filters are sent only after a category has been chosen in selectItem.
        if (!TextUtils.isEmpty(mCatId)) {
            parmas.put("cateId", mCatId);
        }
        if (!TextUtils.isEmpty(mCatName)) {
            parmas.put("cateName", mCatName);
        }
        HttpUtiles.request_common_new_interface(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                // The footer is shown on every reply; updateData may hide it again for a short
                // first page.
                tv_load_more.setVisibility(View.VISIBLE);
                GuessYourLikeData guessYourLikeData = GsonUtils.parseJSON(json, GuessYourLikeData.class);
                // A reply without a data object is handled like a failed request, so a pending
                // page increment is undone.
                if (guessYourLikeData.getData() == null) {
                    onFailure(reasonObj);
                    return;
                }
                updateData(guessYourLikeData);
            }

            @Override
            public void onFailure(Object responseObj) {
                // Undoes the increment made in the last-item listener, so the same page is
                // requested on the next scroll; page 1 is never decremented.
                if (isLoadMore && currentPage > 1) {
                    currentPage--;
                }

            }

            @Override
            public void onReLoad() {

            }
        }, true, null);
    }

    /**
     * True until the first successful reply; categories are read only from that reply, so later
     * category filtering never rebuilds the strip.
     */
    private boolean isFirstIn = true;

    private void updateData(GuessYourLikeData guessYourLikeData) {
        if (isFirstIn) {
            isFirstIn = false;
            ArrayList<GuessYourLikeData.DataBean.CateListBean> cateList = guessYourLikeData.getData().getCateList();
            list_sort.clear();
            if (cateList != null) {
                list_sort.addAll(cateList);
            }
            // The category strip is hidden when the topic returns no categories.
            if (list_sort.size() == 0) {
                linear_project.setVisibility(View.GONE);
            } else {
                linear_project.setVisibility(View.VISIBLE);
                mAdapterRecyclerSort.notifyDataSetChanged();
            }
        }
        List<TaoBaoHomeData.DataBean.GoodsArrBean> goodList = guessYourLikeData.getData().getGoodList();
        // A fresh load (first page or new category) splits the page between the two headers; a
        // load-more appends the whole page to the grid only.
        if (!isLoadMore) {
            // the first three goods go to the hot list, the rest to the grid
            list_hot_salse.clear();
            list_sentiment.clear();
            // Copies indices 0 to 2 of the page; with fewer than three goods, all of them land
            // here and the grid stays empty.
            for (int i = 0; i < goodList.size(); i++) {
                if (i < 3) {
                    list_hot_salse.add(goodList.get(i));
                }
            }
            // Copies the indices after the hot items: with 9 goods the hot list holds 3, and this
            // loop adds indices 3 to 8 (six goods), skipping every i where 3 + i reaches the size.
            for (int i = 0; i < goodList.size(); i++) {
                if (list_hot_salse.size() + i < goodList.size()) {
                    list_sentiment.add(goodList.get(list_hot_salse.size() + i));
                }
            }
            // Only the hot list is notified here; the grid adapter is notified at the end for both
            // branches.
            mAdapterListViewHotSalse.notifyDataSetChanged();
            // Scrolls back to the top so a new category's results start at the first header.
            mListView.setSelection(0);
            if (goodList.size() == 0) {
                linear_no_data.setVisibility(View.VISIBLE);
                pullToRefresh_taobao_sentiment.setVisibility(View.GONE);
            } else {
                linear_no_data.setVisibility(View.GONE);
                pullToRefresh_taobao_sentiment.setVisibility(View.VISIBLE);
                // With three goods or fewer the grid is empty, so the bottom empty-state view
                // takes the place of the load-more footer.
                if (goodList.size() > 3) {
                    tv_load_more.setVisibility(View.VISIBLE);
                    linear_bottom_no_data.setVisibility(View.GONE);
                } else {
                    tv_load_more.setVisibility(View.GONE);
                    linear_bottom_no_data.setVisibility(View.VISIBLE);
                }
            }
        } else {
            list_sentiment.addAll(goodList);
        }
        // A page shorter than requested marks the end: a first page asking for 9 that returns 9
        // allows a second request for 10, and a second page returning 7 stops further loads.
        if (goodList.size() < pageSize) {
            isCanLoadMore = false;
            tv_load_more.setText(R.string.tv_load_more_complete);
        } else {
            isCanLoadMore = true;
        }
        mAdapterGridViewTaoBaoHomeGuessLike.notifyDataSetChanged();
    }

    private void setView() {
        tv_title.setText(mProjectName);
        image_back.setOnClickListener(this);
        image_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_share:
                // The share-argument helper is created once and reused; its result arrives in
                // getShareArgument.
                if (shareArgumentUtile == null) {
                    shareArgumentUtile = new GetShareArgumentUtile();
                }
                shareArgumentUtile.setGetShareArgumentListenner(this);
                shareArgumentUtile.getShareArgument(this, "topichot");
                break;
            case R.id.image_back:
                finish();
                break;
        }
    }

    @Override
    public void selectItem(int position) {
        // Sets the category filter and restarts paging at page 1 as a fresh load; clearing
        // isCanLoadMore stops scroll events from starting another page before the reply arrives.
        mCatId = list_sort.get(position).getF_cid();
        mCatName = list_sort.get(position).getF_cname();
        isLoadMore = false;
        isCanLoadMore = false;
        currentPage = 1;
        initHotSalseGood();
    }

    @Override
    public void getShareArgument(String image, String url, String shareTitle, String shareContent) {
        if (shareUtile == null) {
            // The share panel helper is created on first use, with image_back passed as its view
            // argument, and reused after that.
            shareUtile = new ShareUtile(this, image_back);
        }
        // Arguments are passed in the order image, url, content, title.
        shareUtile.openShare(image, url, shareContent, shareTitle);
    }
}
