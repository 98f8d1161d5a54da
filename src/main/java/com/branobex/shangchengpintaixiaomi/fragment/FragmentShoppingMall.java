/*
 * Drives a scrolling shop home screen hosted by MainActivity. One request with action "index"
 * fills a top banner, a five-column nav grid, a hot list, a countdown-driven flash-sale row and
 * the first page of a two-column product grid; later pages of that grid come from GetCommonRequest
 * whenever the scroll view reports its last item. onCreateView builds the views and adapters once
 * and binds them to shared lists, then fetches, and the success handler clears and refills those
 * lists before notifying adapters and hiding empty sections. Scrolling fades the toolbar from
 * clear to opaque white and swaps its icons, while each selected banner page cross-fades in a
 * blurred, cached copy of its image as the banner background. When the flash-sale countdown ends,
 * or on pull-to-refresh, paging is reset and the whole screen is fetched again.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.EveryDaySnapUpActivity;
import com.branobex.shangchengpintaixiaomi.activity.MainActivity;
import com.branobex.shangchengpintaixiaomi.activity.SearchActivity;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterBanner;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterBannerListView;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterHomeBanner;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterHomeHotSalse;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterHomeRecyclerSecondKill;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterRecyclerHomeGuessLikeGood;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterRecyclerHomeNav;
import com.branobex.shangchengpintaixiaomi.commonclass.BannerIndicator;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.immersion.ImmersionUtiles;
import com.branobex.shangchengpintaixiaomi.model.HomeShoppingMallBean;
import com.branobex.shangchengpintaixiaomi.model.RecommendedDataBean;
import com.branobex.shangchengpintaixiaomi.model.SplikGoodData;
import com.branobex.shangchengpintaixiaomi.model.common_model.BannerDataModel;
import com.branobex.shangchengpintaixiaomi.model.common_model.ShoppingGoodDataBean;
import com.branobex.shangchengpintaixiaomi.model.common_model.SqTopArrBean;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.recyclerViewItemDecoration.DividerGridItemDecoration;
import com.branobex.shangchengpintaixiaomi.utiles.BitmapUtils;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SecondKillHome;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;
import com.branobex.shangchengpintaixiaomi.view_interface.LoadImageListenner;
import com.branobex.shangchengpintaixiaomi.widget.CustomNestedScrollView;
import com.branobex.shangchengpintaixiaomi.widget.LoadingFramelayout;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;

import net.qiujuer.genius.blur.StackBlur;

/**
 * Acts as its own click listener, as the receiver of GetCommonRequest results in
 * getCommonRequestData, as the scroll and last-item listener of CustomNestedScrollView, and as the
 * tick and finish listener of SecondKillHome.
 */
public class FragmentShoppingMall extends BasePermisionFragment implements View.OnClickListener, GetCommonDataJsonListenner, CustomNestedScrollView.ScrollInterface, SecondKillHome.SecondKillListenner, CustomNestedScrollView.OnScrollLastItemListenner {
    /**
     * Milliseconds, used both for the banner background cross-fade and as the duration of
     * alphaAnimation.
     */
    private static final int ANIMATION_TIME = 1500;
    private GetCommonRequest commonRequest;
    private View mLayout;
    private SmartRefreshLayout smartRefresh;
    private CustomNestedScrollView mNestedScrollView;
    private ImageView image_top;
    private View mViewStatue;
    /**
     * Set in initFragmentView from the qb_px_150 dimension in pixels; it is 0 until then.
     */
    private int SCROLL_HEIGHT = 0;//滚动到这个高度时 变为不透明
    private int MAX_RELATIVE_BG_COLOR_A = 255;//标题栏渐变色的最大透明度
    /**
     * Alpha added per pixel scrolled, equal to 255 / SCROLL_HEIGHT, so alpha reaches 255 exactly
     * at SCROLL_HEIGHT.
     */
    private double everyStepActionAlp = 0;//每次滚动的变化透明度
    /**
     * The two flags are always flipped together in opposite directions, so the toolbar restyle in
     * onSChanged runs once per crossing of alpha 180 rather than on every scroll event.
     */
    private boolean isFirstMore150 = true;//第一次到达指定区域
    private boolean isFirstLess150 = true;
    private RelativeLayout relative_tool_bar;
    private TextView tv_city_name;
    private RelativeLayout relative_search_home;
    private TextView tv_search_key;
    private ImageView image_home_screen;
    private ImageView image_home_classify;
    private GradientDrawable mRelativeSearchDrawable;
    private RecyclerView mRecyclerActivityBanner;
    //活动横幅相关
    private ArrayList<SqTopArrBean> list_activity_banner = new ArrayList<>();

