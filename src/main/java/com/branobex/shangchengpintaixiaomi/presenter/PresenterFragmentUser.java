/*
 * Drives the "user" fragment. It reads the login flag and user id from SettingUtiles and asks
 * PublicClass for user info, with this presenter registered as the callback. getUserInfoSuccess
 * caches the reply and refreshes the view, then decides whether the mobile shop entry is shown. It
 * also decides whether to open the shop management or shop creation screen. Each click handler
 * takes an int code and opens a screen. Most handlers check the cached login flag first and fall
 * back to a login prompt. Opening a shop is two steps: clickCreatShop sets a flag and re-requests
 * user info, and the callback acts on that flag and then clears it.
 */
package com.branobex.shangchengpintaixiaomi.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import com.branobex.shangchengpintaixiaomi.activity.CashCouponsAndVouchersActivity;
import com.branobex.shangchengpintaixiaomi.activity.CustomServiceActivity;
import com.branobex.shangchengpintaixiaomi.activity.FocusActivity;
import com.branobex.shangchengpintaixiaomi.activity.GXWLettersActivity;
import com.branobex.shangchengpintaixiaomi.activity.LoginInterfaceActivity;
import com.branobex.shangchengpintaixiaomi.activity.MobileShopCommodityActivity;
import com.branobex.shangchengpintaixiaomi.activity.MobileShopCreateActivity;
import com.branobex.shangchengpintaixiaomi.activity.MobileShopManagementActivity;
import com.branobex.shangchengpintaixiaomi.activity.MobileShopOrderManageActivity;
import com.branobex.shangchengpintaixiaomi.activity.MyAccountActivity;
import com.branobex.shangchengpintaixiaomi.activity.MyCouponsActivity;
import com.branobex.shangchengpintaixiaomi.activity.MyInvitePeopleActivity;
import com.branobex.shangchengpintaixiaomi.activity.MyPurseActivity;
import com.branobex.shangchengpintaixiaomi.activity.NewsActivity;
import com.branobex.shangchengpintaixiaomi.activity.O2OAllOrderActivity;
import com.branobex.shangchengpintaixiaomi.activity.PersionMessageActivity;
import com.branobex.shangchengpintaixiaomi.activity.ProjectSelectionActivity;
import com.branobex.shangchengpintaixiaomi.activity.ReturnAfterActivity;
import com.branobex.shangchengpintaixiaomi.activity.SettingActivity;
import com.branobex.shangchengpintaixiaomi.activity.ShoppingMallGoodsOrderActivity;
import com.branobex.shangchengpintaixiaomi.activity.ShoppingOrderEntryActivity;
import com.branobex.shangchengpintaixiaomi.activity.ShoppingPointsActivity;
import com.branobex.shangchengpintaixiaomi.activity.TaoKeRevenueSharingActivity;
import com.branobex.shangchengpintaixiaomi.activity.WebViewH5Activity;
import com.branobex.shangchengpintaixiaomi.commonclass.PublicClass;
import com.branobex.shangchengpintaixiaomi.model.UserInfo;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ShareUtile;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.FragmentUserViewInterface;
import com.branobex.shangchengpintaixiaomi.view_interface.UserInfoInterface;

public class PresenterFragmentUser implements UserInfoInterface {
    /**
     * Cached copy of the login flag, set only in setLoginState and getUserInfoSuccess. The click
     * gates below read this copy, not SettingUtiles, so it reflects the state at the last of those
     * calls.
     */
    private boolean mIsAlreadyLogin;
    private final PublicClass publicClass;
    private Context mContext;
    private Fragment mFragment;
    FragmentUserViewInterface userViewInterface;
    private UserInfo mUserInfo;
    /**
     * Filled only by a successful user-info reply, so it stays 0 (the int default) before then;
     * clickCreatShop sends it as the user id.
     */
    private int mUserId;
    private String ptuan_mine_link;
    private String inviteUrl;
    private ShareUtile shareUtile;
    /**
     * Holds userInfo.getIsVip(); clickCreatShop refuses to start shop creation while it is 0,
     * which is also its value before user info arrives.
     */
    private int nStyle;
    private String xieYiUrl;
    /**
     * Set by clickCreatShop and cleared at the end of getMyShopState. It tells the next successful
     * user-info reply to open a shop screen instead of only updating the shop entry's visibility.
     */
    private boolean isCliskCreatShop = false;
    /**
     * Sent to the shop creation screen as the "isCreatShop" extra. It is false only when the store
     * status is "-1" and true for any other status except "1", including null.
     */
    private boolean isCreatShop = false;
    private String imageHead = "";
    private String platFormName;

