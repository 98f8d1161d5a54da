/*
 * Shows one market's goods list with paging, and shares a link for that market.
 * openCityDetailsActivity passes the market id and the title text as extras, and onCreate reads
 * them, builds the views and requests page 1. Both page requests and the share callback share
 * currentPage, allPage, the goods list and the share fields. The first-page load replaces the list
 * and fills the header, while later pages append to it. The last-item listener is detached while a
 * page request is pending and re-attached when it ends. Sharing is a two-step call: the share
 * button asks GetShareArgumentUtile for URL and defaults, and getShareArgument opens the share
 * with them.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.ListViewAdapterUtiles;
import com.branobex.shangchengpintaixiaomi.commonclass.GetShareArgumentUtile;
import com.branobex.shangchengpintaixiaomi.model.SpecificChina.CityDetailData;
import com.branobex.shangchengpintaixiaomi.model.SpecificChina.Goodlist;
import com.branobex.shangchengpintaixiaomi.model.SpecificChina.Market;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ShareUtile;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

import java.util.ArrayList;

/*
* 省市特产---市名所在的市的内容，一层进入一层的内容
* */

@SuppressLint("InflateParams")
public class CityDetailsActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetShareArgumentUtile.ShareArgumentInterface {
    private ImageView imageBack, image_city_detail, image_share;
    private TextView tv_city_name, tv_city_detailName, tv_city_descripe, tv_auto_load_more;
    private PullToRefreshListView pullToRefresh_city_detail;
    private ListView mRefreshableView;
    /**
     * The adapter helper gets this same list object at setup and again through setData. A
     * first-page load clears and refills it, and each later page appends to it.
     */
    private ArrayList<Goodlist> list_city_detail=new ArrayList<Goodlist>();
    private ListViewAdapterUtiles listViewAdapterUtiles;
    private ListViewAdapterUtiles.CityDetailListViewAdapter listViewCityDetailAdapter;
    private String cityId, cityName;
    private int currentLoginUserId;
    /**
     * This is the last page requested. It starts at 0 but is set to 1 before the first request
     * goes out.
     */
    private int currentPage;
    /**
     * Starting at 1 bounds paging before any reply. If the last item shows while page 1 is still
     * pending, currentPage becomes 2, which is greater than 1, so the footer shows "complete". The
     * listener then stays detached until the page-1 success handler re-attaches it.
     */
    private int allPage=1;
    private ShareUtile shareUtile;
    private GetShareArgumentUtile shareArgumentUtile;
    private ScrollToLastItemListenner scrollToLastItemListenner;
    private String shareTitle, shareContent, shareImage;

    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static void openCityDetailsActivity(Context mContext, String cityId, String cityName) {
        Intent intent = new Intent(mContext, CityDetailsActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_details);

        // This id goes out as user_id in every page request.
        currentLoginUserId = SettingUtiles.getUserId(this);//获取当前登陆用户ID

        Intent intent = getIntent();
        cityId = intent.getStringExtra("cityId");
        cityName = intent.getStringExtra("cityName");

        initUI();
        setUI();

        initCityDetailData();//初始化数据
    }