    private AdapterBannerListView mAdapterActivityBanner;

//==========================================================================================================//
//====================首页滑动轮播图
    private RelativeLayout relative_banner;
    private MZBannerView mzBannerHome;
    private BannerIndicator mBannerIndicator;
    private AdapterHomeBanner mAdapterHomeBanner;

//======================    底部导航
    private RecyclerView mRecyclerNav;
    private AdapterRecyclerHomeNav mAdapterRecyclerHomeNav;
    private ArrayList<HomeShoppingMallBean.IndexImgBean> list_nav_data = new ArrayList<>();


//=======================新人专享
    private LinearLayout linear_new_people;
    private View viewLineNewPeopleBanner;
    private MZBannerView mzNewPeopleBanner;
    private AdapterBanner mAdapterNewPeopleBanner;

//=====================限时秒杀
    private LinearLayout linear_second_kill;//限时秒杀的父布局，要判断有没有数据去隐藏
    private View viewLineSecondKill;
    private LinearLayout linear_left_time;
    private TextSwitcher tv_hours;
    private TextSwitcher tv_minitues;
    private TextSwitcher tv_seconds;
    private TextView tv_next_second_kill_time;
    private RecyclerView mRecyclerSecondKill;
    private AdapterHomeRecyclerSecondKill mAdapterHomeRecyclerSecondKill;
//倒计时时间转换类
    private SecondKillHome mSecondKillHome;
    private AlphaAnimation alphaAnimation;
    private Animation animationIn;
    private Animation animationOut;
    private String mLastHour;
    private String mLastMinute;

//====================热门种草

    private LinearLayout linear_hot_salse;
    private View viewLineHotSalse;
    private RecyclerView mRecyclerHotSalse;
    private AdapterHomeHotSalse mAdapterHomeHotSalse;

//====================猜你喜欢
    private LinearLayout linear_guess_like;
    private RecyclerView mRecyclerGuessLike;
    private TextView tv_load_more_five;
    private AdapterRecyclerHomeGuessLikeGood mAdapterRecyclerHomeGuessLikeGood;
    private LoadingFramelayout loadingFramelayout;
//========================================================================================================//
//    数据控制部分
    private ArrayList<BannerDataModel.ListBean> list_new_people_banner=new ArrayList<>();//新人专享
    private ArrayList<BannerDataModel.ListBean> list_home_banner=new ArrayList<>();//首页轮播
    private ArrayList<SplikGoodData> list_second_kill_data=new ArrayList<>();//限时秒杀
    private ArrayList<HomeShoppingMallBean.MarketBean> list_hot_salse_data=new ArrayList<>();//热门种草
    private ArrayList<ShoppingGoodDataBean> list_guess_like_good=new ArrayList<>();//商品集合

    /**
     * Keyed by banner image URL and holding the blurred drawable; it is never cleared, so blurred
     * images survive a refresh and each URL is blurred only once.
     */
    private HashMap<String,Drawable> mapBannerBg=new HashMap<>();//banner记录背景的集合

//========================================================================================================//
//    横幅背景设置
    private int lastPosition;
    /**
     * Two-slot array reused for every TransitionDrawable: slot 0 is the outgoing background, slot
     * 1 the incoming one.
     */
    private Drawable[] bgDrawableArray =new Drawable[2];
    /**
     * Banner page currently selected; loadBitmap compares against it to keep a late result for
     * another page in the cache without showing it.
     */
    private int mSelectedPosition;
//========================================================================================================//
//    请求数据部分
private int mCurrentPage = 1;
    /**
     * Stays 2 until getCommonRequestData stores the server's total page count, so the first scroll
     * to the end always asks for page 2.
     */
    private int mAllPage = 2;
    /**
     * Becomes false as soon as a page returns fewer than mPageSize items, which stops onLastItem
     * from requesting more.
     */
    private boolean isCanLoadMore=true;
    /**
     * A page with at least 10 items is treated as possibly not the last one.
     */
    private int mPageSize=10;
//========================================================================================================//

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mLayout is kept across view recreation, so inflating, wiring and the first fetch run
        // only on the first call; later calls return the same view tree.
        if(mLayout==null){
            mLayout=inflater.inflate(R.layout.fragment_home,container,false);
//            父类控件必须获取
            commonRequest = new GetCommonRequest(mContext, this);
            // Views are found and adapters created before listeners are attached and before
            // initData, because the success handler calls notifyDataSetChanged on those adapters.
            initFragmentView();
            initFragmentListenner();
            setViewCreated(true);
            initData();
        }
        return mLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each banner is paused and restarted only when it has at least two pages; with zero or
        // one page it stays still.
        mzBannerHome.pause();
        if(list_home_banner.size()>1){
            mzBannerHome.start();
        }
        mzNewPeopleBanner.pause();
        if(list_new_people_banner.size()>1){
            mzNewPeopleBanner.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scrolling of both banners stops while the fragment is not resumed.
        mzBannerHome.pause();
        mzNewPeopleBanner.pause();
    }

