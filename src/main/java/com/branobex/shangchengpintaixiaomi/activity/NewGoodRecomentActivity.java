/*
 * Lists newly recommended goods in a paged list under a banner header, with a share button and
 * taps that open a good's details. onCreate builds the list with its header, footer and empty
 * view, then requests the banners and page 1 of the goods. Goods pages come back in
 * initNewGoodRecommentData, which replaces or appends to list_good depending on isLoadMore, and
 * the adapter reads list_good directly. Further pages are requested when the last item scrolls
 * into view or the footer text is tapped, both going through currentPage and allPage, while
 * isLoading stops the scroll trigger from starting a second request during one in flight.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.CommonAdapter;
import com.branobex.shangchengpintaixiaomi.adapter.CommonBannerImage;
import com.branobex.shangchengpintaixiaomi.adapter.ViewHolder;
import com.branobex.shangchengpintaixiaomi.commonclass.GetShareArgumentUtile;
import com.branobex.shangchengpintaixiaomi.model.HuiChang.BannerDatum;
import com.branobex.shangchengpintaixiaomi.model.ProductList;
import com.branobex.shangchengpintaixiaomi.model.store_street.GoodList;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ShareUtile;
import com.zhouwei.mzbanner.MZBannerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class NewGoodRecomentActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetShareArgumentUtile.ShareArgumentInterface {
    private PullToRefreshListView listView_new_recomment_good;
    private ListView mListView;
    private ArrayList<GoodList> list_good = new ArrayList<>();
    private ArrayList<com.branobex.shangchengpintaixiaomi.model.HuiChang.BannerDatum> list_banner = new ArrayList<>();
    private ListViewAdapter mListViewAdapter;
    /**
     * allPage is the total page count from the latest goods reply and stays 0 until one arrives;
     * currentPage is the 1-based page most recently requested.
     */
    private int allPage, currentPage = 1;
    /**
     * Decides whether a goods reply appends to list_good or replaces it, and whether a failure
     * steps currentPage back.
     */
    private boolean isLoadMore;
    /**
     * Set while a goods request is in flight; only the scroll trigger checks it.
     */
    private boolean isLoading;
    private MZBannerView mzBanner;
    private ShareUtile shareUtile;
    private GetShareArgumentUtile shareArgumentUtile;
    private ImageView image_back,imageShare;
    private TextView tv_title,tv_load_more;

    public static void openNewGoodRecomentActivity(Context mContext) {
        Intent intent = new Intent(mContext, NewGoodRecomentActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_good_recoment);
        initUI();
        setUI();
        initBannerImage();
        initNewGoodRecommentData();
    }

    //请求banner数据
    private void initBannerImage() {
        RequestParams parmas = new RequestParams();
        parmas.put("type", "1");
        HttpUtiles.request_banner_image(this, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                // Clearing before the add keeps a repeated banner load from doubling the slides.
                list_banner.clear();
                // A TypeToken keeps the element type for Gson, which a plain ArrayList class
                // literal would lose to erasure.
                Type type = new TypeToken<ArrayList<BannerDatum>>() {
                }.getType();
                ArrayList<BannerDatum> bannerDatum = (ArrayList<BannerDatum>) GsonUtils.
                        parseJSONArray(json, type);
                list_banner.addAll(bannerDatum);
                // Banner visibility is decided after each load, so an empty reply hides the header
                // banner.
                setBannerAdapter();
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    //新品推荐
    private void initNewGoodRecommentData() {
        RequestParams parmas = new RequestParams();
        parmas.put("intro", "new");
        // Page numbers are sent as strings, e.g. currentPage 2 becomes "2".
        parmas.put("page", currentPage + "");
        // Set before the call so a scroll event during the request cannot start another.
        isLoading = true;
        HttpUtiles.request_goodSpecific_list(this, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {
                isLoading = false;
                // Undoes the page step made before a load-more request, so the next attempt asks
                // for the same page again.
                if (isLoadMore) {
                    currentPage--;
                }
                // The footer is updated from the item count and page counters on failure just as
                // on success.
                SettingUtiles.setLoadType(list_good.size(), tv_load_more, currentPage, allPage);
            }

            @Override
            public void onSuccess(Object reasonObj) {
                isLoading = false;
                String json = reasonObj.toString();
                // A first load replaces the list; a load-more keeps earlier pages and appends,
                // e.g. page 2's goods go after page 1's.
                if (!isLoadMore) {
                    list_good.clear();
                }
                ProductList productList = GsonUtils.parseJSON(json, ProductList.class);
                // Updated on every reply, so the scroll and footer checks use the server's latest
                // page count.
                allPage = productList.getTotalpage();
                List<GoodList> goodlist = productList.getGoodlist();
                list_good.addAll(goodlist);
                SettingUtiles.setLoadType(list_good.size(), tv_load_more, currentPage, allPage);
                // The adapter holds list_good itself, so a notify is enough to show the new rows.
                mListViewAdapter.notifyDataSetChanged();

            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    private void initUI() {
        imageShare = (ImageView) findViewById(R.id.image_share);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        listView_new_recomment_good = (PullToRefreshListView) findViewById(R.id.listView_new_recomment_good);
        // Pull gestures are switched off; only last-item detection and the footer drive paging.
        listView_new_recomment_good.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = listView_new_recomment_good.getRefreshableView();
        // Inflated with a null parent, which the class-level lint suppression covers.
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        tv_load_more.setOnClickListener(this);
        View headerView = getLayoutInflater().inflate(R.layout.headerview_listview_new_good_recomment, null);
        mzBanner = (MZBannerView) headerView.findViewById(R.id.mzBanner);
        // Header and footer are added before setAdapter, as ListView requires on older platform
        // versions; the header puts the banner at position 0, which shifts item positions in the
        // click listener.
        mListView.addFooterView(footView);
        mListView.addHeaderView(headerView);

        OnListViewItemClickListenner onListViewItemClickListenner = new OnListViewItemClickListenner();
        mListView.setOnItemClickListener(onListViewItemClickListenner);
        mListViewAdapter = new ListViewAdapter(this, R.layout.item_one_view_recycler_special_sort);
        mListViewAdapter.setArrayListData(list_good);
        mListView.setAdapter(mListViewAdapter);

        //空视图
        View emptyLayout = getLayoutInflater().inflate(R.layout.layout_no_data, null);
        listView_new_recomment_good.setEmptyView(emptyLayout);
    }

    private void setUI() {
        image_back.setOnClickListener(null);
        image_back.setOnClickListener(this);
        imageShare.setOnClickListener(this);
        tv_title.setText("新品推荐");
        listView_new_recomment_good.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (isLoading) {
                    return;
                }
                currentPage++;
                if (currentPage <= allPage) {
                    isLoadMore = true;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    initNewGoodRecommentData();
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }

            }
        });
    }

    /**
     * Adapter over list_good, handed in through setArrayListData, binding one good per row into
     * item_one_view_recycler_special_sort.
     */
    class ListViewAdapter extends CommonAdapter<GoodList> {

        public ListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, GoodList goodlist, int position) {
            // A rate of exactly "0%" is displayed as "100%"; any other value, e.g. "85%", is shown
            // as given.
            String commentRate = "100%";
            if (!"0%".equals(goodlist.getCommentRate())) {
                commentRate = goodlist.getCommentRate();
            }
            ImageView image_one_good = (ImageView) holder.getView(R.id.image_one_good);
            TextView tv_one_good_name = (TextView) holder.getView(R.id.tv_one_good_name),
                    tv_one_price = (TextView) holder.getView(R.id.tv_one_price),
                    tv_one_delete_price = (TextView) holder.getView(R.id.tv_one_delete_price),
                    tv_one_integral = (TextView) holder.getView(R.id.tv_one_integral);
            ImageView image_no_integral = (ImageView) holder.getView(R.id.image_no_integral);
            TextView tv_one_comment = (TextView) holder.getView(R.id.tv_one_comment);

            ImageLoaderManager.getInstance(NewGoodRecomentActivity.this)
                    .displayImage(image_one_good, goodlist.getGoodsImage());

            tv_one_good_name.setText(goodlist.getGoodsName());
            tv_one_price.setText("￥" + goodlist.getPrice());
            tv_one_integral.setText("积分:" + goodlist.getTbcPrice());
            tv_one_delete_price.setText(SettingUtiles.setSpannablePrice("￥" + goodlist.getMarketPrice()));
            // Called after the points text is set, with the points price and both views, so its
            // changes are not overwritten by that text.
            SettingUtiles.setIsHaveIntegral(goodlist.getTbcPrice(), tv_one_integral, image_no_integral);
            tv_one_comment.setText(goodlist.getCommentNum() + "人评论  " + commentRate + "好评");
        }
    }

    private void setBannerAdapter() {
        // With no banners the header banner is hidden; otherwise a new CommonBannerImage is built
        // over list_banner each time this runs.
        if (list_banner.size() == 0) {
            mzBanner.setVisibility(View.GONE);
        } else {
            mzBanner.setVisibility(View.VISIBLE);
            CommonBannerImage commonBannerImage = new CommonBannerImage(this, null);
            commonBannerImage.setType(5, mzBanner, list_banner);
            commonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select, R.drawable.shape_couponse_selected);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_share:
                // The share helper is created once and reused; each tap asks for fresh share
                // arguments, which return through getShareArgument.
                if (shareArgumentUtile==null){
                    shareArgumentUtile=new GetShareArgumentUtile();
                }
                shareArgumentUtile.setGetShareArgumentListenner(this);
                shareArgumentUtile.getShareArgument(this,"newgood05");

                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_load_more:
                // The footer loads the next page, while there is one.
                if (currentPage < allPage) {
                    currentPage++;
                    isLoadMore = true;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    initNewGoodRecommentData();
                }
                break;
        }
    }

    @Override
    public void getShareArgument(String imageUrl, String contentUrl, String title, String content) {
        // Created on the first share reply and reused for later shares.
        if (shareUtile==null){
            shareUtile=new ShareUtile(this,imageShare);
        }
        shareUtile.openShare(imageUrl,contentUrl,title,content);
    }

    //Listview的ItemClick监听事件
    class OnListViewItemClickListenner implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Converts the ListView position to a list_good index by subtracting the header rows,
            // e.g. position 1 with one banner header is index 0.
            int i = position - mListView.getHeaderViewsCount();
            // Taps on the header or the load-more footer fall outside the list range and are
            // ignored.
            if (i < 0 || i >= list_good.size()) {
                return;
            }
            GoodDetailActivity.openGoodDetailActivity(NewGoodRecomentActivity.this,
                    list_good.get(i).getGoodsId(), false, "", false, "");

        }
    }
}
