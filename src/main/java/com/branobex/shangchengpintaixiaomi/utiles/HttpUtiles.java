/*
 * Funnels every app-server call through one private method, httpRequest, with a public static
 * wrapper per endpoint that binds an IConstants.URL address (or, in two wrappers, a
 * caller-supplied url) and a loading-indicator choice. httpRequest first checks connectivity and
 * returns null without sending when offline. Otherwise it shows the supplied LoadingFramelayout's
 * loading state or the LoadDialog, rewrites the caller's parameter values, adds fixed common
 * fields, signs the set and sends it as a form POST through CommonOkhttpClient. Results come back
 * through a wrapping DisposeDataListener that calls the caller's listener first and then ends the
 * loading UI.
 */
package com.branobex.shangchengpintaixiaomi.utiles;

import android.content.Context;

import com.branobex.shangchengpintaixiaomi.constants.IConstants;
import com.branobex.shangchengpintaixiaomi.dialog.LoadDialog;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.CommonOkhttpClient;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.CommonRequest;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Response.CommonjsonCallback;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataHandle;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.parmasSignUtile.RequestParmasSignUtile;
import com.branobex.shangchengpintaixiaomi.widget.LoadingFramelayout;

import java.io.FileNotFoundException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 说明:统一的okhttp请求接口
 */

public class HttpUtiles {

    /**
     * 请求商城首页数据
     */
    public static Call request_shopping_mall_home(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowLoad, LoadingFramelayout mLoadingFramelayout) {
        // The caller chooses the loading flag. With isShowLoad false nothing is shown at send
        // time, but a non-null mLoadingFramelayout is still moved to completeLoading or
        // loadFaildUI when the response arrives.
        return httpRequest(mContext, IConstants.URL.url_shopping_home, params, false, listener, isShowLoad, mLoadingFramelayout);
    }

    /**
     * 新版通用商城接口
     */
    public static Call request_five_version_url(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowLoad, LoadingFramelayout mLoadingFramelayout) {
        // Same shape as request_shopping_mall_home, differing only in the IConstants.URL constant,
        // so the caller-chosen isShowLoad behaves the same way.
        return httpRequest(mContext, IConstants.URL.new_common_shopping_url, params, false, listener, isShowLoad, mLoadingFramelayout);
    }