    //    请求数据
    private void initData() {
        RequestParams parmas = new RequestParams();
        parmas.put("action","index");
        HttpUtiles.request_five_version_url(mContext, parmas, new DisposeDataListener(){
            @Override
            public void onFailure(Object responseObj) {
                // Failure only closes the refresh header; the lists keep their previous contents.
                smartRefresh.finishRefresh();
            }

            @Override
            public void onSuccess(Object reasonObj) {
                // The refresh header is closed on both success and failure.
                smartRefresh.finishRefresh();
                String json = reasonObj.toString();
                HomeShoppingMallBean mHomeShoppingMallBean = GsonUtils.parseJSON(json, HomeShoppingMallBean.class);
                // All six lists are cleared before refilling, so a refresh replaces content
                // instead of appending, and the product grid returns to page one.
                list_home_banner.clear();
                list_nav_data.clear();
                list_second_kill_data.clear();
                list_new_people_banner.clear();
                list_hot_salse_data.clear();
                list_guess_like_good.clear();
                list_home_banner.addAll(mHomeShoppingMallBean.getBanner());
                // Called right after the banner list is refilled because it resets the page
                // indices for the new list.
                notifyBannerUI();
//                底部导航的导航数据
                list_nav_data.addAll(mHomeShoppingMallBean.getIndex_img());
                mAdapterRecyclerHomeNav.notifyDataSetChanged();
//                热门种草
                list_hot_salse_data.addAll(mHomeShoppingMallBean.getMarket());
                mAdapterHomeHotSalse.notifyDataSetChanged();
//                猜你喜欢，第一页的数据赋值
                list_guess_like_good.addAll(mHomeShoppingMallBean.getGoodlist());
                mAdapterRecyclerHomeGuessLikeGood.notifyDataSetChanged();
                // Example: a first page of 10 items enables loading more and shows the load-more
                // text; a page of 7 shows the completed text and blocks onLastItem.
                isCanLoadMore = list_guess_like_good.size() >= mPageSize;
                if (isCanLoadMore) {
                    tv_load_more_five.setText(getResources().getString(R.string.tv_load_more_common));
                } else {
                    tv_load_more_five.setText(getResources().getString(R.string.tv_load_more_complete));
                }

//                处理限时秒杀数据
                list_second_kill_data.addAll(mHomeShoppingMallBean.getSpike());

                String cur_spike_time = mHomeShoppingMallBean.getCur_spike_time();
                String next_spike_time = mHomeShoppingMallBean.getNext_spike_time();
                // cur_spike_time is the remaining time in seconds that seeds the countdown;
                // next_spike_time is only appended to the label.
                setSecondKillUI(cur_spike_time,next_spike_time);
                // Runs last so visibility reflects the refilled lists.
                setHiddenLine();
            }

            @Override
            public void onReLoad() {
                // Retrying repeats the whole index request.
                initData();
            }
        },true,loadingFramelayout);
//　　================================================================================
        //　测试动态赋值新人专享的图片
        BannerDataModel.ListBean listBean1 = new BannerDataModel.ListBean();
        listBean1.setAd_img("https://p5.ssl.qhimgs1.com/bdr/_240_/t010dd06344259fb77b.jpg");
        list_new_people_banner.add(listBean1);

        BannerDataModel.ListBean listBean2 = new BannerDataModel.ListBean();
        listBean2.setAd_img("https://p2.ssl.qhimgs1.com/bdr/_240_/t01dc83a33b3df82892.jpg");
        list_new_people_banner.add(listBean2);
//　　==============================================================================================
    }

