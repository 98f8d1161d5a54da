/*
 * Shows goods from a paged server query, one product per page of a vertically swiping pager. The
 * query uses a category id, or the keyword when the id is null or empty. onCreate reads both
 * extras, initUI wires the pager and adapter, and initListData fetches page 1 and replaces the
 * list. Reaching the last loaded page makes onPageSelected raise currentPage and call
 * loadMoreListData, which appends the next page and then posts runnable to put the pager back on
 * the page the user was viewing. list_data, currentPage, allPage and isLoadingMore are the state
 * these callbacks share.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.VerticalViewPagerAdapter;
import com.branobex.shangchengpintaixiaomi.model.HuiChang.FindGoodDetailProduceData;
import com.branobex.shangchengpintaixiaomi.model.SpecificChina.Goodlist;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.widget.VerticalViewPager;

import java.util.ArrayList;

public class FindGoodDetailActivity extends BaseActivityPermisionActivity implements VerticalViewPagerAdapter.ClickOnListenner, ViewPager.OnPageChangeListener {

    /**
     * Backing list handed to the adapter by setAdapter; the first load replaces its contents and
     * each load-more appends to them.
     */
    private ArrayList<Goodlist> list_data = new ArrayList<>();
    private VerticalViewPagerAdapter viewPagerAdapter;
    private String catId;
    private String keyWord;
    /**
     * One-based page number sent as "page"; onPageSelected raises it before a load-more, and the
     * load-more failure handler lowers it again.
     */
    private int currentPage = 1;
    /**
     * Keeps a second load-more from starting while one is in flight; onPageSelected sets it and
     * both load-more callbacks clear it.
     */
    private boolean isLoadingMore;
    private LinearLayout linear_no_data;
    private VerticalViewPager verticalViewPager;
    /**
     * Total page count from the latest reply; it is 0 until the first reply arrives.
     */
    private int allPage;
    private String clickGoodId;
    private String defaultSpec;

    private Handler mHandler = new Handler();   //用于到指定页面的消息操作
    private int current_size;
    /**
     * Posted after a load-more to move the pager, once the adapter is set again, back to the last
     * item of the list as it was before the append. Example: with 10 goods loaded and the user on
     * item 9, current_size is 10, so the pager returns to item 9 and item 10 is the first new one.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            verticalViewPager.setCurrentItem(current_size - 1);
        }
    };

    /**
     * initListData and loadMoreListData send cat_id when catId is non-empty and the keyword
     * otherwise.
     */
    public static void openFindGoodDetailActivity(Context mContext, String catId, String keywords) {
        Intent intent = new Intent(mContext, FindGoodDetailActivity.class);
        intent.putExtra("catId", catId);
        intent.putExtra("keyword", keywords);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_good_detail);

        Intent intent = getIntent();

        catId = intent.getStringExtra("catId");
        keyWord = intent.getStringExtra("keyword");

        // initUI must run before initListData, because the success callback uses linear_no_data,
        // the pager and the adapter that initUI sets up.
        initUI();

        initListData();
    }

    private void initListData() {
        RequestParams parmas = new RequestParams();
        // Only one filter is sent; a null or empty category falls back to the keyword search.
        if (!"".equals(catId) && catId != null) {
            parmas.put("cat_id", catId);
        } else {
            parmas.put("keyword", keyWord);
        }
        parmas.put("page",currentPage+"");
        parmas.put("intro", "faxianhaohuo");

        HttpUtiles.request_recomment(this, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {

                String json = reasonObj.toString();

                // Clearing first makes this load replace any earlier contents instead of appending
                // to them.
                list_data.clear();

                FindGoodDetailProduceData data = GsonUtils.parseJSON(json, FindGoodDetailProduceData.class);
                allPage = data.getTotalpage();

                list_data.addAll(data.getGoodlist());

                // An empty first page shows the no-data view and leaves the pager without an
                // adapter.
                if (list_data.size() == 0) {
                    linear_no_data.setVisibility(View.VISIBLE);
                } else {
                    linear_no_data.setVisibility(View.GONE);

                    setAdapter();
                }
            }

            @Override
            public void onReLoad() {

            }
        },true,null);
    }

    /**
     * 上拉加载的网络
     */
    private void loadMoreListData() {
        RequestParams parmas = new RequestParams();
        if (!"".equals(catId) && catId != null) {
            parmas.put("cat_id", catId);
        } else {
            parmas.put("keyword", keyWord);
        }
        parmas.put("page",currentPage+"");
        parmas.put("intro", "faxianhaohuo");

        HttpUtiles.request_recomment(this, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {
                // Undoes the increment made in onPageSelected, so the same page is requested again
                // the next time the last item is selected.
                currentPage--;
                isLoadingMore = false;
            }

            @Override
            public void onSuccess(Object reasonObj) {
                isLoadingMore = false;

                String json = reasonObj.toString();

                FindGoodDetailProduceData data = GsonUtils.parseJSON(json, FindGoodDetailProduceData.class);
                allPage = data.getTotalpage();

                // Size before appending; runnable reads it to return to the item the user was on.
                current_size = list_data.size();
                list_data.addAll(data.getGoodlist());

                setAdapter();
                // The jump is posted to the handler with a 2 ms delay rather than made at once, so
                // it runs in a later message after setAdapter has returned.
                mHandler.postDelayed(runnable, 2);
            }

            @Override
            public void onReLoad() {

            }
        },false,null);
    }

    private void initUI() {
        linear_no_data = (LinearLayout) findViewById(R.id.linear_no_data);

        verticalViewPager = (VerticalViewPager) findViewById(R.id.verticalViewPager);

        // The adapter is created only once and reused; each call to setAdapter passes it the
        // current list and attaches it to the pager again.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new VerticalViewPagerAdapter(this, verticalViewPager);
        }

        viewPagerAdapter.setClickOnListenner(this);

        verticalViewPager.setOnPageChangeListener(this);
    }

    private void setAdapter() {
        viewPagerAdapter.setData(list_data);
        verticalViewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void clickBack() {
        finish();
    }

    @Override
    public void clickSahare(String info) {
        ToastUtiles.makeToast(this,Gravity.CENTER,"该功能暂未开放，敬请期待！",0);
    }

    @Override
    public void clickBuy(String goodId, String specId) {
        // Stores the chosen goods id and spec id, but the detail screen is opened with the goods
        // id alone.
        this.clickGoodId = goodId;
        this.defaultSpec = specId;
        GoodDetailActivity.openGoodDetailActivity(this,goodId,false,"",false,"");
    }

    @Override
    public void clickItem(String goodId) {
        GoodDetailActivity.openGoodDetailActivity(this,goodId,false,"",false,"");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int goodSize = list_data.size();

        // Load-more starts only on the last loaded item and only when no load is in flight.
        // Example: with 10 items, selecting position 9 raises currentPage from 1 to 2, and a
        // request goes out only if allPage is at least 2; otherwise the counter stays raised and
        // nothing is sent.
        if (position == goodSize - 1 && !isLoadingMore) {
            currentPage++;
            if (currentPage <= allPage) {

                isLoadingMore = true;
                loadMoreListData();

            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