    public PresenterFragmentUser(FragmentUserViewInterface userViewInterface, Context mContext, Fragment mFragment) {
        this.userViewInterface = userViewInterface;
        this.mContext = mContext;
        this.mFragment = mFragment;
        publicClass = new PublicClass(mContext);

    }

    /**
     * Call this when the fragment needs its login-dependent view; a logged-in user gets the
     * logged-in view at once and the user data later through getUserInfoSuccess.
     */
    public void setLoginState() {
        mIsAlreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
        if (mIsAlreadyLogin) {
            int userId = SettingUtiles.getUserId(mContext);
            userViewInterface.alreadyLoginView();
            // The callback is registered before the request so that the reply is routed back to
            // getUserInfoSuccess.
            publicClass.setUserInfoSuccess(this);
            publicClass.getUserInfo(userId, true);
        } else {
            userViewInterface.noLogindView();
            userViewInterface.hiddenCircleTv();
        }
    }

    /**
     * 请求未读消息
     */
    public void getMessageNum() {
        // Reads the login flag fresh from SettingUtiles instead of the cached field, so this works
        // even before setLoginState has run.
        boolean isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
        if (isAlreadyLogin) {
            int userId = SettingUtiles.getUserId(mContext);
            // Hands the view's message-count view and the stored service message count to
            // PublicClass, which fetches the unread count for this user.
            publicClass.getMessageNum(userId, userViewInterface.getMessageNumTv(), SettingUtiles.getServiceMessageNum(mContext));
        }
    }


    public UserInfo getmUserInfo() {
        return mUserInfo;
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        // On a failed result only the server message is shown. The cached user data and the shop
        // flag are left as they were, and the view is not refreshed.
        if (!userInfo.isResult()) {
            ToastUtiles.showToast(mContext, userInfo.getMessage(), Gravity.CENTER);
        } else {
            mIsAlreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
            mUserId = SettingUtiles.getUserId(mContext);
            mUserInfo = userInfo;
            ptuan_mine_link = mUserInfo.getPtuan_mine_link();
            // The unread count is re-requested on every successful user-info reply, not only at
            // login.
            getMessageNum();
            nStyle = userInfo.getIsVip();
            xieYiUrl = userInfo.getStore_rule();
            userViewInterface.updataUI();
            String storeStatus = userInfo.getStore_status();
            // Runs last, after updataUI, because it may start another screen. Its status string
            // comes from the same reply.
            getMyShopState(storeStatus);
        }

    }

    private void getMyShopState(String storeStatus) {
        // Example: status "1" with the flag set opens shop management, and without the flag it
        // calls isHiddenMobileShop(true). Status "-1" calls isHiddenMobileShop(false) and sets
        // isCreatShop to false. Any other status, such as "0", also shows the entry but sets
        // isCreatShop to true.
        if ("1".equals(storeStatus)) {
            if (isCliskCreatShop) {
                Intent intent_shop_manage = new Intent(mContext, MobileShopManagementActivity.class);
                // Request code 51 is shared by the management and creation screens, so the result
                // comes back to the fragment's onActivityResult under that code.
                mFragment.startActivityForResult(intent_shop_manage, 51);
            } else {
                userViewInterface.isHiddenMobileShop(true);
            }
        } else {
            userViewInterface.isHiddenMobileShop(false);
            if ("-1".equals(storeStatus)) {
                isCreatShop = false;
            } else {
                isCreatShop = true;
            }
            if (isCliskCreatShop) {
                Intent intent_creat_shop = new Intent(mContext, MobileShopCreateActivity.class);
                intent_creat_shop.putExtra("isCreatShop", isCreatShop);
                intent_creat_shop.putExtra("xieYiUrl", xieYiUrl);
                mFragment.startActivityForResult(intent_creat_shop, 51);
            }
        }
        // Cleared on every call, whichever branch ran, so later routine refreshes only update the
        // shop entry's visibility.
        isCliskCreatShop = false;
    }

    /**
     * Shows the "please log in" toast, then opens the login screen through the fragment so the
     * result returns there.
     */
    private void goLogin() {
        ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先登录", Toast.LENGTH_SHORT);
        LoginInterfaceActivity.openLoginActivity(mContext, mFragment);
    }


