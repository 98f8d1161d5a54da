/*
 * Shared helpers for an Android shop app. They send HTTP requests through HttpUtiles with
 * DisposeDataListener callbacks, parse each JSON reply with GsonUtils, and write the result to
 * badge TextViews, to SettingUtiles, or to listener interfaces the caller registers first. The
 * class also builds two full-screen PopupWindows, one for sharing and one for choosing a feedback
 * type, and acts as their click listener. It also supplies the adapters for the category grid and
 * the feedback list. The popup, adapter and list fields are shared state, so an init method must
 * run before the clicks, refreshes and rebuilds that read them. Each listener setter must be
 * called before the response or click that uses that listener.
 */
package com.branobex.shangchengpintaixiaomi.commonclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.DetailClassificationActivity;
import com.branobex.shangchengpintaixiaomi.activity.LoginInterfaceActivity;
import com.branobex.shangchengpintaixiaomi.activity.SpecialtyFoodActivity;
import com.branobex.shangchengpintaixiaomi.adapter.CommonAdapter;
import com.branobex.shangchengpintaixiaomi.adapter.ShareGridViewAdapter;
import com.branobex.shangchengpintaixiaomi.adapter.ViewHolder;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.SendResultCode;
import com.branobex.shangchengpintaixiaomi.model.SpecificChina_home.Icon;
import com.branobex.shangchengpintaixiaomi.model.SpecificChina_home.Share;
import com.branobex.shangchengpintaixiaomi.model.SpecificSortInfo;
import com.branobex.shangchengpintaixiaomi.model.UserInfo;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ScreenUtils;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.SetShareListenner;
import com.branobex.shangchengpintaixiaomi.view_interface.UserInfoInterface;
import com.branobex.shangchengpintaixiaomi.widget.GuideView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 说明：该类用于多次使用的类
 */

public class PublicClass implements View.OnClickListener {
    //设置分享的监听器
    private SetShareListenner shareListenner;
    /**
     * Receives the parsed UserInfo from getUserInfo. When it is null, the reply is only written to
     * SettingUtiles.
     */
    private UserInfoInterface userInfoListenner;
    /**
     * Created in initCommonPopupWindow and replaced in setMoreImageShare. A non-null value also
     * means the share popup has been built.
     */
    private ShareGridViewAdapter gridViewAdapter;
    //用于判断是否显示分享商品详情的背景
    private boolean isShow = false;
    //分享的图片数据集合
    private ArrayList<Integer> list_shareImageId = new ArrayList<>();
    //是否是更多分享图片标识符
    private boolean isFromMoreImageShare = false;
    /**
     * Assigned in initCommonPopupWindow. setMoreImageShare resizes it only once it exists.
     */
    private RelativeLayout relative_bottom;
    /**
     * Built by initCommonPopupWindow. onClick dismisses it for the top area, the cancel text and
     * both side images, so it must exist before those views can be clicked.
     */
    private PopupWindow popupShareWindow;
    //反馈类型的选中位置
    private int selectPosition = 0;
    /**
     * Assigned only in initFeedBackTypePopupWindow. notidate and the item listener dereference it,
     * so that method must run first.
     */
    private FeedBackTypeListViewAdapter feedBackTypeListViewAdapter;
    private PopupWindow mFeedBackPopupWindow;
    /**
     * Backing list for the feedback adapter. setTypeData replaces its contents in place, so the
     * adapter keeps the same list reference.
     */
    private ArrayList<String> list_feed_type = new ArrayList<>();
    /**
     * Told which feedback type was tapped, with its text and position, before the feedback popup
     * closes.
     */
    private ChoiceFeedBackTypeInterface mFeedBackListenner;
    /**
     * Every GuideView shown by setGuidViewShow is added here, so a tap on any guide can hide all
     * of them together.
     */
    private ArrayList<GuideView> list_guid_view = new ArrayList<>();
    /**
     * Receives the parsed cart count from getShoppingCartData after the badge has been updated.
     */
    private GetShoppingCartNumInterface shaoppingCartListenner;
    /**
     * The last non-null badge passed to addToShoppingCart, or the badge passed to
     * setListViewAdapter. After a successful add, it is the view that gets refreshed.
     */
    TextView tv_shoppingcart_num_hidden;
    //赋值对象
    JudgePhoneAlreadyExitListenner mExitListenner;
    /**
     * Called only when the SMS response reports a true result.
     */
    SendSMSSuccessListenner sendSMSSuccessListenner;
    /**
     * Receives the token from requestQiNiuToken, but only when the response result is true.
     */
    private GetQiNiuTokenListenner mTokenListenner;
    //特产中国选择商品的监听器数据集合
    private ArrayList<Icon> list_data = new ArrayList<>();
    /**
     * Set together with isShow. onClick passes it 0 for the left image and 1 for the right image.
     */
    public OtherClickListenner mOtherClickListenner;
    /**
     * Attached to the SpecificSortInfo built when a grid category is opened.
     */
    private Share mShare;
    /**
     * Used for inflating layouts, requests, toasts and starting activities. setListViewAdapter can
     * replace it after construction.
     */
    private Context mContext;

