/*
 * Shows one store's page. It reads a store id from the launching intent, binds every view, then
 * requests the store detail and fills the header, the category counts, the product grid, the
 * store-info tab and the QR-code popup from the reply. Setup runs in a fixed order: views first,
 * then listeners and the grid adapter, then the request, because the response callback writes into
 * those views and that adapter. Following and unfollowing go through getCollectType, which
 * re-reads the follow state from the server before sending the add or cancel request, and both of
 * those refresh the follower count with another detail request.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.CommonAdapter;
import com.branobex.shangchengpintaixiaomi.adapter.ViewHolder;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.SpecificSortInfo;
import com.branobex.shangchengpintaixiaomi.model.StoreDetail.GoodsList;
import com.branobex.shangchengpintaixiaomi.model.StoreDetail.StoreDetail;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ShareUtile;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the header, tab, category, info and follow views, and onClick
 * dispatches on the view id. Grid items use their own listener. The fields for shop text, image,
 * phone, code and id are filled only from a store-detail response, so they are null until the
 * first one arrives.
 */
public class StoreDetailActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    private RelativeLayout relative_all;
    private TextView tv_allNum;
    private RelativeLayout relative_new;
    private TextView tv_newNum;
    private RelativeLayout relative_cuxiao;
    private TextView tv_cuxiaoNum;
    private RelativeLayout relative_hot_good;
    private RelativeLayout relative_shop_detail;
    private TextView tv_line3;
    private TextView tv_hot_good;
    private TextView tv_shop_detail;
    private GridView gridview_good;
    private ScrollView scrollview_store_setail;
    private ImageView image_code;
    private ImageView image_phone;
    private TextView tv_shop_describe;
    private TextView tv_shop_name;
    private TextView tv_open_time;
    private TextView tv_location_adress;
    private ImageView image_back;
    private RelativeLayout relative_search;
    private RelativeLayout relative_shopping_cart;
    private TextView tv_shoppingcart_num;
    private ImageView image_share;
    private ImageView image_shop;
    private TextView tv_shopName;
    private TextView tv_focusNum;
    private TextView tv_focus;
    private GridViewAdapter gridViewAdapter;
    private GridViewItemClickListenner gridViewItemClickListenner;
    /**
     * Backing list for the grid adapter. Each detail response clears and refills it, and
     * setGridViewAdapter hands it to the adapter.
     */
    private ArrayList<GoodsList> list_good = new ArrayList<>();
    private PopupWindow popupWindow;
    private ImageView image_shop_code;
    private TextView tv_shop_Name_code;
    private int userId;
    /**
     * Set from the saved login before each request that needs a user. addFocusStore and
     * cancelFocusStore read this field for the userid they send.
     */
    private int currentLoginUserId;
    private String shopCode;
    private Intent intent;
    private ShareUtile shareUtile;
    private String shareLink;
    private String shopImage;
    private String shopPhone;
    private String shopName;
    /**
     * Comes from the "ru_id" extra and is sent as "id" and "shopuid". shopId below comes from the
     * response's ruId and is what the search and category screens receive.
     */
    private String storeId;
    private String shopId;
    /**
     * Captured when the detail request starts. It decides whether a userid is sent and whether the
     * cart count is loaded after the reply.
     */
    private boolean isAlreadyLogin;
    private boolean isFromSpecialChina;
    /**
     * True when the follow button was tapped, so getCollectType toggles the follow state. False
     * after returning from login, so it only redraws the button.
     */
    private boolean isClick;
    private String platFormName;

    /**
     * The store id travels as the "ru_id" extra. The flag is forwarded later to the category and
     * product screens opened from this page.
     */
    public static void openStoreDetailActivity(Context mContext, String ruId,boolean isFromSpecialChina) {
        Intent intent = new Intent(mContext, StoreDetailActivity.class);
        intent.putExtra("ru_id", ruId);
        intent.putExtra("isFromSpecialChina", isFromSpecialChina);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        // All setup is delegated so that onNewIntent can repeat it exactly.
        initStoreActivityData();
    }

    /**
     * Shared by onCreate and onNewIntent, so it reads its extras from getIntent() each time.
     * initUI must run before setUI, which attaches listeners to the found views and creates the
     * grid adapter. Both must run before the request, whose callback calls setGridViewAdapter on
     * that adapter.
     */
    private void initStoreActivityData() {
        storeId = getIntent().getStringExtra("ru_id");
        isFromSpecialChina = getIntent().getBooleanExtra("isFromSpecialChina",false);
        initUI();
        setUI();
        //根据店铺id请求店铺详情数据
        initStoreDetailData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() would still return the first intent, and the previous
        // store would be loaded again.
        setIntent(intent);
        initStoreActivityData();
    }

    /**
     * Loads the full store detail and spreads it over the page. The callback stores share, phone,
     * code and id values for onClick, replaces the product list, fills the header, counts, grid
     * and info tab, and loads the QR image into the popup. It sets the follow button from
     * "collect" and, when logged in, fetches the cart count.
     */
    private void initStoreDetailData() {
        isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(this);
        RequestParams parmas = new RequestParams();
        parmas.put("id", storeId);
        // Without a login no userid is sent, and the callback skips the cart count request.
        if (isAlreadyLogin) {
            currentLoginUserId = SettingUtiles.getUserId(this);
            parmas.put("userid", currentLoginUserId + "");
        }
        HttpUtiles.request_store_detail(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                StoreDetail storeDetail = GsonUtils.parseJSON(json, StoreDetail.class);
                shopImage = storeDetail.getShopImage();
                shopName = storeDetail.getShopName();
                shareLink = storeDetail.getShareLink();
                shopPhone = storeDetail.getShopTel();
                shopCode = storeDetail.getCode();
                shopId = storeDetail.getRuId();
                // Clearing first makes a reload, such as one triggered by onNewIntent, replace the
                // products instead of appending to them.
                list_good.clear();
                List<GoodsList> goodsList = storeDetail.getGoodsList();
                list_good.addAll(goodsList);
                setStoreMessageLogo(storeDetail.getShopLogo(), storeDetail.getShopName(), storeDetail.getCountGaze());
                setTypeGoodUI(storeDetail.getCountGoods(), storeDetail.getCountGoodsNew(), storeDetail.getCountGoodsPromote());
                //首先设置商品列表显示
                setGridViewAdapter();
                //设置店铺详情文字显示
                setStoreMessage(storeDetail.getShopDesc(), storeDetail.getCompanyName(), storeDetail.getShopStart(), storeDetail.getShopAddress());
                //设置购物车数量
                if (isAlreadyLogin)
                    initShoppingCartData();
                // The QR image is loaded into the popup's view now, so it is ready when image_code
                // opens the popup. shopCode also decides in onClick whether the popup may open.
                GlideUtile.disImage(StoreDetailActivity.this, shopCode, image_shop_code);
                tv_shop_Name_code.setText(storeDetail.getShopName() + "二维码");
                String collect = storeDetail.getCollect();
                // The literal string "null" is skipped as well as a real null. Any other value is
                // parsed as an integer and skipped if it is not a number, and every non-zero value
                // shows the store as followed.
                if (collect != null && !"null".equals(collect)) {
                    try {
                        int collectType = Integer.valueOf(collect);
                        setIsFocus(collectType);
                    } catch (NumberFormatException e) {
                        // not a number: the button is left as it is
                    }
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

    /**
     * Re-requests the whole store detail but uses only the logo, name and follower count. It runs
     * after a follow or unfollow succeeds, so "已有N人关注" shows the new count without touching the
     * product list or the other fields.
     */
    private void getFocusNum() {
        currentLoginUserId = SettingUtiles.getUserId(this);
        RequestParams parmas = new RequestParams();
        parmas.put("id", storeId);
        parmas.put("userid", currentLoginUserId + "");
        HttpUtiles.request_store_detail(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                StoreDetail storeDetail = GsonUtils.parseJSON(json, StoreDetail.class);
                setStoreMessageLogo(storeDetail.getShopLogo(), storeDetail.getShopName(), storeDetail.getCountGaze());
            }

            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    /**
     * Asks the server for the current follow state before acting, instead of trusting the button's
     * look. When isClick is true it sends the opposite request. Otherwise it only redraws the
     * button, which is the path taken after returning from login.
     */
    private void getCollectType() {
        currentLoginUserId = SettingUtiles.getUserId(this);
        RequestParams parmas = new RequestParams();
        parmas.put("id", storeId);
        parmas.put("userid", currentLoginUserId + "");
        HttpUtiles.request_store_detail(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                int storeCollect;
                String json = reasonObj.toString();
                StoreDetail storeDetail = GsonUtils.parseJSON(json, StoreDetail.class);
                String collect = storeDetail.getCollect();
                // Empty or non-digit values count as not followed. For example, "" gives 0 and "1"
                // gives 1, while "-1" fails isDigitsOnly and also gives 0.
                if (TextUtils.isEmpty(collect) || !TextUtils.isDigitsOnly(collect)) {
                    storeCollect = 0;
                } else {
                    storeCollect = Integer.valueOf(collect);
                }
                // Only 0 leads to addFocusStore and only 1 leads to cancelFocusStore. Any other
                // number sends no request on a tap.
                if (isClick) {
                    if (storeCollect == 0) {
                        //点击事件
                        addFocusStore(currentLoginUserId, storeId);
                    } else if (storeCollect == 1) {
                        cancelFocusStore(currentLoginUserId, storeId);
                    }
                } else {
                    setIsFocus(storeCollect);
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

    /**
     * Sends a follow request for the store, with shopuid taken from storeId. The userid sent is
     * the currentLoginUserId field, which getCollectType sets just before calling this.
     */
    private void addFocusStore(int useId, String shopuid) {
        RequestParams parmas = new RequestParams();
        parmas.put("userid", currentLoginUserId + "");
        parmas.put("shopuid", shopuid);
        HttpUtiles.request_add_focus_shop(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData smscodeReturn = GsonUtils.parseJSON(json, CommonData.class);
                if (smscodeReturn != null) {
                    Boolean result = smscodeReturn.getResult();
                    String msgInfo = smscodeReturn.getMessage();
                    // The server's message is shown whether or not the result is true.
                    ToastUtiles.makeToast(StoreDetailActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
                    // On success the button is switched locally, then getFocusNum reloads the
                    // follower count from the server.
                    if (result) {
                        //更新已关注数量
                        tv_focus.setSelected(true);
                        tv_focus.setText("已关注");
                        getFocusNum();
                    }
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

    /**
     * Mirrors addFocusStore with the cancel request. On success the button returns to "关注" and the
     * count is reloaded.
     */
    private void cancelFocusStore(int useId, String shopuid) {
        RequestParams parmas = new RequestParams();
        parmas.put("userid", currentLoginUserId + "");
        parmas.put("shopuid", shopuid);
        HttpUtiles.request_cancel_focus_shop(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData smscodeReturn = GsonUtils.parseJSON(json, CommonData.class);
                if (smscodeReturn != null) {
                    Boolean result = smscodeReturn.getResult();
                    String msgInfo = smscodeReturn.getMessage();
                    ToastUtiles.makeToast(StoreDetailActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
                    if (result) {
                        //更新已关注数量
                        tv_focus.setSelected(false);
                        tv_focus.setText("关注");
                        getFocusNum();
                    }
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

    /**
     * Fetches the cart item count for the saved user and shows it as the badge on the cart icon.
     */
    private void initShoppingCartData() {
        userId = SettingUtiles.getUserId(this);
        RequestParams parmas = new RequestParams();
        parmas.put("userid", "" + userId);
        HttpUtiles.request_get_shoppingcart_num(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData shoppingCart = GsonUtils.parseJSON(json, CommonData.class);
                String shopCartNum = shoppingCart.getCart_num();
                // cart_num must be a plain integer string. Any other string makes Integer.valueOf
                // throw NumberFormatException inside this callback.
                int shoppingCartNum = Integer.valueOf(shopCartNum);
                setActionBarNum(shoppingCartNum);
            }

            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // initSwitchUI also binds the info-tab views through initStoreDetailUI. initPopupWindow
        // comes last and binds the popup's own image and name views.
        initActionBarUI();
        initStoreMessage();
        initTypeGoodUI();
        initSwitchUI();
        initPopupWindow();
    }

    /**
     * 设置UI
     */
    private void setUI() {
        // Must follow initUI, since every call here uses views that initUI looked up.
        setActionBarUI();
        setSwitchUI();
        setStoreDetailUI();
    }

    /**
     * 初始化标题栏的UI
     */
    private void initActionBarUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        relative_search = (RelativeLayout) findViewById(R.id.relative_search);
        relative_shopping_cart = (RelativeLayout) findViewById(R.id.relative_shopping_cart);
        tv_shoppingcart_num = (TextView) findViewById(R.id.tv_shoppingcart_num);
        image_share = (ImageView) findViewById(R.id.image_share);
    }

    /**
     * 设置标题栏的UI
     */
    private void setActionBarUI() {
        image_back.setOnClickListener(null);
        image_back.setOnClickListener(this);
        relative_search.setOnClickListener(null);
        relative_search.setOnClickListener(this);
        relative_shopping_cart.setOnClickListener(null);
        relative_shopping_cart.setOnClickListener(this);
        image_share.setOnClickListener(null);
        image_share.setOnClickListener(this);
    }

    /**
     * 设置ActionBar上的购物车数量
     */
    private void setActionBarNum(int shoppingCartNum) {
        // The badge text is capped. For example, 12 shows "9+", 0 hides the badge, and 5 shows
        // "5". A negative count falls to the last branch and is shown as is.
        if (shoppingCartNum > 9) {
            tv_shoppingcart_num.setVisibility(View.VISIBLE);
            tv_shoppingcart_num.setText("9+");
        } else if (shoppingCartNum == 0) {
            tv_shoppingcart_num.setVisibility(View.GONE);
        } else {
            tv_shoppingcart_num.setVisibility(View.VISIBLE);
            tv_shoppingcart_num.setText("" + shoppingCartNum);
        }
    }

    /**
     * 初始化店铺logo、店铺名称、关注人数信息
     */
    private void initStoreMessage() {
        image_shop = (ImageView) findViewById(R.id.image_shop);
        tv_shopName = (TextView) findViewById(R.id.tv_shopName);
        tv_focusNum = (TextView) findViewById(R.id.tv_focusNum);
        tv_focus = (TextView) findViewById(R.id.tv_focus);
        tv_focus.setOnClickListener(null);
        tv_focus.setOnClickListener(this);
    }

    /**
     * Only 0 means not followed. Any other value, such as 2, shows the selected "已关注" state.
     */
    private void setIsFocus(int collectType) {
        if (collectType == 0) {
            tv_focus.setSelected(false);
            tv_focus.setText("关注");
        } else {
            tv_focus.setSelected(true);
            tv_focus.setText("已关注");
        }
    }

    /**
     * 设置店铺logo、店铺名称、关注人数信息
     */
    private void setStoreMessageLogo(String shopImage, String shopName, String peopleNum) {
        // peopleNum is inserted as given, so "15" becomes "已有15人关注".
        GlideUtile.disImage(this, shopImage, image_shop);
        tv_shopName.setText(shopName);
        tv_focusNum.setText("已有" + peopleNum + "人关注");
    }

    /**
     * 初始化商品种类的UI
     */
    private void initTypeGoodUI() {
        relative_all = (RelativeLayout) findViewById(R.id.relative_all);
        tv_allNum = (TextView) findViewById(R.id.tv_allNum);
        relative_new = (RelativeLayout) findViewById(R.id.relative_new);
        tv_newNum = (TextView) findViewById(R.id.tv_newNum);
        relative_cuxiao = (RelativeLayout) findViewById(R.id.relative_cuxiao);
        tv_cuxiaoNum = (TextView) findViewById(R.id.tv_cuxiaoNum);
    }

    /**
     * 设置商品种类数量的UI
     */
    private void setTypeGoodUI(String allGoodNum, String newGoodNum, String promoteGoodNum) {
        tv_allNum.setText(allGoodNum);
        tv_newNum.setText(newGoodNum);
        tv_cuxiaoNum.setText(promoteGoodNum);
        // A row is clickable only when its count string is non-empty, so "0" still opens the list.
        // Testing "".equals first is harmless when the value is null, because that returns false
        // and the null check follows.
        if ("".equals(allGoodNum) || allGoodNum == null)
            relative_all.setOnClickListener(null);
        else
            relative_all.setOnClickListener(this);
        if ("".equals(newGoodNum) || newGoodNum == null)
            relative_new.setOnClickListener(null);
        else
            relative_new.setOnClickListener(this);
        if ("".equals(promoteGoodNum) || promoteGoodNum == null)
            relative_cuxiao.setOnClickListener(null);
        else
            relative_cuxiao.setOnClickListener(this);
    }

    /**
     * 初始化切换视图的UI
     */
    private void initSwitchUI() {
        relative_hot_good = (RelativeLayout) findViewById(R.id.relative_hot_good);
        relative_shop_detail = (RelativeLayout) findViewById(R.id.relative_shop_detail);
        tv_line3 = (TextView) findViewById(R.id.tv_line3);
        tv_hot_good = (TextView) findViewById(R.id.tv_hot_good);
        tv_shop_detail = (TextView) findViewById(R.id.tv_shop_detail);
        gridview_good = (GridView) findViewById(R.id.gridview_good);
        scrollview_store_setail = (ScrollView) findViewById(R.id.scrollview_store_setail);
        initStoreDetailUI();
    }

    /**
     * 设置切换视图的UI
     */
    private void setSwitchUI() {
        // Resets to the hot-goods tab. When onNewIntent re-runs this while the detail tab was
        // showing, isFirstLeft is true and the indicator is animated back to the left.
        tv_hot_good.setSelected(true);
        tv_shop_detail.setSelected(false);
        gridview_good.setVisibility(View.VISIBLE);
        scrollview_store_setail.setVisibility(View.GONE);
        if (isFirstLeft)
            doAnimation(R.anim.left);
        isFirstRight = true;
        isFirstLeft = false;
        relative_hot_good.setOnClickListener(null);
        relative_hot_good.setOnClickListener(this);
        relative_shop_detail.setOnClickListener(null);
        relative_shop_detail.setOnClickListener(this);
        // The listener and the adapter are created only once, so a repeated setup through
        // onNewIntent reuses them. The adapter gets its data later, in setGridViewAdapter.
        if (gridViewItemClickListenner == null)
            gridViewItemClickListenner = new GridViewItemClickListenner();
        gridview_good.setOnItemClickListener(null);
        gridview_good.setOnItemClickListener(gridViewItemClickListenner);
        if (gridViewAdapter == null)
            gridViewAdapter = new GridViewAdapter(this, R.layout.item_gridview_shoppingmall_home_tuijian);
    }

    /**
     * 设置商品展示的适配器
     */
    private void setGridViewAdapter() {
        // The adapter is detached and reattached so that the grid reloads its items from the
        // refreshed list.
        gridViewAdapter.setArrayListData(list_good);
        gridview_good.setAdapter(null);
        gridview_good.setAdapter(gridViewAdapter);
    }

    /**
     * 初始化商铺详情的布局
     */
    private void initStoreDetailUI() {
        image_code = (ImageView) findViewById(R.id.image_code);
        image_phone = (ImageView) findViewById(R.id.image_phone);
        tv_shop_describe = (TextView) findViewById(R.id.tv_shop_describe);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_open_time = (TextView) findViewById(R.id.tv_open_time);
        tv_location_adress = (TextView) findViewById(R.id.tv_location_adress);
    }

    /**
     * 设置商铺详情的布局
     */
    private void setStoreDetailUI() {
        image_code.setOnClickListener(null);
        image_code.setOnClickListener(this);
        image_phone.setOnClickListener(null);
        image_phone.setOnClickListener(this);
    }

    /**
     * 设置商铺详情的文字信息
     */
    private void setStoreMessage(String shopDescribe, String shopName, String openTime, String adress) {
        tv_shop_describe.setText(shopDescribe);
        tv_shop_name.setText(shopName);
        tv_open_time.setText(openTime);
        tv_location_adress.setText(adress);
    }

    /**
     * 执行动画
     *
     * @param animid
     */
    public void doAnimation(int animid) {
        Animation animation = AnimationUtils.loadAnimation(this, animid);
        // setFillAfter keeps the indicator tv_line3 at its end position. Without it the line would
        // jump back to the start once the animation ends.
        animation.setFillAfter(true);
        tv_line3.startAnimation(animation);
    }

    /**
     * 初始化二维码弹窗
     */
    @SuppressLint("InflateParams")
    private void initPopupWindow() {
        // Inflated with no parent, which is what the lint suppression above covers. The popup
        // fills the whole screen.
        View popupWindowView = getLayoutInflater().inflate(R.layout.layout_popupwindow_store_code, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that touches outside the content and the back key can
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The lookup must go through popupWindowView. The popup reuses the id R.id.image_shop, so
        // an activity-level findViewById would return the header logo instead.
        image_shop_code = (ImageView) popupWindowView.findViewById(R.id.image_shop);
        tv_shop_Name_code = (TextView) popupWindowView.findViewById(R.id.tv_shop_Name);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code of the login screen started from the follow button. resultCode
        // is not checked, so this runs even when login was left without signing in. isClick is set
        // to false so the button is only redrawn and not toggled.
        if (requestCode == 10000) {
            isClick = false;
            getCollectType();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Created once on first use. The share uses the image, link and name from the last
            // detail response.
            case R.id.image_share:
                if (shareUtile == null)
                    shareUtile = new ShareUtile(StoreDetailActivity.this, image_back);
                //店铺图片、分享链接、分享文字、店铺名称
                shareUtile.openShare(shopImage, shareLink, "我在示例商城发现一家好店，货正价好，省钱得积分！", shopName);
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.relative_shopping_cart:
                ShoppingCartActivity.openShoppingCartActivity(this);
                break;
            case R.id.relative_search:
                // shopId is filled by the detail response, so a tap before it arrives passes null.
                SearchActivity.openSearchActivityNoResult(this, 0, shopId, "");
                break;
            case R.id.image_phone:
                // An empty or null phone number shows a toast instead of placing a call.
                if (!"".equals(shopPhone) && shopPhone != null) {
                    SettingUtiles.callPhone(this, shopPhone);
                } else {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "很抱歉，该商家暂无联系方式！", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.image_code:
                if (!"".equals(shopCode) && shopCode != null) {
                    // Opens the full-screen popup anchored under the back button. Its QR image and
                    // title were already set in the detail callback.
                    popupWindow.showAsDropDown(image_back, 0, 0);
                } else {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "很抱歉，该商家暂无二维码！", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.relative_all:
                // Sets neither intro nor promote, so the category screen opens with the store's
                // full product list.
                SpecificSortInfo comprehensiveInfo = new SpecificSortInfo();
                comprehensiveInfo.setRu_id(shopId);
                comprehensiveInfo.setFromSpecialChina(isFromSpecialChina);
                comprehensiveInfo.setFromstore(false);
                DetailClassificationActivity.openDetailClassificationActivity(this, comprehensiveInfo);
                break;
            case R.id.tv_focus:
                // Set before the login check. If login is needed, onActivityResult later sets it
                // back to false, so returning from login does not toggle the follow state.
                isClick = true;
                if (SettingUtiles.getIsAlreadyLogin(StoreDetailActivity.this)) {
                    getCollectType();
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent_login = new Intent(this, LoginInterfaceActivity.class);
                    intent_login.putExtra("intoLoginFrom", 1);
                    startActivityForResult(intent_login, 10000);
                }

                break;
            case R.id.relative_new:
                SpecificSortInfo info = new SpecificSortInfo();
                //传入店铺id
                info.setRu_id(shopId);
                info.setFromSpecialChina(isFromSpecialChina);
                //传入new参数
                info.setIntro("new");
                info.setFromstore(false);
                //打开新界面
                DetailClassificationActivity.openDetailClassificationActivity(this, info);
                break;
            case R.id.relative_cuxiao:
                SpecificSortInfo info_cuxiao = new SpecificSortInfo();
                //传入店铺id
                info_cuxiao.setRu_id(shopId);
                info_cuxiao.setFromSpecialChina(isFromSpecialChina);
                //传入促销参数
                info_cuxiao.setPromote("1");
                info_cuxiao.setFromstore(false);
                //打开新界面
                DetailClassificationActivity.openDetailClassificationActivity(this, info_cuxiao);
                break;
            case R.id.relative_hot_good:
                // Tab switch with a sliding indicator. isFirstLeft true means the indicator sits
                // under the detail tab, so it is animated left only then. For example, from the
                // start (isFirstRight true, isFirstLeft false), tapping detail animates right and
                // flips both flags. Tapping detail again does nothing, and tapping hot goods then
                // animates left.
                isFirstRight = true;
                tv_hot_good.setSelected(true);
                tv_shop_detail.setSelected(false);
                gridview_good.setVisibility(View.VISIBLE);
                scrollview_store_setail.setVisibility(View.GONE);
                if (isFirstLeft)
                    doAnimation(R.anim.left);
                isFirstLeft = false;
                break;
            case R.id.relative_shop_detail:
                // Mirror of the hot-goods case. The right animation plays only when the indicator
                // currently sits on the left, which is when isFirstRight is true.
                isFirstLeft = true;
                tv_hot_good.setSelected(false);
                tv_shop_detail.setSelected(true);
                gridview_good.setVisibility(View.GONE);
                scrollview_store_setail.setVisibility(View.VISIBLE);
                if (isFirstRight)
                    doAnimation(R.anim.right);
                isFirstRight = false;
                break;
            default:
                break;
        }

    }

    /**
     * Opens the product page for the tapped item. The item comes from the adapter at that
     * position, and its goods id is passed along with the page's isFromSpecialChina flag.
     */
    class GridViewItemClickListenner implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GoodsList goodsList = (GoodsList) gridViewAdapter.getItem(position);
            String goodId = goodsList.getGoodsId();
            GoodDetailActivity.openGoodDetailActivity(StoreDetailActivity.this, goodId, false, "0",isFromSpecialChina,"");
        }
    }

    /**
     * Binds one product cell: the image, name and price, plus either a points label or a no-points
     * image.
     */
    class GridViewAdapter extends CommonAdapter<GoodsList> {

        public GridViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, GoodsList object, int position) {
            View image_no_integral = holder.getView(R.id.image_no_integral);
            TextView textView_tbc_detail = (TextView) holder.getView(R.id.textView_tbc_detail);

            ImageView image_hot_good = (ImageView) holder.getView(R.id.image_tuijian_good);
            TextView tv_goodName = (TextView) holder.getView(R.id.tv_goodName);
            TextView tv_good_price = (TextView) holder.getView(R.id.tv_good_price);

            GlideUtile.disImage(StoreDetailActivity.this, object.getGoodsImage(), image_hot_good);

            tv_goodName.setText(object.getGoodsName());
            tv_good_price.setText(object.getPrice());
            textView_tbc_detail.setText("积分:" + object.getTbcPrice());


            // Only the exact string "0" counts as no points. It shows the no-points image and
            // hides the label, while a value such as "0.00" still shows "积分:0.00".
            if ("0".equals(object.getTbcPrice())) {
                image_no_integral.setVisibility(View.VISIBLE);
                textView_tbc_detail.setVisibility(View.GONE);
            } else {
                image_no_integral.setVisibility(View.GONE);
                textView_tbc_detail.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Position of the tab indicator tv_line3. The starting values, isFirstRight true and
     * isFirstLeft false, mean it sits under the hot-goods tab. These initializers run when the
     * activity object is constructed, so the values are set before onCreate reads them.
     */
    private boolean isFirstRight = true;
    private boolean isFirstLeft = false;

}