    /**
     * 用户登陆后点击的点击登陆状态的模块
     */
    public void clickLoginStateModule(int type) {
        // Codes 0 and 5 need login. Code 1 does nothing until user info has loaded. Codes 2, 3 and
        // 4 open their screens without a login check. Any other code is ignored.
        switch (type) {
            case 0://个人设置
                if (mIsAlreadyLogin) {
                    PersionMessageActivity.openPersionMessageActivityNoResult(mContext, true);
                } else {
                    goLogin();
                }
                break;
            case 1://我的邀请码
                // The invite code comes from the cached user info and is handed to
                // SettingUtiles.copyUrl.
                if (mUserInfo != null) {
                    SettingUtiles.copyUrl(mUserInfo.getCode(), mContext);
                }
                break;
            case 2://点击设置
                SettingActivity.openSettingActivity(mContext, mFragment);
                break;
            case 3://点击消息中心
                NewsActivity.openNewsActivity(mContext, mFragment);
                break;
            case 4://点击登陆
                LoginInterfaceActivity.openLoginActivity(mContext, mFragment);
                break;
            case 5://点击我的账户
                if (mIsAlreadyLogin) {
                    MyAccountActivity.openMyAccountActivity(mContext, mFragment);
                } else {
                    goLogin();
                }
                break;
        }

    }

    /**
     * 用户点击的订单模块
     */
    public void clickOrderModule(int type) {
        // Every order sub-module needs login, so the check is made once here rather than in each
        // case.
        if (mIsAlreadyLogin) {
            goInToDifferentOrder(type);
        } else {
            goLogin();
        }

    }

    /**
     * 点击订单模块的子模块
     *
     * @param type goods 等订单
     */
    private void goInToDifferentOrder(int type) {
        // Codes 0, 1, 2 and 4 open the goods order list with status 1, 3, 4 and 0 respectively.
        // There is no case for code 7, so it and any unlisted code do nothing.
        switch (type) {
            case 0://点击待付款
                ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(mContext, 1, mFragment);
                break;
            case 1://点击待收货
                ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(mContext, 3, mFragment);
                break;
            case 2://点击待点评
                ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(mContext, 4, mFragment);
                break;
            case 3://点击退款售后
                // The refund screen needs the refund link from the cached user info, so the click
                // is ignored until that info has loaded.
                if (mUserInfo != null) {
                    ReturnAfterActivity.openReturnAfterActivity(mContext, mUserInfo.getRefund_link());
                }
                break;
            case 4://点击全部订单
                ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(mContext, 0, mFragment);
                break;
            case 5://点击我的钱包
                MyPurseActivity.openMyPauseActivity(mContext, mFragment);
                break;
            case 6://点击淘客收益
                TaoKeRevenueSharingActivity.openTaoKeRevenueSharingActivity(mContext, mFragment);
                break;
            case 8://点击卡券中心
                CashCouponsAndVouchersActivity.openCashCouponsAndVouchersActivity(mContext, true, mFragment, "");
                break;
            case 9://点击购物积分
                ShoppingPointsActivity.openShoppingPointsActivity(mContext);
                break;
            case 10://点击购物录入
                ShoppingOrderEntryActivity.openShoppingOrderEntryActivity(mContext);
                break;
            case 11://点击现金家盟
                ProjectSelectionActivity.openProjectSelectionActivity(mContext, 2);
                break;
        }
    }

    /**
     * 用户点击的点击器械列表,如专属福利
     */
    public void clickUtilesModule(int type) {
        if (mIsAlreadyLogin) {
            goIntoDifferentUtiles(type);
        } else {
            goLogin();
        }

    }