    /**
     * Only stores the context. Popups and adapters are created later by the init methods.
     */
    public PublicClass(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 设置阅读消息数量文本内容
     */
    public void setMessageContent(TextView tv_message_num, int serviceMessageNum) {

        //判断是否登录
        if (SettingUtiles.getIsAlreadyLogin(mContext)) {
            // The user id is read only on the logged-in path. The request's callback passes the
            // summed count to setNum, which can make the badge INVISIBLE when the total is 0.
            int userId = SettingUtiles.getUserId(mContext);
            getMessageNum(userId, tv_message_num, serviceMessageNum);
            // The badge is made visible as soon as the request starts, before the count arrives,
            // so it shows its previous text until setNum runs.
            tv_message_num.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the badge's layout space. setNum uses INVISIBLE for a zero count,
            // which keeps the space.
            tv_message_num.setVisibility(View.GONE);
        }
    }

    /**
     * 设置购物车数量
     */
    public void setShoppingCartNum(TextView tv_cart_num) {

        //判断是否登录
        if (SettingUtiles.getIsAlreadyLogin(mContext)) {
            // As in setMessageContent, the badge is shown first, and the callback's setNum may
            // switch it to INVISIBLE when the cart is empty.
            tv_cart_num.setVisibility(View.VISIBLE);
            int userId = SettingUtiles.getUserId(mContext);
            getShoppingCartNum(userId, tv_cart_num);
        } else {
            tv_cart_num.setVisibility(View.GONE);
        }
    }


    /**
     * Shows a count capped at one digit, or hides the badge while keeping its space. For example,
     * 12 shows "9+", 5 shows "5" and 0 hides it.
     */
    public void setNum(int num, TextView tv_num) {

        // Any count from 10 upward shares the single label "9+".
        if (num > 9) {
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText("9+");
        } else {

            // Zero uses INVISIBLE rather than GONE. A negative count falls into the else branch
            // and is shown as it is, so -2 shows "-2".
            if (num == 0) {
                tv_num.setVisibility(View.INVISIBLE);
            } else {
                tv_num.setVisibility(View.VISIBLE);
                tv_num.setText("" + num);
            }
        }
    }

    /**
     * 设置未支付，未发货订单的数量
     */

    public void setOrderNum(int num, TextView tv_num) {

        // A zero count hides the badge but keeps its place in the layout.
        if (num == 0) {
            tv_num.setVisibility(View.INVISIBLE);
        } else {
            tv_num.setVisibility(View.VISIBLE);

            // Counts of 100 or more show the label "99". For example, 150 shows "99" and 42 shows
            // "42".
            if (num >= 100) {
                tv_num.setText("99");
            } else {
                tv_num.setText("" + num);
            }
        }
    }
    /**
     * 设置未支付，未使用订单的数量
     */

    public void setO2OOrderNum(String orderNum, TextView tv_num) {

        // A null or empty string counts as 0 and hides the badge.
        int num = 0;
        if (!TextUtils.isEmpty(orderNum)) {
            // Integer.valueOf throws NumberFormatException for text that is not a whole number,
            // such as "3.0" or "abc".
            num = Integer.valueOf(orderNum);
        }

        if (num == 0) {
            tv_num.setVisibility(View.INVISIBLE);
        } else {
            tv_num.setVisibility(View.VISIBLE);

            // The same two-digit cap as setOrderNum: 120 shows "99".
            if (num >= 100) {
                tv_num.setText("99");
            } else {
                tv_num.setText("" + num);
            }
        }
    }

    /**
     * 设置获取UserInfo数据的接口
     */

    public void setUserInfoSuccess(UserInfoInterface userInfoListenner) {
        // Must be set before getUserInfo's response arrives, because the callback reads the field
        // only at that moment.
        this.userInfoListenner = userInfoListenner;
    }


    /**
     * 获取用户信息
     */

    public void getUserInfo(int userId, boolean isShowLoading) {

        // The user id is sent as the string parameter "userid". The caller's isShowLoading flag is
        // passed through to HttpUtiles.
        RequestParams parmas = new RequestParams();
        parmas.put("userid", userId + "");
        HttpUtiles.request_get_userinfo(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {
            }

            @Override
            public void onSuccess(Object reasonObj) {
                // The reply object is turned into a string and parsed into UserInfo.
                String json = reasonObj.toString();
                UserInfo userInfo = GsonUtils.parseJSON(json, UserInfo.class);
                // The listener is notified before any SettingUtiles write, so a listener that
                // reads those settings inside its callback still sees the previous values.
                if (userInfoListenner != null) {
                    userInfoListenner.getUserInfoSuccess(userInfo);
                }
                //保存用户的对象信息
                SettingUtiles.setUserName(mContext, userInfo.getUserName());
                //保存协议信息
                SettingUtiles.setXieYi(mContext, userInfo.getStore_rule());
                //保存sessionid信息
                SettingUtiles.setSessionId(mContext, userInfo.getSessionId());
                //保存店铺标识符
                SettingUtiles.setShopId(mContext, userInfo.getShop_id());
                //保存是否实名认证
                SettingUtiles.setIsAlreadyAuthentication(mContext, userInfo.getUserStyle());
                //保存是否修改过昵称
                SettingUtiles.setIsAlreadyModifityUserName(mContext, userInfo.getFStyle());
                //保存是否设置过支付密码
                SettingUtiles.setIsSetPayPw(mContext, userInfo.isHavePay());
                //保存是否是vip会员用户
                SettingUtiles.setIsVip(mContext, userInfo.getIsVip());
                //保存邀请码
                SettingUtiles.setInviteCode(mContext, userInfo.getCode());
                //保存所有数据
                SettingUtiles.setO2OAllOrderUrl(mContext, userInfo.getAll_order());
                //保存待付款数据
                SettingUtiles.setO2OWaitPayOrderUrl(mContext, userInfo.getTuan_order());
                //保存抢订单数据
                SettingUtiles.setO2OQiangOrderUrl(mContext, userInfo.getQu_order());
                //保存预定单数据
                SettingUtiles.setO2OAllDingUrl(mContext, userInfo.getDing_order());
                //保存车辆订单数据
                SettingUtiles.setO2OCarOrderUrl(mContext, userInfo.getCar_order());
                //保存用户的手机号码
                SettingUtiles.setTelephone(mContext, userInfo.getTelephone());
                //保存申请退货的本地跳转h5页面的链接

                SettingUtiles.setReturnDetailLink(mContext, userInfo.getRefund_detail_link());

            }

            // onFailure and onReLoad are empty, so a failed request leaves the listener and the
            // stored settings as they were.
            @Override
            public void onReLoad() {
            }
        }, isShowLoading,null);
    }

