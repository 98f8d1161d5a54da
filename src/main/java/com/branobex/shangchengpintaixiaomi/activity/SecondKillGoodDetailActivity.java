/*
 * Shows a flash-sale product detail screen built as one vertical RecyclerView whose three header
 * views hold the product summary, the comments and a WebView detail page, plus one extra row from
 * a single-item list. onCreate creates the presenter first, because building the headers hands
 * their banner, lists, flow layout and WebView to it, and only then asks it to load the product by
 * the id from the Intent. The presenter pushes results back through the ViewGoodDetail callbacks,
 * which fill the header views. Scrolling fades the title bar from transparent to white, swaps the
 * icon set and status-bar text colour once per threshold crossing, and moves the highlight among
 * the three tabs, which can also be tapped to jump to their headers.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterRecyclerOneLine;
import com.branobex.shangchengpintaixiaomi.adapter.CommonBannerAdapter;
import com.branobex.shangchengpintaixiaomi.adapter.FlowLayoutCommonAdapter;
import com.branobex.shangchengpintaixiaomi.immersion.ImmersionUtiles;
import com.branobex.shangchengpintaixiaomi.presenter.PresenterGoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.ViewGoodDetail;
import com.branobex.shangchengpintaixiaomi.widget.MyFlowLayout;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;

/**
 * Acts as both the click handler for every tappable view and the view side of the presenter;
 * firstVisibleItemPosition and the three boolean flags at the bottom are shared between the scroll
 * listener, onClick and the reset helper.
 */
public class SecondKillGoodDetailActivity extends BaseActivityPermisionActivity implements View.OnClickListener, ViewGoodDetail {

    private View viewStatue;
    private ImageView image_back_top, image_back, image_share;
    private RelativeLayout relative_action_bar_title, relative_attr, relative_stroe_message, relative_service, relative_more_comment;
    private RelativeLayout relative_shopping_cart, relative_comment, relative_detail, relative_good, relative_not_vip;
    private LinearLayout linear_action_operate;
    private TextView tv_good, tv_comment, tv_detail, tv_line_good, tv_line_comment, tv_line_detail, tv_cart_num, tv_add_cart, tv_buy, tv_custom_server, tv_collect, tv_comment_num, tv_comment_score;

    private FrameLayout frame_open_vip;
    private RecyclerView mRecyclerGoodDetail, recyclerStoreGood, mRecyclerComment;
    private LinearLayoutManager linearLayoutManager;
    private View relative_adress, relative_freight;
    private MyFlowLayout flowLayoutComment;

    private ArrayList<String> list_one = new ArrayList<>();
    private HeaderAndFooterWrapper<Object> mAdapterRecyclerOneLine;

    /**
     * Scroll distance over which the bar goes from fully transparent to opaque; filled in findView
     * from a dimension resource, so it is 0 until then.
     */
    private int SCROLL_HEIGHT = 0;
    // 最大透明度
    private int MAX_RELATIVE_BG_COLOR_A = 255;
    // 每次滑动的透明度渐变值
    private double everyStepActionAlp = 0;
    /**
     * Adapter position of the first visible row, refreshed on every onScrolled; 0, 1 and 2 are the
     * product, comment and detail headers, and 3 is the one list row.
     */
    private int firstVisibleItemPosition;
    private Context mContext;

    /**
     * Intent extra key under which the caller passes the product id; read back in onCreate.
     */
    private static final String GOOD_ID_KEY = "good_id";
    private String mGoodId;
    private TextView tv_online_salse_num;
    private TextView tv_store_name;
    private ImageView image_shop_logo;
    private RelativeLayout relative_coupons;
    private TextView tv_flag;
    private TextView tv_current_price;
    private TextView tv_old_price;
    private TextView tv_salse_num;
    private TextView tv_current_vip_price;
    private TextView tv_less_money;
    private TextView tv_coupons_value;
    private TextView tv_adress;
    private TextView tv_attr;
    private TextView tv_server;
    private TextView tv_weight;
    private TextView tv_freight;
    private TextView tv_image_num;
    private TextView tv_good_name;
    private MZBannerView mzBannerImage;
    private WebView mWebView;
    private ImageView image_vip_flag;

