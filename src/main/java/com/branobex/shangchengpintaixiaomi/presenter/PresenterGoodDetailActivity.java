/*
 * Drives the goods detail screen. The set…Adapter methods create the backing lists and adapters,
 * and they must run before the reply to initGoodDetailData arrives, because showGoodDetail appends
 * to those lists and pushes them to the view. The parsed reply is kept in mGoodDetail. Share,
 * coupons, attribute, service, freight and store actions read it and do nothing while it is null.
 * Cart, buy-now and favorite actions share one lazily built GetCommonRequest, and its callback
 * tells replies apart by a type code. onDestroy drops the view and context and releases the
 * adapters.
 */
package com.branobex.shangchengpintaixiaomi.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.Toast;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterCommentTagFlowLayout;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterGoodCommentRecycler;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterGoodDetailBanner;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterStoreGoodRecycler;
import com.branobex.shangchengpintaixiaomi.view_interface.ViewGoodDetail;
import com.branobex.shangchengpintaixiaomi.activity.BuyMemberActivity;
import com.branobex.shangchengpintaixiaomi.activity.LoginInterfaceActivity;
import com.branobex.shangchengpintaixiaomi.activity.ShoppingCartActivity;
import com.branobex.shangchengpintaixiaomi.activity.StoreDetailActivity;
import com.branobex.shangchengpintaixiaomi.commonclass.AdressSelectorPopupWindow;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.good_detail.GoodDetailData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.popup_window.PopuoWindowGoodDetailPromotion;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ShareUtile;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;
import com.branobex.shangchengpintaixiaomi.widget.MyFlowLayout;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;

public class PresenterGoodDetailActivity {
    private Context mContext;
    private ViewGoodDetail mViewInterface;
    /**
     * Starts from the server's "collect" field being "1" and then follows each successful favorite
     * reply; collect() uses it to choose between cancelling and adding.
     */
    private boolean isCollect;//是否收藏
    //商品详情图片列表
    private ArrayList<String> list_good_url;
    //评论标签列表
    private ArrayList<String> list_comment_tag;
    //评论列表
    private ArrayList<String> list_comment;
    //店铺商品列表
    private ArrayList<String> list_store_good;
    //恒播适配器
    private AdapterGoodDetailBanner mAdapterGoodDetailBanner;
    //评论标签适配器
    private AdapterCommentTagFlowLayout mAdapterCommentTagFlowLayout;
    //商品列表适配器
    private AdapterStoreGoodRecycler mAdapterStoreGoodRecycler;
    //商品评论适配器
    private AdapterGoodCommentRecycler mAdapterGoodCommentRecycler;
    private String mGoodsId;
    private GoodDetailData mGoodDetail;
    private GetCommonRequest mCommonRequest;
    /**
     * Remembers across the asynchronous cart request whether it came from buy(), so the reply
     * knows whether to open the cart.
     */
    private boolean mBuyNow;
    //选中的属性id, 加入购物车和购买时带上
    private String mAttrId = "";
    private ShareUtile mShareUtile;
    private AdressSelectorPopupWindow mAdressSelector;

    public PresenterGoodDetailActivity(Context mContext, ViewGoodDetail mViewInterface) {
        this.mContext = mContext;
        this.mViewInterface = mViewInterface;
    }

