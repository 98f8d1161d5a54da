/*
 * Shows the user's shopping cart as an expandable list, with shops as groups and their goods as
 * children, plus two footers: an empty-cart message and a list of invalid goods.
 * PresenterShoppingCart makes the requests and calls back upDataShoppingCartUI,
 * upDataShoppingCartInvalidUI and reLoadShoppingCart, and the fragment copies the presenter's data
 * into list_shopping_cart and list_invalid_data. The title-bar checkbox toggles isEdit. In normal
 * mode, ticks and quantity changes become server requests and the totals come back from the
 * server. In edit mode, ticks stay local on each good and feed the delete button. The
 * isLoadInvalidData flag decides whether a cart refresh also loads the invalid goods.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.GoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.LoginInterfaceActivity;
import com.branobex.shangchengpintaixiaomi.activity.MakeSureOrderActivity;
import com.branobex.shangchengpintaixiaomi.activity.StoreDetailActivity;
import com.branobex.shangchengpintaixiaomi.adapter.CommonAdapter;
import com.branobex.shangchengpintaixiaomi.adapter.ViewHolder;
import com.branobex.shangchengpintaixiaomi.immersion.ImmersionUtiles;
import com.branobex.shangchengpintaixiaomi.model.DataSynEvent;
import com.branobex.shangchengpintaixiaomi.model.ShoppingCartData;
import com.branobex.shangchengpintaixiaomi.model.ShoppingCartInValidData;
import com.branobex.shangchengpintaixiaomi.presenter.PresenterShoppingCart;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.ShoppingCartInterface;
import com.branobex.shangchengpintaixiaomi.widget.ListView4ScrollView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能:购物车
 */