    private PresenterGoodDetailActivity mPresenterGoodDetail;

    /**
     * Starts the screen with request code 300, so the result comes back to the fragment when one
     * is given and otherwise to the activity; with a null fragment the context must be an Activity
     * or the cast fails.
     */
    public static void openSecondKillGoodDetailActivity(Context mContext, Fragment mFragment, String goodId) {
        Intent mIntent = new Intent(mContext, SecondKillGoodDetailActivity.class);
        mIntent.putExtra(SecondKillGoodDetailActivity.GOOD_ID_KEY, goodId);
        if (mFragment == null)
            ((Activity) mContext).startActivityForResult(mIntent, 300);
        else
            mFragment.startActivityForResult(mIntent, 300);
    }

    /**
     * Pausing before starting restarts the banner's automatic paging from a known stopped state
     * each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mzBannerImage.pause();
        mzBannerImage.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 结束自动翻页
        mzBannerImage.pause();
    }

    /**
     * Order matters: the presenter must exist before findView, since the header builders pass
     * views to it; listeners are attached once the views are found; data loading starts last, when
     * every callback target is in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_kill_good_detail);
        mContext = SecondKillGoodDetailActivity.this;
        mPresenterGoodDetail = new PresenterGoodDetailActivity(SecondKillGoodDetailActivity.this, SecondKillGoodDetailActivity.this);
        mGoodId = getIntent().getStringExtra(GOOD_ID_KEY);
        findView();
        setViewListenner();
        mPresenterGoodDetail.initGoodDetailData(mGoodId);
    }

    /**
     * Derives the alpha step from the scroll height: if the dimension resolves to 360 px, each
     * pixel scrolled adds 255 / 360 ≈ 0.708 to the bar alpha. The status bar starts transparent
     * over the content, and the product tab starts selected to match the initial top position.
     */
    private void findView() {
        SCROLL_HEIGHT = (int) mContext.getResources().getDimension(R.dimen.qb_px_360);
        everyStepActionAlp = (double) MAX_RELATIVE_BG_COLOR_A / SCROLL_HEIGHT;
        viewStatue = findViewById(R.id.viewStatue);
        ImmersionUtiles.useImmersionStart(this, viewStatue, "#00000000", true);
        image_back_top = (ImageView) findViewById(R.id.image_back_top);
        relative_action_bar_title = (RelativeLayout) findViewById(R.id.relative_action_bar_title);
        image_back = (ImageView) findViewById(R.id.image_back);
        linear_action_operate = (LinearLayout) findViewById(R.id.linear_action_operate);
        relative_good = (RelativeLayout) findViewById(R.id.relative_good);
        tv_good = (TextView) findViewById(R.id.tv_good);
        tv_good.setSelected(true);
        tv_line_good = (TextView) findViewById(R.id.tv_line_good);
        tv_line_good.setVisibility(View.VISIBLE);
        relative_comment = (RelativeLayout) findViewById(R.id.relative_comment);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_line_comment = (TextView) findViewById(R.id.tv_line_comment);
        relative_detail = (RelativeLayout) findViewById(R.id.relative_detail);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_line_detail = (TextView) findViewById(R.id.tv_line_detail);
        image_share = (ImageView) findViewById(R.id.image_share);
        mRecyclerGoodDetail = (RecyclerView) findViewById(R.id.recyclerGoodDetail);
        tv_custom_server = (TextView) findViewById(R.id.tv_server);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        relative_shopping_cart = (RelativeLayout) findViewById(R.id.relative_shopping_cart);
        tv_cart_num = (TextView) findViewById(R.id.tv_cart_num);
        tv_add_cart = (TextView) findViewById(R.id.tv_add_cart);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        setRecyclerOneLineAdapter();
    }

