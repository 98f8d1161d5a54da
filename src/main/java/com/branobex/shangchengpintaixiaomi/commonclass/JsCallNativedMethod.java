/*
 * Exposes methods annotated @JavascriptInterface that a WebView page calls to reach the native
 * app: opening app screens, reading stored location and session values, starting payment, sharing,
 * adding goods to the cart and posting DataSynEvent codes through EventBus. Most methods delegate
 * to static open methods of activities or to SettingUtiles, using the Context, Fragment and View
 * given at construction. Photo and scan requests are not handled here but forwarded to listeners
 * registered through the two setters. WebView invokes these methods on its own background thread
 * rather than the UI thread.
 */
package com.branobex.shangchengpintaixiaomi.commonclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.qiyukf.unicorn.api.ConsultSource;
import com.branobex.shangchengpintaixiaomi.activity.BuyMemberActivity;
import com.branobex.shangchengpintaixiaomi.activity.CashCouponsAndVouchersActivity;
import com.branobex.shangchengpintaixiaomi.activity.ChoicePayMethodActivity;
import com.branobex.shangchengpintaixiaomi.activity.CouponRedemptionCentreActivity;
import com.branobex.shangchengpintaixiaomi.activity.EveryDaySnapUpActivity;
import com.branobex.shangchengpintaixiaomi.activity.GoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.LoginInterfaceActivity;
import com.branobex.shangchengpintaixiaomi.activity.MainActivity;
import com.branobex.shangchengpintaixiaomi.activity.ModifyMessageActivity;
import com.branobex.shangchengpintaixiaomi.activity.ModifyTelephoneActivity;
import com.branobex.shangchengpintaixiaomi.activity.MyCouponsActivity;
import com.branobex.shangchengpintaixiaomi.activity.MyInvitePeopleActivity;
import com.branobex.shangchengpintaixiaomi.activity.NewsActivity;
import com.branobex.shangchengpintaixiaomi.activity.ProjectSelectionActivity;
import com.branobex.shangchengpintaixiaomi.activity.SearchActivity;
import com.branobex.shangchengpintaixiaomi.activity.ShenZhouH5Activity;
import com.branobex.shangchengpintaixiaomi.activity.ShoppingCartActivity;
import com.branobex.shangchengpintaixiaomi.activity.StoreDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.TaoBaoProjectActivity;
import com.branobex.shangchengpintaixiaomi.activity.TaoKeGoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.WebViewH5Activity;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.DataSynEvent;
import com.branobex.shangchengpintaixiaomi.model.Info;
import com.branobex.shangchengpintaixiaomi.model.PayDataFromH5;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ShareUtile;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

import org.greenrobot.eventbus.EventBus;

/**
 * 暴露给Javscript调用的方法
 */

public class JsCallNativedMethod {

    private Context mContext;
    private Fragment mFragment;
    private View mView;
    /**
     * Tags the payment Info built in payWith; the constructor always overwrites the default of 5.
     */
    private int fromType = 5;

    public interface JsCallNativeListenner {
        void choicePhoto(String top);
    }

    /**
     * Extends JsCallNativeListenner so one object can take both scan and photo requests.
     */
    public interface JsCallScanAndChoicePhotoListenner extends JsCallNativeListenner {
        void scan();
    }

    private JsCallNativeListenner mListenner;
    /**
     * The two listener fields are independent; sendImage notifies each one that is set, so
     * registering the same object in both delivers choicePhoto twice.
     */
    private JsCallScanAndChoicePhotoListenner mScanAndChoicePhotoListenner;

    public JsCallNativedMethod(Context context, Fragment fragment, View view, int fromType) {
        this.mContext = context;
        this.mFragment = fragment;
        this.mView = view;
        this.fromType = fromType;
    }

    public void setmListenner(JsCallNativeListenner listenner) {
        this.mListenner = listenner;
    }

    public void setJsCallScanAndChoicePhotoListenner(JsCallScanAndChoicePhotoListenner listenner) {
        this.mScanAndChoicePhotoListenner = listenner;
    }

    @JavascriptInterface
    public void hiddenTabHost() {
        DataSynEvent dataSynEvent = new DataSynEvent();
        // Subscribers tell requests apart by this count: 3 here, 4 from showTabHost and 2 from
        // onClickPop.
        dataSynEvent.setCount(3);
        EventBus.getDefault().post(dataSynEvent);
    }

    @JavascriptInterface
    public void showTabHost() {
        DataSynEvent dataSynEvent = new DataSynEvent();
        dataSynEvent.setCount(4);
        EventBus.getDefault().post(dataSynEvent);
    }