public class FragmentShoppingCart extends BasePermisionFragment implements ShoppingCartInterface, View.OnClickListener {
    /**
     * Pull-to-refresh wrapper whose mode is set to DISABLED in initUI, so it serves only as the
     * holder of mExpanListView.
     */
    private PullToRefreshExpandableListView pullToRefresh_expanlistview;
    private ExpandableListView mExpanListView;
    private TextView tv_title, tv_choice_num, tv_all_money, tv_commit_choice, tv_delete_cart, tv_no_cart, tv_clear_invalid;
    private ListView4ScrollView list_view_invalid;
    private CheckBox check_operate;//标题栏右边编辑button
    private LinearLayout linear_finish_state;
    private RelativeLayout relative_invalid;
    private ImageView image_back, image_choice_all;
    private ExpanCartListViewAdapter mExpanCartListViewAdapter;
    private PresenterShoppingCart mPresenterShoppingCart;
    /**
     * Last cart snapshot taken from the presenter; it stays null until the first
     * upDataShoppingCartUI, which is why updataNormalImageChoiceAll checks it for null.
     */
    private ShoppingCartData shoppingCartData;
    /**
     * Checked-goods count as reported by the server through getCheckNum; the checkout button
     * refuses to proceed while it is zero or less.
     */
    private int allCheckNum;
    /**
     * isClickAll mirrors the selected state of the select-all image; isEdit is read by nearly
     * every listener to choose between local ticking and a server request.
     */
    private boolean isClickAll, isEdit;
    /**
     * Replaced as a whole in upDataShoppingCartUI; the group adapter reads this field on every
     * call, so reassigning it and then calling notifyDataSetChanged refreshes the list.
     */
    private ArrayList<ShoppingCartData.CartListBean> list_shopping_cart = new ArrayList<>();
    /**
     * Replaced in upDataShoppingCartInvalidUI and also handed to the invalid-goods adapter there;
     * the select-all and delete logic reads the ticks from this field.
     */
    private ArrayList<ShoppingCartInValidData.InvalidListBean> list_invalid_data = new ArrayList<>();
    private ListViewInvalidAdapter mListViewInvalidAdapter;
    /**
     * Inflated root kept for the fragment's lifetime; onCreateView inflates and builds the UI only
     * while it is null, so the presenter and both adapters are created once and reused when the
     * view is recreated.
     */
    private View mLayout;
    /**
     * When true, the next upDataShoppingCartUI also asks the presenter to load invalid goods and
     * then clears the flag; it starts as true so the first load includes them, and
     * reLoadShoppingCart sets it for later loads.
     */
    private boolean isLoadInvalidData = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on every onCreateView and unregistered in onDestroyView, so the subscription
        // is tied to the life of the view rather than the fragment.
        EventBus.getDefault().register(this);
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
            mPresenterShoppingCart = new PresenterShoppingCart(mContext, this);
            initUI();
        }
        // Only a logged-in user gets a cart request here; otherwise the login screen opens, and
        // onActivityResult requests the cart again once the login flag is set.
        if (SettingUtiles.getIsAlreadyLogin(mContext)) {
            mPresenterShoppingCart.requestShoppingCartData();
        } else {
            LoginInterfaceActivity.openLoginActivity(mContext, null);
        }
        return mLayout;
    }

    /**
     * Delivered on the main thread because the reload ends in UI updates; only an event whose
     * count equals 10 triggers a reload, and any other count is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent dataSynEvent) {
        if (dataSynEvent.getCount() == 10) {
            mPresenterShoppingCart.requestShoppingCartData();
        }
    }

    private void initUI() {

        // Applies immersion styling to the status-bar spacer view with a white color string before
        // the title-bar views are bound.
        View viewStatus = mLayout.findViewById(R.id.viewStatus);
        ImmersionUtiles.useImmersionStart(getActivity(), viewStatus, "#ffffff", false);

        image_back = (ImageView) mLayout.findViewById(R.id.image_back);
        tv_title = (TextView) mLayout.findViewById(R.id.tv_title);
        // The shared title bar's text button is hidden, and the check_operate checkbox takes its
        // place; that checkbox's checked state drives edit mode.
        View tv_operate = mLayout.findViewById(R.id.tv_operate);
        tv_operate.setVisibility(View.GONE);
        check_operate = (CheckBox) mLayout.findViewById(R.id.check_operate);
        check_operate.setVisibility(View.VISIBLE);

        pullToRefresh_expanlistview = (PullToRefreshExpandableListView) mLayout.findViewById(R.id.pullToRefresh_expanlistview);
        pullToRefresh_expanlistview.setMode(PullToRefreshBase.Mode.DISABLED);
        mExpanListView = pullToRefresh_expanlistview.getRefreshableView();
        image_choice_all = (ImageView) mLayout.findViewById(R.id.image_choice_all);
        tv_choice_num = (TextView) mLayout.findViewById(R.id.tv_choice_num);
        linear_finish_state = (LinearLayout) mLayout.findViewById(R.id.relative_finish_state);
        tv_all_money = (TextView) mLayout.findViewById(R.id.tv_all_money);
        tv_commit_choice = (TextView) mLayout.findViewById(R.id.tv_commit_choice);
        tv_delete_cart = (TextView) mLayout.findViewById(R.id.tv_delete_cart);
        // The adapter must be attached before the footers are added and before expandGroup runs in
        // upDataShoppingCartUI.
        mExpanCartListViewAdapter = new ExpanCartListViewAdapter();
        mExpanListView.setAdapter(mExpanCartListViewAdapter);
        // Syncs the box with isEdit before setUI attaches its listener, so this call cannot
        // trigger a mode switch.
        check_operate.setChecked(isEdit);
        // The empty-cart footer is added first, so it sits above the invalid-goods footer.
        initFootViewEmpTyUI();
        initFootInvalidUI();
        setUI();
    }

    /***
     * 购物车为空的时布局UI
     */
    private void initFootViewEmpTyUI() {
        View no_data_layout = getLayoutInflater().inflate(R.layout.layout_empty_shoppingcart, null);
        tv_no_cart = (TextView) no_data_layout.findViewById(R.id.tv_no_cart);
        // Only the message is hidden; the footer stays in the list, and upDataShoppingCartUI shows
        // the message when the cart list is empty.
        tv_no_cart.setVisibility(View.GONE);
        mExpanListView.addFooterView(no_data_layout);
    }

    /***
     * 初始化失效布局UI
     */
    private void initFootInvalidUI() {
        View footView_invalid = getLayoutInflater().inflate(R.layout.layout_foot_view_shaoppingcart_invalidgood, null);
        relative_invalid = (RelativeLayout) footView_invalid.findViewById(R.id.relative_invalid);
        // The whole invalid section stays hidden until upDataShoppingCartInvalidUI receives a
        // non-empty list.
        relative_invalid.setVisibility(View.GONE);
        tv_clear_invalid = (TextView) footView_invalid.findViewById(R.id.tv_clear_invalid);
        tv_clear_invalid.setOnClickListener(this);
        list_view_invalid = (ListView4ScrollView) footView_invalid.findViewById(R.id.list_view_invalid);
        // Invalid rows reuse the same child layout as valid goods; the adapter's getView hides the
        // quantity, promotion and points views that do not apply to them.
        mListViewInvalidAdapter = new ListViewInvalidAdapter(mContext, R.layout.item_shaoppingcart_listview_second);
        list_view_invalid.setAdapter(mListViewInvalidAdapter);
        mExpanListView.addFooterView(footView_invalid);
        list_view_invalid.setOnItemClickListener(new InvalidListViewClickItemListenner());
    }

    private void setUI() {
        tv_title.setText("购物车");
        image_back.setOnClickListener(this);
        tv_commit_choice.setOnClickListener(this);
        tv_delete_cart.setOnClickListener(this);
        image_choice_all.setOnClickListener(this);
        // The group listener returns true, so tapping a shop header never collapses its group;
        // groups stay expanded as expandGroup left them.
        mExpanListView.setOnGroupClickListener(new ClickGroupItemListenner());//整个group点击事件
        // Fires for user taps and also for setChecked calls from code; each call copies the state
        // into isEdit and rebuilds the bottom bar for that mode.
        check_operate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isEdit = isChecked;
                initDifferentStateUI();
            }
        });
    }


    /***
     * 编辑模式下全选
     */
    private void updataEditStateImageChoiceAll() {
        // Edit-mode select-all is selected when the presenter finds every valid and invalid good
        // ticked. Delete is enabled when at least one of the two id strings that the delete button
        // would send is non-empty.
        isClickAll = mPresenterShoppingCart.isEditAllCheck(list_shopping_cart, list_invalid_data);
        image_choice_all.setSelected(isClickAll);
        String allChoiceEditGoodRecid = mPresenterShoppingCart.getAllGoodRecid(list_shopping_cart, true, true);
        String invalidGoodRecId = mPresenterShoppingCart.getInvalidGoodRecId(list_invalid_data, false);
        if (TextUtils.isEmpty(allChoiceEditGoodRecid) && TextUtils.isEmpty(invalidGoodRecId)) {
            tv_delete_cart.setEnabled(false);
        } else {
            tv_delete_cart.setEnabled(true);
        }
    }

    /***
     * 完成模式下全选
     */
    private void updataNormalImageChoiceAll() {
        // Refreshes the rows first, so they switch back from the local edit ticks to the server's
        // check state.
        mExpanCartListViewAdapter.notifyDataSetChanged();
        // Any non-zero isCheck counts as all checked; before the first snapshot arrives, the image
        // is left unselected.
        isClickAll = shoppingCartData != null && shoppingCartData.getIsCheck() != 0;
        image_choice_all.setSelected(isClickAll);
    }

    /***
     * 编辑模式布局与完成模式布局
     */
    private void initDifferentStateUI() {
        // Edit mode hides the total and checkout, shows delete, and relabels the bar; refreshing
        // the adapter makes the rows show edit ticks instead of server state.
        if (isEdit) {//编辑模式
            tv_choice_num.setText("全选");
            check_operate.setText("完成");
            tv_all_money.setVisibility(View.GONE);
            tv_delete_cart.setVisibility(View.VISIBLE);
            tv_commit_choice.setVisibility(View.GONE);
            mExpanCartListViewAdapter.notifyDataSetChanged();
            updataEditStateImageChoiceAll();
        } else {
            // When code ends edit mode (from upDataShoppingCartUI or reLoadShoppingCart), this
            // unchecks the box, which fires the setUI listener and runs this branch once more.
            // When the user has already unchecked the box, the call changes nothing.
            check_operate.setChecked(isEdit);
            check_operate.setText("编辑");
            // Uses the last server count; for example, a getCheckNum of 3 shows "已选(3)".
            tv_choice_num.setText("已选(" + allCheckNum + ")");
            tv_all_money.setVisibility(View.VISIBLE);
            tv_delete_cart.setVisibility(View.GONE);
            tv_commit_choice.setVisibility(View.VISIBLE);
            updataNormalImageChoiceAll();
        }
    }

    private void setTotleMoney(String totleMoney) {
        // The server's total string is shown unchanged after the yuan sign, without formatting or
        // rounding.
        tv_all_money.setText("￥" + totleMoney);
    }

    @Override
    public void upDataShoppingCartUI() {
        // Edit mode is left before new data are shown, so local edit ticks do not carry over into
        // a fresh cart.
        if (isEdit) {
            isEdit = false;
            initDifferentStateUI();
        }
        if (isLoadInvalidData) {
            // The invalid goods are requested through the presenter, and their list arrives
            // separately through upDataShoppingCartInvalidUI.
            mPresenterShoppingCart.initInvalidData();//按标志加载失效商品
            isLoadInvalidData = false;
        }
        shoppingCartData = mPresenterShoppingCart.getShoppingCartData();
        // The cast needs getCartList to return an ArrayList; any other List type would throw
        // ClassCastException here.
        list_shopping_cart = (ArrayList<ShoppingCartData.CartListBean>) shoppingCartData.getCartList();
        mExpanCartListViewAdapter.notifyDataSetChanged();
        // Runs after notifyDataSetChanged so the group count already matches the new list; every
        // shop starts expanded.
        expandGroup();
        setTotleMoney(shoppingCartData.getTotalMoney());//总价格
        // Select-all, the count and the total all come from the server snapshot, not from counting
        // the local list.
        isClickAll = shoppingCartData.getIsCheck() != 0;//全选
        image_choice_all.setSelected(isClickAll);
        allCheckNum = shoppingCartData.getCheckNum();//选中的数量
        // The first block has already cleared isEdit, so this shows the selected count.
        if (isEdit) {
            tv_choice_num.setText("全选");
        } else {
            tv_choice_num.setText("已选(" + allCheckNum + ")");
        }
        // For an empty cart, the message is shown and checkout is disabled, and select-all is
        // cleared even if the snapshot's isCheck said otherwise.
        if (list_shopping_cart.size() <= 0) {//购物车为空时的判断
            tv_no_cart.setVisibility(View.VISIBLE);
            image_choice_all.setSelected(false);
            tv_commit_choice.setEnabled(false);
        } else {
            tv_no_cart.setVisibility(View.GONE);
            tv_commit_choice.setEnabled(true);
        }
    }

    @Override
    public void reLoadShoppingCart(boolean isLoadInvalid) {
        if (isEdit) {
            isEdit = false;
            initDifferentStateUI();        // 将购物车的状态改为完成
        }
        isLoadInvalidData = isLoadInvalid;
        mPresenterShoppingCart.requestShoppingCartData();
    }

    @Override
    public void upDataShoppingCartInvalidUI() {
        // Takes the presenter's invalid-goods data, gives the list to both the field and the
        // adapter, and hides the whole section when the list is empty, for example after every
        // invalid good has been cleared.
        ShoppingCartInValidData shoppingCartInValidData = mPresenterShoppingCart.shoppingCartInValidData();
        list_invalid_data = (ArrayList<ShoppingCartInValidData.InvalidListBean>) shoppingCartInValidData.getInvalidList();
        mListViewInvalidAdapter.setArrayListData(list_invalid_data);
        mListViewInvalidAdapter.notifyDataSetChanged();
        if (list_invalid_data.size() == 0) {
            relative_invalid.setVisibility(View.GONE);
        } else {
            relative_invalid.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 默认展开listView
     */
    private void expandGroup() {
        // Expands each group by index, from 0 to the group count minus one; an empty list expands
        // nothing.
        for (int i = 0; i < list_shopping_cart.size(); i++) {
            mExpanListView.expandGroup(i);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SettingUtiles.getIsAlreadyLogin(mContext)) {
            mPresenterShoppingCart.requestShoppingCartData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves back, select-all, checkout, delete and clear-invalid, told apart by
        // view id.
        switch (v.getId()) {
            case R.id.image_back:
                getActivity().finish();
                break;
            case R.id.image_choice_all:
                // The local flag and image flip at once. In normal mode the server's reply later
                // overwrites them through upDataShoppingCartUI.
                isClickAll = !isClickAll;
                image_choice_all.setSelected(isClickAll);
                // Edit mode: the presenter ticks or unticks every valid and invalid good locally,
                // both lists redraw, and delete is enabled exactly when everything is now ticked.
                if (isEdit) {
                    mPresenterShoppingCart.editChoiceAll(list_shopping_cart, list_invalid_data, isClickAll);
                    mExpanCartListViewAdapter.notifyDataSetChanged();
                    mListViewInvalidAdapter.notifyDataSetChanged();
                    if (isClickAll) {
                        tv_delete_cart.setEnabled(true);
                    } else {
                        tv_delete_cart.setEnabled(false);
                    }
                } else {
                    // Normal mode: one request carries the rec ids of the valid goods (built with
                    // both flags false) and state 1 or 0; the server then sends back the cart.
                    if (isClickAll) {
                        mPresenterShoppingCart.requestCheckState(mPresenterShoppingCart.getAllGoodRecid(list_shopping_cart, false, false), 1);
                    } else {
                        mPresenterShoppingCart.requestCheckState(mPresenterShoppingCart.getAllGoodRecid(list_shopping_cart, false, false), 0);
                    }
                }
                break;
            case R.id.tv_commit_choice:
                // Checked against the server count, so with nothing checked a toast appears and no
                // order screen opens.
                if (allCheckNum <= 0) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请选择商品", 0);
                    return;
                }
                // The rec ids built with flags true and false go to the order confirmation screen.
                String allChoiceGoodRecid = mPresenterShoppingCart.getAllGoodRecid(list_shopping_cart, true, false);
                MakeSureOrderActivity.openMakeSureOrderActivity(mContext, allChoiceGoodRecid, false);
                break;
            case R.id.tv_delete_cart://编辑模式点击删除购物车内容
                String allChoiceEditGoodRecid = mPresenterShoppingCart.getAllGoodRecid(list_shopping_cart, true, true);
                String invalidGoodRecId = mPresenterShoppingCart.getInvalidGoodRecId(list_invalid_data, false);
                // The id string sent for deletion is the valid ids alone, the invalid ids alone,
                // or both joined by a comma; for example, valid ids A and invalid ids B give
                // "A,B".
                String allChoiceGoodRecId = "";
                if (TextUtils.isEmpty(allChoiceEditGoodRecid) && TextUtils.isEmpty(invalidGoodRecId)) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请选择要删除的商品", 0);
                    return;
                }
                if (TextUtils.isEmpty(allChoiceEditGoodRecid))
                    allChoiceGoodRecId = invalidGoodRecId;
                if (TextUtils.isEmpty(invalidGoodRecId))
                    allChoiceGoodRecId = allChoiceEditGoodRecid;
                if (!TextUtils.isEmpty(allChoiceEditGoodRecid) && !TextUtils.isEmpty(invalidGoodRecId))
                    allChoiceGoodRecId = allChoiceEditGoodRecid + "," + invalidGoodRecId;
                mPresenterShoppingCart.clickDeteleteShoppingCart(allChoiceGoodRecId);
                break;
            case R.id.tv_clear_invalid://清除所有失效商品
                // Uses the same delete request as the delete button, but builds the invalid ids
                // with the flag true where the delete button uses false.
                String allInvalidGoodRecId = mPresenterShoppingCart.getInvalidGoodRecId(list_invalid_data, true);
                mPresenterShoppingCart.clickDeteleteShoppingCart(allInvalidGoodRecId);
                break;
        }
    }

    /***
     * 点击group跳转对应商铺
     */
    class ClickGroupItemListenner implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Returns true in every case to consume the click; shop ids "0" and "99" only write a
            // log line, and any other id opens StoreDetailActivity for that shop.
            ShoppingCartData.CartListBean cartListBean = list_shopping_cart.get(groupPosition);
            String shop_id = cartListBean.getShop_id();
            if ("0".equals(shop_id)) {
                Log.e("自营", "自营");
            } else if ("99".equals(shop_id)) {
                Log.e("E店", "E店");
            } else {
                StoreDetailActivity.openStoreDetailActivity(mContext, shop_id, false);
            }
            return true;
        }
    }

    /***
     * 增加减少购物车中的商品数量
     */
    class ClickOperateListenner implements View.OnClickListener {
        /**
         * currentNum is captured when the row is built and changed on each click, so repeated taps
         * before a refresh keep counting from it; for example, starting at 3, two plus taps send 4
         * and then 5.
         */
        private String goodId, recId;
        private int type, currentNum;

        /**
         * A type of 0 means minus and 1 means plus; any other type makes the click do nothing.
         */
        public ClickOperateListenner(int type, String goodId, String recId, int currentNum) {
            this.type = type;
            this.goodId = goodId;
            this.recId = recId;
            this.currentNum = currentNum;
        }

        @Override
        public void onClick(View v) {
            // Quantity buttons do nothing in edit mode. No bound is checked here; the minus and
            // plus enabled states set in getChildView keep the count from going below 1 or above
            // stock.
            if (!isEdit) {
                if (type == 0) {
                    currentNum--;
                    mPresenterShoppingCart.operateCartNum(goodId, recId, currentNum);
                } else if (type == 1) {
                    currentNum++;
                    mPresenterShoppingCart.operateCartNum(goodId, recId, currentNum);
                }
            }
        }
    }

    /***
     * 有效商品适配器
     */
    class ExpanCartListViewAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // Reads the field on every call, so a reassigned list_shopping_cart is seen after
            // notifyDataSetChanged.
            return list_shopping_cart.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each shop's goods list must be non-null, because it is sized here and indexed in
            // getChild and getChildView.
            return list_shopping_cart.get(groupPosition).getGoods_list().size();
        }

        @Override
        public ShoppingCartData.CartListBean getGroup(int groupPosition) {
            return list_shopping_cart.get(groupPosition);
        }

        @Override
        public ShoppingCartData.CartListBean.GoodsListBean getChild(int groupPosition, int childPosition) {
            return list_shopping_cart.get(groupPosition).getGoods_list().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not used. The checkbox is
            // set before its listener is attached, so drawing a row never sends a request.
            final ShoppingCartData.CartListBean cartListBean = list_shopping_cart.get(groupPosition);
            View oneLayout = getLayoutInflater().inflate(R.layout.item_shoppingcat_listview_one_level, null);
            CheckBox check_shop = (CheckBox) oneLayout.findViewById(R.id.check_shop);
            TextView tv_shop_name = (TextView) oneLayout.findViewById(R.id.tv_shop_name);
            RelativeLayout relative_buy_together = (RelativeLayout) oneLayout.findViewById(R.id.relative_buy_together);
            TextView tv_no_mail_message = (TextView) oneLayout.findViewById(R.id.tv_no_mail_message);
            TextView image_buy_together = (TextView) oneLayout.findViewById(R.id.image_buy_together);
            ShoppingCartData.CartListBean.ShippingBean shipping = cartListBean.getShipping();
            int shipIsDiff = shipping.getShipIsDiff();//免运费标志:0无满免，1有满免
            double shipping_fee = shipping.getShipDiffFee();//免运费要求再次购买内容
            // Edit mode shows whether all of the shop's goods carry the local edit tick; normal
            // mode shows whether the presenter finds all of them checked on the server.
            if (isEdit) {
                boolean editShopCheckAll = mPresenterShoppingCart.isEditShopCheckAll((ArrayList<ShoppingCartData.CartListBean.GoodsListBean>) cartListBean.getGoods_list());
                check_shop.setChecked(editShopCheckAll);
            } else {
                boolean isShopCheckAll = mPresenterShoppingCart.isShopCheckAll((ArrayList<ShoppingCartData.CartListBean.GoodsListBean>) cartListBean.getGoods_list());
                check_shop.setChecked(isShopCheckAll);
            }
            // The "buy together" view is always hidden. The free-shipping bar appears only when
            // shipIsDiff is non-zero and has no click action. The fee is a double, so 12.5 shows
            // "再购¥12.5可免邮费，去凑单" and 12 shows "¥12.0".
            image_buy_together.setVisibility(View.GONE);
            if (shipIsDiff == 0) {
                relative_buy_together.setVisibility(View.GONE);
            } else {
                relative_buy_together.setVisibility(View.VISIBLE);
                relative_buy_together.setOnClickListener(null);
                tv_no_mail_message.setText("再购¥" + shipping_fee + "可免邮费，去凑单");
            }
            // The shop label depends on the shop id. For "99" the message is rewritten without the
            // "去凑单" tail, for example "再购¥12.5可免邮费"; the text changes even when the bar is hidden.
            if ("0".equals(cartListBean.getShop_id())) {
                check_shop.setText("自营");
            } else if ("99".equals(cartListBean.getShop_id())) {
                check_shop.setText("E店");
                image_buy_together.setVisibility(View.GONE);
                tv_no_mail_message.setText("再购¥" + shipping_fee + "可免邮费");
            } else {
                check_shop.setText("商城");
            }
            tv_shop_name.setText(cartListBean.getShop_name());
            check_shop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // In edit mode the shop box ticks all its goods locally and refreshes the
                    // select-all and delete states. In normal mode it sends one request with the
                    // shop's rec ids and state 1 or 0.
                    if (isEdit) {
                        mPresenterShoppingCart.checkShopInnerGood((ArrayList<ShoppingCartData.CartListBean.GoodsListBean>) cartListBean.getGoods_list(), isChecked);
                        mExpanCartListViewAdapter.notifyDataSetChanged();
                        updataEditStateImageChoiceAll();
                    } else {
                        String shopInnerRecId = mPresenterShoppingCart.getShopInnerRecId((ArrayList<ShoppingCartData.CartListBean.GoodsListBean>) cartListBean.getGoods_list());
                        if (isChecked) {
                            mPresenterShoppingCart.requestCheckState(shopInnerRecId, 1);
                        } else {
                            mPresenterShoppingCart.requestCheckState(shopInnerRecId, 0);
                        }
                    }
                }
            });
            return oneLayout;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Like the group row, this is inflated fresh each time. Checkbox and text values are
            // set before any listener is attached, so drawing does not trigger requests or the
            // clamp.
            final ShoppingCartData.CartListBean.GoodsListBean goodsListBean = list_shopping_cart.get(groupPosition).getGoods_list().get(childPosition);
            View secondLayout = getLayoutInflater().inflate(R.layout.item_shaoppingcart_listview_second, null);
            TextView tv_e_shop_name = (TextView) secondLayout.findViewById(R.id.tv_e_shop_name);
            TextView tv_line_e_shop = (TextView) secondLayout.findViewById(R.id.tv_line2);
            RelativeLayout relative_item = (RelativeLayout) secondLayout.findViewById(R.id.relative_item);
            TextView tv_line = (TextView) secondLayout.findViewById(R.id.tv_line);
            TextView tv_line_min = (TextView) secondLayout.findViewById(R.id.tv_line_min);
            tv_line_min.setVisibility(View.VISIBLE);
            CheckBox check_good = (CheckBox) secondLayout.findViewById(R.id.check_good);
            final ImageView image_good = (ImageView) secondLayout.findViewById(R.id.image_good);
            TextView tv_good_name = (TextView) secondLayout.findViewById(R.id.tv_good_name);
            TextView tv_attribute = (TextView) secondLayout.findViewById(R.id.tv_attribute);
            TextView tv_good_price = (TextView) secondLayout.findViewById(R.id.tv_good_price);
            TextView tv_count_minus = (TextView) secondLayout.findViewById(R.id.tv_count_minus);
            final EditText edit_count = (EditText) secondLayout.findViewById(R.id.edit_count);
            TextView tv_count_add = (TextView) secondLayout.findViewById(R.id.tv_count_add);
            TextView tv_integral_save_money = (TextView) secondLayout.findViewById(R.id.tv_integral_save_money);
            TextView tv_cuxiao = (TextView) secondLayout.findViewById(R.id.tv_cuxiao);
            // The last good in a shop gets the full-width divider instead of the short one.
            if (isLastChild) {
                tv_line_min.setVisibility(View.GONE);
                tv_line.setVisibility(View.VISIBLE);
            } else {
                tv_line.setVisibility(View.GONE);
            }
            //E店名判断
            if (TextUtils.isEmpty(goodsListBean.getStore_shop_name())) {
                tv_e_shop_name.setText(goodsListBean.getStore_shop_name());
                tv_e_shop_name.setVisibility(View.GONE);
                tv_line_e_shop.setVisibility(View.GONE);
            } else {
                tv_e_shop_name.setText(goodsListBean.getStore_shop_name());
                tv_e_shop_name.setVisibility(View.VISIBLE);
                tv_line_e_shop.setVisibility(View.VISIBLE);
            }
            // Edit mode shows the local edit tick. Normal mode shows the server's is_check, where
            // only "0" is unchecked; any other value, null included, shows as checked.
            if (isEdit) {
                boolean editCheck = goodsListBean.isEditCheck();
                check_good.setChecked(editCheck);
            } else {
                String is_check = goodsListBean.getIs_check();
                if ("0".equals(is_check)) {
                    check_good.setChecked(false);
                } else {
                    check_good.setChecked(true);
                }
            }
            ImageLoaderManager.getInstance(mContext).displayImage(image_good, goodsListBean.getGoods_thumb());
            tv_good_name.setText(goodsListBean.getGoods_name());
            tv_attribute.setText(goodsListBean.getGoods_attr());
            tv_good_price.setText("￥" + goodsListBean.getShow_price());
            String promoteName = goodsListBean.getPromoteName();
            double tbc_total_price = goodsListBean.getTbc_total_price();
            if (TextUtils.isEmpty(promoteName)) {
                tv_cuxiao.setVisibility(View.GONE);
            } else {
                tv_cuxiao.setVisibility(View.VISIBLE);
                tv_cuxiao.setText("促销  " + promoteName);
            }
            // Shown only for a positive amount; for example, 3.5 gives "积分节省金额:3.5元", while zero
            // or a negative value hides the line.
            if (tbc_total_price > 0) {
                tv_integral_save_money.setVisibility(View.VISIBLE);
                tv_integral_save_money.setText("积分节省金额:" + tbc_total_price + "元");
            } else {
                tv_integral_save_money.setVisibility(View.GONE);
            }
            // number is used as the stock limit (maxNum) and goods_number as the current quantity.
            // An empty string leaves 0, and Integer.valueOf throws on non-numeric text.
            String number = goodsListBean.getNumber();
            String goods_number = goodsListBean.getGoods_number();
            int maxNum = 0, currentNum = 0;
            if (!TextUtils.isEmpty(number)) {
                maxNum = Integer.valueOf(number);
            }
            if (!TextUtils.isEmpty(goods_number)) {
                currentNum = Integer.valueOf(goods_number);
            }
            edit_count.setEnabled(true);
            edit_count.setText(goods_number);
            // Places the cursor after the shown count.
            edit_count.setSelection(edit_count.getText().toString().length());
            // Button states come from the counts. Current 1 with stock 5 turns minus off and plus
            // on; 5 of 5 turns minus on and plus off; 3 of 5 turns both on; 0 of 0 turns both off.
            if (currentNum <= 1) {
                tv_count_minus.setEnabled(false);
                tv_count_add.setEnabled(currentNum < maxNum);
            } else if (currentNum >= maxNum) {
                tv_count_minus.setEnabled(true);
                tv_count_add.setEnabled(false);
            } else {
                tv_count_minus.setEnabled(true);
                tv_count_add.setEnabled(true);
            }
            // Both listeners start from the count just written into edit_count. An empty
            // goods_number counts as 0.
            ClickOperateListenner clickJianOperateListenner = new ClickOperateListenner(0, goodsListBean.getGoods_id(), goodsListBean.getRec_id(), currentNum);
            tv_count_minus.setOnClickListener(clickJianOperateListenner);
            ClickOperateListenner clickJiaOperateListenner = new ClickOperateListenner(1, goodsListBean.getGoods_id(), goodsListBean.getRec_id(), currentNum);
            tv_count_add.setOnClickListener(clickJiaOperateListenner);
            // Tapping the row body opens the goods detail screen, passing "" as the fourth
            // argument where invalid rows pass "1".
            relative_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String goods_id = goodsListBean.getGoods_id();
                    GoodDetailActivity.openGoodDetailActivity(mContext, goods_id, false, "", false, "");
                }
            });
            // Same split as the shop box. In edit mode only this good's local tick changes and the
            // select-all and delete states refresh; in normal mode one request carries this good's
            // rec id.
            check_good.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isEdit) {
                        goodsListBean.setEditCheck(isChecked);
                        mExpanCartListViewAdapter.notifyDataSetChanged();
                        updataEditStateImageChoiceAll();
                    } else {
                        if (isChecked) {
                            mPresenterShoppingCart.requestCheckState(goodsListBean.getRec_id(), 1);
                        } else {
                            mPresenterShoppingCart.requestCheckState(goodsListBean.getRec_id(), 0);
                        }
                    }
                }
            });
            // Nothing is sent while the field keeps focus. On focus loss the filtered text is
            // compared with goods_number, and a request goes out only when they differ.
            edit_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        String num = SettingUtiles.getFilterContent(edit_count.getText().toString());
                        String number = goodsListBean.getGoods_number();
                        if (!number.equals(num)) {//输入值与当前数量不同时，即去请求接口
                            // Integer.valueOf throws if the filtered text is not numeric.
                            mPresenterShoppingCart.operateCartNum(goodsListBean.getGoods_id(), goodsListBean.getRec_id(), Integer.valueOf(num));
                        }
                    }
                }
            });
            edit_count.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The watcher keeps the text non-empty and not above stock. Clearing the field
                    // writes "1", and typing 8 against a stock of "5" writes "5". Each setText
                    // re-enters this method, and that second pass finds the value in range and
                    // stops.
                    String num = SettingUtiles.getFilterContent(s.toString());
                    String number = goodsListBean.getNumber();
                    if (TextUtils.isEmpty(num)) {
                        edit_count.setText("1");
                        edit_count.setSelection(edit_count.getText().toString().length());
                        num = "1";
                    }
                    // An empty stock value skips the clamp. Integer.valueOf throws on a
                    // non-numeric stock value.
                    int inputNum;
                    try {
                        inputNum = Integer.valueOf(num);
                    } catch (NumberFormatException e) {
                        // Too long to fit an int, so it is treated as above the stock.
                        inputNum = Integer.MAX_VALUE;
                    }
                    // For example, with stock "5", an input of "12" parses to 12, which is greater
                    // than 5, so the text is replaced by "5".
                    if (!TextUtils.isEmpty(number) && inputNum > Integer.valueOf(number)) {
                        edit_count.setText(number);//输入框为1~库存数
                        edit_count.setSelection(edit_count.getText().toString().length());
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            return secondLayout;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /***
     * 失效商品子视图适配器
     */
    class ListViewInvalidAdapter extends CommonAdapter<ShoppingCartInValidData.InvalidListBean> {

        public ListViewInvalidAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, final ShoppingCartInValidData.InvalidListBean invalidData, int position) {
            View tv_line_min = holder.getView(R.id.tv_line_min);
            tv_line_min.setVisibility(View.VISIBLE);
            CheckBox check_good = (CheckBox) holder.getView(R.id.check_good);
            ImageView image_good = (ImageView) holder.getView(R.id.image_good);
            TextView tv_no_data = (TextView) holder.getView(R.id.tv_no_data);
            TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
            TextView tv_attribute = (TextView) holder.getView(R.id.tv_attribute);
            TextView tv_good_price = (TextView) holder.getView(R.id.tv_good_price);
            View tv_integral_save_money = holder.getView(R.id.tv_integral_save_money);
            tv_integral_save_money.setVisibility(View.GONE);
            View tv_cuxiao = holder.getView(R.id.tv_cuxiao);
            tv_cuxiao.setVisibility(View.GONE);
            holder.getView(R.id.linear_num).setVisibility(View.GONE);
            // Shows the tick stored on the bean, which also survives redraws outside edit mode.
            check_good.setChecked(invalidData.isCheck());
            ImageLoaderManager.getInstance(mContext).displayImage(image_good, invalidData.getGoods_thumb());
            tv_good_name.setText(invalidData.getGoods_name());
            tv_attribute.setText(invalidData.getGoods_attr());
            tv_good_price.setText("￥" + invalidData.getPrice());
            tv_no_data.setVisibility(View.GONE);
            if (invalidData.getGoodsStatus() == 1) {
                tv_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText("下架");
            } else if (invalidData.getGoodsStatus() == 2) {
                tv_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText("售完");
            }
            check_good.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The tick is stored on the bean in either mode, and the delete button reads
                    // it later through list_invalid_data. Select-all and delete states refresh
                    // only in edit mode.
                    invalidData.setCheck(isChecked);
                    mListViewInvalidAdapter.notifyDataSetChanged();
                    if (isEdit) {
                        updataEditStateImageChoiceAll();
                    }
                }
            });
        }

    }

    /***
     * 失效商品点击事件
     */
    class InvalidListViewClickItemListenner implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Looks up the good by list position in list_invalid_data and opens its detail screen
            // with "1" as the fourth argument.
            String goods_id = list_invalid_data.get(position).getGoods_id();
            GoodDetailActivity.openGoodDetailActivity(mContext, goods_id, false, "1", false, "");
        }
    }

}