    /**
     * The wrapped list holds one empty string, giving one content row after the three headers.
     * Headers are added in the order product, comment, detail, which fixes their adapter positions
     * at 0, 1 and 2, the same numbers used by the tab logic; the adapter is attached only after
     * all three are in.
     */
    private void setRecyclerOneLineAdapter() {
        list_one.clear();
        list_one.add("");
        linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerGoodDetail.setLayoutManager(linearLayoutManager);
        AdapterRecyclerOneLine mAdapter = new AdapterRecyclerOneLine(mContext, list_one);
        mAdapterRecyclerOneLine = new HeaderAndFooterWrapper<>(mAdapter);
        initGoodHeaderView();
        initCommentHeaderView();
        initDetailHeaderView();
        mRecyclerGoodDetail.setAdapter(mAdapterRecyclerOneLine);
    }

    /**
     * Inflates the product summary header with a null parent and binds all its views to fields
     * before adding it as header 0; the presenter is then given the banner and the store-goods
     * list so it can attach their adapters.
     */
    private void initGoodHeaderView() {
        View goodHeaderView = getLayoutInflater().inflate(R.layout.layout_header_good, null);
        mzBannerImage = (MZBannerView) goodHeaderView.findViewById(R.id.mzBannerImage);
        tv_image_num = (TextView) goodHeaderView.findViewById(R.id.tv_image_num);
        tv_good_name = (TextView) goodHeaderView.findViewById(R.id.tv_good_name);
        tv_flag = (TextView) goodHeaderView.findViewById(R.id.tv_flag);
        tv_current_price = (TextView) goodHeaderView.findViewById(R.id.tv_current_price);
        image_vip_flag = (ImageView) goodHeaderView.findViewById(R.id.image_vip_flag);
        tv_old_price = (TextView) goodHeaderView.findViewById(R.id.tv_old_price);
        tv_salse_num = (TextView) goodHeaderView.findViewById(R.id.tv_month_salse);
        relative_not_vip = (RelativeLayout) goodHeaderView.findViewById(R.id.relative_vip);
        tv_current_vip_price = (TextView) goodHeaderView.findViewById(R.id.tv_current_vip_price);
        tv_less_money = (TextView) goodHeaderView.findViewById(R.id.tv_less_money);
        frame_open_vip = (FrameLayout) goodHeaderView.findViewById(R.id.frame_open_vip);
        relative_coupons = (RelativeLayout) goodHeaderView.findViewById(R.id.relative_coupons);
        tv_coupons_value = (TextView) goodHeaderView.findViewById(R.id.tv_coupons_value);
        relative_adress = goodHeaderView.findViewById(R.id.relative_adress);
        tv_adress = (TextView) goodHeaderView.findViewById(R.id.tv_adress);
        relative_attr = (RelativeLayout) goodHeaderView.findViewById(R.id.relative_attr);
        tv_attr = (TextView) goodHeaderView.findViewById(R.id.tv_attr);
        relative_service = (RelativeLayout) goodHeaderView.findViewById(R.id.relative_service);
        tv_server = (TextView) goodHeaderView.findViewById(R.id.tv_service);
        tv_weight = (TextView) goodHeaderView.findViewById(R.id.tv_weight);
        relative_freight = goodHeaderView.findViewById(R.id.relative_freight);
        tv_freight = (TextView) goodHeaderView.findViewById(R.id.tv_freight);
        relative_stroe_message = (RelativeLayout) goodHeaderView.findViewById(R.id.relative_stroe_message);
        image_shop_logo = (ImageView) goodHeaderView.findViewById(R.id.image_shop_logo);
        tv_store_name = (TextView) goodHeaderView.findViewById(R.id.tv_store_name);
        tv_online_salse_num = (TextView) goodHeaderView.findViewById(R.id.tv_online_salse_num);
        recyclerStoreGood = (RecyclerView) goodHeaderView.findViewById(R.id.recyclerStoreGood);
        mAdapterRecyclerOneLine.addHeaderView(goodHeaderView);
        mPresenterGoodDetail.setGoodBannerAdapter(mzBannerImage);
        mPresenterGoodDetail.setStoreGoodAdapter(recyclerStoreGood);
    }