    @JavascriptInterface
    public void share(String image, String url, String title, String discribtion) {
        Log.e("分享", "分享");
        ShareUtile shareUtile = new ShareUtile(mContext, mView);
        // Argument order differs from this method's own: the description is passed to openShare
        // before the title.
        shareUtile.openShare(image, url, discribtion, title);
    }

    @JavascriptInterface
    public void payWith(String payjson) {
        // payjson must be JSON that GsonUtils maps onto PayDataFromH5; its order number, money in
        // string form and metadata are copied into an Info together with fromType before the pay
        // method screen opens.
        PayDataFromH5 payData = GsonUtils.parseJSON(payjson, PayDataFromH5.class);
        Info info = new Info();
        info.setFromType(fromType);
        info.setPayondersn(payData.getOrderSn());
        info.setMoney(payData.getMoney() + "");
        info.setMetadata(payData.getMetadata());
        ChoicePayMethodActivity.openChoicePayMethodActivity(mContext, info);
    }

    @JavascriptInterface
    public double getLnging() {
        // Whatever SettingUtiles holds for longitude is returned; JavaScript receives it as a
        // number, and getLating does the same for latitude.
        double longitude = SettingUtiles.getLongitude(mContext);
        return longitude;
    }

    @JavascriptInterface
    public double getLating() {
        double latitude = SettingUtiles.getLatitude(mContext);
        return latitude;
    }


    /**
     * Despite its name this returns the stored user id; the session id comes from getSid.
     */
    @JavascriptInterface
    public int getSession() {
        int session = SettingUtiles.getUserId(mContext);
        return session;
    }

    @JavascriptInterface
    public String getSid() {
        String sid = SettingUtiles.getSessionId(mContext);
        return sid;
    }


    /**
     * Opens the login screen unconditionally; it neither checks nor returns any login state.
     */
    @JavascriptInterface
    public void isLogin() {
        LoginInterfaceActivity.openLoginActivity(mContext, mFragment);
    }

    @JavascriptInterface
    public void message() {
        NewsActivity.openNewsActivity(mContext, mFragment);
    }

    @JavascriptInterface
    public void saoYiSao() {
        // Scanning reaches only the combined listener; one set through setmListenner is never
        // asked to scan.
        if (mScanAndChoicePhotoListenner != null) {
            mScanAndChoicePhotoListenner.scan();
        }
    }

    @JavascriptInterface
    public void search() {
        SearchActivity.openSearchActivityNoResult(mContext, 1, "", "");
    }

    /**
     * goBack and GoBack behave the same and both finish the host, so the context must be an
     * Activity or the cast throws ClassCastException.
     */
    @JavascriptInterface
    public void goBack() {
        ((Activity) mContext).finish();
    }

    @JavascriptInterface
    public void GoBack() {
        ((Activity) mContext).finish();
    }

    @JavascriptInterface
    public void modifyTel() {
        ModifyTelephoneActivity.openModifyTelephoneActivity(mContext, mFragment, "");

    }

    @JavascriptInterface
    public void call(String number) {
        SettingUtiles.callPhone(mContext, number);
    }

    @JavascriptInterface
    public void openBrowser(String url) {
        // Hands the URL to the system with ACTION_VIEW so whichever app handles that URI opens it;
        // if none does, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void sendImage(String top) {
        if (mListenner != null) {
            mListenner.choicePhoto(top);
        }
        if (mScanAndChoicePhotoListenner != null) {
            mScanAndChoicePhotoListenner.choicePhoto(top);
        }
    }

    @JavascriptInterface
    public void goodDetail(String goodsId) {
        GoodDetailActivity.openGoodDetailActivity(mContext, goodsId, false, "1", false, "");
    }


    @JavascriptInterface
    public void myCoupon() {
        MyCouponsActivity.openMyCouponseActivity(mContext);

    }

    @JavascriptInterface
    public void shopDetail(String storeId) {
        StoreDetailActivity.openStoreDetailActivity(mContext, storeId, false);
    }

    @JavascriptInterface
    public void buyVipCard() {
        BuyMemberActivity.openBuyMemberActivityWithResult(mContext, mFragment);
    }

    @JavascriptInterface
    public void myRequest() {
        MyInvitePeopleActivity.openInvitePeopleActivity(mContext);
    }

    @JavascriptInterface
    public void shopMall() {
        MainActivity.openMainActivity(mContext, 0, false);
    }