    /**
     * 请求商品详情数据
     */
    public void initGoodDetailData(String goodId) {
        // Stored before the request, so cart and favorite actions use this id even if the detail
        // reply never arrives.
        mGoodsId = goodId;
        RequestParams params = new RequestParams();
        params.put("goods_id", goodId);
        params.put("userid", SettingUtiles.getUserId(mContext) + "");
        HttpUtiles.request_get_good_detail_first(mContext, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // mViewInterface is null after onDestroy, so a reply that arrives after the screen
                // is gone is dropped before parsing.
                if (mViewInterface == null) {
                    return;
                }
                mGoodDetail = GsonUtils.parseJSON(responseObj.toString(), GoodDetailData.class);
                showGoodDetail(mGoodDetail);
            }

            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, null);
    }

    private void showGoodDetail(GoodDetailData data) {
        // The lists come from the set…Adapter methods. Each reply appends to them, so calling
        // initGoodDetailData again adds entries to the earlier ones rather than replacing them.
        list_good_url.addAll(data.getImages());
        list_comment_tag.addAll(data.getComment_tags());
        list_comment.addAll(data.getComments());
        list_store_good.addAll(data.getStore_goods());

        mViewInterface.notifyGoodImageBannerAdapter(mAdapterGoodDetailBanner, list_good_url);
        // Shows position 1 of the total; for example, five images give (5, 1). The page listener
        // then keeps the position current.
        mViewInterface.setGoodImageCurrentNum(list_good_url.size(), 1);
        // The VIP flag comes from SettingUtiles.getisVip being 1, not from the goods reply.
        mViewInterface.setGoodMessage(SettingUtiles.getisVip(mContext) == 1, data.getGoods_name(), data.getShop_price(), data.getVip_price(), data.getMarket_price(), data.getSales_volume(), data.getSave_money());
        // The address starts empty; choiceAdress fills it in once the user picks one.
        setAllKindServiceMessage(data.getCoupons(), "", data.getAttr(), data.getServer(), data.getWeight(), data.getFreight());
        isCollect = "1".equals(data.getCollect());
        mViewInterface.setIsCollect(isCollect);
        mViewInterface.setStoreMessage(true, data.getShop_logo(), data.getShop_name(), data.getShop_sales());
        mViewInterface.notifyStoreGoodAdapter(mAdapterStoreGoodRecycler);
        mViewInterface.setCommentMessage(data.getComment_num(), data.getComment_score());
        mViewInterface.notifyCommentTagFlowLayoutAdapter(mAdapterCommentTagFlowLayout, list_comment_tag);
        // The comment adapter is refreshed through the same view method used for the store goods
        // adapter.
        mViewInterface.notifyStoreGoodAdapter(mAdapterGoodCommentRecycler);
        // The same desc_url is later used as the share link in openShare.
        mViewInterface.loadDetailH5Url(data.getDesc_url());
        mViewInterface.scrollTop();
    }

    /**
     * 设置优惠券,礼品券,属性选择,运费
     */
    private void setAllKindServiceMessage(String coupons, String adress, String attr, String server, String weight, String freight) {
        mViewInterface.setCoupons(coupons);
        mViewInterface.setAdress(adress);
        mViewInterface.setAttr(attr);
        mViewInterface.setServer(server);
        mViewInterface.setWeight(weight);
        mViewInterface.setFreight(freight);
    }

    /**
     * 设置展示商品图片的adapter
     * 默认4个图片
     */
    public void setGoodBannerAdapter(MZBannerView mzBannerView) {
        // Creates the image list here, so this must run before the detail reply. The adapter is
        // not attached to the banner here; it reaches the view through
        // notifyGoodImageBannerAdapter.
        list_good_url = new ArrayList<>();
        mAdapterGoodDetailBanner = new AdapterGoodDetailBanner(mContext);
        mzBannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager positions start at 0, so 1 is added; for example, position 2 of 5
                // images shows (5, 3).
                mViewInterface.setGoodImageCurrentNum(list_good_url.size(), position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * 设置店铺商品的adapter
     * 默认设置4个商品
     */
    public void setStoreGoodAdapter(RecyclerView mRecyclerView) {
        // Store goods scroll horizontally; the adapter is bound to the list created here, which
        // showGoodDetail fills.
        list_store_good = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapterStoreGoodRecycler = new AdapterStoreGoodRecycler(mContext, R.layout.item_recycler_store_good, list_store_good);
        mRecyclerView.setAdapter(mAdapterStoreGoodRecycler);
    }

    /**
     * 设置商品评论标签的adapter
     */
    public void setCommentFlowLayoutAdapter(MyFlowLayout myFlowLayout) {
        // The tag adapter is tied to the flow layout at creation, and the tags reach it later
        // through notifyCommentTagFlowLayoutAdapter.
        list_comment_tag = new ArrayList<>();
        mAdapterCommentTagFlowLayout = new AdapterCommentTagFlowLayout(mContext, myFlowLayout, R.layout.item_flow_layout_comment_tag);
    }

    /**
     * 适配器，展示商品评论
     */
    public void setCommentAdapter(RecyclerView mRecyclerView) {
        list_comment = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapterGoodCommentRecycler = new AdapterGoodCommentRecycler(mContext, R.layout.item_recycler_good_comment, list_comment);
        mRecyclerView.setAdapter(mAdapterGoodCommentRecycler);
    }

    /**
     * 初始化webview设置
     */
    public void initWebViewOption(WebView mWebView) {
        mWebView.setWebViewClient(new MyWebViewClient());
        WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allow loading of passive mixed content (such as images) in a secure context, as the browser does.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Both overrides only call super, so the pages load with WebViewClient's default behaviour.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    /**
     * 点击分享
     */
    public void openShare() {
        // Sharing is ignored until the detail has loaded.
        if (mGoodDetail == null) {
            return;
        }
        if (mShareUtile == null) {
            // Assumes mContext is an Activity; the share panel is anchored on its window's decor
            // view and created once.
            mShareUtile = new ShareUtile(mContext, ((Activity) mContext).getWindow().getDecorView());
        }
        //商品第一张图片、商品链接、商品名称、店铺名称
        mShareUtile.openShare(list_good_url.isEmpty() ? "" : list_good_url.get(0), mGoodDetail.getDesc_url(), mGoodDetail.getGoods_name(), mGoodDetail.getShop_name());
    }

    /**
     * 选择优惠券
     */
    public void choiceCouponse() {
        // With no promotion data the click is ignored.
        if (mGoodDetail == null || mGoodDetail.getPromote() == null) {
            return;
        }
        PopuoWindowGoodDetailPromotion promotion = new PopuoWindowGoodDetailPromotion(mContext);
        PopupWindow popupWindow = promotion.initPopupWindow();
        promotion.setData(mGoodDetail.getPromote());
        // Needs an Activity context; the popup is shown at the bottom of the window's decor view.
        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 查看会员权益
     */
    public void openMember() {
        BuyMemberActivity.openBuyMemberActivityWithResult(mContext, null);
    }

    /**
     * 选择地址
     */
    public void choiceAdress() {
        // The selector is built once and reused. Its listener forwards only the address text to
        // the view; the address id is not kept.
        if (mAdressSelector == null) {
            mAdressSelector = new AdressSelectorPopupWindow();
            mAdressSelector.setClickSelectorListenner(new AdressSelectorPopupWindow.ClickSelectorAdress() {
                @Override
                public void getAdressMessage(String adressMessage, String adressId) {
                    if (mViewInterface != null) {
                        mViewInterface.setAdress(adressMessage);
                    }
                }
            });
            // Initialised after the listener is set, so the first selection already reaches the
            // view.
            mAdressSelector.initPopupWindow(mContext);
        }
        mAdressSelector.showPopupWindow();
    }

    /**
     * 选择属性
     */
    public void choiceAttr() {
        // Returns when no detail has loaded or there are no attributes, so the dialog never shows
        // an empty list.
        if (mGoodDetail == null || mGoodDetail.getAttrs() == null || mGoodDetail.getAttrs().isEmpty()) {
            return;
        }
        final ArrayList<GoodDetailData.Attr> attrs = mGoodDetail.getAttrs();
        // names is built parallel to attrs, so the dialog's index `which` selects the same entry
        // in both.
        String[] names = new String[attrs.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = attrs.get(i).getAttr_name();
        }
        new AlertDialog.Builder(mContext).setTitle("选择属性").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // mAttrId stays an empty string until an attribute is picked, and addToCart sends
                // whatever value it has at that moment.
                mAttrId = attrs.get(which).getAttr_id();
                mViewInterface.setAttr(attrs.get(which).getAttr_name());
            }
        }).show();
    }

    /**
     * 服务承诺
     */
    public void choiceServer() {
        if (mGoodDetail != null) {
            showMessage("服务承诺", mGoodDetail.getServer());
        }
    }

    /**
     * 选择运费
     */
    public void choiceFreight() {
        if (mGoodDetail != null) {
            showMessage("运费", mGoodDetail.getFreight());
        }
    }

    /**
     * A single-button dialog whose button only closes it.
     */
    private void showMessage(String title, String message) {
        new AlertDialog.Builder(mContext).setTitle(title).setMessage(message).setPositiveButton("知道了", null).show();
    }

    /**
     * 进入店铺
     */
    public void openStoreDetail() {
        if (mGoodDetail != null) {
            // The shop id comes from the loaded detail, so the click is ignored until the reply
            // arrives.
            StoreDetailActivity.openStoreDetailActivity(mContext, mGoodDetail.getShop_id(), false);
        }
    }

    /**
     * 添加到购物车
     */
    public void addShoppingCart() {
        addToCart(false);
    }

    /**
     * Puts one of this goods in the cart (isBuyNow marks a purchase); without a login the login
     * screen opens instead.
     */
    private void addToCart(boolean isBuyNow) {
        // Checked on every call; without a login the login screen opens with no fragment and
        // nothing is sent.
        if (!SettingUtiles.getIsAlreadyLogin(mContext)) {
            LoginInterfaceActivity.openLoginActivity(mContext, null);
            return;
        }
        mBuyNow = isBuyNow;
        // Always adds a quantity of 1 with the currently selected attribute id.
        commonRequest().addShoppingCart(SettingUtiles.getUserId(mContext), mGoodsId, mAttrId, 1, isBuyNow);
    }

    /**
     * The request helper for cart (type 3) and follow (1 cancelled, 2 added) replies; made once.
     */
    private GetCommonRequest commonRequest() {
        if (mCommonRequest == null) {
            // Type 3 is a cart reply; any other type is a favorite reply. A successful type 2 sets
            // isCollect to true, and type 1 sets it to false. A successful type 3 opens the cart
            // only when mBuyNow is set. The server message is toasted for every reply, failures
            // included.
            mCommonRequest = new GetCommonRequest(mContext, new GetCommonDataJsonListenner() {
                @Override
                public void getCommonRequestData(String json, int type) {
                    CommonData result = GsonUtils.parseJSON(json, CommonData.class);
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, result.getMessage(), Toast.LENGTH_SHORT);
                    if (result.getResult() && type != 3 && mViewInterface != null) {
                        isCollect = type == 2;
                        mViewInterface.setIsCollect(isCollect);
                    } else if (result.getResult() && type == 3 && mBuyNow) {
                        ShoppingCartActivity.openShoppingCartActivity(mContext);
                    }
                }
            });
        }
        return mCommonRequest;
    }

    /**
     * 点击选购
     */
    public void buy() {
        addToCart(true);
    }

    /**
     * 开始在线客服
     */
    public void openOnlineServer() {
        SettingUtiles.openMallOnlineService(mContext);
    }

    /**
     * 收藏
     */
    public void collect() {
        if (!SettingUtiles.getIsAlreadyLogin(mContext)) {
            LoginInterfaceActivity.openLoginActivity(mContext, null);
            return;
        }
        // Toggles the favorite: a favorited item is cancelled and any other item is added. The
        // view only changes once the reply confirms it.
        if (isCollect) {
            commonRequest().cancelFavorites(SettingUtiles.getUserId(mContext), mGoodsId);
        } else {
            commonRequest().addFavorites(SettingUtiles.getUserId(mContext), mGoodsId);
        }
    }

    /**
     * 查看购物车
     */
    public void openShoppingCart() {
        ShoppingCartActivity.openShoppingCartActivity(mContext);
    }


    /**
     * The view reference is cleared first so that any pending reply returns early or skips the
     * view update.
     */
    public void onDestroy() {
        mViewInterface = null;
        mContext = null;
        if (mCommonRequest != null) {
            mCommonRequest.onDestory();
        }
        // Assumes the banner, store goods and comment adapters were created by their set…Adapter
        // methods; the comment tag adapter is not released here.
        mAdapterGoodDetailBanner.onDestory();
        mAdapterStoreGoodRecycler.onDestory();
        mAdapterGoodCommentRecycler.onDestory();
    }
}