    /**
     * Builds header 1: spacing of 10 units is set on both axes of the tag flow layout before the
     * presenter attaches its adapter, and the comment list is likewise handed to the presenter.
     */
    private void initCommentHeaderView() {
        View commentHeaderView = getLayoutInflater().inflate(R.layout.layout_comment_header, null);
        relative_more_comment = (RelativeLayout) commentHeaderView.findViewById(R.id.relative_more_comment);
        tv_comment_num = (TextView) commentHeaderView.findViewById(R.id.tv_comment_num);
        tv_comment_score = (TextView) commentHeaderView.findViewById(R.id.tv_comment_score);
        flowLayoutComment = (MyFlowLayout) commentHeaderView.findViewById(R.id.flowLayoutComment);
        flowLayoutComment.setVerticalSpacing(getResources().getDimension(R.dimen.qb_px_10));
        flowLayoutComment.setHorizontalSpacing(getResources().getDimension(R.dimen.qb_px_10));
        mRecyclerComment = (RecyclerView) commentHeaderView.findViewById(R.id.recyclerComment);
        mAdapterRecyclerOneLine.addHeaderView(commentHeaderView);
        mPresenterGoodDetail.setCommentFlowLayoutAdapter(flowLayoutComment);
        mPresenterGoodDetail.setCommentAdapter(mRecyclerComment);
    }

    /**
     * Header 2 holds only the WebView; the presenter applies its settings here, before
     * loadDetailH5Url later loads a page into it.
     */
    private void initDetailHeaderView() {
        View detailHeaderView = getLayoutInflater().inflate(R.layout.layout_detail_header, null);
        mWebView = (WebView) detailHeaderView.findViewById(R.id.webView);
        mAdapterRecyclerOneLine.addHeaderView(detailHeaderView);
        mPresenterGoodDetail.initWebViewOption(mWebView);
    }

    /**
     * Returns all three tabs to the unselected look (14 size, underline gone) so that the caller
     * can then highlight exactly one, or none.
     */
    private void initTvColor() {
        tv_good.setSelected(false);
        tv_good.setTextSize(14);
        tv_line_good.setVisibility(View.GONE);
        tv_comment.setSelected(false);
        tv_comment.setTextSize(14);
        tv_line_comment.setVisibility(View.GONE);
        tv_detail.setSelected(false);
        tv_detail.setTextSize(14);
        tv_line_detail.setVisibility(View.GONE);
    }