    @JavascriptInterface
    public void gotoTabIndex(String tabIndex) {
        // tabIndex must be a decimal integer string: "2" opens tab 2 of MainActivity, while a
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        MainActivity.openMainActivity(mContext, Integer.parseInt(tabIndex), false);
    }

    @JavascriptInterface
    public void bannerSkip(String type, String content) {
        DealClickBannerResult dealResult = new DealClickBannerResult(mContext, mFragment);
        // Argument order is swapped here: content is passed before type to dealBannerType.
        dealResult.dealBannerType(content, type, "", "");
    }

    @JavascriptInterface
    public void changePhone() {
        ModifyMessageActivity.openModifyMessageActivity(mContext, 7);
    }

    @JavascriptInterface
    public void goWebView() {
        ShenZhouH5Activity.openShenZhouH5Activity(mContext);
    }

    @JavascriptInterface
    public void couponCenter() {
        CouponRedemptionCentreActivity.openCouponRedemptionCentreActivity(mContext);
    }

    @JavascriptInterface
    public void onClickPop() {
        DataSynEvent dataSynEvent = new DataSynEvent();
        dataSynEvent.setCount(2);
        EventBus.getDefault().post(dataSynEvent);
    }

    @JavascriptInterface
    public void moreLimit() {
        EveryDaySnapUpActivity.openEveryDaySnapUpActivity(mContext);
    }

    @JavascriptInterface
    public void goOtherWebView(String ximaUrl, String topicId, String jumpType, String shareImageUrl) {
        WebViewH5Activity.openWebViewH5Activity(mContext, ximaUrl, 8);
    }

    /**
     * Equivalent to gotoTabIndex("2").
     */
    @JavascriptInterface
    public void onClickRoot() {
        MainActivity.openMainActivity(mContext, 2, false);
    }

    @JavascriptInterface
    public void goCashCoupon(String accountString) {
        CashCouponsAndVouchersActivity.openCashCouponsAndVouchersActivity(mContext, true, null, "");
    }


    @JavascriptInterface
    public void gotoGXTopicsNameAndTopic_id(String topicsName, String topic_id) {
        TaoBaoProjectActivity.openTaoBaoProjectActivity(mContext, topic_id, topicsName);
    }

    @JavascriptInterface
    public void gotoTopic() {
        ProjectSelectionActivity.openProjectSelectionActivity(mContext, 3);
    }


    @JavascriptInterface
    public void gotoGXGoodsDetailsNumidAndVipamountAndAmountAndCouponAndLeftAndCouponurl(long numiid, String
            amountVip, String amount, String couponNum, String vip_left, String couponurl) {
        // numiid arrives as a number and is turned into a decimal string, and the remaining values
        // are passed in the order couponNum, vip_left, couponurl, amount, amountVip.
        TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext, numiid + "", couponNum, vip_left, couponurl, amount, amountVip);
    }

    @JavascriptInterface
    public void openCustomerService() {
        //点击客服，调用七鱼
        ConsultSource consultSource = new ConsultSource("", "拼团详情页面", "");
        SettingUtiles.openMallOnlineService(mContext);
    }

    @JavascriptInterface
    public void addShoppingCart(String goodId, String spec) {
        // Logged-in users go straight to the cart request; others get a centered toast and the
        // login screen, and nothing is added.
        boolean alreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
        if (alreadyLogin) {
            addToShoppingCart(goodId, spec);
        } else {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先登录", Toast.LENGTH_SHORT);
            LoginInterfaceActivity.openLoginActivity(mContext, mFragment);
        }
    }

    /**
     * Does no login check of its own and sends whatever user id SettingUtiles holds, so callers
     * outside addShoppingCart must ensure the user is logged in.
     */
    public void addToShoppingCart(String goodId, String spec) {
        final int currentLoginUserId = SettingUtiles.getUserId(mContext);
        //设置参数
        RequestParams parmas = new RequestParams();
        parmas.put("userid", currentLoginUserId + "");
        parmas.put("goods_id", goodId);
        parmas.put("spec", spec);
        // Each call adds exactly one unit of the given spec.
        parmas.put("number", "1");
        HttpUtiles.request_addShoppingCart(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                final CommonData sendSmsResult = GsonUtils.parseJSON(json, CommonData.class);
                // The server's message is shown whether or not the request succeeded; only a true
                // result then opens the shopping cart.
                ToastUtiles.makeToast(mContext, Gravity.CENTER, sendSmsResult.getMessage(), Toast.LENGTH_SHORT);
                if (sendSmsResult.getResult()) {
                    ShoppingCartActivity.openShoppingCartActivity(mContext);
                }
            }

            @Override
            public void onFailure(Object responseObj) {
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }
}