    /**
     * 请求多少未读信息
     *
     * @param userId
     * @param tv_num
     */
    public void getMessageNum(int userId, final TextView tv_num, final int serviceMessageNum) {

        // The request sends the user id and a fixed "type" of "0".
        RequestParams parmas = new RequestParams();
        parmas.put("userid", userId + "");
        parmas.put("type", "0");
        HttpUtiles.request_get_no_red_message_num(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {

                String json = reasonObj.toString();
                CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);

                // A null parse result leaves the badge as it was.
                if (resultData != null) {

                    int num = resultData.getNum();

                    // The server count is added to the caller's service message count before
                    // display. For example, 7 unread plus 4 service messages gives 11, which shows
                    // "9+".
                    num = num + serviceMessageNum;
                    setNum(num, tv_num);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }


    /**
     * 请求购物车数据
     *
     * @param userId
     * @param tv_num
     */
    public void getShoppingCartNum(int userId, final TextView tv_num) {

        // Same request as getShoppingCartData, but the count is shown with setNum and no listener
        // is notified.
        RequestParams parmas = new RequestParams();
        parmas.put("userid", userId + "");
        HttpUtiles.request_get_shoppingcart_num(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {

                String json = reasonObj.toString();
                CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);

                String cart_num = resultData.getCart_num();
                int cartNum = 0;
                // An empty or null cart_num counts as 0, which hides the badge through setNum.
                if (!TextUtils.isEmpty(cart_num)) {
                    cartNum = Integer.valueOf(cart_num);
                }

                setNum(cartNum, tv_num);

            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }


    /**
     * 设置分享的监听器
     */
    public void setShareListenner(SetShareListenner shareListenner) {
        // Must be set before initCommonPopupWindow or setMoreImageShare, because both pass the
        // current value into the grid adapter.
        this.shareListenner = shareListenner;
    }

    /**
     * 初始化图片的id
     */
    private void initImageId() {

        // The list is cleared first, so repeated initCommonPopupWindow calls do not duplicate the
        // three icons. Each call refills them in the same order.
        list_shareImageId.clear();
        list_shareImageId.add(R.mipmap.ssdk_oks_classic_qq);
        list_shareImageId.add(R.mipmap.ssdk_oks_classic_qzone);
        list_shareImageId.add(R.mipmap.ssdk_oks_classic_copy_url);
    }

    /**
     * 设置是否是更多的分享
     */

    public void setMoreImageShare(boolean isFromMoreImageShare) {
        // The adapter receives the flag at construction, so an existing adapter is rebuilt below.
        this.isFromMoreImageShare = isFromMoreImageShare;
        // The bottom panel is fixed at 215dp, converted to pixels for the current screen. This
        // only happens once the popup has been built.
        if (relative_bottom != null) {
            ViewGroup.LayoutParams params = relative_bottom.getLayoutParams();
            params.height = ScreenUtils.convertDpToPixel(mContext, 215);
            relative_bottom.setLayoutParams(params);
        }
        // gridViewAdapter is only created in initCommonPopupWindow; before that the flag is read
        // when the popup is built.
        if (gridViewAdapter != null) {
            // The grid is looked up through the existing popup. This works because
            // popupShareWindow and gridViewAdapter are both assigned in initCommonPopupWindow.
            GridView gride_shgare = (GridView) popupShareWindow.getContentView().findViewById(R.id.gride_shgare);
            // The new adapter is built against the same grid, listener, popup and icon list, so
            // only the flag changes.
            gridViewAdapter = new ShareGridViewAdapter(mContext, R.layout.item_gridview_share, isFromMoreImageShare);
            gridViewAdapter.setGridView(gride_shgare, shareListenner, popupShareWindow, list_shareImageId);
            gridViewAdapter.setArrayListData(list_shareImageId);
            gride_shgare.setAdapter(gridViewAdapter);
        }

    }


    /**
     * 初始化的公共分享界面
     */
    public PopupWindow initCommonPopupWindow() {
        //获取页面的布局
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.layout_share_popupwindow, null);
        // Kept in a field so that setMoreImageShare can resize this panel after the popup exists.
        relative_bottom = (RelativeLayout) layoutView.findViewById(R.id.relative_bottom);
        RelativeLayout relative_top = (RelativeLayout) layoutView.findViewById(R.id.relative_top);
        LinearLayout relative_share_good_detail = (LinearLayout) layoutView.findViewById(R.id.relative_share_good_detail);
        ImageView image_left = (ImageView) layoutView.findViewById(R.id.image_left);
        ImageView image_right = (ImageView) layoutView.findViewById(R.id.image_right);
        GridView gride_shgare = (GridView) layoutView.findViewById(R.id.gride_shgare);
        TextView tv_cancel = (TextView) layoutView.findViewById(R.id.tv_cancel);

        // The class itself handles these clicks. onClick tells them apart by view id, and the
        // feedback popup's top area uses the same listener.
        relative_top.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        //分享管理的点击事件
        image_left.setOnClickListener(this);
        image_right.setOnClickListener(this);
        // The window fills the screen. It is built non-focusable, then made focusable below.
        popupShareWindow = new PopupWindow(layoutView,
                RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        //设置允许点击外部消失
        popupShareWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击外部消失
        popupShareWindow.setOutsideTouchable(true);
        // 设置可以获取集点
        popupShareWindow.setFocusable(true);
        //初始化图片资源
        initImageId();

        //设置弹出窗体的显示和消失动画
        popupShareWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The adapter reads isFromMoreImageShare at this moment. It is built after initImageId so
        // that the icon list is already filled.
        gridViewAdapter = new ShareGridViewAdapter(mContext, R.layout.item_gridview_share, isFromMoreImageShare);
        //对gridview进行监听
        gridViewAdapter.setGridView(gride_shgare, shareListenner, popupShareWindow, list_shareImageId);
        gridViewAdapter.setArrayListData(list_shareImageId);
        gride_shgare.setAdapter(gridViewAdapter);

        //判断是否显示商品详情的背景
        if (isShow) {
            // isShow is read only here, so setIsShowShareGoodDetailBg must be called before this
            // method for the detail background to show.
            relative_share_good_detail.setVisibility(View.VISIBLE);
        } else {
            relative_share_good_detail.setVisibility(View.GONE);
        }

        // The caller decides where and when to show the returned window. The fields keep a
        // reference so onClick can dismiss it.
        return popupShareWindow;
    }


    /**
     * 设置分享详情滴背景是否显示
     *
     * @param isShow
     */
    public void setIsShowShareGoodDetailBg(boolean isShow, OtherClickListenner mOtherClickListenner) {
        // Has an effect only if it is called before initCommonPopupWindow. mOtherClickListenner is
        // read at click time.
        this.isShow = isShow;
        this.mOtherClickListenner = mOtherClickListenner;
    }

    /**
     * 反馈类型的点击事件
     *
     * @param mFeedBackListenner
     */
    public void setFeedBackTypeListenner(ChoiceFeedBackTypeInterface mFeedBackListenner) {
        // Read when a feedback item is tapped, so it may be set before or after the popup is
        // built.
        this.mFeedBackListenner = mFeedBackListenner;
    }

    /**
     * 初始化弹出窗口
     */
    public PopupWindow initFeedBackTypePopupWindow() {
        //获取页面的布局
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.layout_feedback_type_popupwindow, null);
        // The id relative_feedback_top is the one onClick uses to dismiss the feedback popup.
        RelativeLayout relative_top = (RelativeLayout) layoutView.findViewById(R.id.relative_feedback_top);

        ListView listview_type = (ListView) layoutView.findViewById(R.id.listview_type);

        relative_top.setOnClickListener(this);

        // Built full-screen and non-focusable, then given a background, outside-touch dismissal
        // and focus, the same way as the share popup.
        mFeedBackPopupWindow = new PopupWindow(layoutView,
                RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);


        //设置允许点击外部消失
        mFeedBackPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击外部消失
        mFeedBackPopupWindow.setOutsideTouchable(true);
        // 设置可以获取集点
        mFeedBackPopupWindow.setFocusable(true);

        feedBackTypeListViewAdapter = new FeedBackTypeListViewAdapter(mContext, R.layout.layout_item_feedback_type);
        // The adapter is bound to list_feed_type itself. Data set later through setTypeData
        // appears after notidate is called.
        feedBackTypeListViewAdapter.setArrayListData(list_feed_type);
        listview_type.setAdapter(feedBackTypeListViewAdapter);
        // Each item tap records the selection, notifies mFeedBackListenner and dismisses this
        // popup.
        listview_type.setOnItemClickListener(new FeedBackTypeListViewItemListenner());

        return mFeedBackPopupWindow;
    }

    /**
     * 设置弹出窗体的数据
     */

    public void setTypeData(ArrayList<String> list_data) {
        // The list is cleared and refilled rather than reassigned, so an adapter already bound to
        // list_feed_type sees the new items.
        list_feed_type.clear();
        list_feed_type.addAll(list_data);
    }

    /**
     * 通知adapter刷新布局
     */
    public void notidate() {
        // Requires initFeedBackTypePopupWindow to have run, because that is the only place the
        // adapter is assigned.
        feedBackTypeListViewAdapter.notifyDataSetChanged();
    }


    //判断当前时间是否为今天
    public boolean getTimeRang(long currentTime) {

        // Tests whether an epoch-millisecond time falls within today in the default time zone. It
        // builds the bounds 00:00:00 and 23:59:59 of the current date from a single Calendar.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);//获取年份
        int month = calendar.get(Calendar.MONTH);//获取月份
        int day = calendar.get(Calendar.DATE);//获取日
        // Setting year, month and day to the values just read keeps the current date. Only the
        // time fields change.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long start_time = calendar.getTimeInMillis();

        // The same Calendar is reused for the end-of-day bound. The date fields are set again
        // before the time moves to 23:59:59.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        long finish_time = calendar.getTimeInMillis();
        // The comparison is strict, so a time exactly equal to either bound returns false.
        if ((currentTime > start_time && currentTime < finish_time)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取当前的系统时间
     */
    public long getCurrentTime() {

        // Yields the current time in epoch milliseconds, going through Date and then Calendar.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        long current_time = calendar.getTimeInMillis();
        return current_time;
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        // Both popups send their clicks here. The ids relative_top and tv_cancel only dismiss the
        // share popup.
        switch (v.getId()) {
            case R.id.relative_top:
            case R.id.tv_cancel:
                popupShareWindow.dismiss();
                break;
            case R.id.image_left:
                // Without an OtherClickListenner, tapping a side image does nothing, and the popup
                // stays open.
                if (mOtherClickListenner != null) {
                    mOtherClickListenner.clickOther(0);
                    popupShareWindow.dismiss();
                }

                break;
            case R.id.image_right:
                if (mOtherClickListenner != null) {
                    mOtherClickListenner.clickOther(1);
                    popupShareWindow.dismiss();
                }
                break;

            // The top area of the feedback popup closes it without selecting a type.
            case R.id.relative_feedback_top:
                mFeedBackPopupWindow.dismiss();
                break;
        }
    }

    /**
     * 设置短信发送成功的监听器
     */
    public void setSendSmsListenner(SendSMSSuccessListenner sendSMSSuccessListenner) {

        // Read when the SMS response arrives, so it must be set before that response.
        this.sendSMSSuccessListenner = sendSMSSuccessListenner;
    }


    /**
     * 进行发送短信请求
     *
     * @param phone
     * @param flag
     * @Param type 为0时按手机号发送，否则按当前登录用户发送
     */

    public void sendSMSRequest(String phone, String flag, final int type) {


        // The same timestamp is hashed with the phone number into access_token and also sent as
        // its own parameter.
        long timeTamp = SettingUtiles.getTimeTamp();
        RequestParams parmas = new RequestParams();
        parmas.put("access_token", SettingUtiles.getMD5SenSMS(timeTamp, phone));
        parmas.put("timestamp", timeTamp + "");
        parmas.put("flag", flag);
        parmas.put("type", type + "");

        // Type 0 identifies the recipient by the phone number. Any other type sends the logged-in
        // user's id and no mobile parameter.
        if (type == 0) {
            parmas.put("mobile", phone);
        } else {
            parmas.put("user_id", SettingUtiles.getUserId(mContext) + "");
        }

        HttpUtiles.request_send_sms(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                SendResultCode commonData1 = GsonUtils.parseJSON(json, SendResultCode.class);

                boolean result = commonData1.isResult();
                String message = commonData1.getMessage();
                // The server message is shown as a toast whether or not the send succeeded.
                ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);

                // The success listener fires only when the result is true and a listener has been
                // set.
                if (result && sendSMSSuccessListenner != null) {
                    sendSMSSuccessListenner.success();
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /**
     * 设置判断手机号码是否注册的监听器
     */
    public void setIsExitListenner(JudgePhoneAlreadyExitListenner mExitListenner) {

        // Must be set before checkPhone's response arrives.
        this.mExitListenner = mExitListenner;
    }


    /**
     * 调用网络请求判断用户是否注册
     */

    public void checkPhone(String phone) {

        RequestParams parmas = new RequestParams();
        // The phone number is sent as the parameter "tel".
        parmas.put("tel", phone);
        HttpUtiles.request_check_phone(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                SendResultCode commonData1 = GsonUtils.parseJSON(json, SendResultCode.class);

                boolean result = commonData1.isResult();

                // The server message is toasted only for a true result.
                if (result) {
                    ToastUtiles.showToast(mContext, commonData1.getMessage(), Gravity.CENTER);
                }
                // The listener receives the result either way. Going by the interface's comments,
                // true means the number is not yet registered.
                if (mExitListenner != null) {
                    mExitListenner.phoneNoExit(result);
                }


            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    /**
     * 判断手机号码是否注册监听器
     */
    public interface JudgePhoneAlreadyExitListenner {
        //true:手机号没有被注册
        //false :已经被注册
        void phoneNoExit(boolean isYes);
    }

    /**
     * 短信发送成功监听
     */
    public interface SendSMSSuccessListenner {
        /**
         * Called after the success toast, only when the server result is true.
         */
        void success();
    }


    /**
     * 设置引导界面
     *
     * @param mContext
     * @param targetView     目标View
     * @param customGuidView 自定义View要显示的View对象
     * @param offetX         偏移量
     * @param offetY
     */

    public void setGuidViewShow(Context mContext, GuideView.Direction direction, View targetView, ImageView customGuidView,
                                final View viewBackGround, int offetX, int offetY) {


        // The guide uses the shadow color as its background, no shape, the given direction and
        // offset, and closes when tapped.
        final GuideView guideView = GuideView.Builder
                .newInstance(mContext)
                .setTargetView(targetView)
                .setCustomGuideView(customGuidView)
                .setDirction(direction)
                .setBgColor(mContext.getResources().getColor(R.color.shadow))
                .setShape(null)
                .setOnclickExit(true)
                .setOffset(offetX, offetY)
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {

                        // A tap on any guide hides every guide added so far, including ones that
                        // are already hidden, and then hides the caller's background view.
                        for (int i = 0; i < list_guid_view.size(); i++) {

                            list_guid_view.get(i).hide();
                        }
                        viewBackGround.setVisibility(View.GONE);
                    }
                })
                .build();
        guideView.show();
        // The guide is added to the list only after it has been shown.
        list_guid_view.add(guideView);
    }


    /**
     * 获取上传图片的token
     */
    public interface GetQiNiuTokenListenner {
        /**
         * Receives the token string from the response of requestQiNiuToken.
         */
        void getToken(String token);
    }

    /**
     * 添加接口对象的传递
     *
     * @param mTokenListenner
     */

    public void setQiNiuTokenListenner(GetQiNiuTokenListenner mTokenListenner) {
        // Read only when the token response arrives, so it must be set before that.
        this.mTokenListenner = mTokenListenner;
    }


    /**
     * 网络请求获取token
     *
     * @param mContext
     */

    public void requestQiNiuToken(final Context mContext) {
        // The mContext parameter hides the field, so both the request and the error toast use the
        // context passed in here.
        long timeTamp = SettingUtiles.getTimeTamp();
        RequestParams params = new RequestParams();
        // access_token is derived from the timestamp alone, and that timestamp is also sent with
        // the request.
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        HttpUtiles.request_Eshop_qiniu_token(mContext, params, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData smscodeReturn = GsonUtils.parseJSON(json, CommonData.class);
                // On a false result the server's msg is toasted, and the token listener is not
                // called.
                if (smscodeReturn.getResult()) {
                    if (mTokenListenner != null) {
                        mTokenListenner.getToken(smscodeReturn.getToken());
                    }
                } else {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, smscodeReturn.getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    /**
     * 设置订单的状态文本
     *
     * @param orderStatus1
     * @param payStatus1
     * @param shippingStatus1
     * @param tv_state
     */

    public void setOrderState(String orderStatus1, String payStatus1, String shippingStatus1, TextView tv_state) {

        // Each status string goes through Integer.valueOf, so a null or non-numeric value throws
        // NumberFormatException before any text is set.
        int orderStatus = Integer.valueOf(orderStatus1);
        int payStatus = Integer.valueOf(payStatus1);
        int shippingStatus = Integer.valueOf(shippingStatus1);


        // The branches are tried in order, and when none matches the text stays as it was. For
        // example, order 5, pay 2, shipping 0 gives 待发货; order 5, pay 2, shipping 2 gives 已完成;
        // order 1, pay 2, shipping 1 gives 已发货; and order 3, pay 1 matches nothing.
        if ((orderStatus == 1 || orderStatus == 5)
                && (shippingStatus == 0
                || shippingStatus == 3 || shippingStatus == 5) && (payStatus == 2)) {
            //待发货
            tv_state.setText("待发货");
        } else if ((orderStatus == 0 || orderStatus == 1) && payStatus == 0) {
            //待付款
            tv_state.setText("待付款");
        } else if (shippingStatus == 1 && payStatus == 2) {
            //已发货
            tv_state.setText("已发货");
        } else if (orderStatus == 5 && payStatus == 2) {
            //已完成
            tv_state.setText("已完成");
        } else if (orderStatus == 2 || orderStatus == 4) {
            //已关闭
            tv_state.setText("已关闭");
        }
    }

    /**
     * 添加商品添加到购物车
     *
     * @param mContext
     * @param goodId   商品的id
     * @param specId   商品的规格id
     */

    public void addToShoppingCart(final TextView tv_shoppingcartNum,
                                  final Context mContext, String goodId, String specId) {

        // A null argument keeps the badge remembered from an earlier call, so that badge is the
        // one refreshed after this add.
        if (tv_shoppingcartNum != null) {
            tv_shoppingcart_num_hidden = tv_shoppingcartNum;
        }

        // When not logged in, no request is made. The user sees a toast and the login screen
        // opens.
        if (SettingUtiles.getIsAlreadyLogin(mContext)) {
            int currentLoginUserId = SettingUtiles.getUserId(mContext);
            RequestParams parmas = new RequestParams();
            parmas.put("userid", currentLoginUserId + "");
            parmas.put("goods_id", goodId);
            parmas.put("spec", specId);
            // Each call adds a quantity of one of the given goods and spec.
            parmas.put("number", "1");
            HttpUtiles.request_addShoppingCart(mContext, parmas, new DisposeDataListener() {
                @Override
                public void onFailure(Object responseObj) {

                }

                @Override
                public void onSuccess(Object reasonObj) {
                    String json = reasonObj.toString();
                    CommonData sendSmsResult = GsonUtils.parseJSON(json, CommonData.class);
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, sendSmsResult.getMessage(), Toast.LENGTH_SHORT);

                    // The server message has already been toasted. On success only, a broadcast
                    // with action "addcart" is sent and the badge is refreshed.
                    if (sendSmsResult.getResult()) {
                        Intent intent = new Intent();
                        intent.setAction("addcart");
                        mContext.sendBroadcast(intent);
                        //立即刷新购物车数量
                        if (tv_shoppingcart_num_hidden != null) {
                            // The refresh passes null as the second badge and also notifies
                            // shaoppingCartListenner if one is set.
                            getShoppingCartData(mContext, SettingUtiles.getUserId(mContext), tv_shoppingcart_num_hidden, null);
                        }
                    }
                }

                @Override
                public void onReLoad() {

                }
            }, null);
        } else {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先登录", Toast.LENGTH_SHORT);
            LoginInterfaceActivity.openLoginActivity(mContext, null);
        }
    }


    /**
     * 获取购物车数量监听器
     */
    public interface GetShoppingCartNumInterface {

        /**
         * Receives the parsed cart count after the badge has been updated.
         */
        void getShoppingCartNumResult(int number);
    }

    /**
     * 加入类型选择接口
     */

    public interface ChoiceFeedBackTypeInterface {
        /**
         * Receives the tapped item's text and its position in the list.
         */
        void choiceType(String typeText, int position);
    }

    /**
     * 设置购物车的接口
     */

    public void setShoppingCartNumListenner(GetShoppingCartNumInterface shaoppingCartListenner) {
        // Read in getShoppingCartData's callback. When it is null, only the badge is updated.
        this.shaoppingCartListenner = shaoppingCartListenner;
    }

    /**
     * 获取购物车数量
     */

    public void getShoppingCartData(final Context mContext, int userId, final TextView mCommonTv, final TextView mHiddenTv) {
        RequestParams parmas = new RequestParams();
        parmas.put("userid", userId + "");
        HttpUtiles.request_get_shoppingcart_num(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                // Any failure while parsing, reading cart_num or converting it is caught and
                // ignored, so the badge stays as it was and the listener is not called.
                try {
                    CommonData shoppingCart = GsonUtils.parseJSON(json, CommonData.class);

                    String shopCartNum = shoppingCart.getCart_num();
                    // Unlike getShoppingCartNum, an empty or null cart_num is not mapped to 0.
                    // Integer.valueOf throws, and the catch block above swallows the exception.
                    int shoppingCartNum = Integer.valueOf(shopCartNum);

                    // The badge is updated before the listener runs. Only mCommonTv is written to.
                    setShoppingCatNum(shoppingCartNum, mCommonTv, mHiddenTv);
                    //用于多次的引用
                    if (shaoppingCartListenner != null) {
                        shaoppingCartListenner.getShoppingCartNumResult(shoppingCartNum);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    /**
     * 设置图标的未读数量
     *
     * @param shoppingCartNum
     */
    private void setShoppingCatNum(int shoppingCartNum, TextView mCommonTv, TextView mHiddenTv) {
        // Uses the same "9+" cap as setNum, but a zero count uses GONE, which also frees the
        // badge's layout space.
        if (shoppingCartNum > 9) {
            mCommonTv.setVisibility(View.VISIBLE);
            mCommonTv.setText("9+");
        } else {

            if (shoppingCartNum == 0) {
                mCommonTv.setVisibility(View.GONE);
            } else {
                mCommonTv.setVisibility(View.VISIBLE);
                mCommonTv.setText(shoppingCartNum + "");
            }
        }

    }

    /**
     * 特产中国弹出窗口请求标签的listview对象设置
     */

    public SpecialChinaNavigationAdapter setListViewAdapter(TextView tv_shoppingcart_num_hidden, Share mShare, Context mContext, GridView
            mListView, ArrayList<Icon> list_data, int layoutid) {

        // The stored context is replaced. Every later request, toast and activity start from this
        // object uses the new context.
        this.mContext = mContext;
        this.tv_shoppingcart_num_hidden = tv_shoppingcart_num_hidden;
        this.mShare = mShare;
        // The field gets a copy of the caller's list, which the click listeners read. The adapter
        // is given the caller's list itself.
        this.list_data.clear();
        this.list_data.addAll(list_data);

        SpecialChinaNavigationAdapter adapter = new SpecialChinaNavigationAdapter(mContext, layoutid);
        adapter.setArrayListData(list_data);
        mListView.setAdapter(adapter);
        // The adapter is returned so the caller can refresh it later.
        return adapter;
    }

    /**
     * 特产中国弹出窗口的标签数据源
     */
    public void setData(Share mShare, ArrayList<Icon> list_data) {
        // Replaces the list the click listeners index into without rebinding any adapter, so it
        // should match what the grid shows.
        this.mShare = mShare;
        this.list_data.clear();
        this.list_data.addAll(list_data);
    }

    /**
     * 设置点击的标签名称数据源
     */
    public class SpecialChinaNavigationAdapter extends CommonAdapter<Icon> {

        public SpecialChinaNavigationAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, Icon specialChinaNavigation, int position) {

            // A new click listener is created on every bind, holding that cell's position.
            RelativeLayout relative_gridview = holder.getView(R.id.relative_gridview);
            ImageView image_type = holder.getView(R.id.image_type);
            TextView tv_type = holder.getView(R.id.tv_type);
            GlideUtile.disImage(mContext, specialChinaNavigation.getCatPic(), image_type);
            tv_type.setText(specialChinaNavigation.getCatName());

            GridClickItemListenner gridClickItemListenner = new GridClickItemListenner(position);
            relative_gridview.setOnClickListener(gridClickItemListenner);
        }
    }

    /**
     * Captures one grid position. On click it looks that position up in the outer list_data and
     * mShare, reading their values at click time.
     */
    class GridClickItemListenner implements View.OnClickListener {
        int position;

        public GridClickItemListenner(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            //最后一条是更多
            if (position == list_data.size() - 1) {
                // The last index opens SpecialtyFoodActivity. For example, with 8 items, position
                // 7 opens it and positions 0 to 6 open a category.
                Intent intent = new Intent(mContext, SpecialtyFoodActivity.class);
                mContext.startActivity(intent);
            } else {
                // The category id and name are read by position from list_data and sent to
                // DetailClassificationActivity, together with mShare and the special flag.
                String catId = list_data.get(position).getCatId();
                String catName = list_data.get(position).getCatName();
                SpecificSortInfo specificSortInfo = new SpecificSortInfo();
                specificSortInfo.setCat_id(catId);
                specificSortInfo.setFromSpecialChina(true);
                specificSortInfo.setShareData(mShare);
                specificSortInfo.setCityName(catName);
                DetailClassificationActivity.openDetailClassificationActivity(mContext, specificSortInfo);

            }
        }
    }

    /**
     * 反馈类型的监听
     */
    class FeedBackTypeListViewItemListenner implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The selection is stored first, so the refresh that follows redraws the tapped row as
            // selected.
            selectPosition = position;
            feedBackTypeListViewAdapter.notifyDataSetChanged();
            if (mFeedBackListenner != null) {
                mFeedBackListenner.choiceType((String) feedBackTypeListViewAdapter.getItem(position), position);
            }
            // The popup closes after the listener has been notified.
            mFeedBackPopupWindow.dismiss();
        }
    }


    /**
     * 反馈类型的adapter
     */

    class FeedBackTypeListViewAdapter extends CommonAdapter<String> {

        public FeedBackTypeListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, String s, int position) {

            // The text comes from list_feed_type by position rather than from the bound item.
            TextView tv_item = holder.getView(R.id.tv_item);
            tv_item.setText(list_feed_type.get(position));

            // Only the row at selectPosition is marked selected. Before any tap that is row 0.
            if (position == selectPosition) {
                tv_item.setSelected(true);
            } else {
                tv_item.setSelected(false);
            }
        }


    }

    /**
     * 监听的方法函数
     */

    public interface OtherClickListenner {
        /**
         * onClick passes 0 for the left image and 1 for the right image.
         */
        void clickOther(int which);
    }
}
