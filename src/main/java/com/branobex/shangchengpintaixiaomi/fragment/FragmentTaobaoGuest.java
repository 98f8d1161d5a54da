/*
 * Shows a shopping home page whose banners, category grid, topic row, flash-sale row and a paged
 * product list all sit as header views of one pull-to-refresh list whose own adapter is an empty
 * placeholder. onCreateView inflates the layout once, then calls initData on every call; a
 * successful "index" response refills the shared ArrayLists, and setUIContent pushes them into the
 * adapters and banner views. Scrolling to the list end fetches more products page by page through
 * initMoreData, guarded by isCanLoadMore and isLoadingMore. The same scroll callback cross-fades
 * the visible and hidden title bars over the first headerHeight pixels. A pull-down resets paging
 * and calls initData again.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.NewsActivity;
import com.branobex.shangchengpintaixiaomi.activity.ProjectSelectionActivity;
import com.branobex.shangchengpintaixiaomi.activity.TaoBaoGoodListActivity;
import com.branobex.shangchengpintaixiaomi.activity.TaoBaoSearchActivity;
import com.branobex.shangchengpintaixiaomi.activity.TaoKeHotSalseCakesActivity;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterBannerListView;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterGridViewTaoBaoHomeGuessLike;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterRecyclerTaoBaoLimit;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterTaoBaoHomeNavigationGridView;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterTaokeHomeProjectRecyclerView;
import com.branobex.shangchengpintaixiaomi.adapter.CommonBannerImage;
import com.branobex.shangchengpintaixiaomi.adapter.EmptyListViewAdapter;
import com.branobex.shangchengpintaixiaomi.commonclass.PublicClass;
import com.branobex.shangchengpintaixiaomi.model.GuessYourLikeData;
import com.branobex.shangchengpintaixiaomi.model.IndexTan;
import com.branobex.shangchengpintaixiaomi.model.TaoBaoHomeData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.popup_window.HomeActivityPopupWindow;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ScreenUtils;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.widget.GridView4ScrollView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:   淘宝首页
 */