    /**
     * Registers this activity for every clickable view; the views must already be found, or the
     * calls would fail on null fields.
     */
    private void setViewListenner() {
        image_back_top.setOnClickListener(this);
        image_back.setOnClickListener(this);
        relative_good.setOnClickListener(this);
        relative_comment.setOnClickListener(this);
        relative_detail.setOnClickListener(this);
        image_share.setOnClickListener(this);
        tv_custom_server.setOnClickListener(this);
        tv_add_cart.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        relative_shopping_cart.setOnClickListener(this);
        frame_open_vip.setOnClickListener(this);
        relative_coupons.setOnClickListener(this);
        relative_adress.setOnClickListener(this);
        relative_attr.setOnClickListener(this);
        relative_service.setOnClickListener(this);
        relative_freight.setOnClickListener(this);
        relative_stroe_message.setOnClickListener(this);
        // 监听滑动事件
        mRecyclerGoodDetail.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    initTvColor();
                    switch (firstVisibleItemPosition) {
                        case 0:
                            tv_good.setSelected(true);
                            tv_good.setTextSize(16);
                            tv_line_good.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            tv_comment.setSelected(true);
                            tv_comment.setTextSize(16);
                            tv_line_comment.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            tv_detail.setSelected(true);
                            tv_detail.setTextSize(16);
                            tv_line_detail.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int scollYDistance = SettingUtiles.getScollYDistance(linearLayoutManager);

                image_back_top.setVisibility(scollYDistance >= 100 ? View.VISIBLE : View.GONE);

                // Alpha stays 255 past SCROLL_HEIGHT; below it, the distance is multiplied by the
                // step and truncated. With a 360 px height, 180 px gives 0.708 × 180 = 127.5,
                // truncated to 127.
                int alphColor = 255;
                if (scollYDistance <= SCROLL_HEIGHT)
                    alphColor = (int) (everyStepActionAlp * scollYDistance);
                // At full opacity the background is set only once, guarded by isFirstAlphOne,
                // rather than on every further scroll step; any lower alpha re-arms the guard and
                // always repaints.
                if (alphColor == 255) {
                    if (isFirstAlphOne) {
                        relative_action_bar_title.setBackgroundColor(Color.argb(alphColor, 255, 255, 255));
                        isFirstAlphOne = !isFirstAlphOne;
                    }
                } else {
                    isFirstAlphOne = true;
                    relative_action_bar_title.setBackgroundColor(Color.argb(alphColor, 255, 255, 255));
                }
                // The dark style turns on above alpha 180: with a 360 px height, 255 px gives
                // 180.6 → 180 (stays light) and 256 px gives 181.3 → 181 (turns dark). The flags
                // make each branch run once per crossing: after the dark branch, isFirstMore360 is
                // false and isFirstLess360 true; the light branch then flips them back.
                if (alphColor > 180) {
                    if (isFirstMore360) {
                        ImmersionUtiles.setStatusTextColor(SecondKillGoodDetailActivity.this, false);
                        linear_action_operate.setVisibility(View.VISIBLE);
                        image_back.setImageResource(R.mipmap.nav_back_black);
                        image_share.setImageResource(R.mipmap.nav_share_black);
                        isFirstMore360 = !isFirstMore360;
                        isFirstLess360 = !isFirstMore360;
                    }
                } else {
                    // Both flags start true, so the first scroll step below the threshold applies
                    // the light style once and then clears isFirstLess360 until the dark branch
                    // re-arms it.
                    if (isFirstLess360) {
                        ImmersionUtiles.setStatusTextColor(SecondKillGoodDetailActivity.this, true);
                        linear_action_operate.setVisibility(View.GONE);
                        image_back.setImageResource(R.mipmap.nav_back_gray);
                        image_share.setImageResource(R.mipmap.nav_share_gray);
                        isFirstMore360 = isFirstLess360;
                        isFirstLess360 = !isFirstLess360;
                    }
                }
            }
        });
    }

    /**
     * The presenter supplies both the adapter and the image URLs; the adapter binds them into this
     * activity's banner.
     */
    @Override
    public void notifyGoodImageBannerAdapter(CommonBannerAdapter bannerAdapter, ArrayList<String> list_image_url) {
        bannerAdapter.setBannerPageData(mzBannerImage, list_image_url);
    }

    @Override
    public void setGoodImageCurrentNum(int allNum, int currentNum) {
        tv_image_num.setText(currentNum + getResources().getString(R.string.num_xiegang) + allNum);
    }

    @Override
    public void setIsCollect(boolean isCollect) {
        tv_collect.setSelected(isCollect);
    }

    @Override
    public TextView getTvCartNum() {
        return tv_cart_num;
    }

    @Override
    public void setGoodMessage(boolean isVipMember, String goodName, String current_price, String current_vip_price, String old_price, String month_salse_num, String save_money) {
        relative_not_vip.setVisibility(isVipMember ? View.GONE : View.VISIBLE);
        image_vip_flag.setVisibility(isVipMember ? View.VISIBLE : View.GONE);
        if (isVipMember) {
            tv_flag.setTextColor(SecondKillGoodDetailActivity.this.getResources().getColor(R.color.color_AE722C));
            tv_current_price.setTextColor(SecondKillGoodDetailActivity.this.getResources().getColor(R.color.color_AE722C));
            tv_current_price.setText(current_vip_price);
        } else {
            tv_flag.setTextColor(SecondKillGoodDetailActivity.this.getResources().getColor(R.color.color_FF4C02));
            tv_current_price.setTextColor(SecondKillGoodDetailActivity.this.getResources().getColor(R.color.color_FF4C02));
            tv_current_price.setText(current_price);
            tv_current_vip_price.setText(current_vip_price);
            tv_less_money.setText(SecondKillGoodDetailActivity.this.getResources().getText(R.string.save) + save_money);
        }
        tv_good_name.setText(goodName);
        tv_old_price.setText(SettingUtiles.setSpannablePrice(getResources().getText(R.string.money_flag) + old_price));
        tv_salse_num.setText(getResources().getText(R.string.month_salse) + month_salse_num + getResources().getText(R.string.month_salse_jian));
    }

    @Override
    public void setCoupons(String coupons) {
        tv_coupons_value.setText(coupons);
    }

    @Override
    public void setAdress(String adress) {
        tv_adress.setText(adress);
    }

    @Override
    public void setAttr(String attr) {
        tv_attr.setText(attr);
    }

    @Override
    public void setServer(String server) {
        tv_server.setText(server);
    }

    @Override
    public void setWeight(String weight) {
        tv_weight.setText(weight);
    }

    @Override
    public void setFreight(String freight) {
        tv_freight.setText(freight);
    }

    @Override
    public void setStoreMessage(boolean isShowStoreMessage, String store_logo, String store_name, String online_salse_num) {
        relative_stroe_message.setVisibility(isShowStoreMessage ? View.VISIBLE : View.GONE);
        GlideUtile.disImage(mContext, store_logo, image_shop_logo);
        tv_store_name.setText(store_name);
        // The sales number is followed by the same suffix string used for the monthly sales line.
        tv_online_salse_num.setText(online_salse_num + SecondKillGoodDetailActivity.this.getResources().getText(R.string.month_salse_jian));
    }

    @Override
    public void notifyStoreGoodAdapter(CommonAdapter mAdapter) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCommentMessage(String commentNum, String commentScore) {
        tv_comment_num.setText(getResources().getString(R.string.good_comment) + commentNum + getResources().getString(R.string.right_kuohao));
        tv_comment_score.setText(commentScore + getResources().getString(R.string.score));
    }

    @Override
    public void notifyCommentTagFlowLayoutAdapter(FlowLayoutCommonAdapter mFlowLayoutCommentTagAdapter, ArrayList<String> list_comment_tag) {
        mFlowLayoutCommentTagAdapter.setArrayData(list_comment_tag);
        mFlowLayoutCommentTagAdapter.setFlowLayoutAdapter();
    }

    @Override
    public void loadDetailH5Url(String h5Url) {
        mWebView.loadUrl(h5Url);
    }

    @Override
    public void scrollTop() {
        scrollToTop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenterGoodDetail != null) {
            mPresenterGoodDetail.onDestroy();
            mPresenterGoodDetail = null;
        }
        if (mWebView != null) {
            // 加载空内容
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // 从父布局移除后销毁
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            // Jumps at once, then scrollToTop repeats the jump 10 ms later and resets the bar to
            // its transparent style.
            case R.id.image_back_top:
                mRecyclerGoodDetail.scrollToPosition(0);
                scrollToTop();
                break;

            case R.id.relative_good:
                // Acts only if the product header is not already first; setting the highlight here
                // avoids waiting for the idle callback. initViewGone is called because this jump
                // lands at the top, where the bar should be transparent.
                if (firstVisibleItemPosition != 0) {
                    initTvColor();
                    tv_good.setSelected(true);
                    tv_good.setTextSize(16);
                    tv_line_good.setVisibility(View.VISIBLE);
                    initViewGone();
                    // Offset 0 places the header's top edge at the list top, and stacking from the
                    // top keeps that anchor.
                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                    linearLayoutManager.setStackFromEnd(false);
                }
                break;

            case R.id.relative_comment:
                // Same jump as the product tab but to header 1; the bar style is left to the
                // scroll listener, since this position is below the top.
                if (firstVisibleItemPosition != 1) {
                    initTvColor();
                    tv_comment.setSelected(true);
                    tv_comment.setTextSize(16);
                    tv_line_comment.setVisibility(View.VISIBLE);
                    linearLayoutManager.scrollToPositionWithOffset(1, 0);
                    linearLayoutManager.setStackFromEnd(false);
                }

                break;

            case R.id.relative_detail:
                // Jumps to header 2, the WebView detail page, and highlights the detail tab
                // straight away.
                if (firstVisibleItemPosition != 2) {
                    initTvColor();
                    tv_detail.setSelected(true);
                    tv_detail.setTextSize(16);
                    tv_line_detail.setVisibility(View.VISIBLE);

                    linearLayoutManager.scrollToPositionWithOffset(2, 0);
                    linearLayoutManager.setStackFromEnd(false);
                }
                break;

            case R.id.image_share:
                mPresenterGoodDetail.openShare();
                break;

            case R.id.tv_server:
                mPresenterGoodDetail.openOnlineServer();
                break;

            case R.id.tv_collect:
                mPresenterGoodDetail.collect();
                break;

            case R.id.tv_add_cart:
                mPresenterGoodDetail.addShoppingCart();
                break;

            case R.id.tv_buy:
                mPresenterGoodDetail.buy();
                break;

            case R.id.relative_shopping_cart:
                mPresenterGoodDetail.openShoppingCart();
                break;
            case R.id.frame_open_vip:
                mPresenterGoodDetail.openMember();
                break;
            case R.id.relative_coupons:
                mPresenterGoodDetail.choiceCouponse();
                break;
            case R.id.relative_adress:
                mPresenterGoodDetail.choiceAdress();
                break;
            case R.id.relative_attr:
                mPresenterGoodDetail.choiceAttr();
                break;
            case R.id.relative_service:
                mPresenterGoodDetail.choiceServer();
                break;
            case R.id.relative_freight:
                mPresenterGoodDetail.choiceFreight();
                break;
            case R.id.relative_stroe_message:
                mPresenterGoodDetail.openStoreDetail();
                break;
        }
    }

    /**
     * The delay runs the second jump and the bar reset after the pending layout, so the reset is
     * applied after the scroll has been handled.
     */
    private void scrollToTop() {
        image_back.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerGoodDetail.scrollToPosition(0);
                initViewGone();
            }
        }, 10);
    }

    /**
     * Restores the top-of-page look: light status text, fully transparent bar, gray icons and the
     * tabs row hidden; unlike the scroll listener, it leaves the three flags unchanged.
     */
    private void initViewGone() {
        ImmersionUtiles.setStatusTextColor(this, true);
        relative_action_bar_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
        image_back.setImageResource(R.mipmap.nav_back_gray);
        image_share.setImageResource(R.mipmap.nav_share_gray);
        linear_action_operate.setVisibility(View.GONE);
    }

    /**
     * Once-per-crossing guards for the scroll listener: the first two alternate between the dark
     * and light styles, and the third sets the opaque background only once.
     */
    private boolean isFirstMore360 = true;
    private boolean isFirstLess360 = true;
    private boolean isFirstAlphOne = true;

}