    /**
     * 进入不同的工具界面
     */
    private void goIntoDifferentUtiles(int type) {
        // Codes 1 to 3 open the same order screen and differ only in the URL read from
        // SettingUtiles. Code 6 passes ptuan_mine_link, which stays null until user info has
        // loaded.
        switch (type) {
            case 0://点击邀请朋友
                clickInviteFriend();
                break;
            case 1://点击抢单
                O2OAllOrderActivity.openO2OAllOrderActivityWithResult(mContext, null, SettingUtiles.getO2OQiangOrderUrl(mContext), 0);
                break;
            case 2://点击待定单
                O2OAllOrderActivity.openO2OAllOrderActivityWithResult(mContext, null, SettingUtiles.getO2ODingOrderUrl(mContext), 0);
                break;
            case 3://点击派单
                O2OAllOrderActivity.openO2OAllOrderActivityWithResult(mContext, null, SettingUtiles.getO2OCarOrderUrl(mContext), 0);
                break;
            case 4://点击关注和收藏
                FocusActivity.openFocusActivity(mContext);
                break;
            case 5://点击我的邀请人
                MyInvitePeopleActivity.openInvitePeopleActivity(mContext);
                break;
            case 6://点击拼团
                WebViewH5Activity.openWebViewH5Activity(mContext, ptuan_mine_link, 7);
                break;
            case 7://点击在线客服
                CustomServiceActivity.openCustomServiceActivity(mContext,"","");
                break;
            case 8://点击优惠券
                MyCouponsActivity.openMyCouponseActivity(mContext);
                break;
        }

    }

    /**
     * 用户点击我的关爱的模块
     */
    public void clickMyLoveModule(int type) {
        // Only code 2 is handled; every other code does nothing for a logged-in user and prompts
        // login otherwise.
        if (mIsAlreadyLogin) {
            switch (type) {
                case 2:
                    GXWLettersActivity.openLettersActivity(mContext);
                    break;
            }
        } else {
            goLogin();
        }

    }

    /**
     * 用户点击我的移动店铺模块
     */
    public void clickMobileShopModule(int type) {
        // Codes 0, 2 and 3 start their screens through mContext with no result. Code 1 goes
        // through clickCreatShop, which may start a screen for result code 51 once the fresh user
        // info arrives.
        if (mIsAlreadyLogin) {
            switch (type) {
                case 0://点击店铺管理
                    Intent intent_manage = new Intent(mContext, MobileShopManagementActivity.class);
                    mContext.startActivity(intent_manage);
                    break;
                case 1://点击申请入驻
                    clickCreatShop();
                    break;
                case 2://点击商品管理
                    Intent intent_good_manage = new Intent(mContext, MobileShopCommodityActivity.class);
                    mContext.startActivity(intent_good_manage);
                    break;
                case 3://点击订单
                    Intent intent_order = new Intent(mContext, MobileShopOrderManageActivity.class);
                    mContext.startActivity(intent_order);
                    break;
            }
        } else {
            goLogin();
        }

    }

    /**
     * 点击申请入驻
     */
    public void clickCreatShop() {
        // nStyle is 0 both for non-VIP users and before any user info has arrived, so either case
        // shows the VIP-only toast.
        if (nStyle == 0) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "很抱歉，只有成为vip会员才可以开店", Toast.LENGTH_SHORT);
        } else {
            isCliskCreatShop = true;
            // The listener is set to null and then back to this presenter before the request, so
            // the reply reaches getUserInfoSuccess with isCliskCreatShop already true.
            publicClass.setUserInfoSuccess(null);
            publicClass.setUserInfoSuccess(this);
            // Passes false where setLoginState passes true; the user id is the one cached from the
            // last successful reply.
            publicClass.getUserInfo(mUserId, false);
        }

    }

    /**
     * 点击邀请朋友
     */
    public void clickInviteFriend() {
        // The user id is read fresh from SettingUtiles rather than from mUserId.
        RequestParams parmas = new RequestParams();
        parmas.put("userid", SettingUtiles.getUserId(mContext) + "");
        HttpUtiles.request_get_invite_url(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                // The reply is parsed as UserInfo only to read yqm_url; the cached mUserInfo is
                // not replaced.
                UserInfo userInfo = GsonUtils.parseJSON(json, UserInfo.class);
                inviteUrl = userInfo.getYqm_url();
                // The share helper is created once and reused, anchored on the view's
                // message-count view.
                if (shareUtile == null) {
                    shareUtile = new ShareUtile(mContext, userViewInterface.getMessageNumTv());
                }
                // An empty avatar is sent when user info hasn't loaded, so sharing still works
                // with only the invite URL.
                shareUtile.openShare(mUserInfo == null ? "" : mUserInfo.getAvatar(), inviteUrl, "在共享网边省边赚，注册会员，即享终身超值权益！", "共享网用户注册");
            }

            // Failure and reload are ignored, so no share panel opens and inviteUrl keeps its old
            // value.
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }


}