    /**
     * 首页拼团数据
     */
    public static Call request_shopping_mall_pintuan(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off, but when offline a non-null mLoadingFramelayout still switches to
        // noNetWorkUI and null is returned instead of a Call.
        return httpRequest(mContext, IConstants.URL.url_shopping_home_pintuan, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 请求更新版本
     */
    public static Call request_UpData(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Silent request that returns null without reaching the server when ConnectionUtils
        // reports no connection, so callers must null-check the result before using the Call.
        return httpRequest(mContext, IConstants.URL.updata_version_url, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取邀请链接
     */
    public static Call request_invite_url(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Uses get_invite_url. request_get_invite_url further down uses url_get_invite_url, a
        // different constant, so check which one a screen calls before editing either.
        return httpRequest(mContext, IConstants.URL.get_invite_url, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 请求省级数据
     */
    public static Call request_get_province(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowLoad, LoadingFramelayout mLoadingFramelayout) {
        // The caller chooses the loading flag. Passing true with a null mLoadingFramelayout falls
        // back to LoadDialog, which is dismissed in either callback.
        return httpRequest(mContext, IConstants.URL.url_get_province, params, false, listener, isShowLoad, mLoadingFramelayout);
    }

    /**
     * 获取下一级数据
     */
    public static Call request_getBelowProvinceData(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowLoad, LoadingFramelayout mLoadingFramelayout) {
        // Same caller-chosen loading pattern as request_get_province; only the URL constant
        // differs.
        return httpRequest(mContext, IConstants.URL.url_get_province_data, params, false, listener, isShowLoad, mLoadingFramelayout);
    }

    /**
     * 获取分享数据
     */
    public static Call request_get_share_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // No loading state at send. The caller's listener is still invoked before any frame-layout
        // update, on both success and failure.
        return httpRequest(mContext, IConstants.URL.url_get_share_data, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 清除个推cid
     */
    public static Call request_clear_clientid(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off. The returned Call can be cancelled through okhttp, except when
        // null comes back for lack of connectivity.
        return httpRequest(mContext, IConstants.URL.url_clear_cid, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 请求个人信息数据
     */
    public static Call request_get_userinfo(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowLoad, LoadingFramelayout mLoadingFramelayout) {
        // The caller chooses the loading flag. When offline with a non-null mLoadingFramelayout,
        // its reload action only calls listener.onReLoad, so the caller must reissue this request
        // there.
        return httpRequest(mContext, IConstants.URL.url_get_userinfo, params, false, listener, isShowLoad, mLoadingFramelayout);
    }

    /**
     * 获取地址列表
     */
    public static Call request_get_all_adress(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowLoad, LoadingFramelayout mLoadingFramelayout) {
        // The caller chooses the loading flag, as with the other address calls around it.
        return httpRequest(mContext, IConstants.URL.url_get_all_adress, params, false, listener, isShowLoad, mLoadingFramelayout);
    }

    /**
     * 删除地址
     */
    public static Call request_delete_adress(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowLoad, LoadingFramelayout mLoadingFramelayout) {
        // The caller chooses the loading flag. A failure still reaches listener.onFailure before
        // the frame layout shows loadFaildUI.
        return httpRequest(mContext, IConstants.URL.url_delete_adress, params, false, listener, isShowLoad, mLoadingFramelayout);
    }

    /**
     * 设置默认地址
     */
    public static Call request_set_normal_adress(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off, unlike the neighbouring address calls that let the caller choose.
        return httpRequest(mContext, IConstants.URL.url_set_normal_adress, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 添加和修改地址
     */
    public static Call request_add_adress(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowLoad, LoadingFramelayout mLoadingFramelayout) {
        // The caller chooses the loading flag. The same caller params object comes back altered,
        // carrying common fields and ydSign after the call.
        return httpRequest(mContext, IConstants.URL.url_add_adress, params, false, listener, isShowLoad, mLoadingFramelayout);
    }

    /**
     * 获取商品订单页面数据
     */
    public static Call request_get_goods_order(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowLoad, LoadingFramelayout mLoadingFramelayout) {
        // The caller chooses the loading flag; this follows the same path as the address calls
        // above.
        return httpRequest(mContext, IConstants.URL.url_get_goods_order, params, false, listener, isShowLoad, mLoadingFramelayout);
    }

    /**
     * 发送手机短信
     */
    public static Call request_send_sms(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // No loading state at send. Errors still reach listener.onFailure before a non-null
        // mLoadingFramelayout shows loadFaildUI.
        return httpRequest(mContext, IConstants.URL.url_send_sms, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 校验手机号
     */
    public static Call request_check_phone(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off, matching request_send_sms.
        return httpRequest(mContext, IConstants.URL.url_check_phone, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 修改手机号
     */
    public static Call request_modify_telephone(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowLoad, LoadingFramelayout mLoadingFramelayout) {
        // The caller chooses the loading flag, unlike the fixed-off phone checks just above.
        return httpRequest(mContext, IConstants.URL.url_modify_telephone, params, false, listener, isShowLoad, mLoadingFramelayout);
    }

    /**
     * 提交邀请码
     */
    public static Call request_modify_invite_code(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on. With mLoadingFramelayout null, LoadDialog is shown on mContext, and
        // that same mContext is later passed to LoadDialog.dismiss.
        return httpRequest(mContext, IConstants.URL.url_modify_invite_code, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 提交地区编码
     */
    public static Call request_modify_regionid(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, so every call raises either loadingUI or the LoadDialog.
        return httpRequest(mContext, IConstants.URL.url_modify_regionid, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 修改个人信息
     */
    public static Call request_modify_person_message(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, as with the other profile-editing calls here.
        return httpRequest(mContext, IConstants.URL.url_modify_person_message, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 请求登录
     */
    public static Call request_common_login(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on. A null return means no request was sent and no loading UI was
        // raised.
        return httpRequest(mContext, IConstants.URL.url_common_login, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 请求注册
     */
    public static Call request_register(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, the same as request_common_login.
        return httpRequest(mContext, IConstants.URL.url_register, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 忘记密码
     */
    public static Call request_forget_psw_modify(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on. Callers that pass null for the frame layout get the LoadDialog
        // instead.
        return httpRequest(mContext, IConstants.URL.url_forget_psw_modify, params, false, listener, true, mLoadingFramelayout);

    }

    /**
     * 修改密码
     */
    public static Call request_modify_psw_modify(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, matching request_forget_psw_modify.
        return httpRequest(mContext, IConstants.URL.url_modify_psw_modify, params, false, listener, true, mLoadingFramelayout);

    }

    /**
     * 未读系统消息数量
     */
    public static Call request_no_read_system_num(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Silent count request. No loading UI is raised, but a non-null frame layout is still
        // switched on the response.
        return httpRequest(mContext, IConstants.URL.url_no_read_system_num, params, false, listener, false, mLoadingFramelayout);

    }

    /**
     * 读取系统消息
     */
    public static Call request_lasted_message(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off, like request_no_read_system_num.
        return httpRequest(mContext, IConstants.URL.url_lasted_message, params, false, listener, false, mLoadingFramelayout);

    }

    /**
     * 读取全部系统消息
     */
    public static Call request_all_system_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, unlike the two silent message calls above.
        return httpRequest(mContext, IConstants.URL.url_all_system_data, params, false, listener, true, mLoadingFramelayout);

    }


    /**
     * 删除消息
     */
    public static Call request_delete_system_message(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on. The dialog or frame layout is cleared only after the caller's
        // listener returns.
        return httpRequest(mContext, IConstants.URL.url_delete_system_message, params, false, listener, true, mLoadingFramelayout);

    }

    /**
     * 首次设置支付密碼
     */
    public static Call request_first_set_pay_psw(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, as with all the payment-password calls that follow.
        return httpRequest(mContext, IConstants.URL.url_first_set_pay_psw, params, false, listener, true, mLoadingFramelayout);

    }

    /**
     * 绑定银行卡
     */
    public static Call request_user_bank_cert(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on. This URL constant differs from the one request_bind_bank_card uses.
        return httpRequest(mContext, IConstants.URL.url_user_bank_cert, params, false, listener, true, mLoadingFramelayout);

    }

    /**
     * 校验手机短信
     */
    public static Call request_check_telephone_sms(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on. The LoadDialog is the fallback when no frame layout is given.
        return httpRequest(mContext, IConstants.URL.url_check_telephone_sms, params, false, listener, true, mLoadingFramelayout);

    }

    /**
     * 校验支付密码
     */
    public static Call request_check_paypsw(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, matching the other payment-password calls.
        return httpRequest(mContext, IConstants.URL.url_check_pay_psw, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 忘记支付密码
     */
    public static Call request_forget_pay_psw(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, like request_check_paypsw.
        return httpRequest(mContext, IConstants.URL.url_forget_pay_psw, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 微信是否绑定手机号
     */
    public static Call request_wx_isbind_phone(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off for this check and for request_wx_login below.
        return httpRequest(mContext, IConstants.URL.url_wx_isbind_phone, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 微信登录
     */
    public static Call request_wx_login(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off. An offline attempt returns null with no visible feedback unless a
        // frame layout is passed.
        return httpRequest(mContext, IConstants.URL.url_wx_login, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 微信登录是否可用手机号
     */
    public static Call request_wx_isphone_canuse(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, unlike the two fixed-off calls just above.
        return httpRequest(mContext, IConstants.URL.url_wx_isphone_canuse, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取验证信息
     */
    public static Call request_get_authentication_info(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on. The response reaches the listener before the loading state is
        // cleared.
        return httpRequest(mContext, IConstants.URL.url_get_authentication_info, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取点评列表
     */
    public static Call request_get_good_comment_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for this comment list request.
        return httpRequest(mContext, IConstants.URL.url_get_good_comment_data, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 发表点评
     */
    public static Call request_add_good_comment(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, the same as request_get_good_comment_data.
        return httpRequest(mContext, IConstants.URL.url_add_good_comment, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取商品详情
     */
    public static Call request_get_good_detail_first(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on. This detail request and request_get_good_detail_url below hit
        // different URL constants.
        return httpRequest(mContext, IConstants.URL.url_good_detail_first, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取商品详情url
     */
    public static Call request_get_good_detail_url(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, like request_get_good_detail_first.
        return httpRequest(mContext, IConstants.URL.url_good_detail_url, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取商品详情评价
     */
    public static Call request_get_good_detail_comment(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowLoad, LoadingFramelayout mLoadingFramelayout) {
        // The caller chooses the loading flag, unlike the other two detail calls.
        return httpRequest(mContext, IConstants.URL.url_good_detail_good_comment, params, false, listener, isShowLoad, mLoadingFramelayout);
    }

    /**
     * 获取购物车数量
     */
    public static Call request_get_shoppingcart_num(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Silent count request. An offline attempt still flips a non-null frame layout to
        // noNetWorkUI.
        return httpRequest(mContext, IConstants.URL.url_get_shoppingcart_num, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取未读消息数量
     */
    public static Call request_get_no_red_message_num(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off, like request_get_shoppingcart_num.
        return httpRequest(mContext, IConstants.URL.url_get_no_red_message_num, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 单位发票接口
     */
    public static Call request_company_invoice_url(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off. Compare request_CompanyInvoince, which uses a different constant
        // with loading on.
        return httpRequest(mContext, IConstants.URL.url_company_invoice, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取积分信息
     */
    public static Call request_get_my_shopping_integral(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the integral data request.
        return httpRequest(mContext, IConstants.URL.url_get_my_shopping_integral, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 兑换积分
     */
    public static Call request_convert_integral(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, matching request_get_my_shopping_integral.
        return httpRequest(mContext, IConstants.URL.url_convert_integral, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 充值列表
     */
    public static Call request_payment_list(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on. With a null frame layout the LoadDialog covers the request.
        return httpRequest(mContext, IConstants.URL.url_payment_list, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 充值
     */
    public static Call request_chongzhi(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, the same as request_payment_list.
        return httpRequest(mContext, IConstants.URL.url_request_chongzhi, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取优惠券
     */
    public static Call request_get_coupons(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the coupon request.
        return httpRequest(mContext, IConstants.URL.url_get_coupon, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 取消产品关注
     */
    public static Call request_cancel_focus_good(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on. Compare request_cancel_focus_shop, which has loading off.
        return httpRequest(mContext, IConstants.URL.url_cancel_focus_good, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 添加收藏夹
     */
    public static Call addFavorites(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for adding to favorites.
        return httpRequest(mContext, IConstants.URL.url_favorits, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 详情页面刷新数据
     */
    public static Call request_detail_two_refreshData(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on. Every refresh raises the loading UI again.
        return httpRequest(mContext, IConstants.URL.url_detail_two_request, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 添加购物车
     */
    public static Call request_addShoppingCart(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off for adding to the cart, unlike most order and detail calls nearby.
        return httpRequest(mContext, IConstants.URL.url_add_shopping_cart, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取订单详情
     */
    public static Call request_get_detail_order(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the order detail request.
        return httpRequest(mContext, IConstants.URL.url_get_detail_order, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 取消订单
     */
    public static Call request_cancel_order(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, as with the other order actions that follow.
        return httpRequest(mContext, IConstants.URL.url_cancel_order, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 确认收货
     */
    public static Call request_sure_receive(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, like request_cancel_order.
        return httpRequest(mContext, IConstants.URL.url_sure_receive, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取晒单列表
     */
    public static Call request_good_comment_list(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the list request.
        return httpRequest(mContext, IConstants.URL.url_good_comment_list, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 删除订单
     */
    public static Call request_delete_order(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, matching the order actions above.
        return httpRequest(mContext, IConstants.URL.url_delete_order, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 意见反馈
     */
    public static Call request_add_feed_back(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on. The caller params are rewritten in place before sending.
        return httpRequest(mContext, IConstants.URL.url_add_feed_back, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取邀请人列表
     */
    public static Call request_my_invite_list(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the invite list.
        return httpRequest(mContext, IConstants.URL.url_my_invite_list, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 关注产品
     */
    public static Call request_focus_good(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on. This focus call and request_focus_shop use separate constants.
        return httpRequest(mContext, IConstants.URL.url_focus_good, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 关注门店
     */
    public static Call request_focus_shop(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on. request_add_focus_shop uses url_add_focus_shop with loading off
        // instead.
        return httpRequest(mContext, IConstants.URL.url_focus_shop, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取店铺的公告数据
     */
    public static Call request_get_shop_gonggao_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off for the notice data.
        return httpRequest(mContext, IConstants.URL.url_mobile_shop_gonggao, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取邀请链接
     */
    public static Call request_get_invite_url(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off and uses url_get_invite_url, distinct from the get_invite_url used
        // by request_invite_url.
        return httpRequest(mContext, IConstants.URL.url_get_invite_url, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 结算数据
     */
    public static Call request_getsure_order(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the settlement data.
        return httpRequest(mContext, IConstants.URL.url_getsure_order, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 提交订单
     */
    public static Call request_commit_order(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on. A null return means the order was never sent because no connection
        // was detected.
        return httpRequest(mContext, IConstants.URL.url_commit_order, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 购物车删除
     */
    public static Call request_delete_shopping(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Shares url_delete_cart with request_delete_shoppingcart; this one shows loading, that
        // one does not.
        return httpRequest(mContext, IConstants.URL.url_delete_cart, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取物流
     */
    public static Call request_get_logistics_info(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the logistics request.
        return httpRequest(mContext, IConstants.URL.url_get_logistics_info, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取我的优惠券
     */
    public static Call request_my_coupons(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, like request_get_coupons.
        return httpRequest(mContext, IConstants.URL.url_my_coupons, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 再次购买
     */
    public static Call request_add_more_good_cart(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for re-adding goods to the cart.
        return httpRequest(mContext, IConstants.URL.url_add_more_good_cart, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取首页文章数据
     */
    public static Call request_article_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the article list.
        return httpRequest(mContext, IConstants.URL.url_article_data, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取文章详情数据
     */
    public static Call request_article_detail(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, matching request_article_data.
        return httpRequest(mContext, IConstants.URL.url_article_detail, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取全部特产数据
     */
    public static Call request_all_specific(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the full specialty list.
        return httpRequest(mContext, IConstants.URL.url_all_specific, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 分类特产数据
     */
    public static Call request_child_specific(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, like request_all_specific.
        return httpRequest(mContext, IConstants.URL.url_child_specific, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 搜索店铺
     */
    public static Call request_search_store(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the store search.
        return httpRequest(mContext, IConstants.URL.url_search_store, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 推荐数据接口
     */
    public static Call request_recomment(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowLoad, LoadingFramelayout mLoadingFramelayout) {
        // The caller chooses the loading flag. url_recomment_home is also used by
        // request_goodSpecific_list and request_fragment_specificsort_display, so changing that
        // constant affects all three.
        return httpRequest(mContext, IConstants.URL.url_recomment_home, params, false, listener, isShowLoad, mLoadingFramelayout);
    }


    /**
     * 拉取商城界面所有优惠券数据
     */
    public static Call request_all_couponse(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowLoad, LoadingFramelayout mLoadingFramelayout) {
        // The caller chooses the loading flag for the coupon list.
        return httpRequest(mContext, IConstants.URL.url_all_coupons, params, false, listener, isShowLoad, mLoadingFramelayout);
    }

    /**
     * 获新人券列表
     */
    public static Call request_get_new_people(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for this coupon list.
        return httpRequest(mContext, IConstants.URL.url_get_new_people, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取退货列表
     */
    public static Call request_get_return_good_list(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the return list.
        return httpRequest(mContext, IConstants.URL.url_get_return_good_list, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取退货申请信息
     */
    public static Call request_get_order_return_applay(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, as with request_get_return_good_list.
        return httpRequest(mContext, IConstants.URL.url_get_order_return_applay, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取退货原因数据
     */
    public static Call request_get_return_reason(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off for the return-reason lookup.
        return httpRequest(mContext, IConstants.URL.url_get_return_reason, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 提交退货申请
     */
    public static Call request_return_good(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for submitting a return.
        return httpRequest(mContext, IConstants.URL.url_return_good, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取退款账户数据
     */
    public static Call request_get_return_money(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off, like request_get_return_reason.
        return httpRequest(mContext, IConstants.URL.url_get_return_money, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取退货详情数据
     */
    public static Call request_get_return_detail(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off for the return detail.
        return httpRequest(mContext, IConstants.URL.url_get_return_detail, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取一级类目商品列表数据
     */
    public static Call request_get_classification_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off for the category list.
        return httpRequest(mContext, IConstants.URL.url_get_classification_data, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 根据cat_id获取筛选数据
     */
    public static Call request_get_cat_brand_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off, matching request_get_keyword_brand_data below.
        return httpRequest(mContext, IConstants.URL.url_specific_sort_filter, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 根据关键字keyword获取筛选数据
     */
    public static Call request_get_keyword_brand_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off for the keyword filter data.
        return httpRequest(mContext, IConstants.URL.url_keyword_brand, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取领取红包列表
     */
    public static Call request_good_honhbao(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the red-packet list.
        return httpRequest(mContext, IConstants.URL.url_good_honhbao, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 兑换优惠券
     */
    public static Call request_exchange_couponse(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off for coupon exchange.
        return httpRequest(mContext, IConstants.URL.url_exchange_couponse, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取购物车列表
     */
    public static Call request_get_shoppingcart_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the cart list, while the cart edits below are all silent.
        return httpRequest(mContext, IConstants.URL.url_get_shoppingcart_data, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 加减购物车数量
     */
    public static Call request_operate_cart_num(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off. Rapid quantity taps each send a separate signed request.
        return httpRequest(mContext, IConstants.URL.url_operate_cart_num, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 选中改变状态
     */
    public static Call request_check_state(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off, like request_operate_cart_num.
        return httpRequest(mContext, IConstants.URL.url_check_state, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 删除购物车
     */
    public static Call request_delete_shoppingcart(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Same url_delete_cart as request_delete_shopping, but with loading off.
        return httpRequest(mContext, IConstants.URL.url_delete_cart, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取失效宝贝
     */
    public static Call request_get_invalid_good(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off for the invalid-goods list.
        return httpRequest(mContext, IConstants.URL.url_get_invalid_good, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 我的钱包 充值接口
     */
    public static Call request_creditRecharge(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the wallet recharge.
        return httpRequest(mContext, IConstants.URL.url_creditRecharge, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 我的钱包 提现接口
     */
    public static Call request_creditCash(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, like request_creditRecharge.
        return httpRequest(mContext, IConstants.URL.url_creditCash, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取订单金额
     */
    public static Call request_get_order_money(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off for the order amount lookup.
        return httpRequest(mContext, IConstants.URL.url_request_order_money, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     *
     * 获取代金券数据页面
     */
    public static Call request_get_voucher_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the voucher data.
        return httpRequest(mContext, IConstants.URL.url_request_voucher_data, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 点击兑换获取专享会员数据
     */
    public static Call request_get_buy_member_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the member data.
        return httpRequest(mContext, IConstants.URL.url_request_buy_member_data, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取促销商品列表数据
     */
    public static Call request_get_intro_good_data(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowLoad, LoadingFramelayout mLoadingFramelayout) {
        // The caller chooses the loading flag for the promotion list.
        return httpRequest(mContext, IConstants.URL.url_request_intro_good_data, params, false, listener, isShowLoad, mLoadingFramelayout);
    }

    /**
     * 获取分类界面banner图接口
     */
    public static Call request_get_cat_banner_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Shares url_request_get_cat_banner_data with request_shopping_cat_banner_url; both have
        // loading off.
        return httpRequest(mContext, IConstants.URL.url_request_get_cat_banner_data, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取热门搜索数据
     */
    public static Call request_get_hot_search_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the hot-search data.
        return httpRequest(mContext, IConstants.URL.url_request_get_hot_search_data, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取搜索界面搜索数据
     */
    public static Call request_get_search_result_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off for search results.
        return httpRequest(mContext, IConstants.URL.url_request_get_search_result_data, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取拼团商品列表数据
     */
    public static Call request_get_splik_list_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off for the group-buy list.
        return httpRequest(mContext, IConstants.URL.url_request_get_splik_list_data, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取拼团商品详情数据
     */
    public static Call request_get_splik_good_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the group-buy detail.
        return httpRequest(mContext, IConstants.URL.url_request_get_splik_good_data, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取众筹首页列表数据
     */
    public static Call request_get_project_list_data(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowLoad, LoadingFramelayout mLoadingFramelayout) {
        // The caller chooses the loading flag for the project list.
        return httpRequest(mContext, IConstants.URL.url_get_project_list_data, params, false, listener, isShowLoad, mLoadingFramelayout);
    }

    /**
     * 项目点赞
     */
    public static Call request_project_zan(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off. The request goes to url_project_collect.
        return httpRequest(mContext, IConstants.URL.url_project_collect, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 关注项目
     */
    public static Call request_project_focus(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for following a project.
        return httpRequest(mContext, IConstants.URL.url_project_focus, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 我的钱包界面数据
     */
    public static Call request_my_purse_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the wallet data.
        return httpRequest(mContext, IConstants.URL.url_my_purse, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取子类界面商品数据
     */
    public static Call request_goodSpecific_list(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on and uses url_recomment_home, the same endpoint as request_recomment.
        return httpRequest(mContext, IConstants.URL.url_recomment_home, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 分类界面顶部的滚动banner
     */
    public static Call request_shopping_cat_banner_url(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Duplicates request_get_cat_banner_data: same constant, same fixed-off loading.
        return httpRequest(mContext, IConstants.URL.url_request_get_cat_banner_data, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取店铺详情数据
     */
    public static Call request_store_detail(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the store detail.
        return httpRequest(mContext, IConstants.URL.url_store_detail, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 取消门店关注
     */
    public static Call request_cancel_focus_shop(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off, paired with request_add_focus_shop below.
        return httpRequest(mContext, IConstants.URL.url_cancel_focus_shop, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 添加门店关注
     */
    public static Call request_add_focus_shop(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off, like request_cancel_focus_shop.
        return httpRequest(mContext, IConstants.URL.url_add_focus_shop, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取我的钱包银行卡信息等
     */
    public static Call request_user_money_detail(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowLoad, LoadingFramelayout mLoadingFramelayout) {
        // The caller chooses the loading flag for the wallet bank data.
        return httpRequest(mContext, IConstants.URL.url_user_money_detail, params, false, listener, isShowLoad, mLoadingFramelayout);
    }

    /**
     * 获取代金券明细
     */
    public static Call request_vonuse_money_detail(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowLoad, LoadingFramelayout mLoadingFramelayout) {
        // The caller chooses the loading flag, like request_user_money_detail.
        return httpRequest(mContext, IConstants.URL.url_vonuse_money_detail, params, false, listener, isShowLoad, mLoadingFramelayout);
    }

    /**
     * 获取推荐积分及其明细
     */
    public static Call request_recommend_integral_detail(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowLoad, LoadingFramelayout mLoadingFramelayout) {
        // The caller chooses the loading flag for the integral detail.
        return httpRequest(mContext, IConstants.URL.url_recommend_integral_detail, params, false, listener, isShowLoad, mLoadingFramelayout);
    }

    /**
     * 获取中国特产详情页面数据
     */
    public static Call request_Special_China_City_Detail_url(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the specialty city detail.
        return httpRequest(mContext, IConstants.URL.url_special_china_city_detail, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取中国特产顶部热门地区数据
     */
    public static Call request_Special_China_home_top_url(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the top section data.
        return httpRequest(mContext, IConstants.URL.url_special_china_home, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取中国特产底部商品列表
     */
    public static Call request_Special_China_home_good_url(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off for the bottom goods list.
        return httpRequest(mContext, IConstants.URL.url_special_china_home_good_list, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 点赞专题
     */
    public static Call request_special_china_zhuanti_zan_url(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the topic like.
        return httpRequest(mContext, IConstants.URL.url_special_china_zhuanti_zan, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 点赞商品
     */
    public static Call request_special_china_good_zan_url(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, like request_special_china_zhuanti_zan_url.
        return httpRequest(mContext, IConstants.URL.url_special_china_good_zan, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取中国版块省份Viewpager轮播图数据
     */
    public static Call request_specific_china_hot_province_viewpager_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off for the carousel data.
        return httpRequest(mContext, IConstants.URL.url_specific_china_hot_province_viewpager_data, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取中国特产热门省份下面得listview数据,  注：该数据和viewpager数据不在同一绑定的接口里面
     */
    public static Call request_specific_china_hot_province_listview_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on and uses a different constant from the carousel request above.
        return httpRequest(mContext, IConstants.URL.url_specific_china_hot_province_listview_data, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 深州跳转商品链接
     */
    public static Call request_shenzhou_url(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off for this link request.
        return httpRequest(mContext, IConstants.URL.url_shenzhou, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 特色轮播图banner数据接口
     */
    public static Call request_banner_image(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off for the banner images.
        return httpRequest(mContext, IConstants.URL.url_banner_image, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 特色底部商品更新
     */
    public static Call request_fragment_specificsort_display(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on and again uses url_recomment_home, shared with request_recomment and
        // request_goodSpecific_list.
        return httpRequest(mContext, IConstants.URL.url_recomment_home, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 排行数据
     */
    public static Call request_ranking_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the ranking data.
        return httpRequest(mContext, IConstants.URL.url_ranking_data, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取o2o数据
     */
    public static Call request_o2o_pay_message_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for this pay-message data.
        return httpRequest(mContext, IConstants.URL.url_get_o2o_pay_messagegood, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 给好友支付，商品详情
     */
    public static Call request_pay_message_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on, like request_o2o_pay_message_data, but with its own URL constant.
        return httpRequest(mContext, IConstants.URL.url_get_pay_messagegood, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取E店分类商品数据
     */
    public static Call request_E_sort_data(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed on for the store category goods.
        return httpRequest(mContext, IConstants.URL.url_get_mobile_sort_good, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 分享成功
     */
    public static Call  request_share_success(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed off for reporting a share success.
        return httpRequest(mContext, IConstants.URL.url_share_success, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 用户贡献收益
     */
    public static Call  request_user_gx_income(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed on for the income data.
        return httpRequest(mContext, IConstants.URL.url_user_gx_income, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 用户贡献分析
     */
    public static Call  request_user_gx_income_analyse(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowDialog, LoadingFramelayout mLoadingFramelayout){
        // The caller chooses the loading flag through isShowDialog for the analysis data.
        return httpRequest(mContext, IConstants.URL.url_user_gx_income_analyse, params, false, listener, isShowDialog, mLoadingFramelayout);
    }

    /**
     * 获取积分商品数据
     */
    public static Call  request_user_get_more_point(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed on for the point goods.
        return httpRequest(mContext, IConstants.URL.url_user_get_point, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 提现规则
     */
    public static Call  request_user_cash_rule(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed on for the cash rule.
        return httpRequest(mContext, IConstants.URL.url_user_cash_rule, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 电商提成提现申请
     */
    public static Call  request_user_cash(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed on for the cash request.
        return httpRequest(mContext, IConstants.URL.url_user_cash, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 数据采集
     */
    public static Call  request_data_collect(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed off. Offline attempts return null and send nothing.
        return httpRequest(mContext, IConstants.URL.url_data_collect, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 新接口
     */
    public static Call  request_common_new_interface(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowDialog, LoadingFramelayout mLoadingFramelayout){
        // The caller chooses the loading flag for the shared new-interface endpoint.
        return httpRequest(mContext, IConstants.URL.url_new_interface_common, params, false, listener, isShowDialog, mLoadingFramelayout);
    }

    /**
     * 抽奖列表
     */
    public static Call  request_lottery_list(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowDialog, LoadingFramelayout mLoadingFramelayout){
        // The caller chooses the loading flag for the lottery list.
        return httpRequest(mContext, IConstants.URL.url_lottery_list, params, false, listener, isShowDialog, mLoadingFramelayout);
    }

    /**
     * 抽奖接口
     */
    public static Call  request_lottery_event(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed off for the lottery action.
        return httpRequest(mContext, IConstants.URL.url_lottery_event, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取token
     */
    public static Call request_qiniu_token(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed off. request_Eshop_qiniu_token uses a separate constant.
        return httpRequest(mContext, IConstants.URL.url_get_qiniu_token, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取分享得内容
     */
    public static Call  request_get_Eshop_share_parmas(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed off for the share arguments.
        return httpRequest(mContext, IConstants.URL.url_mobile_shop_share_argument, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * 获取添加和删除宝贝接口
     */
    public static Call  request_Eshop_add_del_good(Context mContext,String url,RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // The URL comes from the caller instead of IConstants.URL, so the same signing and common
        // fields apply to whatever address is passed. Loading is fixed on.
        return httpRequest(mContext, url, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取推荐宝贝
     */
    public static Call  request_Eshop_good_recommend(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed on for the recommended goods.
        return httpRequest(mContext, IConstants.URL.url_get_recomment_good, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取我的银行数据
     */
    public static Call  request_my_bank(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed on for the bank data.
        return httpRequest(mContext, IConstants.URL.url_mobile_shop_my_bank, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取明细
     */
    public static Call  request_Eshop_income_detail(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed on for the income detail.
        return httpRequest(mContext, IConstants.URL.url_mobile_shop_income_detail, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 单位增票资质修改
     */
    public static Call  request_CompanyInvoince(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed on and differs from request_company_invoice_url in both constant and
        // loading flag.
        return httpRequest(mContext, IConstants.URL.url_modify_company_invoice, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 宝贝管理
     */
    public static Call  request_Eshop_good_manage(Context mContext,String url, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // The caller supplies the URL, as in request_Eshop_add_del_good, and loading is fixed on.
        return httpRequest(mContext, url, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 获取设置状态显示
     */
    public static Call  request_Eshop_setting_status(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed on for the setting status.
        return httpRequest(mContext, IConstants.URL.url_get_setting_shop_state, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * E店创建状态
     */
    public static Call  request_Eshop_creat_status(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed off for the creation status check.
        return httpRequest(mContext, IConstants.URL.url_get_shop_state, params, false, listener, false, mLoadingFramelayout);
    }

    /**
     * E店创建店铺
     */
    public static Call  request_Eshop_creat_shop(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed on for creating the store.
        return httpRequest(mContext, IConstants.URL.url_creat_shop, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * E店店铺更多设置
     */
    public static Call  request_Eshop_update(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed on for the store update.
        return httpRequest(mContext, IConstants.URL.url_shop_update, params, false, listener, true, mLoadingFramelayout);
    }
    /**
     * E店订单管理
     */
    public static Call  request_Eshop_order_manage(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed on for order management.
        return httpRequest(mContext, IConstants.URL.url_mobile_shop_order, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * E店已提现申请
     */
    public static Call  request_Eshop_already_tixian(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed on for the withdrawal record list.
        return httpRequest(mContext, IConstants.URL.url_mobile_shop_already_tixian, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * E店交易明细
     */
    public static Call  request_Eshop_trad_detail(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed on for the trade detail.
        return httpRequest(mContext, IConstants.URL.url_mobile_shop_trad_detail, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * E店提现
     */
    public static Call  request_Eshop_tixian(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed on for the withdrawal request.
        return httpRequest(mContext, IConstants.URL.url_mobile_shop_tixian, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * E店我的收益
     */
    public static Call  request_Eshop_my_income(Context mContext, RequestParams params, DisposeDataListener listener, boolean isShowDialog,  LoadingFramelayout mLoadingFramelayout){
        // The caller chooses the loading flag through isShowDialog for the income data.
        return httpRequest(mContext, IConstants.URL.url_mobile_shop_my_income, params, false, listener, isShowDialog, mLoadingFramelayout);
    }

    /**
     * 认证
     */
    public static Call  request_authentication(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed on for the authentication request.
        return httpRequest(mContext, IConstants.URL.url_authentication_request, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * E店获取可以分享得宝贝
     */
    public static Call  request_Eshop_share_good(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed on for the shareable goods.
        return httpRequest(mContext, IConstants.URL.url_get_mobile_share_good, params, false, listener, true, mLoadingFramelayout);
    }

    /**
     * 绑定银行卡
     */
    public static Call  request_bind_bank_card(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout){
        // Loading is fixed on. This uses url_mobile_shop_bind_bank, not the url_user_bank_cert
        // used by request_user_bank_cert.
        return httpRequest(mContext, IConstants.URL.url_mobile_shop_bind_bank, params, false, listener, true, mLoadingFramelayout);
    }


    /**
     * 获取图片token
     */
    public static Call request_Eshop_qiniu_token(Context mContext, RequestParams params, DisposeDataListener listener, LoadingFramelayout mLoadingFramelayout) {
        // Loading is fixed off, like request_qiniu_token, but with its own constant.
        return httpRequest(mContext, IConstants.URL.url_get_E_shop_qiniu_token, params, false, listener, false, mLoadingFramelayout);

    }

    /**
     * 唯一的请求借口，其他接口修改
     * requestParams:请求参数，
     */
    private static Call httpRequest(Context mContext, String url, RequestParams requestParams, boolean isParmasJson, final DisposeDataListener listener, boolean isShowDialog, final LoadingFramelayout mLoadingFramelayout) {
        // Connectivity is checked before any UI or parameter work, so when offline no loading UI
        // is shown, the params are left untouched and no request is built.
        if (!ConnectionUtils.isConnected(mContext)) {
            //网络无连接
            if (mLoadingFramelayout != null) {
                // Without a frame layout, the offline case is reported only by the null return;
                // nothing else in this method signals it.
                mLoadingFramelayout.noNetWorkUI();
                // The reload hook only forwards to the caller's listener.onReLoad. This method
                // never resends by itself, so the caller's onReLoad has to issue the request
                // again, and listener must be non-null here and in every callback below.
                mLoadingFramelayout.setOnReloadListener(new LoadingFramelayout.OnReloadListener() {
                    @Override
                    public void onReload() {
                        listener.onReLoad();
                    }
                });
            }
            // Null, not a Call, is the offline result. Callers that keep the Call to cancel it
            // later must check for null.
            return null;
        }
        // isShowDialog decides whether a loading indicator appears. The frame layout is used when
        // supplied, and LoadDialog is only the fallback for screens that passed null.
        if (isShowDialog) {
            if (mLoadingFramelayout != null) {
                mLoadingFramelayout.loadingUI();
            } else {
                // LoadDialog.show gets mContext. The callbacks below dismiss with the same
                // mContext only when mLoadingFramelayout is null, which is the case in this
                // branch.
                LoadDialog.show(mContext);
            }
        }
        //网络有链接，处理相关请求

        //对所有的参数值进行转码
        if (requestParams != null) {
            // Each caller value in urlParams is replaced in place by
            // EscapeUtile.getDecodePostRequest before signing, so the signature covers the
            // transformed values. Because the caller's own object is modified, a RequestParams
            // reused for another call is passed through the transformation a second time.
            for (Map.Entry<String, String> entry : requestParams.urlParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Only urlParams entries go through this loop; the common fields added below are
                // put afterwards and are sent exactly as given.
                requestParams.put(key, EscapeUtile.getDecodePostRequest(value));
            }
        }

        //包装成RequestParams
        if (requestParams == null) {
            // A null requestParams skips the loop above and gets an empty set here, so endpoints
            // called without params still carry the common fields and a signature. The caller's
            // object, when given, also keeps these fields and ydSign after the call.
            requestParams = new RequestParams();
        }
        //添加公共参数
        try {
            requestParams.put("client_type", "android");
            requestParams.put("version", "4.1.5");
            requestParams.put("project", "GXW");
            // time is read from SettingUtiles.getTimeTamp on each call, so requests made at
            // different times sign different inputs even when the caller params match.
            requestParams.put("time", SettingUtiles.getTimeTamp());
            requestParams.put("login_imei", SettingUtiles.getPhoneId(mContext));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //安全密钥
        String auth_key = "YOUR_SIGN_KEY";
        // The signature covers every field present at this point, caller values plus common
        // fields. ydSign is put only afterwards, so it is not part of its own input, and any field
        // added after this line would be sent outside the signed set.
        String getParmasSign = RequestParmasSignUtile.getParmasSign(requestParams, auth_key);
        requestParams.put("ydSign", getParmasSign);
        Request request = null;

        // Every public wrapper in this class passes false for isParmasJson, so the form branch is
        // the one that runs. The JSON branch is reached only if a wrapper passes true.
        if (isParmasJson) {
            //json形式，用于替换form请求
            request = CommonRequest.createPostJsonRequest(url, requestParams);
        } else {
            // createPostRequest builds the POST from the final RequestParams, including ydSign.
            request = CommonRequest.createPostRequest(url, requestParams);
        }
        // The caller's listener is wrapped rather than passed straight to DisposeDataHandle so the
        // loading UI is torn down alongside each callback. The anonymous CommonjsonCallback
        // subclass adds nothing to its parent.
        Call call = CommonOkhttpClient.sendRequest(request, new CommonjsonCallback(new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {
                // The caller is notified before the loading UI changes, so anything the listener
                // sets on mLoadingFramelayout is followed right away by loadFaildUI.
                listener.onFailure(reasonObj);
                // The dialog is dismissed whenever no frame layout was given, including calls made
                // with isShowDialog false that never showed it.
                if (mLoadingFramelayout == null) {
                    LoadDialog.dismiss(mContext);
                } else {
                    // A failure puts the frame layout into its failure state regardless of
                    // isShowDialog, so silent wrappers with a non-null frame layout still show
                    // loadFaildUI on error.
                    mLoadingFramelayout.loadFaildUI();
                    // The reload listener is set again on each failure and, like the offline one,
                    // only forwards to listener.onReLoad without resending anything here.
                    mLoadingFramelayout.setOnReloadListener(new LoadingFramelayout.OnReloadListener() {
                        @Override
                        public void onReload() {
                            listener.onReLoad();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Object responseObj) {
                // The loading state is still active while listener.onSuccess runs and is cleared
                // only after it returns. If onSuccess throws, the clearing below is skipped.
                listener.onSuccess(responseObj);
                // completeLoading runs for every success on a supplied frame layout, even when
                // this call never switched it to loadingUI.
                if (mLoadingFramelayout != null) {
                    mLoadingFramelayout.completeLoading();
                } else {
                    LoadDialog.dismiss(mContext);
                }
            }

            // The wrapper's onReLoad is empty, so any onReLoad raised through the callback chain
            // stops here. Reloads reach the caller only through the LoadingFramelayout listeners
            // set above.
            @Override
            public void onReLoad() {

            }
        })) {});
        // The Call comes from CommonOkhttpClient.sendRequest. Returning it lets screens cancel the
        // request; the offline path above returns null instead.
        return call;

    }

}