    private void initFragmentView() {
//        常量赋值
        loadingFramelayout = ((MainActivity)getActivity()).mLoadingFramelayout;
        alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(ANIMATION_TIME);
        alphaAnimation.setFillAfter(true);
        // Example: if qb_px_150 resolves to 300 px, everyStepActionAlp is 255 / 300 = 0.85 alpha
        // per pixel.
        SCROLL_HEIGHT = (int)mContext.getResources().getDimension(R.dimen.qb_px_150);
        everyStepActionAlp=(double)MAX_RELATIVE_BG_COLOR_A/SCROLL_HEIGHT;
//        加载动画
        animationIn = AnimationUtils.loadAnimation(mContext,R.anim.push_up_in);
        animationOut = AnimationUtils.loadAnimation(mContext,R.anim.push_up_out);
        smartRefresh = (SmartRefreshLayout)mLayout.findViewById( R.id.smartRefresh);
        mNestedScrollView = (CustomNestedScrollView)mLayout.findViewById( R.id.nestedScrollView);
//        ======================顶部布局------------------------------------------------------------------
        image_top = (ImageView)mLayout.findViewById( R.id.image_top);
        mViewStatue = (View)mLayout.findViewById( R.id.viewStatue);
        ImmersionUtiles.useImmersionStart(getActivity(), mViewStatue, "#00000000", true);
        relative_tool_bar = (RelativeLayout)mLayout.findViewById( R.id.relative_tool_bar);
        //        =====搜索框产品控件
        tv_city_name = (TextView)mLayout.findViewById( R.id.tv_city_name);
        relative_search_home = (RelativeLayout)mLayout.findViewById( R.id.relative_search_home);
        tv_search_key = (TextView)mLayout.findViewById( R.id.tv_search_key);
        image_home_screen = (ImageView)mLayout.findViewById( R.id.image_home_screen);
        image_home_classify = (ImageView)mLayout.findViewById( R.id.image_home_classify);
        mRecyclerActivityBanner = (RecyclerView)mLayout.findViewById( R.id.recyclerActivityBanner);
//        ====顶部布局完===============================================

//        滑动轮播部分---------------------------------------------------------------------
        relative_banner = (RelativeLayout)mLayout.findViewById( R.id.relative_banner);
        mzBannerHome = (MZBannerView)mLayout.findViewById( R.id.mzBannerHome);
        mBannerIndicator = (BannerIndicator)mLayout.findViewById( R.id.bannerIndicator);
//        底部数量导航控件
        mRecyclerNav = (RecyclerView)mLayout.findViewById( R.id.recyclerNav);
//        ===============轮播底部部分完-----------------------------------------------------------

//        新人专享部分-------------------------------------------------------------------
        linear_new_people = (LinearLayout)mLayout.findViewById( R.id.linear_new_people);
        mzNewPeopleBanner = (MZBannerView)mLayout.findViewById( R.id.mzNewPeopleBanner);
        viewLineNewPeopleBanner = (View)mLayout.findViewById( R.id.viewLineNewPeopleBanner);
//        =================新人专享完-------------------------------------------------
//限时秒杀部分------------------------------------------------------------------------------------------
        linear_second_kill = (LinearLayout)mLayout.findViewById( R.id.linear_second_kill);
        viewLineSecondKill = (View)mLayout.findViewById( R.id.viewLineSecondKill);
        linear_left_time = (LinearLayout)mLayout.findViewById( R.id.linear_left_time);
        tv_hours = (TextSwitcher)mLayout.findViewById( R.id.tv_hours);
        tv_minitues = (TextSwitcher)mLayout.findViewById( R.id.tv_minitues);
        tv_seconds = (TextSwitcher)mLayout.findViewById( R.id.tv_seconds);
        tv_next_second_kill_time = (TextView)mLayout.findViewById( R.id.tv_see_more_second_kill);
        mRecyclerSecondKill = (RecyclerView)mLayout.findViewById( R.id.recyclerSecondKill);
//        ================限时秒杀完=============================================

//        热门种草部分-------------------------------------------------------------
        linear_hot_salse = (LinearLayout)mLayout.findViewById( R.id.linear_hot_salse);
        viewLineHotSalse = (View)mLayout.findViewById( R.id.viewLineHotSalse);
        mRecyclerHotSalse = (RecyclerView)mLayout.findViewById( R.id.recyclerHotSalse);
//        ============热门种草完-----------------------------------------------------------------

//        猜你喜欢------------------------------------------
        linear_guess_like = (LinearLayout)mLayout.findViewById( R.id.linear_guess_like);
        mRecyclerGuessLike = (RecyclerView)mLayout.findViewById( R.id.recyclerGuessLike);
        tv_load_more_five = (TextView)mLayout.findViewById( R.id.tv_load_more_five);
//        ==========猜你喜欢完===================================================

//        嵌套滑动
        mRecyclerActivityBanner.setNestedScrollingEnabled(false);
        mRecyclerNav.setNestedScrollingEnabled(false);
        mRecyclerSecondKill.setNestedScrollingEnabled(false);
        mRecyclerHotSalse.setNestedScrollingEnabled(false);
        mRecyclerGuessLike.setNestedScrollingEnabled(false);
        // The search box background must be a GradientDrawable; onSChanged recolours this same
        // instance in place.
        mRelativeSearchDrawable = (GradientDrawable)relative_search_home.getBackground();
        mNestedScrollView.setRefreshView(smartRefresh);
        smartRefresh.setRefreshHeader(new ClassicsHeader(mContext));
        // The refresh layout's own load-more is disabled; paging is driven by onLastItem instead.
        smartRefresh.setEnableLoadMore(false);
//        轮播区域高度加上状态栏高度
        if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M) {
            ViewGroup.LayoutParams layoutParams = relative_banner.getLayoutParams();
            layoutParams.height=(int)(getResources().getDimension(R.dimen.qb_px_230)+ImmersionUtiles.getStatusBarHeight(getActivity()));
            relative_banner.setLayoutParams(layoutParams);
        }
        // Each adapter is bound to its field list here, so later fetches only refill the lists and
        // notify.
        setActivityBannerAdapter();
        setHomeBannerAdapter();
        setNavAdapter();
        setNewPeopleBannerAdapter();
        setSecondKillAdapter();
        setHotSalseAdapter();
        setGuessLikeGoodAdapter();
    }

    /**
     * Covers the nav grid, hot list, new-people section and flash-sale divider; the banner and the
     * flash-sale container are toggled in notifyBannerUI and setSecondKillUI.
     */
    public void setHiddenLine(){
        //        设置没有数据的控件要隐藏
        mRecyclerNav.setVisibility(list_nav_data.size()==0?View.GONE:View.VISIBLE);
        linear_hot_salse.setVisibility(list_hot_salse_data.size()==0?View.GONE:View.VISIBLE);
        viewLineHotSalse.setVisibility(list_hot_salse_data.size()==0?View.GONE:View.VISIBLE);
        linear_new_people.setVisibility(list_new_people_banner.size()==0?View.GONE:View.VISIBLE);
        viewLineNewPeopleBanner.setVisibility(list_new_people_banner.size()==0?View.GONE:View.VISIBLE);
        viewLineSecondKill.setVisibility(list_second_kill_data.size()==0?View.GONE:View.VISIBLE);
    }
    private void setActivityBannerAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerActivityBanner.setLayoutManager(linearLayoutManager);
        mAdapterActivityBanner = new AdapterBannerListView(mContext,R.layout.item_listview_banner,list_activity_banner);
        mRecyclerActivityBanner.setAdapter(mAdapterActivityBanner);
    }


    //    更新banner图
    private void notifyBannerUI() {
        relative_banner.setVisibility(list_home_banner.size()==0?View.GONE:View.VISIBLE);
        mBannerIndicator.setIndicatorNum(list_home_banner.size());
        // Both indices go back to 0 because the new list may be shorter, and a stale index would
        // make setBannerBg read past its end.
        lastPosition=0;
        mSelectedPosition=0;
        if(list_home_banner.size()>0){
            BannerDataModel.ListBean dataBeanx = list_home_banner.get(0);
            String ad_img = dataBeanx.getAd_img();
            // A cached blur is set directly without a fade; otherwise it is loaded for position 0
            // and shown when ready if page 0 is still selected.
            Drawable drawable = mapBannerBg.get(ad_img);
            if (drawable == null) {
                loadBitmap(ad_img,0);
            }else{
                relative_banner.setBackground(drawable);
            }
            // Only called with a non-empty list; 0 is passed for the two drawable arguments that
            // the new-people banner fills with indicator shapes, since this banner uses the
            // separate mBannerIndicator.
            mAdapterHomeBanner.setBannerPageData(mzBannerHome,list_home_banner,6000,0,0);
        }
    }

    private void setHomeBannerAdapter() {
        // Selected and unselected shapes for the dot row that tracks the home banner.
        mBannerIndicator.setBannerIndicator(R.drawable.shape_home_banner_selected,R.drawable.shape_home_banner_un_select);
        mAdapterHomeBanner = new AdapterHomeBanner(mContext);
        mzBannerHome.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator and mSelectedPosition are updated before the image lookup, so a
                // load finishing later for an earlier page is cached but not shown.
                mBannerIndicator.setSelectPosition(position);
                mSelectedPosition=position;
                BannerDataModel.ListBean dataBeanx = list_home_banner.get(position);
                String bg_img = dataBeanx.getAd_img();
                Drawable drawable = mapBannerBg.get(bg_img);
                // A cached blur cross-fades in now; otherwise the image is fetched, blurred and
                // faded in when the load completes.
                if (drawable != null) {
                    setBannerBg(drawable, position);
                }else {
                    loadBitmap(bg_img, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadBitmap(String ad_img, int position) {
        GlideUtile.getImageDrawable(mContext, ad_img, new LoadImageListenner() {
            @Override
            public void loadDrawable(Bitmap bitmap) {
                // Blurs with radius 50 and caches the result under the image URL, so revisiting
                // the page reuses it without another load.
                Bitmap newBitmap = StackBlur.blurNativelyPixels(bitmap, 50, false);
                Drawable drawable = BitmapUtils.bitmap2Drawable(newBitmap);
                mapBannerBg.put(ad_img, drawable);
                // View.setBackground exists only from API 16 (JELLY_BEAN), so older devices just
                // keep the cached drawable without showing it. A page no longer selected is only cached.
                if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.JELLY_BEAN && position==mSelectedPosition) {
                    setBannerBg(drawable,position);
                }
            }
        });
    }

    /**
     * 设置背景
     * @param drawable
     * @param position
     */
    private void setBannerBg(Drawable drawable, int position) {
        // Same position, or no cached blur for the last page, means there is nothing to fade from,
        // so the background is set directly. lastPosition then follows the shown page.
        if(lastPosition==position||mapBannerBg.get(list_home_banner.get(lastPosition).getAd_img())==null){
            relative_banner.setBackground(drawable);
            lastPosition=position;
        }else{
            // Example: moving from page 0 to page 1 with both blurs cached puts blur 0 in slot 0
            // and blur 1 in slot 1 and fades between them over 1500 ms.
            Drawable lastDrawable = mapBannerBg.get(list_home_banner.get(lastPosition).getAd_img());
            bgDrawableArray[0]=lastDrawable;
            Drawable currentDrawable = mapBannerBg.get(list_home_banner.get(position).getAd_img());
            bgDrawableArray[1]=currentDrawable;
            TransitionDrawable transitionDrawable = new TransitionDrawable(bgDrawableArray);
            relative_banner.setBackground(transitionDrawable);
            // lastPosition moves to the new page so the next change fades from this background.
            transitionDrawable.startTransition(ANIMATION_TIME);
            lastPosition=position;
        }
    }

    private void setNavAdapter() {
        // Five items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,5);
        mRecyclerNav.setLayoutManager(gridLayoutManager);
        mAdapterRecyclerHomeNav = new AdapterRecyclerHomeNav(mContext,R.layout.item_recycler_home_nav,list_nav_data);
        mRecyclerNav.setAdapter(mAdapterRecyclerHomeNav);
    }

    private void setNewPeopleBannerAdapter() {
        mAdapterNewPeopleBanner = new AdapterBanner(mContext,this,false);
        // Set up only once; unlike the home banner, setBannerPageData is not called again after a
        // fetch.
        mAdapterNewPeopleBanner.setBannerPageData(mzNewPeopleBanner,list_new_people_banner,5000,R.drawable.shape_couponse_no_select,R.drawable.shape_couponse_selected);
    }

    private void setSecondKillAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // The flash-sale items scroll horizontally in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerSecondKill.setLayoutManager(linearLayoutManager);
        mAdapterHomeRecyclerSecondKill = new AdapterHomeRecyclerSecondKill(mContext,R.layout.item_recycler_second_kill_home,list_second_kill_data);
        mRecyclerSecondKill.setAdapter(mAdapterHomeRecyclerSecondKill);
    }

    private void setSecondKillUI(String leftTime,String nex_time){
        //        如果没有数据，要把父布局隐藏
        linear_second_kill.setVisibility(list_second_kill_data.size()==0?View.GONE:View.VISIBLE);
        // The old timer is cancelled and detached before a new one is made, so an earlier
        // countdown cannot tick or trigger onFinish, which reloads the screen, after a refresh.
        if (mSecondKillHome != null) {
            mSecondKillHome.cancel();
            mSecondKillHome.setSecondKillListenner(null);
            mSecondKillHome = null;
        }
//        控制时间
        if(list_second_kill_data.size()>0) {
            tv_next_second_kill_time.setText(getResources().getString(R.string.next_second_kill_time)+nex_time);
            // The seconds string becomes milliseconds: "3600" gives 3,600,000 ms counted down in
            // 1000 ms ticks; null or empty gives 0, and a non-numeric value makes Long.valueOf
            // throw NumberFormatException.
            Long secondLeftTime = Long.valueOf(TextUtils.isEmpty(leftTime)?"0":leftTime);
            mSecondKillHome = new SecondKillHome(secondLeftTime*1000, 1000, null);
            mSecondKillHome.setSecondKillListenner(this);
            mSecondKillHome.start();
            // The adapter is only notified when there are items, because the section is hidden
            // otherwise.
            mAdapterHomeRecyclerSecondKill.notifyDataSetChanged();
        }
    }

    private void setHotSalseAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerHotSalse.setLayoutManager(linearLayoutManager);
        mAdapterHomeHotSalse = new AdapterHomeHotSalse(mContext,R.layout.item_recycler_home_hot_salse,list_hot_salse_data);
        mRecyclerHotSalse.setAdapter(mAdapterHomeHotSalse);
    }

    private void setGuessLikeGoodAdapter() {
        // Two columns separated by a qb_px_1 transparent divider.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,2);
        mRecyclerGuessLike.setLayoutManager(gridLayoutManager);
        //        设置分隔线
        mRecyclerGuessLike.addItemDecoration(new DividerGridItemDecoration(mContext, (int) getResources().getDimension(R.dimen.qb_px_1), R.color.transparent));
        mAdapterRecyclerHomeGuessLikeGood = new AdapterRecyclerHomeGuessLikeGood(mContext,R.layout.item_recycler_home_guess_like_good,list_guess_like_good);
        mRecyclerGuessLike.setAdapter(mAdapterRecyclerHomeGuessLikeGood);
    }

    private void initFragmentListenner() {
        relative_search_home.setOnClickListener(this);
        tv_city_name.setOnClickListener(this);
        image_top.setOnClickListener(this);
        image_home_screen.setOnClickListener(this);
        image_home_classify.setOnClickListener(this);
        tv_next_second_kill_time.setOnClickListener(this);
        // Scroll offsets arrive in onSChanged and reaching the end of content arrives in
        // onLastItem.
        mNestedScrollView.setOnCustomScroolChangeListener(this);
        mNestedScrollView.setOnScrollLastItemListenner(this);
        // Each TextSwitcher needs a factory before onTicking calls setText; every switcher gets
        // its own instance to build its two child views.
        tv_hours.setFactory(new MyFactory());
        tv_minitues.setFactory(new MyFactory());
        tv_seconds.setFactory(new MyFactory());
//        下拉刷新
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh resets paging the same way onFinish does before fetching again.
                isCanLoadMore = true;
                mCurrentPage = 1;
                mAllPage = 2;
                initData();
            }
        });
    }

    private class MyFactory implements ViewSwitcher.ViewFactory{
        @Override
        public View makeView() {
            // White 12sp text, since setTextSize without a unit uses sp.
            TextView tv = new TextView(mContext);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(12);
            return tv;
        }
    }

    @Override
    public void getInitData() {
        // Only forwards to the base class; onFinish calls it before reloading.
        super.getInitData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_top:
                // image_top is visible only once the toolbar is opaque, and jumps the page back to
                // the top.
                mNestedScrollView.scrollTo(0,0);
                break;
            case R.id.relative_search_home:
                SearchActivity.openSearchActivityNoResult(mContext,0,"","");
                break;
//            选中 查看更多
            case R.id.tv_see_more_second_kill:
                EveryDaySnapUpActivity.openEveryDaySnapUpActivity(mContext);
                break;
        }
    }

    /**
     * @param l             x轴滚动距离
     * @param t             y轴滚动距离
     * @param oldl          上一次x轴滚动距离
     * @param oldt          上一次y轴滚动距离
     */
    @Override
    public void onSChanged(int l, int t, int oldl, int oldt) {
        // Alpha is 255 past SCROLL_HEIGHT and grows linearly below it; with SCROLL_HEIGHT 300, t =
        // 150 gives 127 and t = 212 gives 180, the point where the restyle switches.
        int alphColor=MAX_RELATIVE_BG_COLOR_A;
        if(t<=SCROLL_HEIGHT){
            alphColor=(int)(everyStepActionAlp*t);
        }
        // The toolbar stays white while only its opacity changes.
        relative_tool_bar.setBackgroundColor(Color.argb(alphColor, 255, 255, 255));
        // At alpha 180 and above the bar is light enough that dark status text, a grey search box,
        // dark city text and black icons are applied, and the back-to-top button appears.
        if(alphColor>=180){
            if(isFirstMore150) {
                ImmersionUtiles.setStatusTextColor(getActivity(),false);
                mRelativeSearchDrawable.setColor(getResources().getColor(R.color.color_F7F7F9));
                mRelativeSearchDrawable.setCornerRadius(getResources().getDimension(R.dimen.qb_px_16));
                tv_city_name.setTextColor(getResources().getColor(R.color.black_333333));
                image_home_screen.setImageResource(R.mipmap.home_btn_scan_black);
                image_home_classify.setImageResource(R.mipmap.home_btn_classify_black);
                image_top.setVisibility(View.VISIBLE);
                isFirstMore150 = false;
                isFirstLess150 = true;
            }
        }else{
            // Below 180 the white-on-image style returns and back-to-top hides.
            if(isFirstLess150) {
                ImmersionUtiles.setStatusTextColor(getActivity(),true);
                mRelativeSearchDrawable.setColor(getResources().getColor(R.color.white));
                mRelativeSearchDrawable.setCornerRadius(getResources().getDimension(R.dimen.qb_px_16));
                tv_city_name.setTextColor(getResources().getColor(R.color.white));
                image_home_screen.setImageResource(R.mipmap.home_btn_scan_white);
                image_home_classify.setImageResource(R.mipmap.home_btn_classify_white);
                image_top.setVisibility(View.GONE);
                isFirstLess150 = false;
                isFirstMore150 = true;
            }
        }
    }

    @Override
    public void onLastItem() {
        // Example: after initData mCurrentPage is 1 and mAllPage 2, so the first call requests
        // page 2; if the response reports 2 pages, the next call moves to 3 and only shows the
        // completed text, and each further call keeps raising the counter while isCanLoadMore
        // stays true.
        if (isCanLoadMore) {
            mCurrentPage++;
            if (mCurrentPage <= mAllPage) {
                tv_load_more_five.setText(getResources().getString(R.string.tv_load_more_common));
                commonRequest.requestRecommend(mCurrentPage, "index", "sales_volume", false);
            } else {
                tv_load_more_five.setText(getResources().getString(R.string.tv_load_more_complete));
            }
        }
    }
    @Override
    public void getCommonRequestData(String json, int type) {
        // Results are appended to the first page, not replaced; the type argument is not used.
        RecommendedDataBean recommendedDataBean = GsonUtils.parseJSON(json, RecommendedDataBean.class);
        // From here on the server's total page count bounds onLastItem.
        mAllPage = recommendedDataBean.getTotalpage();
        isCanLoadMore = recommendedDataBean.getGoodlist().size() >= mPageSize;
        if (isCanLoadMore) {
            tv_load_more_five.setText(getResources().getString(R.string.tv_load_more_common));
        } else {
            tv_load_more_five.setText(getResources().getString(R.string.tv_load_more_complete));
        }
        list_guess_like_good.addAll(recommendedDataBean.getGoodlist());
        mAdapterRecyclerHomeGuessLikeGood.notifyDataSetChanged();
    }


    @Override
    public void onFinish() {
        // The countdown has reached zero, so paging is reset and the whole screen, including the
        // next flash-sale round, is fetched again.
        getInitData();
        isCanLoadMore = true;
        mCurrentPage = 1;
        mAllPage = 2;
        initData();
    }

    @Override
    public void onTicking(String[] time) {
        // Index 0 is hours, 1 minutes and 2 seconds; the slide animations are attached only when
        // the value changed, so "05" to "05" updates silently while "05" to "04" slides, and
        // seconds get no animation here.
        if(time[0].equals(mLastHour)){
            tv_hours.setInAnimation(null);
            tv_hours.setOutAnimation(null);
        }else{
            mLastHour=time[0];
            tv_hours.setInAnimation(animationIn);
            tv_hours.setOutAnimation(animationOut);
        }

        if(time[1].equals(mLastMinute)){
            tv_minitues.setInAnimation(null);
            tv_minitues.setOutAnimation(null);
        }else{
            mLastMinute=time[1];
            tv_minitues.setInAnimation(animationIn);
            tv_minitues.setOutAnimation(animationOut);
        }
        // All three values are set on every tick; the animation choice above decides whether each
        // change slides.
        tv_hours.setText(time[0]);
        tv_minitues.setText(time[1]);
        tv_seconds.setText(time[2]);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //        处理秒杀倒计时的问题
        if (mSecondKillHome != null) {
            // The timer is stopped and detached so ticks and onFinish do not reach views after
            // destruction.
            mSecondKillHome.cancel();
            mSecondKillHome.setSecondKillListenner(null);
            mSecondKillHome = null;
        }
        // Every adapter created in initFragmentView is released here.
        mAdapterActivityBanner.onDestory();
        mAdapterRecyclerHomeNav.onDestory();
        mAdapterNewPeopleBanner.onDestory();
        mAdapterHomeBanner.onDestory();
        mAdapterHomeRecyclerSecondKill.onDestory();
        mAdapterHomeHotSalse.onDestory();
        mAdapterRecyclerHomeGuessLikeGood.onDestory();
    }


}