public class FragmentTaobaoGuest extends BasePermisionFragment implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Root view, inflated only once; later onCreateView calls reuse it, so the views and listeners
     * are set up a single time.
     */
    private View mLayout;
    private Context mContext;

    /**
     * Pull-to-refresh wrapper; its inner ListView (mListView) holds every section as a header
     * view.
     */
    private PullToRefreshListView mPullToRefresh_taobao_home;
    private ListView mListView;
    /**
     * Created lazily on the first successful load in setGuessLikeAdapter, so it is null until
     * then; setGuessYourLikeData assumes it exists.
     */
    private AdapterGridViewTaoBaoHomeGuessLike<TaoBaoHomeData.DataBean.GoodsArrBean> mAdapterGridViewTaoBaoHomeGuessLike;
    /**
     * Header view for the flash-sale section; setUIContent hides the whole view when the response
     * has no topics.
     */
    private View limitLayout;//限时秒杀布局
    private RecyclerView mRecycler_taobao_limit;
    private GridView4ScrollView mGridview_navigation;
    /**
     * Shown while the upper banner above the navigation grid is hidden and hidden while that
     * banner is shown, so exactly one of the two fills the slot.
     */
    private ImageView image_zhezao;
     private RelativeLayout relative_banner_second;//二级头部banner
    private RecyclerView recycler_project;
    private MZBannerView home_second_banner, mz_banner_header, mZBannerProject, mzBannerBelowNav;
    private RecyclerView mListviewBanner;
    private AdapterRecyclerTaoBaoLimit<TaoBaoHomeData.DataBean.TopicArrBean> mAdapterRecyclerTaoBaoLimit;
    private AdapterBannerListView mAdapterBannerListView;
    private AdapterTaokeHomeProjectRecyclerView mAdapterTaokeHomeProjectRecyclerView;
    private AdapterTaoBaoHomeNavigationGridView<TaoBaoHomeData.DataBean.CateArrBean> mAdapterTaoBaoHomeNavigationGridView;
    private GridView4ScrollView mGridview_guess_like;
    private ImageView image_scroll_top;//向上滑动到顶部的图标
    private TextView tv_banner_line;
    private TextView tv_line_bottom;
    private TextView tv_below_nav_banner_line;
    /**
     * Last parsed "index" response; the setBanner methods read their ad lists straight from it, so
     * they may only run after it is set.
     */
    private TaoBaoHomeData mTaoBaoHomeData;
    private RelativeLayout relative_more_project, relative_bottom_nav_banner;

    private RelativeLayout relative_search_hidden, relative_message, relative_home_title, relative_home_title_hidden;
    private TextView tv_message_num, tv_message_hidden;
    private ImageView image_message_hidden, image_message_common;

    /**
     * Both in pixels: screenWidth sizes the banners, headerHeight (158dp) is the scroll distance
     * over which the title bars cross-fade.
     */
    private int screenWidth, headerHeight;
    private ArrayList<TaoBaoHomeData.DataBean.CateArrBean> list_navigation_info = new ArrayList<>();
    private ArrayList<TaoBaoHomeData.DataBean.AdArrBean> list_banner = new ArrayList<>();
    private ArrayList<TaoBaoHomeData.DataBean.TopicArrBean> list_limit_data = new ArrayList<>();
    private ArrayList<TaoBaoHomeData.DataBean.GoodsArrBean> list_guess_like = new ArrayList<>();
    private ArrayList<TaoBaoHomeData.DataBean.AdArrBean> list_top_nav_banner = new ArrayList<>();//nav上面轮播
    private ArrayList<TaoBaoHomeData.DataBean.AdArrBean> list_below_nav_banner = new ArrayList<>();//nav下面的轮播
    private TextView tv_load_more;
    /**
     * Page index for the next product request; incremented before the request and decremented
     * again if the request fails.
     */
    private int currentPage = 1;
    /**
     * True only when the last page received held at least 10 goods, i.e. a further page may exist.
     */
    private boolean isCanLoadMore = false;
    /**
     * Set while a page request is in flight so repeated onScroll calls at the list end do not
     * start parallel requests.
     */
    private boolean isLoadingMore;
    /**
     * Makes the activity popup a one-time check per fragment instance, even though initData runs
     * again on refresh.
     */
    private boolean isFirseOpen = true;
    private ArrayList<TaoBaoHomeData.DataBean.TopicSpecialArrBen> list_project = new ArrayList<>();
    private ArrayList<TaoBaoHomeData.DataBean.AdArrBean> list_project_banner = new ArrayList<>();


    /**
     * The same list instance is handed to AdapterBannerListView, so it is cleared and refilled in
     * place rather than replaced.
     */
    private ArrayList<TaoBaoHomeData.DataBean.SqTopArrBean> list_all_banner = new ArrayList<>();
    private PublicClass publicClass;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The context is the host activity; isShowPopupWindow later casts it back to Activity.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the view tree; on a later call the cached layout is returned
        // with its headers intact.
        if (mLayout == null) {
            publicClass=new PublicClass(mContext);
            mLayout = inflater.inflate(R.layout.fragment_fragment_taobao_guest, container, false);
            screenWidth = ScreenUtils.getScreenWidth(mContext);
            headerHeight = ScreenUtils.convertDpToPixel(mContext, 158);
            //初始化控件
            initUI();
            //设置控件的监听事件
            setUI();
        }
        // Runs on every onCreateView, so the page data is requested again whenever the view is
        // recreated.
        initData();
        return mLayout;
    }
    @Override
    protected void getServiceNoReadMessageNum(int message_num_yes) {
        // After the base class handles the unread-message update, the badge is redrawn from the
        // stored count rather than from the parameter.
        super.getServiceNoReadMessageNum(message_num_yes);
        publicClass.setMessageContent(tv_message_num, SettingUtiles.getServiceMessageNum(mContext));
    }

    private void initData() {
        // Requests the home page for the current user; the response drives every section through
        // setUIContent.
        RequestParams parmas = new RequestParams();
        parmas.put("action", "index");
        parmas.put("userId",""+SettingUtiles.getUserId(mContext));
        HttpUtiles.request_common_new_interface(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                // The title was hidden when a pull-down started; it is shown again whether the
                // request succeeds or fails.
                relative_home_title.setVisibility(View.VISIBLE);
                mPullToRefresh_taobao_home.onRefreshComplete();
                mTaoBaoHomeData = GsonUtils.parseJSON(json, TaoBaoHomeData.class);
                // Sections are refilled only when the result flag is 1; otherwise the old content
                // stays on screen.
                if (mTaoBaoHomeData.isResult() == 1) {
                    setUIContent();
                   publicClass.setMessageContent(tv_message_num,SettingUtiles.getServiceMessageNum(mContext));
                    // The popup is anchored to the message badge view; only its window token
                    // matters because it is shown centered.
                    isShowPopupWindow(mTaoBaoHomeData.getData().getIndex_tan(),tv_message_num);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                relative_home_title.setVisibility(View.VISIBLE);
                mPullToRefresh_taobao_home.onRefreshComplete();
            }

            @Override
            public void onReLoad() {
            }
        }, true, null);
    }
    /**
     * 功    能：首次打开时根据类型显示活动弹窗
     */
    public void isShowPopupWindow(IndexTan indexTan,View v){
        PublicClass  mPublicClass=new PublicClass(mContext);
        // A null ad code means there is no campaign, so the popup is skipped without consuming
        // isFirseOpen.
        if (indexTan.getAdCode()!=null){
            // The flag is cleared before the time check, so later refreshes never show the popup
            // even if this check declined it.
            if (isFirseOpen){
                isFirseOpen=false;
                long currentTime= SettingUtiles.getCurrentHomePopupTime(mContext);
                // Compares the stored time of the last popup with PublicClass's range; the popup
                // is shown only when that check returns false.
                boolean isTimeRang=mPublicClass.getTimeRang(currentTime);
                if (!isTimeRang){
                    String popupWindowUrl=indexTan.getUrlid();
                    // The current time is saved before showing, so the next launch's range check
                    // starts from this moment.
                    SettingUtiles.setCurrentHomePopupTime(mContext,mPublicClass.getCurrentTime());
                    HomeActivityPopupWindow homeActivityPopupWindow=new HomeActivityPopupWindow(mContext,popupWindowUrl);
                    PopupWindow popupWindow=homeActivityPopupWindow.initActivityPopupWindow(indexTan.getAdCode(),indexTan.getIsType());
                    // Showing a popup on a finishing activity has no valid window, so the call is
                    // skipped in that case.
                    if (!((Activity) mContext).isFinishing()){
                        popupWindow.showAtLocation(v, Gravity.CENTER,0,0);
                    }

                }
            }
        }
    }

    private void setUIContent() {
        // Each section list is cleared and refilled in place because the adapters hold references
        // to these same lists.
        list_all_banner.clear();
        list_all_banner.addAll(mTaoBaoHomeData.getData().getSqTopArr());
        mAdapterBannerListView.notifyDataSetChanged();
        //头部banner信息
        list_banner.clear();
        List<TaoBaoHomeData.DataBean.AdArrBean> adArr = mTaoBaoHomeData.getData().getAdArr();
        list_banner.addAll(adArr);
        //导航信息
        list_navigation_info.clear();
        List<TaoBaoHomeData.DataBean.CateArrBean> cateArr = mTaoBaoHomeData.getData().getCateArr();
        list_navigation_info.addAll(cateArr);
        //限时秒杀
        list_limit_data.clear();
        List<TaoBaoHomeData.DataBean.TopicArrBean> topicArr = mTaoBaoHomeData.getData().getTopicArr();
        list_limit_data.addAll(topicArr);
        // An empty topic array hides the whole flash-sale header; setRecyclerData later also hides
        // its inner views.
        if (list_limit_data.size() == 0) {
            limitLayout.setVisibility(View.GONE);
        } else {
            limitLayout.setVisibility(View.VISIBLE);
        }
        //猜你喜欢
        list_guess_like.clear();
        List<TaoBaoHomeData.DataBean.GoodsArrBean> goodsArr = mTaoBaoHomeData.getData().getGoodsArr();
        list_guess_like.addAll(goodsArr);
        // The first page is taken as full at 10 goods, matching the pageSize of 10 in
        // initMoreData; for example 7 goods disables loading more, 10 enables it.
        if (list_guess_like.size() < 10) {
            isCanLoadMore = false;
        } else {
            isCanLoadMore = true;
        }
        list_project.clear();
        list_project.addAll(mTaoBaoHomeData.getData().getTopicSpecialArr());
        list_project_banner.clear();
        list_project_banner.addAll(mTaoBaoHomeData.getData().getAdMidArr());
        // These setters read the freshly assigned mTaoBaoHomeData and the lists filled above, so
        // they must run after the copies.
        setBannerData();
        setBannerTwoData();
        setBannerThreeData();
        setNavigationData();
        setRecyclerData();
        setGuessLikeAdapter();
        // list_project was refilled above; notifying updates the horizontal topic row without
        // rebuilding its adapter.
        mAdapterTaokeHomeProjectRecyclerView.notifyDataSetChanged();
        setProjectBannerData();
    }

    private void initUI() {
        image_scroll_top = mLayout.findViewById(R.id.image_scroll_top);
        mLayout.findViewById(R.id.relative_scan).setVisibility(View.GONE);//扫描二维码
        mLayout.findViewById(R.id.relative_cart).setVisibility(View.GONE);//购物车
        mLayout.findViewById(R.id.relative_inner_scan).setVisibility(View.GONE);//内部扫码
        relative_home_title_hidden =  mLayout.findViewById(R.id.relative_home_title_hidden);
        relative_home_title =  mLayout.findViewById(R.id.relative_home_title);
        relative_search_hidden =  mLayout.findViewById(R.id.relative_search_hidden);
        relative_message =  mLayout.findViewById(R.id.relative_message);

        tv_message_num =  mLayout.findViewById(R.id.tv_message_num);

        tv_message_hidden =  mLayout.findViewById(R.id.tv_message_hidden);
        image_message_hidden =  mLayout.findViewById(R.id.image_message_hidden);
        image_message_common =  mLayout.findViewById(R.id.image_message_common);

        mPullToRefresh_taobao_home = mLayout.findViewById(R.id.pullToRefresh_taobao_home);
        // Only pull-down is enabled; paging is driven by onScroll reaching the footer, not by
        // pull-up.
        mPullToRefresh_taobao_home.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mListView = mPullToRefresh_taobao_home.getRefreshableView();
        // The list's own adapter stays empty; all content comes from the header views added below.
        EmptyListViewAdapter emptyListViewAdapter=new EmptyListViewAdapter(mContext);
        mListView.setAdapter(emptyListViewAdapter);
        View loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = loadMoreView.findViewById(R.id.tv_load_more);
        // The footer is the last list row, so scrolling it into view fires the load-more test in
        // onScroll.
        mListView.addFooterView(loadMoreView);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        // The empty view is registered, yet the headers and footer are rows of the list, which
        // affects whether it is shown.
        mListView.setEmptyView(emptyView);
        // Headers appear in call order: activity banners, banners with navigation, topics, flash
        // sale, then products.
        initDoubleOneBannerUI();
        initBannerAndNavigationUI();
        initProjectUI();
        initLimitGoodUI();
        initGuessYourLike();
    }


    private void initDoubleOneBannerUI() {
        // Vertical list of activity banner items taken from list_all_banner, placed as the first
        // header.
        View doubleOneLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_header_double_one, null);
        mListviewBanner = doubleOneLayout.findViewById(R.id.recyclerActivityBanner);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mListviewBanner.setLayoutManager(linearLayoutManager);
        mAdapterBannerListView = new AdapterBannerListView(mContext, R.layout.item_listview_banner, list_all_banner);
        mListviewBanner.setAdapter(mAdapterBannerListView);
        mListView.addHeaderView(doubleOneLayout);

    }

    private void initBannerAndNavigationUI() {
        View header_layout = LayoutInflater.from(mContext).inflate(R.layout.layout_taobao_home_navigation, null);
        tv_banner_line= header_layout.findViewById(R.id.tv_banner_line);
        tv_below_nav_banner_line= header_layout.findViewById(R.id.tv_below_nav_line);
        mz_banner_header =  header_layout.findViewById(R.id.common_mzBanner);
        // The header banner starts hidden and is shown by setBannerData once ads arrive.
        mz_banner_header.setVisibility(View.GONE);
        image_zhezao=header_layout.findViewById(R.id.image_zhezao);
        // The mask image fills the space until setBannerTwoData decides whether the upper banner
        // replaces it.
        image_zhezao.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = mz_banner_header.getLayoutParams();
        // Height scales with screen width; for a 1080px screen 1080 × 0.51 = 550.8, truncated to
        // 550px.
        layoutParams.height = (int) (screenWidth * 0.51);
        mz_banner_header.setLayoutParams(layoutParams);

        home_second_banner =  header_layout.findViewById(R.id.home_second_banner);
        ViewGroup.LayoutParams layoutParams2 = home_second_banner.getLayoutParams();
        // The second banner uses 0.35 of the width, e.g. 378px on a 1080px screen.
        layoutParams2.height = (int) (screenWidth * 0.35);
        home_second_banner.setLayoutParams(layoutParams2);
        //nav下面的
        View relative_below_nav_banner=header_layout.findViewById(R.id.relative_below_nav_banner);
        relative_bottom_nav_banner= relative_below_nav_banner.findViewById(R.id.relative_banner);
        mzBannerBelowNav=relative_below_nav_banner.findViewById(R.id.mzBannerOther);
        mGridview_navigation =header_layout.findViewById(R.id.gridview_navigation);
        mAdapterTaoBaoHomeNavigationGridView = new AdapterTaoBaoHomeNavigationGridView(mContext, R.layout.item_gridview_home_navigrtion);
        // The adapter receives the shared navigation list; setNavigationData sets it again and
        // notifies after each load.
        mAdapterTaoBaoHomeNavigationGridView.setArrayListData(list_navigation_info);
        mGridview_navigation.setAdapter(mAdapterTaoBaoHomeNavigationGridView);
        mListView.addHeaderView(header_layout);
    }



    private void initProjectUI() {
        View header_project = LayoutInflater.from(mContext).inflate(R.layout.layout_header_taoke_home_project, null);
        relative_banner_second= header_project.findViewById(R.id.relative_banner_second);
        recycler_project =header_project.findViewById(R.id.recycler_project);
        mZBannerProject= header_project.findViewById(R.id.relative_banner);
        tv_line_bottom=header_project.findViewById(R.id.tv_line_bottom);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Topics scroll horizontally in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_project.setLayoutManager(linearLayoutManager);
        mAdapterTaokeHomeProjectRecyclerView = new AdapterTaokeHomeProjectRecyclerView(mContext, R.layout.item_recycler_taoke_home_project, list_project);
        recycler_project.setAdapter(mAdapterTaokeHomeProjectRecyclerView);
        mListView.addHeaderView(header_project);
        // Clicks are routed by position in OnitemClickListenner, which assumes a fixed order of
        // topics from the server.
        mAdapterTaokeHomeProjectRecyclerView.setOnItemClickListener(new OnitemClickListenner());
    }

    private void setProjectBannerData() {
        // With mid-page ads the banner is shown and the divider line hidden; without them the
        // reverse, so one of the two is always visible.
        if (list_project_banner.size()!=0){
            relative_banner_second.setVisibility(View.VISIBLE);
            tv_line_bottom.setVisibility(View.GONE);
            // A new CommonBannerImage is built on every load and bound to the existing banner view
            // with a 5000 ms interval and two indicator drawables.
            CommonBannerImage  commonBannerImage=new CommonBannerImage(mContext,this);
            commonBannerImage.setType(1,mZBannerProject,list_project_banner);
            commonBannerImage.setBannerData(5000,R.drawable.shape_couponse_no_select,R.drawable.shape_couponse_selected);
        }else {
            tv_line_bottom.setVisibility(View.VISIBLE);
            relative_banner_second.setVisibility(View.GONE);
        }
    }


    private void initLimitGoodUI() {
        // Kept in a field so setUIContent can hide the whole header when there are no flash-sale
        // topics.
        limitLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_taobao_home_limit, null);
        relative_more_project =  limitLayout.findViewById(R.id.relative_more_project);
        relative_more_project.setOnClickListener(this);
        mRecycler_taobao_limit =  limitLayout.findViewById(R.id.recycler_taobao_limit);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_taobao_limit.setLayoutManager(linearLayoutManager);
        mAdapterRecyclerTaoBaoLimit = new AdapterRecyclerTaoBaoLimit(mContext, R.layout.item_recycler_taobao_home_limit, list_limit_data);
        mRecycler_taobao_limit.setAdapter(mAdapterRecyclerTaoBaoLimit);
        mListView.addHeaderView(limitLayout);
    }


    /**
     * 功    能：喜欢分布
     */

    private void initGuessYourLike() {
        View guessLikeLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_taobao_home_guess, null);
        TextView    tv_home_line= guessLikeLayout.findViewById(R.id.tv_home_line);
        tv_home_line.setVisibility(View.VISIBLE);
        mGridview_guess_like =guessLikeLayout.findViewById(R.id.gridview_guess_like);
        // One column turns the grid into a single vertical list of product rows.
        mGridview_guess_like.setNumColumns(1);
        mListView.addHeaderView(guessLikeLayout);
    }

    /**
     * 功    能：設置猜你喜欢适配器
     */

    private void setGuessLikeAdapter() {
        // The adapter is created once and then reused; its data is reset and it is set on the grid
        // again on each load.
        if (mAdapterGridViewTaoBaoHomeGuessLike == null) {
            mAdapterGridViewTaoBaoHomeGuessLike = new AdapterGridViewTaoBaoHomeGuessLike(mContext, R.layout.item_taobao_good_one_list);
        }
        mAdapterGridViewTaoBaoHomeGuessLike.setArrayListData(list_guess_like);
        // Setting the adapter again on every load makes the grid re-query the whole list.
        mGridview_guess_like.setAdapter(mAdapterGridViewTaoBaoHomeGuessLike);
    }

    /**
     * 功    能：设置头部轮播
     */

    private void setBannerData() {
        // With an empty ad list nothing changes, so the banner keeps its previous visibility,
        // initially GONE.
        if (list_banner.size() != 0) {
            mz_banner_header.setVisibility(View.VISIBLE);

            CommonBannerImage  commonBannerImage=new CommonBannerImage(mContext,this);
            commonBannerImage.setType(1,mz_banner_header,list_banner);
            commonBannerImage.setBannerData(5000,R.drawable.shape_couponse_no_select,R.drawable.shape_couponse_selected);
        }
    }
    private void setBannerTwoData() {
        list_top_nav_banner.clear();
        list_top_nav_banner.addAll(mTaoBaoHomeData.getData().getAdIconUpArr());
        // Non-empty ads show the banner and its line and hide the mask image; an empty list
        // restores the mask.
        if (list_top_nav_banner.size() != 0) {
            tv_banner_line.setVisibility(View.VISIBLE);
            image_zhezao.setVisibility(View.GONE);
            home_second_banner.setVisibility(View.VISIBLE);
            CommonBannerImage  commonBannerImage=new CommonBannerImage(mContext,this);
            commonBannerImage.setType(1,home_second_banner,list_top_nav_banner);
            commonBannerImage.setBannerData(5000,R.drawable.shape_couponse_no_select,R.drawable.shape_couponse_selected);
        }else {
            tv_banner_line.setVisibility(View.GONE);
            image_zhezao.setVisibility(View.VISIBLE);
            home_second_banner.setVisibility(View.GONE);

        }
    }

    private void setBannerThreeData() {
        list_below_nav_banner.clear();
        list_below_nav_banner.addAll(mTaoBaoHomeData.getData().getAdIconDownArr());
        // Here the divider line is shown only when there is no banner below the navigation grid,
        // the opposite of setBannerTwoData.
        if (list_below_nav_banner.size() != 0) {
            tv_below_nav_banner_line.setVisibility(View.GONE);
            relative_bottom_nav_banner.setVisibility(View.VISIBLE);
            CommonBannerImage  commonBannerImage=new CommonBannerImage(mContext,this);
            commonBannerImage.setType(1,mzBannerBelowNav,list_below_nav_banner);
            commonBannerImage.setBannerData(5000,R.drawable.shape_couponse_no_select,R.drawable.shape_couponse_selected);
        }else {
            tv_below_nav_banner_line.setVisibility(View.VISIBLE);
            relative_bottom_nav_banner.setVisibility(View.GONE);
        }
    }
    /**
     * 功    能：设置头部轮播导航
     */

    private void setNavigationData() {
        // The list is the same instance given at setup, so re-setting it and notifying redraws the
        // grid with the new categories.
        mAdapterTaoBaoHomeNavigationGridView.setArrayListData(list_navigation_info);
        mAdapterTaoBaoHomeNavigationGridView.notifyDataSetChanged();
    }

    /**
     * 功    能：设置为你推荐左右滚动的商品信息
     */

    private void setRecyclerData() {
        // With no topics both the "more" entry and the row are hidden; the row and its data are
        // still updated below.
        if (list_limit_data.size() == 0) {
            relative_more_project.setVisibility(View.GONE);
            mRecycler_taobao_limit.setVisibility(View.GONE);
        } else {
            relative_more_project.setVisibility(View.VISIBLE);
            mRecycler_taobao_limit.setVisibility(View.VISIBLE);
        }
        // Hands the shared topic list to the adapter again before notifying.
        mAdapterRecyclerTaoBaoLimit.setData(list_limit_data);
        mAdapterRecyclerTaoBaoLimit.notifyDataSetChanged();
    }

    private void setGuessYourLikeData() {
        mAdapterGridViewTaoBaoHomeGuessLike.setArrayListData(list_guess_like);
        mAdapterGridViewTaoBaoHomeGuessLike.notifyDataSetChanged();
    }

    private void setUI() {
        relative_search_hidden.setOnClickListener(this);
        relative_message.setOnClickListener(this);
        image_scroll_top.setOnClickListener(this);
        mPullToRefresh_taobao_home.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The title is hidden until initData's callback restores it, on success or
                // failure.
                relative_home_title.setVisibility(View.GONE);
                isCanLoadMore = false;
                isLoadingMore = false;
                // Paging restarts at page 1; the next load-more after a refresh asks for page 2.
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        mListView.setOnScrollListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 900 triggers a redraw of the unread badge from the stored count.
        if (requestCode == 900) {
            publicClass.setMessageContent(tv_message_num,SettingUtiles.getServiceMessageNum(mContext));
        }
    }

    private void initMoreData() {
        RequestParams parmas = new RequestParams();
        parmas.put("action", "getGoodslist");
        // Page number and a page size of 10 are sent as strings; the size matches the 10-item
        // threshold used for isCanLoadMore.
        parmas.put("flag", "1");
        parmas.put("page", "" + currentPage);
        parmas.put("pageSize", "10");
        HttpUtiles.request_common_new_interface(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                // Cleared first so that the next end-of-list scroll can request again even if
                // parsing yields no usable result.
                isLoadingMore = false;
                String json = reasonObj.toString();
                GuessYourLikeData guessYourLikeData = GsonUtils.parseJSON(json, GuessYourLikeData.class);
                if (guessYourLikeData.isResult() == 1) {
                    List<TaoBaoHomeData.DataBean.GoodsArrBean> data = guessYourLikeData.getData().getGoodList();
                    // New goods are appended to the existing list, so pages accumulate until a
                    // pull-down refresh replaces the first page.
                    list_guess_like.addAll(data);
                    setGuessYourLikeData();

                    // A short page ends paging: e.g. 4 goods sets isCanLoadMore false and shows
                    // the completed text in the footer.
                    if (data.size() < 10) {
                        isCanLoadMore = false;
                        tv_load_more.setText(R.string.tv_load_more_complete);
                    } else {
                        isCanLoadMore = true;
                        tv_load_more.setText(R.string.tv_load_more_common);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                isLoadingMore = false;
                // Undoes the increment made in onScroll so the same page is requested on the next
                // attempt.
                currentPage--;
                tv_load_more.setText(R.string.tv_load_more_common);
            }

            @Override
            public void onReLoad() {

            }
        }, true, null);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the four views registered in setUI and initLimitGoodUI; any other id is
        // ignored.
        switch (v.getId()){
            case R.id.relative_message:
                NewsActivity.openNewsActivity(mContext,this);
                break;
            case R.id.image_scroll_top:
                // Jumps to row 0; onScroll then sees top == 0 and restores the initial title
                // state.
                mListView.setSelection(0);
                break;
            case R.id.relative_more_project://更多秒杀
                ProjectSelectionActivity.openProjectSelectionActivity(mContext,3);
                break;
            case R.id.relative_search_hidden://点击搜索标题
                TaoBaoSearchActivity.openTaoBaoSearchActivity(mContext,"");
                break;
            default:break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last row, the load-more footer, is on screen; totalItemCount > 0 skips
        // calls made before layout.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            if (isCanLoadMore && !isLoadingMore) {
                // The page is advanced before the request; failure in initMoreData moves it back.
                currentPage++;
                isLoadingMore = true;
                tv_load_more.setText(R.string.tv_load_more_common);
                initMoreData();
            } else if (!isLoadingMore) {
                tv_load_more.setText(R.string.tv_load_more_complete);
            }
        }
        // The fade uses the offset of the first visible child, which is null before the list has
        // laid out rows.
        View sview = mListView.getChildAt(0);
        if (sview != null) {
            // Negated so that scrolling up gives a positive distance in pixels above the list's
            // top edge.
            int top = -sview.getTop();
            // Fades only while row 1 is the first visible row and it is within headerHeight of the
            // top.
            if (top > 0 && top <= headerHeight && firstVisibleItem == 1) {
                // Example: headerHeight 474px and top 237 give scale 0.5 and alpha 127.5, so the
                // main title gets 255 − 127 = 128 and the hidden title 127.
                float scale = (float) top / headerHeight;
                float alpha = (255 * scale);
                relative_home_title.getBackground().mutate().setAlpha(255 - (int) alpha);
                 relative_home_title_hidden.getBackground().mutate().setAlpha((int) alpha);
                tv_message_hidden.setTextColor(Color.argb((int) alpha, 0x44, 0x44, 0x44));
                image_message_hidden.getBackground().mutate().setAlpha((int) alpha);
                relative_search_hidden.getBackground().mutate().setAlpha((int) alpha);

            } else if (top == 0) {
                image_scroll_top.setVisibility(View.GONE);
                relative_home_title.getBackground().mutate().setAlpha(255);
                relative_home_title_hidden.getBackground().mutate().setAlpha(0);
                tv_message_hidden.setTextColor(Color.argb(0, 0x44, 0x44, 0x44));
                image_message_hidden.getBackground().mutate().setAlpha(0);
                relative_search_hidden.getBackground().mutate().setAlpha(0);
            } else if (firstVisibleItem > 1) {
                tv_message_hidden.setVisibility(View.VISIBLE);
                image_scroll_top.setVisibility(View.VISIBLE);
                relative_home_title.getBackground().mutate().setAlpha(0);
                relative_home_title_hidden.getBackground().mutate().setAlpha(255);
                tv_message_hidden.setTextColor(Color.argb(255, 0x44, 0x44, 0x44));
            }
        }
    }
    /**
     * Routes topic clicks to different screens according to the item's position in list_project.
     */
    class OnitemClickListenner implements MultiItemTypeAdapter.OnItemClickListener{

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Position 0 opens the topic selection screen with fromType 4 and the topic's id and
            // name.
            if (position==0){
                Intent intent=new Intent(FragmentTaobaoGuest.this.mContext, ProjectSelectionActivity.class);
                intent.putExtra("topic_id",list_project.get(position).getTopic_id());
                intent.putExtra("fromType",4);
                intent.putExtra("topic_name",list_project.get(position).getTopic_name());
                FragmentTaobaoGuest.this.startActivity(intent);

            } else if (position == 1) {
                // Position 1 opens the goods list for this topic, passing empty strings for the
                // two other arguments.
                TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext,list_project.get(position).getTopic_name(), "",list_project.get(position).getTopic_id(), "");
            } else if (position == 2) {
                // Position 2 opens the hot-sales screen; clicks at positions from 3 onwards do
                // nothing.
                TaoKeHotSalseCakesActivity.openTaoKeHotSalseCakesActivity(mContext,list_project.get(position).getTopic_id(),list_project.get(position).getTopic_name());
            }
          }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long clicks unconsumed.
            return false;
        }
    }
}
