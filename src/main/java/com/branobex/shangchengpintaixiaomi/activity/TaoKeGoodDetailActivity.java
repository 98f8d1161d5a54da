/*
 * Shows one commission product's detail screen: a caller starts it through
 * openTaoKeGoodDetailActivity with the product id and coupon values as extras, and onCreate reads
 * them, builds the list, attaches listeners and then requests the product details. When the
 * details arrive they fill the banner and the message header, may replace the coupon values from
 * the extras, and only then trigger the first page of related items. Scrolling loads further pages
 * of 10 items, guarded by the shared isLoading and isCanLoadMore flags, and switches the title bar
 * between transparent and opaque. Tapping the buy button sets isFromTaoKe, so the next onRestart
 * shows a purchase reward prompt once.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterGridViewTaoBaoHomeGuessLike;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterViewPagerBannerImage;
import com.branobex.shangchengpintaixiaomi.dialog.AnimationDialog;
import com.branobex.shangchengpintaixiaomi.dialog.ChoiceDialog;
import com.branobex.shangchengpintaixiaomi.dialog.TBKGoodDetailDialog;
import com.branobex.shangchengpintaixiaomi.model.taoke.TaoKeGoodDetailDataBen;
import com.branobex.shangchengpintaixiaomi.model.taoke.TaoKeGoodDetailGuessLikeDataBen;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ScreenUtils;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.widget.CenterAlignImageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class TaoKeGoodDetailActivity extends BaseActivityPermisionActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Extra keys; openTaoKeGoodDetailActivity writes them and getIntentData reads them, so both
     * must use these same strings.
     */
    private static final String GOOD_ID_KEY = "good_id";
    private static final String AFTER_QUAN_MONEY_KEY = "afterQuanMoney";
    private static final String QUAN_NUM_KEY = "quanNum";
    private static final String CLICK_URL_KEY = "clickUrl";
    private static final String SHOP_PROVINCE_KEY = "shop_province";
    private static final String VIP_SHOP_PROVINCE_KEY = "vip_shop_province";
    private Context mContext;
    private String mGoodId;
    /**
     * These start as the caller's extras; setUIContent may overwrite them with server values
     * before they are displayed or passed on by onClick.
     */
    private String mAfterQuanMoney;
    private String mQuanNum;
    private String mClickUrl;
    private String mShopProvince;
    private String mVipShopProvince;
    private int headerHeight;
    /**
     * Stays null until the detail request succeeds; setUIContent and setTwoKind dereference it.
     */
    private TaoKeGoodDetailDataBen.DataBean mTaoKeGoodDetailDataBenData;

    private TextView tv_image_num;
    private PullToRefreshListView pullToRefresh_taobao_good_detail;
    private ImageView image_back;
    private ImageView image_share;
    private TextView tv_share;
    private TextView tv_open_taobao;
    private RelativeLayout relati8ve_guess_like;
    private RelativeLayout relative_detail_title;

    private TextView tv_good_name;
    private TextView tv_province_shop;
    private LinearLayout linear_vip_province;
    private TextView tv_vip_province_shop;
    private TextView tv_after_quan;
    private TextView tv_taobao_price;
    private TextView tv_salse_month;
    private TextView tv_quan_num;

    private ViewPager view_pager_good;
    private TextView tv_load_more;
    private ListView mListView;
    private AdapterGridViewTaoBaoHomeGuessLike<TaoKeGoodDetailGuessLikeDataBen.DataBean> mAdapterGridViewTaoBaoHomeGuessLike;
    private AdapterViewPagerBannerImage adapterViewPagerBannerImage;

    /**
     * Backs the banner adapter and the "n/total" counter.
     */
    private ArrayList<String> list_images = new ArrayList<>();
    /**
     * The adapter receives this same list in finidView, so initGuessLikeData mutates it in place
     * and then calls notifyDataSetChanged.
     */
    private ArrayList<TaoKeGoodDetailGuessLikeDataBen.DataBean> list_guess_like = new ArrayList<>();
    /**
     * Set to true by the first scroll-triggered load and never reset here, so every later response
     * appends instead of replacing.
     */
    private boolean isLoadMore;
    /**
     * Stays false until a page returns a full 10 items, so onScroll never requests page 2 after a
     * short first page.
     */
    private boolean isCanLoadMore;
    /**
     * Prevents overlapping page requests; onScroll sets it, and both the success and failure
     * callbacks clear it.
     */
    private boolean isLoading;
    /**
     * Page 1 is requested after the details load; onScroll increments it before each further
     * request.
     */
    private int currentPage = 1;
    /**
     * Set when the buy flow starts; onRestart reads it and clears it so the reward prompt appears
     * only once per tap.
     */
    private boolean isFromTaoKe = false;
    /**
     * Created on the first buy tap and reused on later taps.
     */
    private AnimationDialog mAnimationDialog;

    public static void openTaoKeGoodDetailActivity(Context mContext, String good_id, String afterQuanMoney, String quanNum, String clickUrl, String shop_province, String vip_shop_province) {
        Intent intent = new Intent(mContext, TaoKeGoodDetailActivity.class);
        intent.putExtra(GOOD_ID_KEY, good_id);
        intent.putExtra(AFTER_QUAN_MONEY_KEY, afterQuanMoney);
        intent.putExtra(QUAN_NUM_KEY, quanNum);
        intent.putExtra(CLICK_URL_KEY, clickUrl);
        intent.putExtra(SHOP_PROVINCE_KEY, shop_province);
        intent.putExtra(VIP_SHOP_PROVINCE_KEY, vip_shop_province);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_ke_good_detail);
        this.mContext = this;
        // 100dp converted to pixels for the current screen density.
        headerHeight = ScreenUtils.convertDpToPixel(mContext, 100);
        // Extras must be read before anything uses mGoodId, and finidView must create the views
        // before setUIListenner and the request callbacks touch them.
        getIntentData();
        finidView();
        setUIListenner();
        initGoodInfo();
    }

    private void getIntentData() {
        mGoodId = getIntent().getStringExtra(GOOD_ID_KEY);
        mAfterQuanMoney = getIntent().getStringExtra(AFTER_QUAN_MONEY_KEY);
        mQuanNum = getIntent().getStringExtra(QUAN_NUM_KEY);
        mClickUrl = getIntent().getStringExtra(CLICK_URL_KEY);
        mShopProvince = getIntent().getStringExtra(SHOP_PROVINCE_KEY);
        mVipShopProvince = getIntent().getStringExtra(VIP_SHOP_PROVINCE_KEY);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops and hides the loading dialog when the screen goes to the background, for example
        // while the coupon flow opens another app.
        if (mAnimationDialog != null) {
            mAnimationDialog.stopAnimation();
            mAnimationDialog.dismiss();
        }
    }

    /**
     * 获取商品详情
     */
    private void initGoodInfo() {
        RequestParams parmas = new RequestParams();
        parmas.put("action", "getTbkGoodsinfo");
        parmas.put("num_iids", mGoodId);
        // Concatenating with "" turns the user id into a string parameter.
        parmas.put("userId", SettingUtiles.getUserId(mContext) + "");
        HttpUtiles.request_common_new_interface(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                TaoKeGoodDetailDataBen taoKeGoodDetailDataBen = GsonUtils.parseJSON(json, TaoKeGoodDetailDataBen.class);
                // When result is false, nothing is rendered and no related items are requested;
                // the empty onFailure also leaves the headers unfilled.
                if (taoKeGoodDetailDataBen.isResult()) {
                    mTaoKeGoodDetailDataBenData = taoKeGoodDetailDataBen.getData();
                    setUIContent();
                    // Chained after the details so the related-items request goes out only once
                    // the product has been loaded.
                    initGuessLikeData();
                }
            }

            @Override
            public void onReLoad() {

            }

            @Override
            public void onFailure(Object responseObj) {
            }
        }, true, null);
    }

    /**
     * 设置界面特色
     */
    private void setUIContent() {
        // Server coupon data replaces the caller's values only when coupon_left_amount is
        // non-empty. For example, a caller quanNum of "5" with a server coupon_amount of "10"
        // shows "券￥10"; with an empty left amount, "5" stays.
        if (!TextUtils.isEmpty(mTaoKeGoodDetailDataBenData.getCoupon_left_amount())) {
            mAfterQuanMoney = mTaoKeGoodDetailDataBenData.getCoupon_left_amount();
            mQuanNum = mTaoKeGoodDetailDataBenData.getCoupon_amount();
            mClickUrl = mTaoKeGoodDetailDataBenData.getCoupon_click_url();
        }

        // The commission figures are always taken from the server, whatever the caller passed.
        mShopProvince = mTaoKeGoodDetailDataBenData.getCommission_amount() + "";
        mVipShopProvince = mTaoKeGoodDetailDataBenData.getVip_commission_amount() + "";

        /**
         * 轮播图
         */
        list_images.clear();
        list_images.addAll(mTaoKeGoodDetailDataBenData.getSmall_images().getString());
        // The counter resets to the first image, for example "1/5" for five images.
        tv_image_num.setText("1/" + list_images.size());
        adapterViewPagerBannerImage.setImageData(list_images);
        adapterViewPagerBannerImage.notifyDataSetChanged();

        // On the first load the related list is still empty here, so this hides that section until
        // its own request fills the list.
        setGuessLikeUIContent();

        //商品名称
        SpannableString spannableString = new SpannableString("  " + mTaoKeGoodDetailDataBenData.getTitle());
        // The title is prefixed with two spaces; the span replaces index 0 with the centred icon,
        // and the second space separates the icon from the title text.
        CenterAlignImageSpan span = new CenterAlignImageSpan(mContext, R.mipmap.taobao, 1);
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_good_name.setText(spannableString);

        //省钱多少
        tv_province_shop.setText("奖励:￥" + mShopProvince);
        tv_vip_province_shop.setText("VIP奖励:￥" + mVipShopProvince);

        //到手价
        tv_after_quan.setText(mAfterQuanMoney);

        //淘宝原价
        tv_taobao_price.setText(SettingUtiles.setSpannablePrice("原价￥" + mTaoKeGoodDetailDataBenData.getZk_final_price()));

        //月销
        tv_salse_month.setText("月销" + mTaoKeGoodDetailDataBenData.getVolume());

        //券带来的钱
        tv_quan_num.setText("券￥" + mQuanNum);

        //抢券
        tv_open_taobao.setText("抢券￥" + mQuanNum + " 购买");

        setTwoKind();
    }

    private void setTwoKind() {
        // A non-zero VIP value shows the share reward amount and selects the view; otherwise it
        // shows the plain share text, unselected.
        if (SettingUtiles.getisVip(mContext) != 0) {
            tv_share.setText("VIP分享赚￥" + mTaoKeGoodDetailDataBenData.getShare_amount());
            tv_share.setSelected(true);
        } else {
            tv_share.setText(R.string.share);
            tv_share.setSelected(false);
        }
    }

    /**
     * 获取猜你喜欢
     */
    private void initGuessLikeData() {
        RequestParams parmas = new RequestParams();
        parmas.put("num_iids", mGoodId);
        parmas.put("page", currentPage + "");
        // The page size must stay in step with the "< 10" last-page check in onSuccess.
        parmas.put("pageSize", "10");
        parmas.put("action", "getTbkGuesslike");
        HttpUtiles.request_common_new_interface(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                isLoading = false;
                // The load-more footer stays hidden until the first page response arrives.
                tv_load_more.setVisibility(View.VISIBLE);
                TaoKeGoodDetailGuessLikeDataBen taoKeGoodDetailGuessLikeDataBen = GsonUtils.parseJSON(json, TaoKeGoodDetailGuessLikeDataBen.class);
                if (taoKeGoodDetailGuessLikeDataBen.isResult()) {
                    List<TaoKeGoodDetailGuessLikeDataBen.DataBean> dataBeen = taoKeGoodDetailGuessLikeDataBen.getData();

                    // Before any scroll load this replaces the list; after one, pages accumulate.
                    if (!isLoadMore) {
                        list_guess_like.clear();
                    }
                    list_guess_like.addAll(dataBeen);

                    // A short page marks the end. For example, 7 items stops further loads; a
                    // final page of exactly 10 items allows one more request, which returns fewer
                    // than 10 and then ends paging.
                    if (dataBeen.size() < 10) {
                        tv_load_more.setText(R.string.tv_load_more_complete);
                        isCanLoadMore = false;
                    } else {
                        isCanLoadMore = true;
                        tv_load_more.setText(R.string.tv_load_more_common);
                    }
                    setGuessLikeUIContent();
                }
            }

            @Override
            public void onReLoad() {

            }

            @Override
            public void onFailure(Object responseObj) {
                // Only the loading flag is cleared, so a later scroll to the bottom can issue
                // another request.
                isLoading = false;
            }
        }, true, null);
    }

    private void setGuessLikeUIContent() {
        if (list_guess_like.size() == 0) {
            relati8ve_guess_like.setVisibility(View.GONE);
        } else {
            mAdapterGridViewTaoBaoHomeGuessLike.notifyDataSetChanged();
            relati8ve_guess_like.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 实例化View
     */
    private void finidView() {
        relative_detail_title = (RelativeLayout) findViewById(R.id.relative_detail_title);
        // The title bar starts fully transparent over the banner; mutate() keeps this alpha change
        // off any other view that shares the same drawable.
        relative_detail_title.getBackground().mutate().setAlpha(0);
        image_back = (ImageView) findViewById(R.id.image_back);
        image_share = (ImageView) findViewById(R.id.image_share);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_open_taobao = (TextView) findViewById(R.id.tv_open_taobao);
        pullToRefresh_taobao_good_detail = (PullToRefreshListView) findViewById(R.id.pullToRefresh_taobao_good_detail);
        // Pulling is disabled; the widget serves only as a container for the inner ListView.
        pullToRefresh_taobao_good_detail.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = pullToRefresh_taobao_good_detail.getRefreshableView();

        //猜你喜欢
        mAdapterGridViewTaoBaoHomeGuessLike = new AdapterGridViewTaoBaoHomeGuessLike<>(mContext, R.layout.item_taobao_good_one_list);
        // Hands the adapter the shared list field rather than a copy.
        mAdapterGridViewTaoBaoHomeGuessLike.setArrayListData(list_guess_like);
        mListView.setAdapter(mAdapterGridViewTaoBaoHomeGuessLike);

        // 给ListView设置滚动的监听事件
        mListView.setOnScrollListener(this);


        //设置轮播和商品名称描述等等
        initHeaderBanner();
        // The banner is added first, so the list positions are 0 for the banner, 1 for the product
        // message, then the related items, then the footer; onScroll relies on this order.
        initHeaderGoodMessage();

        //加载更多
        View loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) loadMoreView.findViewById(R.id.tv_load_more);
        tv_load_more.setVisibility(View.GONE);
        tv_load_more.setOnClickListener(this);

        //添加到listview 底部
        mListView.addFooterView(loadMoreView);
    }

    /**
     * 轮播布局加载
     */
    private void initHeaderBanner() {
        // 轮播
        View headerOneBanner = LayoutInflater.from(mContext).inflate(R.layout.layout_header_one_taoke_detail, null);
        view_pager_good = (ViewPager) headerOneBanner.findViewById(R.id.view_pager_good);
        tv_image_num = (TextView) headerOneBanner.findViewById(R.id.tv_image_num);
        adapterViewPagerBannerImage = new AdapterViewPagerBannerImage(getSupportFragmentManager());
        view_pager_good.setAdapter(adapterViewPagerBannerImage);

        // Headers must be added to the ListView here, as finidView sets its adapter before calling
        // this method.
        mListView.addHeaderView(headerOneBanner);

        view_pager_good.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is 0-based, so the third page shows "3/5" when there are five
                // images.
                tv_image_num.setText((position + 1) + "/" + list_images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 商品名称及其描述等等
     */
    private void initHeaderGoodMessage() {
        // 名称
        View headerGoodMessage = LayoutInflater.from(mContext).inflate(R.layout.layout_header_two_taoke_detail, null);
        // The related-items section lives inside this second header, and setGuessLikeUIContent
        // shows or hides it.
        relati8ve_guess_like = (RelativeLayout) headerGoodMessage.findViewById(R.id.relati8ve_guess_like);
        tv_good_name = (TextView) headerGoodMessage.findViewById(R.id.tv_good_name);
        tv_province_shop = (TextView) headerGoodMessage.findViewById(R.id.tv_province_shop);
        linear_vip_province = (LinearLayout) headerGoodMessage.findViewById(R.id.linear_vip_province);
        tv_vip_province_shop = (TextView) headerGoodMessage.findViewById(R.id.tv_vip_province_shop);
        tv_after_quan = (TextView) headerGoodMessage.findViewById(R.id.tv_after_quan);
        tv_taobao_price = (TextView) headerGoodMessage.findViewById(R.id.tv_taobao_price);
        tv_salse_month = (TextView) headerGoodMessage.findViewById(R.id.tv_salse_month);
        tv_quan_num = (TextView) headerGoodMessage.findViewById(R.id.tv_quan_num);
        mListView.addHeaderView(headerGoodMessage);
    }

    /**
     * 设置监听事件
     */
    private void setUIListenner() {
        image_back.setOnClickListener(this);
        image_share.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_open_taobao.setOnClickListener(this);
        // Every listener added here goes to this activity's onClick, which switches on the view
        // id.
        linear_vip_province.setOnClickListener(this);
    }

    /**
     * 事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
            // The text button and the icon both lead to the same share action.
            case R.id.image_share:
                //分享
                if (SettingUtiles.getIsAlreadyLogin(mContext)) {
                    //进入分享界面 分享
                    TaoBaoGoodShareActivity.openTaoBaoGoodShareActivity(mContext, mClickUrl, mGoodId, mQuanNum, mAfterQuanMoney, mClickUrl);
                } else {
                    // Users who are not logged in are sent to login with a toast instead of to the
                    // share screen.
                    LoginInterfaceActivity.openLoginActivity(mContext, null);
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先登录", 0);
                }
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_open_taobao:
                //打开淘宝客APP下单
                openTaoBaoApp();
                break;
            case R.id.linear_vip_province:
                //注册后才可以进入积分界面
                if (SettingUtiles.getIsAlreadyLogin(mContext)) {
                    ShoppingPointsActivity.openShoppingPointsActivity(mContext);
                } else {
                    LoginInterfaceActivity.openLoginActivity(mContext, null);
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先登录", 0);
                }
                break;
        }
    }

    private void openTaoBaoApp() {
        if (SettingUtiles.getIsAlreadyLogin(mContext)) {
            // Set before the coupon flow starts so that returning to this screen triggers the
            // reward prompt in onRestart.
            isFromTaoKe = true;
            if (mAnimationDialog == null) {
                mAnimationDialog = new AnimationDialog(this);
            }
            mAnimationDialog.show();
            mAnimationDialog.startAnimation();
            SettingUtiles.goTaoBaoCoupon(mContext, mClickUrl, mAnimationDialog);
        } else {
            // Unlike the share branch, no toast is shown here.
            LoginInterfaceActivity.openLoginActivity(mContext, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 999 re-reads the VIP state so the share label matches it.
        if (requestCode == 999) {
            setTwoKind();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fires only on the first restart after a buy tap, because the flag is cleared right
        // after.
        if (isFromTaoKe) {
            isShowDialog();
            isFromTaoKe = false;
        }
    }

    /**
     * 购物奖励提示框
     */
    public void isShowDialog() {
        // Confirming the dialog opens the order entry screen.
        TBKGoodDetailDialog tbkGoodDetailDialog = new TBKGoodDetailDialog(mContext, new ChoiceDialog.ClickButtonListenner() {
            @Override
            public void sure() {
                //查看订单
                ShoppingOrderEntryActivity.openShoppingOrderEntryActivity(mContext);
            }
        }, "亲 ! ! ! 您有新的一笔购物奖励", 0);
        tbkGoodDetailDialog.show();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The check counts the two headers and the footer. For example, with 2 headers, 10 items
        // and a footer, totalItemCount is 13; when the first visible index is 8 with 5 rows
        // visible, 8 + 5 = 13 and the next page is requested.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            if (isCanLoadMore) {
                if (!isLoading) {
                    isLoading = true;
                    // The page advances before the request, so initGuessLikeData sends the new
                    // page number.
                    currentPage++;
                    isLoadMore = true;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    initGuessLikeData();
                }
            } else {
                tv_load_more.setText(R.string.tv_load_more_complete);
            }
        }
        // An index above 1 means both headers have scrolled out of view, so the bar becomes opaque
        // with the plain icons; otherwise it returns to transparent with the icons drawn over the
        // banner.
        if (firstVisibleItem > 1) {
            relative_detail_title.getBackground().mutate().setAlpha(255);
            image_back.setImageResource(R.mipmap.common_back);
            image_share.setImageResource(R.mipmap.more);
        } else {
            relative_detail_title.getBackground().mutate().setAlpha(0);
            image_back.setImageResource(R.mipmap.taoke_detail_back);
            image_share.setImageResource(R.mipmap.taoke_detail_more);
        }
    }

}