    /*第一次请求城市详情数据*/
    private void initCityDetailData() {
        // Resetting to 1 makes this a full reload whenever it is called, both from onCreate and
        // from onActivityResult.
        currentPage = 1;
        //拼接参数
        RequestParams parmas = new RequestParams();
        parmas.put("user_id", "" + currentLoginUserId);
        parmas.put("market_id", cityId);
        parmas.put("page", "" + currentPage);
        HttpUtiles.request_Special_China_City_Detail_url(this, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {
            }

            @Override
            public void onReLoad() {
            }

            @Override
            public void onSuccess(Object reasonObj) {
                // The response is taken as its string form and parsed into CityDetailData by Gson.
                String string_city_detail_data = reasonObj.toString();
                CityDetailData cityDetailData = GsonUtils.parseJSON(string_city_detail_data, CityDetailData.class);

                // Each reply overwrites the total page count, and the last-item listener compares
                // against it to stop paging.
                allPage = cityDetailData.getTotalpage();
                Market market = cityDetailData.getMarket();
                ArrayList<Goodlist> goodlist = (ArrayList<Goodlist>) cityDetailData.getGoodlist();

                list_city_detail.clear();
                list_city_detail.addAll(goodlist);

                // A reload starts paging again, so the last-item listener must be attached.
                pullToRefresh_city_detail.setOnLastItemVisibleListener(scrollToLastItemListenner);
                tv_city_name.setText(cityName);//为标题栏赋值
                // The market's image, title and second title fill the list header.
                setHeaderViewUI(market.getImages(), market.getTitle(), market.getTitles());//给Listview头部数据赋值

                listViewAdapterUtiles.setData(list_city_detail);//设置数据
                listViewCityDetailAdapter.notifyDataSetChanged();
                // An empty first page marks the footer "complete" and leaves any earlier share
                // fields unchanged. Otherwise the first good's name, brief and image become the
                // share title, content and image.
                if (list_city_detail.size() <= 0) {
                    tv_auto_load_more.setText(R.string.tv_load_more_complete);
                } else {
                    Goodlist goodDetail = list_city_detail.get(0);
                    shareTitle = goodDetail.getGoodsName();
                    shareContent = goodDetail.getGoodsBrief();
                    shareImage = goodDetail.getGoodsImage();

                    tv_auto_load_more.setText(R.string.tv_load_more_common);
                }
            }
        }, null);
    }

    /*加载更多数据*/
    private void loadMoreCityDetailData() {
        //拼接参数
        RequestParams parmas = new RequestParams();
        parmas.put("user_id", "" + currentLoginUserId);
        parmas.put("market_id", cityId);
        // currentPage has already been incremented by the last-item listener, so this requests the
        // next page.
        parmas.put("page", "" + currentPage);
        HttpUtiles.request_Special_China_City_Detail_url(this, parmas, new DisposeDataListener() {

            @Override
            public void onFailure(Object responseObj) {
                // Step back to the page that failed and re-attach the listener so it can be requested again.
                currentPage--;
                pullToRefresh_city_detail.setOnLastItemVisibleListener(scrollToLastItemListenner);
            }

            @Override
            public void onReLoad() {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String string_city_detail_data = reasonObj.toString();
                pullToRefresh_city_detail.setOnLastItemVisibleListener(scrollToLastItemListenner);//重新设置事件

                CityDetailData cityDetailData = GsonUtils.parseJSON(string_city_detail_data, CityDetailData.class);

                // Updating the total on each page keeps the stop check current if the server
                // changes it.
                allPage = cityDetailData.getTotalpage();
                ArrayList<Goodlist> goodlist = (ArrayList<Goodlist>) cityDetailData.getGoodlist();
                list_city_detail.addAll(goodlist);

                ListViewAdapterUtiles listViewAdapterUtiles = ListViewAdapterUtiles.getInstance();
                listViewAdapterUtiles.setData(list_city_detail);
                // The new rows are appended to the existing ones, so nothing already shown is
                // lost.
                listViewCityDetailAdapter.notifyDataSetChanged();

                // For example, with 3 pages in total, finishing page 2 shows "load more", while
                // finishing page 3 shows "complete".
                if (currentPage < allPage) {
                    tv_auto_load_more.setText(R.string.tv_load_more_common);
                } else {
                    tv_auto_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        }, null);
    }

    private void initUI() {
        initActionBarUI();
        initListViewUI();
    }

    private void setUI() {
        setActionBarUI();
        setListViewUI();
    }

    //初始化标题栏控件
    private void initActionBarUI() {
        imageBack = (ImageView) findViewById(R.id.imageBack);
        tv_city_name = (TextView) findViewById(R.id.tv_city_name);
        image_share = (ImageView) findViewById(R.id.image_share);
    }

    //设置标题栏控件事件
    private void setActionBarUI() {
        imageBack.setOnClickListener(this);
        image_share.setOnClickListener(this);
    }

    //初始化ListView控件
    private void initListViewUI() {
        pullToRefresh_city_detail = (PullToRefreshListView) findViewById(R.id.pullToRefresh_city_detail);
        // Pull gestures are turned off, so more data comes only through the last-item listener.
        pullToRefresh_city_detail.setMode(PullToRefreshBase.Mode.DISABLED);
        mRefreshableView = pullToRefresh_city_detail.getRefreshableView();

        //添加Header
        View headerView = getLayoutInflater().inflate(R.layout.headerview_city_detail, null);
        image_city_detail = (ImageView) headerView.findViewById(R.id.image_city_detail);
        tv_city_detailName = (TextView) headerView.findViewById(R.id.tv_city_detailName);
        tv_city_descripe = (TextView) headerView.findViewById(R.id.tv_city_descripe);
        // The header holds the market image, title and description, and setHeaderViewUI fills it
        // after the first-page reply.
        mRefreshableView.addHeaderView(headerView);

        //添加Footer
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_auto_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        // The footer's text is the only paging status shown to the user.
        mRefreshableView.addFooterView(footView);

        listViewAdapterUtiles = ListViewAdapterUtiles.getInstance();//获取ListViewAdapterUtiles
        // The adapter helper is given the list view, the shared goods list and the row layout.
        listViewCityDetailAdapter = listViewAdapterUtiles.setListViewCityDetailAdapter(this, mRefreshableView, list_city_detail, R.layout.item_listview_city_detail);
    }

    /**
     * 给头部数据赋值
     */
    private void setHeaderViewUI(String imageUrl, String cityTitle, String cityDescribe) {
        GlideUtile.disImage(this, imageUrl, image_city_detail);
        tv_city_detailName.setText(cityTitle);
        tv_city_descripe.setText(cityDescribe);
    }

    //设置ListView控件事件
    private void setListViewUI() {
        scrollToLastItemListenner = new ScrollToLastItemListenner();
        // This is the first attach. After it, each page request detaches the listener and its
        // handlers re-attach it.
        pullToRefresh_city_detail.setOnLastItemVisibleListener(scrollToLastItemListenner);//设置回弹到底事件
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1000 triggers a full reload from page 1. The reload's success handler
        // re-attaches the listener even if paging had run past the last page.
        if (requestCode == 1000) {
            initCityDetailData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack://返回上一级
                finish();
                break;
            case R.id.image_share://将链接分享出去
                if (shareArgumentUtile == null) {
                    shareArgumentUtile = new GetShareArgumentUtile();
                }
                // The callback is registered before each request, so the reply reaches
                // getShareArgument on this activity.
                shareArgumentUtile.setGetShareArgumentListenner(this);
                shareArgumentUtile.getShareArgument(this, "agriculturedetail01");
                break;
        }
    }

    /*获取分享网页的链接*/
    @Override
    public void getShareArgument(String imageUrl, String contentUrl, String title, String content) {
        //打开分享功能
        if (shareUtile == null) {
            // It is built once, with the back button view, and reused for later shares.
            shareUtile = new ShareUtile(this, imageBack);
        }
        // Server defaults fill only the fields still empty, so values from the first good take
        // precedence.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = title;
        }
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = content;
        }
        if (TextUtils.isEmpty(shareImage)) {
            shareImage = imageUrl;
        }
        // A URL that already has a query string gets "&market-id=" plus the id. One without gets
        // "?market-id=" plus the id.
        if (isContainLetter(contentUrl)) {
            shareUtile.openShare(shareImage, contentUrl + "&market-id=" + cityId, shareContent, shareTitle);
        } else if (!TextUtils.isEmpty(contentUrl)) {
            shareUtile.openShare(shareImage, contentUrl + "?market-id=" + cityId, shareContent, shareTitle);
        }
    }

    //判断分享网页地址中是否包含？
    private boolean isContainLetter(String url) {
        boolean flag = false;
        // An empty URL shows a toast and returns false, and the caller then opens no share.
        if (TextUtils.isEmpty(url)) {
            ToastUtiles.makeToast(this, Gravity.CENTER, "网址出错，请稍后再试!", 0);
        } else if (url.contains("?")) {
            flag = true;
        }
        return flag;
    }

    //自动加载更多的方法
    class ScrollToLastItemListenner implements PullToRefreshBase.OnLastItemVisibleListener {
        @Override
        public void onLastItemVisible() {
            // The footer is shown and reset to "load more" before the page check, which may then
            // replace the text with "complete".
            tv_auto_load_more.setVisibility(View.VISIBLE);
            tv_auto_load_more.setText(R.string.tv_load_more_common);

            // Detach the listener before requesting so repeated last-item events can't send the
            // same page twice while a request is pending. The success and failure handlers of
            // loadMoreCityDetailData re-attach it. Until then no more pages are requested.
            pullToRefresh_city_detail.setOnLastItemVisibleListener(null);//加载更多之前先解除OnLastItemVisibleListener监听事件
            // For example, with 3 pages in total and page 3 loaded, this gives 4. That is above 3,
            // so no request is sent and the listener stays detached.
            currentPage++;
            if (currentPage <= allPage) {//如果将要转跳到的页码不大于最大页码，则加载跟多
                loadMoreCityDetailData();
            } else {//否则，加载完毕
                tv_auto_load_more.setText(R.string.tv_load_more_complete);
            }
        }
    }
}
