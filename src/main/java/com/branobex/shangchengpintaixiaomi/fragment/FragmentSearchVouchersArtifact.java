/*
 * Builds a coupon search screen: on view creation it reads the dimensions it needs, binds views
 * and adapters, and requests the page content. The first successful content response attaches
 * every input listener, so refresh, typing, Enter, clicks and app bar scrolling have no handlers
 * before then. That response fills three lists: keyword tags drawn into a flow layout, a hot
 * activity list, and a goods list that grows page by page through load-more. Typing fetches
 * suggestions shown in an overlay, and Enter or the search button opens a goods list for the text.
 * As the app bar collapses, the search bar's margins, height, colour and corner radius are
 * interpolated from the scroll offset.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.MainActivity;
import com.branobex.shangchengpintaixiaomi.activity.TaoBaoGoodListActivity;
import com.branobex.shangchengpintaixiaomi.activity.WebViewH5Activity;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterBannerListView;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterRecyclerGuessYouLike;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterRecyclerSearchContent;
import com.branobex.shangchengpintaixiaomi.commonclass.GetShareArgumentUtile;
import com.branobex.shangchengpintaixiaomi.model.GuessYourLikeData;
import com.branobex.shangchengpintaixiaomi.model.SearchQuanData;
import com.branobex.shangchengpintaixiaomi.model.TaoBaoHomeData;
import com.branobex.shangchengpintaixiaomi.model.TaoBaoHotSearchData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ScreenUtils;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ShareUtile;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ViewUtile;
import com.branobex.shangchengpintaixiaomi.widget.ClearEdittext;
import com.branobex.shangchengpintaixiaomi.widget.CustomNestedScrollView;
import com.branobex.shangchengpintaixiaomi.widget.LoadingFramelayout;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

//券搜索
public class FragmentSearchVouchersArtifact extends BasePermisionFragment implements View.OnClickListener,
        GetShareArgumentUtile.ShareArgumentInterface, AppBarLayout.OnOffsetChangedListener {

    private SmartRefreshLayout mSwipRefreshLayout;
    private RecyclerView mRecyclerContent;
    private RecyclerView mRecyclerHotActivityBanner;
    private RecyclerView mRecyclerGuessYourLike;
    private ImageView mImageShare;
    private RelativeLayout relative_all_find_title;
    private View relative_hot_activity;
    private TextView tv_guess_like_title;
    private TextView tv_all_vounce;
    private TextView tv_hot_activity_title;
    private RelativeLayout relative_search;
    private RelativeLayout relative_search_content;
    private LoadingFramelayout mLoadingFramelayout;
    private FlowLayout flow_layout_key;
    private TextView tv_load_finish;
    private TextView tv_new_people_guid;
    private TextView tv_describe;
    private TextView tv_search;
    private ClearEdittext edit_search_content;
    private CustomNestedScrollView mNestedScrollView;

    private int MAX_SEARCH_HEIGHT;//最大高度
    private int MAX_HEIGHT;//最大高度
    private int MIN_MARGIN;//最小边距
    private int ADD_MARGIN_RIGHT;//增大右边距 最大渐变高度
    private int ADD_MARGIN_LEFT;//增大左边距 最大渐变高度
    private int MARGIN_TOP;//上边距渐变高度
    private int REDUCE_VIEW_HEIGHT;//缩小的高度
    private int REDUCE_SEARCH_VIEW_HEIGHT;//顶栏收缩的高度
    /**
     * Background of relative_search, cast in inidSize; onOffsetChanged changes its colour and
     * corner radius in place whenever the collapsed state switches.
     */
    private GradientDrawable mGroupDrawable;

    private Context mContext;
    private View mLayout;
    private AppBarLayout mAppBarLayout;

    /**
     * These three lists are passed to the adapters or the flow layout builder and are only cleared
     * and refilled, never reassigned, before the matching notifyDataSetChanged or setFlowLayoutUI
     * call.
     */
    private ArrayList<SearchQuanData.SearchListBean> list_all_find = new ArrayList<>();
    private ArrayList<TaoBaoHomeData.DataBean.SqTopArrBean> list_hot_activity = new ArrayList<>();
    private ArrayList<TaoBaoHomeData.DataBean.GoodsArrBean> list_guess_like = new ArrayList<>();

    private AdapterBannerListView mAdapterBannerRecyclerView;
    private AdapterRecyclerGuessYouLike mAdapterRecyclerGuessYouLike;
    /**
     * Makes initDatas call initViewListenner only on its first success, so a pull-to-refresh does
     * not add a second text watcher, key listener or offset listener.
     */
    private boolean isFirstInto = true;
    /**
     * Filled from the content response; an empty value hides the share icon.
     */
    private String shareId = "";
    private GetShareArgumentUtile shareArgumentUtile;
    private ShareUtile shareUtile;
    private String newPeopleGuidUrl;
    /**
     * Page of goods for load-more; incremented before getMoreData, decremented when that request
     * fails, and reset to 1 on refresh.
     */
    private int currentPage = 1;
    /**
     * True only when the latest goods batch had at least 10 items, the page size both requests ask
     * for.
     */
    private boolean isCanLoadMore;

    /**
     * True once the app bar is scrolled past 62% of its range; handed to the suggestion adapter
     * with each result.
     */
    private boolean isFromTop;
    private AdapterRecyclerSearchContent mAdapterRecyclerSearchContent;
    /**
     * Suggestion results from getHotSearchData, replaced as a whole on each response.
     */
    private ArrayList<TaoBaoHotSearchData.DataBean> list_search_key = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for every request, adapter, toast and activity launch in this fragment.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_fragment_search_vouchers_artifact, container, false);

        // inidSize must run first because it finds mAppBarLayout and relative_search; initView
        // must run before initDatas because the response callback notifies the adapters it
        // creates.
        inidSize();//初始化尺寸
        initView();//初始化view
        initDatas();

        return mLayout;
    }

    private void inidSize() {
        // Same dimension as MAX_HEIGHT; onOffsetChanged derives a value from it that the layout
        // code below does not apply.
        MAX_SEARCH_HEIGHT = (int) getResources().getDimension(R.dimen.qb_px_50);
        MAX_HEIGHT = (int) getResources().getDimension(R.dimen.qb_px_50);//顶部搜索栏最大高度
        MIN_MARGIN = (int) getResources().getDimension(R.dimen.qb_px_10);//顶部搜索栏距离左右和顶部的边距
        ADD_MARGIN_RIGHT = (int) getResources().getDimension(R.dimen.qb_px_40);//顶部搜索栏右边距向右靠拢距离
        ADD_MARGIN_LEFT = (int) getResources().getDimension(R.dimen.qb_px_5);//顶部搜索栏左边距向右靠拢距离
        MARGIN_TOP = (int) getResources().getDimension(R.dimen.qb_px_126);//顶部搜索栏上边距向其他view靠拢距离
        REDUCE_VIEW_HEIGHT = (int) getResources().getDimension(R.dimen.qb_px_18);//顶部搜索栏高度缩小的距离
        REDUCE_SEARCH_VIEW_HEIGHT = (int) getResources().getDimension(R.dimen.qb_px_8);//顶部搜索框高度缩小的距离
        // Found here rather than in initView; initViewListenner and onOffsetChanged rely on it.
        mAppBarLayout = (AppBarLayout) mLayout.findViewById(R.id.appbar);
        relative_search = mLayout.findViewById(R.id.relative_search);
        // Requires the layout's background for relative_search to be a GradientDrawable, or this
        // cast throws.
        mGroupDrawable = (GradientDrawable) relative_search.getBackground();
    }

    private void initView() {
        // The fragment must be hosted by MainActivity; it borrows that activity's loading layout,
        // which initDatas passes to the request helper.
        MainActivity activity = (MainActivity) getActivity();
        mLoadingFramelayout = activity.mLoadingFramelayout;

        tv_load_finish = (TextView) mLayout.findViewById(R.id.tv_load_finish);
        relative_search_content = mLayout.findViewById(R.id.relative_search_content);
        mRecyclerContent = (RecyclerView) mLayout.findViewById(R.id.recycler_content);
        mSwipRefreshLayout = (SmartRefreshLayout) mLayout.findViewById(R.id.swipRefreshLayout);
        mNestedScrollView = (CustomNestedScrollView) mLayout.findViewById(R.id.nestedScrollView);
        mNestedScrollView.setRefreshView(mSwipRefreshLayout);
        mImageShare = (ImageView) mLayout.findViewById(R.id.imageShare);
        tv_new_people_guid = (TextView) mLayout.findViewById(R.id.tv_new_people_guid);
        edit_search_content = mLayout.findViewById(R.id.edit_search_content);
        tv_search = (TextView) mLayout.findViewById(R.id.tv_search);
        tv_describe = (TextView) mLayout.findViewById(R.id.tv_describe);
        tv_all_vounce = (TextView) mLayout.findViewById(R.id.tv_all_vounce);
        relative_all_find_title = mLayout.findViewById(R.id.relative_all_find_title);
        flow_layout_key = mLayout.findViewById(R.id.flow_layout_key);
        tv_hot_activity_title = (TextView) mLayout.findViewById(R.id.tv_hot_activity_title);// "热卖活动"
        relative_hot_activity = mLayout.findViewById(R.id.relative_hot_activity);
        mRecyclerHotActivityBanner = (RecyclerView) relative_hot_activity.findViewById(R.id.recyclerActivityBanner);
        tv_guess_like_title = (TextView) mLayout.findViewById(R.id.tv_guess_like_title);//"猜你喜欢"
        mRecyclerGuessYourLike = (RecyclerView) mLayout.findViewById(R.id.recyclerGuessYourLike);

        mSwipRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mSwipRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Nested scrolling is turned off so these lists scroll as part of the surrounding
        // NestedScrollView instead of on their own.
        mRecyclerHotActivityBanner.setNestedScrollingEnabled(false);
        mRecyclerGuessYourLike.setNestedScrollingEnabled(false);
        mRecyclerContent.setNestedScrollingEnabled(false);

        // Adapters are created over the still-empty lists, before any data request is sent.
        setHotActivityAdapter();
        setGuessLikeAdapter();
        setSearchRecyclerAdapter();
    }

    /**
     * Suggestion list for the overlay under the search box, backed by list_search_key.
     */
    private void setSearchRecyclerAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerContent.setLayoutManager(linearLayoutManager);
        mAdapterRecyclerSearchContent = new AdapterRecyclerSearchContent(mContext, R.layout.item_search_quan_recycler, list_search_key);
        mRecyclerContent.setAdapter(mAdapterRecyclerSearchContent);
    }

    private void setHotActivityAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerHotActivityBanner.setLayoutManager(linearLayoutManager);
        mAdapterBannerRecyclerView = new AdapterBannerListView(mContext, R.layout.item_listview_banner, list_hot_activity);
        mRecyclerHotActivityBanner.setAdapter(mAdapterBannerRecyclerView);
    }

    private void setGuessLikeAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerGuessYourLike.setLayoutManager(linearLayoutManager);
        mAdapterRecyclerGuessYouLike = new AdapterRecyclerGuessYouLike(mContext, R.layout.item_recycler_search_guess_like, list_guess_like);
        mRecyclerGuessYourLike.setAdapter(mAdapterRecyclerGuessYouLike);

    }

    /**
     * Called once, from the first successful initDatas; every user-facing listener of the fragment
     * is attached here.
     */
    private void initViewListenner() {
        mImageShare.setOnClickListener(this);
        tv_new_people_guid.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_all_vounce.setOnClickListener(this);
        relative_search_content.setOnClickListener(this);
        mRecyclerContent.setOnClickListener(this);
        mSwipRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When loading is disabled nothing is requested; otherwise the page is advanced
                // first so getMoreData sends the new number.
                if (isCanLoadMore) {
                    currentPage++;
                    getMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads the whole screen through initDatas, which sends no page number
                // and replaces all three lists.
                currentPage = 1;
                initDatas();
            }
        });

        edit_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text is trimmed, so input made only of spaces hides the overlay instead of
                // requesting suggestions.
                String searchName = s.toString().trim();

                if (TextUtils.isEmpty(searchName)) {
                    relative_search_content.setVisibility(View.GONE);
                } else {
                    // Each change with non-blank text sends its own request; the overlay becomes
                    // visible only when a response with results arrives.
                    getHotSearchData(searchName);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_search_content.setOnKeyListener(new View.OnKeyListener() {//重写键盘监听器
            public boolean onKey(View v, int keyCode, KeyEvent event) {//实现OnKeyListener接口，重写其onKey方法函数
                boolean flag = false;
                // Reacts only on key release so one Enter press opens the goods list once rather
                // than on both down and up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {//修改回车键功能
                    // 搜索
                    String filterContent = edit_search_content.getText().toString().trim();

                    if (TextUtils.isEmpty(filterContent)) {
                        ToastUtiles.makeToast(mContext, Gravity.CENTER, "请输入要搜索的内容", 0);
                    } else {
                        TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, filterContent, "", "", "");
                    }

                    // The Enter release is consumed whether or not text was present; other keys
                    // pass through with false.
                    flag = true;
                }
                return flag;
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * Requests up to 5 suggestions for the typed text, URL-encoded through SettingUtiles; a
     * failure is ignored, so earlier suggestions stay shown.
     */
    private void getHotSearchData(final String searchName) {
        RequestParams parmas = new RequestParams();
        parmas.put("action", "getHotSearch");
        parmas.put("type", "2");
        parmas.put("pageSize", "5");
        parmas.put("keyword", SettingUtiles.getEncodeResult(searchName));
        parmas.put("referType", "1");
        HttpUtiles.request_common_new_interface(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                TaoBaoHotSearchData taoBaoHotSearchData = GsonUtils.parseJSON(json, TaoBaoHotSearchData.class);
                List<TaoBaoHotSearchData.DataBean> data = taoBaoHotSearchData.getData();
                // Replaces rather than appends, so the overlay shows only the latest response; an
                // empty result hides it.
                list_search_key.clear();
                list_search_key.addAll(data);

                relative_search_content.setVisibility(list_search_key.size() == 0 ? View.GONE : View.VISIBLE);
                // isFromTop is read when the response arrives, so the adapter gets the app bar
                // state of that moment, not of the keystroke.
                mAdapterRecyclerSearchContent.setSearchKey(searchName, isFromTop, list_search_key);
                mAdapterRecyclerSearchContent.notifyDataSetChanged();

            }

            @Override
            public void onReLoad() {

            }
        }, true, null);
    }

    /**
     * Fetches page currentPage of up to 10 goods and appends them to the guess-you-like list shown
     * below the first batch.
     */
    private void getMoreData() {
        RequestParams parmas = new RequestParams();
        parmas.put("action", "getGoodslist");
        parmas.put("flag", "1");
        parmas.put("page", "" + currentPage);
        parmas.put("pageSize", "10");
        parmas.put("referType", "1");
        HttpUtiles.request_common_new_interface(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {
                // Rolls the page back so the next load-more asks for the same page again.
                currentPage--;
                mSwipRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                GuessYourLikeData guessYourLikeData = GsonUtils.parseJSON(json, GuessYourLikeData.class);
                // A response without data is handled exactly like a failed request, including the
                // page rollback.
                if (guessYourLikeData.getData() == null) {
                    onFailure(reasonObj);
                    return;
                }

                List<TaoBaoHomeData.DataBean.GoodsArrBean> data = guessYourLikeData.getData().getGoodList();

                list_guess_like.addAll(data);

                mAdapterRecyclerGuessYouLike.notifyDataSetChanged();
                mSwipRefreshLayout.finishLoadMore();

                // A short page marks the end: for example, page 3 returning 4 items disables
                // load-more and shows the finished text.
                if (data.size() < 10) {
                    isCanLoadMore = false;
                    mSwipRefreshLayout.setEnableLoadMore(false);
                } else {
                    isCanLoadMore = true;
                }
                tv_load_finish.setVisibility(isCanLoadMore ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReLoad() {

            }
        }, true, null);
    }

    /**
     * Loads the whole screen: description, guide link, share id, keyword tags, hot activities and
     * the first goods batch; the loading layout is passed to the request helper, whose onReLoad
     * callback runs this method again.
     */
    private void initDatas() {
        RequestParams parmas = new RequestParams();
        parmas.put("action", "getSouquan");
        parmas.put("pageSize", "10");
        parmas.put("referType", "1");
        parmas.put("userId", "" + SettingUtiles.getUserId(mContext));
        HttpUtiles.request_common_new_interface(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {
                mSwipRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                Log.e("my_log", json);
                // Listeners are attached only after content exists, so a failed first load leaves
                // the screen without any input handlers.
                if (isFirstInto) {
                    initViewListenner();
                    isFirstInto = false;
                }
                // The refresh indicator is closed before parsing, so it stops even if filling the
                // views goes wrong.
                mSwipRefreshLayout.finishRefresh();
                // All three lists are emptied first so a refresh replaces the earlier content
                // instead of appending to it.
                list_all_find.clear();
                list_guess_like.clear();
                list_hot_activity.clear();
                SearchQuanData searchQuanData = GsonUtils.parseJSON(json, SearchQuanData.class);

                tv_describe.setText(searchQuanData.getDesc());
                newPeopleGuidUrl = searchQuanData.getCourse_link();

                List<TaoBaoHomeData.DataBean.SqTopArrBean> sq_ad_list = searchQuanData.getSq_ad_list();//listview  "热卖活动"
                List<TaoBaoHomeData.DataBean.GoodsArrBean> goods_list = searchQuanData.getGoods_list();//"猜你喜欢"
                List<SearchQuanData.SearchListBean> search_list = searchQuanData.getSearch_list();//流式布局
                shareId = searchQuanData.getShare();
                list_all_find.addAll(search_list);
                list_hot_activity.addAll(sq_ad_list);
                list_guess_like.addAll(goods_list);
                setFlowLayoutUI();

                relative_all_find_title.setVisibility(list_all_find.size() == 0 ? View.GONE : View.VISIBLE);
                tv_hot_activity_title.setVisibility(list_hot_activity.size() == 0 ? View.GONE : View.VISIBLE);
                tv_guess_like_title.setVisibility(list_guess_like.size() == 0 ? View.GONE : View.VISIBLE);
                mAdapterRecyclerGuessYouLike.notifyDataSetChanged();
                mAdapterBannerRecyclerView.notifyDataSetChanged();
                // The share icon is shown only when the response carried a non-empty share id.
                mImageShare.setVisibility("".equals(shareId) ? View.GONE : View.VISIBLE);

                // Uses the goods count of the first batch against the page size of 10 to decide
                // whether more pages may exist.
                if (list_guess_like.size() < 10) {
                    isCanLoadMore = false;
                    mSwipRefreshLayout.setEnableLoadMore(false);
                } else {
                    isCanLoadMore = true;
                    // Re-enables load-more explicitly because getMoreData may have switched it off
                    // after an earlier short page.
                    mSwipRefreshLayout.setEnableLoadMore(true);
                }
                tv_load_finish.setVisibility(isCanLoadMore ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReLoad() {
                initDatas();
            }
        }, true, mLoadingFramelayout);
    }

    /**
     * Rebuilds every keyword tag from list_all_find; old views are removed first so refreshes
     * don't duplicate tags.
     */
    private void setFlowLayoutUI() {
        flow_layout_key.removeAllViews();
        for (int i = 0; i < list_all_find.size(); i++) {
            View inflate = getLayoutInflater().inflate(R.layout.item_flow_layout_all_find, null);
            final SearchQuanData.SearchListBean searchListBean = list_all_find.get(i);

            LinearLayout linear_item = inflate.findViewById(R.id.linear_item);
            ImageView imageHot = inflate.findViewById(R.id.imageHot);
            // Any is_hot value other than "0", including a missing one, shows the hot icon and
            // puts the title in its selected state.
            imageHot.setVisibility("0".equals(searchListBean.getIs_hot()) ? View.GONE : View.VISIBLE);
            TextView tv_item_title = inflate.findViewById(R.id.tv_item_title);
            tv_item_title.setSelected(!"0".equals(searchListBean.getIs_hot()));
            tv_item_title.setText(searchListBean.getKeyword());

            // On API 17 and below the tag is sized by hand: width is keyword length × 14sp in
            // pixels plus qb_px_55, so a 4-character keyword gets 4 × (14sp) + qb_px_55; height is
            // qb_px_44.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {//适配4.2的流式布局显示
                ViewGroup.LayoutParams layoutParams = linear_item.getLayoutParams();
                layoutParams.width = (int) (ScreenUtils.convertSpToPixel(mContext, 14.0F) * searchListBean.getKeyword().length() + getResources().getDimension(R.dimen.qb_px_55));
                layoutParams.height = (int) getResources().getDimension(R.dimen.qb_px_44);
                linear_item.setLayoutParams(layoutParams);
            }

            flow_layout_key.addView(inflate);

            // The index is captured, and the keyword is read from list_all_find at that index when
            // the tag is clicked.
            final int finalPosition = i;
            linear_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, list_all_find.get(finalPosition).getKeyword(), "", "", "00000");
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the share icon, guide text, all-coupons text, search button and
        // overlay each have a case here.
        switch (v.getId()) {
            case R.id.tv_search:
                String filterContent = edit_search_content.getText().toString().trim();
                // Same empty-text check as the Enter key path, with the toast shown through a
                // different ToastUtiles method.
                if (TextUtils.isEmpty(filterContent)) {
                    ToastUtiles.showToast(mContext, "请输入要搜索的内容", Gravity.CENTER);
                } else {
                    TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, filterContent, "", "", "00000");
                }
                break;
            case R.id.imageShare:
                goShare();
                break;
            case R.id.tv_new_people_guid://新手指南H5
                // newPeopleGuidUrl comes from the content response and stays null until the first
                // successful load.
                WebViewH5Activity.openWebViewH5Activity(mContext, newPeopleGuidUrl, 7);

                break;
            case R.id.tv_all_vounce:
                //打开首页
                MainActivity.openMainActivity(mContext, 0, false);
                break;

            case R.id.relative_search_content://点击这里的话，消失
                // Tapping the overlay background dismisses the suggestion list.
                relative_search_content.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The share helper is created once and registered with this fragment as its listener; the
     * share data arrives later in getShareArgument.
     */
    private void goShare() {
        if (shareArgumentUtile == null) {
            shareArgumentUtile = new GetShareArgumentUtile();
            shareArgumentUtile.setGetShareArgumentListenner(this);
        }
        shareArgumentUtile.getShareArgument(mContext, shareId);
    }

    @Override
    public void getShareArgument(String imageUrl, String contentUrl, String title, String content) {
        if (shareUtile == null) {
            shareUtile = new ShareUtile(mContext, mImageShare);
        }
        shareUtile.openShare(imageUrl, contentUrl, content, title);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the suggestion overlay when the fragment stops, so it is not still showing on
        // return.
        relative_search_content.setVisibility(View.GONE);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
        // collapses, so scrollY runs from 0 to getTotalScrollRange().
        int scrollY = Math.abs(verticalOffset);
        // Repeated offsets are skipped; because lastScroll starts at 0, the first call at offset 0
        // changes nothing.
        if (scrollY != lastScroll) {//与前一次滑动一样，说明滑动到头了
            lastScroll = scrollY;

            // Per-pixel rates are recomputed on every call from the current scroll range; with a
            // range of 200 and ADD_MARGIN_RIGHT of 40 the rate is 0.2, so at scrollY 100
            // marginRight is MIN_MARGIN + 20.
            everyStepRateRight = ADD_MARGIN_RIGHT / (double) mAppBarLayout.getTotalScrollRange();
            everyStepRateLeft = ADD_MARGIN_LEFT / (double) mAppBarLayout.getTotalScrollRange();
            everyStepHeight = REDUCE_VIEW_HEIGHT / (double) mAppBarLayout.getTotalScrollRange();
            everySteptHeighMarginTo = MARGIN_TOP / (double) mAppBarLayout.getTotalScrollRange();
            everySteptViewHeigh = REDUCE_SEARCH_VIEW_HEIGHT / (double) mAppBarLayout.getTotalScrollRange();

            // Side margins grow linearly from MIN_MARGIN when expanded to MIN_MARGIN plus
            // ADD_MARGIN_RIGHT or ADD_MARGIN_LEFT when fully collapsed, while the bar height
            // shrinks from MAX_HEIGHT by up to REDUCE_VIEW_HEIGHT.
            int marginRight = (int) (MIN_MARGIN + scrollY * everyStepRateRight);
            int marginLeft = (int) (MIN_MARGIN + scrollY * everyStepRateLeft);
            int viewHeight = (int) (MAX_HEIGHT - scrollY * everyStepHeight);
            int i = (int) (MAX_SEARCH_HEIGHT - scrollY * everySteptViewHeigh);

            //上边距
            int marginTop = (int) (MARGIN_TOP - scrollY * everySteptHeighMarginTo);

            // Places the suggestion overlay just under the search bar: the still-visible part of
            // the scroll range plus the bar height, minus 10 pixels.
            int relativeSearchContentMarginTop = mAppBarLayout.getTotalScrollRange() - scrollY + viewHeight  - 10;

            // The top margin would fall linearly from MARGIN_TOP to 0, but it is held at half of
            // REDUCE_VIEW_HEIGHT so the bar keeps a gap at the top.
            if (marginTop <= REDUCE_VIEW_HEIGHT / 2) {
                marginTop = REDUCE_VIEW_HEIGHT / 2;
            }

            // Switches to the collapsed style past 62% of the range; with a range of 200 that
            // happens from scrollY 124 onward.
            if (scrollY >= mAppBarLayout.getTotalScrollRange() * 0.62) {
                isFromTop = true;
                tv_search.setVisibility(View.GONE);
                mImageShare.setImageResource(R.mipmap.voucher_icon_share_black);
                mGroupDrawable.setColor(getResources().getColor(R.color.color_F2F4F5));
                mGroupDrawable.setCornerRadius(getResources().getDimension(R.dimen.qb_px_16));
                // In the collapsed style the overlay never starts higher than MAX_HEIGHT below the
                // top.
                relativeSearchContentMarginTop = relativeSearchContentMarginTop <= MAX_HEIGHT ? MAX_HEIGHT : relativeSearchContentMarginTop;
                mRecyclerContent.setBackgroundColor(getResources().getColor(R.color.white));
                relative_search_content.setBackgroundColor(getResources().getColor(R.color.color_80000000));
                // Collapsed: the overlay spans the full width; expanded: it uses the bar's own
                // side margins so it lines up with the search box.
                ViewUtile.setViewLocationRelativeLayout(relative_search_content, 0, relativeSearchContentMarginTop, 0, 0);
            } else {
                isFromTop = false;
                tv_search.setVisibility(View.VISIBLE);
                mImageShare.setImageResource(R.mipmap.voucher_icon_share);
                mGroupDrawable.setColor(getResources().getColor(R.color.white));
                mGroupDrawable.setCornerRadius(getResources().getDimension(R.dimen.qb_px_25));
                mRecyclerContent.setBackgroundResource(R.drawable.bg_search_content);
                relative_search_content.setBackgroundColor(getResources().getColor(R.color.color_02ffffff));
                ViewUtile.setViewLocationRelativeLayout(relative_search_content, marginLeft, relativeSearchContentMarginTop, marginRight, 0);
            }

            // The new height is applied first, then the margins, on every changed offset in both
            // styles.
            ViewGroup.LayoutParams layoutParams = relative_search.getLayoutParams();
            layoutParams.height = viewHeight;
            relative_search.setLayoutParams(layoutParams);
            ViewUtile.setViewLocationFragment(relative_search, marginLeft, marginTop, marginRight, 0);

        }
    }

    //右边聚拢的速度
    private double everyStepRateRight;
    /**
     * Per-pixel rates of change for the right and left margins, bar height, top margin and search
     * box height, set in onOffsetChanged.
     */
    private double everyStepRateLeft;
    private double everyStepHeight;
    private double everySteptHeighMarginTo;
    private double everySteptViewHeigh;
    /**
     * Absolute offset handled by the last onOffsetChanged call, used to skip repeated offsets.
     */
    private int lastScroll;
}
