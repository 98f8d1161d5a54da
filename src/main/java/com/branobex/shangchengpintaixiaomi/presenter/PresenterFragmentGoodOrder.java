/*
 * Loads one user's goods orders from the server, filtered by a status fixed at construction, one
 * page at a time into a single shared list that an outer adapter displays. Each row is bound with
 * buttons that depend on the order's own state. Each button gets a listener object that carries an
 * action code and the row's index into that list. At click time the listener looks the order up,
 * then opens another screen, asks for confirmation before deleting or confirming receipt, or
 * starts a chain of add-to-cart requests for buying again. The constructor must run first: it
 * reads the user id and binds the list to the adapter before any request can fill it.
 */
package com.branobex.shangchengpintaixiaomi.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.ChoicePayMethodActivity;
import com.branobex.shangchengpintaixiaomi.activity.GoodsCommentActivity;
import com.branobex.shangchengpintaixiaomi.activity.InsuranceActivity;
import com.branobex.shangchengpintaixiaomi.activity.LogisticsActivity;
import com.branobex.shangchengpintaixiaomi.activity.MakeSureOrderActivity;
import com.branobex.shangchengpintaixiaomi.activity.OrderDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.StoreDetailActivity;
import com.branobex.shangchengpintaixiaomi.dialog.CommonDialog;
import com.branobex.shangchengpintaixiaomi.dialog.LoadDialog;
import com.branobex.shangchengpintaixiaomi.model.AllOrderData;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.Info;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.FragmentGoodsOrderViewInterface;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述:商品订单列表
 */

public class PresenterFragmentGoodOrder {
    /**
     * View callback, used only after a successful first-page load, to set the empty view and
     * scroll to the top.
     */
    private FragmentGoodsOrderViewInterface mViewInterface;
    private Context mContext;
    private Fragment mFragment;
    /**
     * Sent as the "status" parameter with every list request. In getView a local of the same name
     * shadows it.
     */
    private int status;
    /**
     * Read once in the constructor and sent with every request, so a later change of the stored
     * user id is not seen by this instance.
     */
    private int userId;
    /**
     * Set only by initGoodsOrderData from getTotalPage; loadMoreGoodsOrderData leaves it
     * unchanged. It is public so a caller can compare it with currentPage.
     */
    public int allPage;//所有商品订单的页数
    /**
     * The presenter only ever resets this to 1. loadMoreGoodsOrderData sends it as it is, so the
     * caller must advance it before loading more. Otherwise page 1 is requested again and its
     * orders are appended a second time.
     */
    public int currentPage = 1;//当前的页码

    /**
     * Field initializers run before this body, so list_order already exists when
     * getOutListViewAdapter binds it below.
     */
    public PresenterFragmentGoodOrder(FragmentGoodsOrderViewInterface mViewInterface,Context mContext,Fragment mFragment,int status){
        this.mViewInterface = mViewInterface;
        this.mContext = mContext;
        this.mFragment = mFragment;
        this.status = status;
        // userId must be set here because every request method reads it.
        userId = SettingUtiles.getUserId(mContext);
        // Creates the adapter eagerly so the fragment can fetch it before data arrives. The
        // returned value is dropped; the field keeps it.
        getOutListViewAdapter();
    }

    /**
     * 获取订单列表数据
     */
    public void initGoodsOrderData(){
        // Reset before the params are built, so this request always asks for page 1.
        currentPage = 1;
        RequestParams parmas = new RequestParams();
        parmas.put("userid",userId+"");
        parmas.put("page",currentPage+"");
        parmas.put("status",status+"");
        HttpUtiles.request_get_goods_order(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                // Called on every successful response, before the list is refilled, whether or not
                // the page has orders.
                mViewInterface.setEmptyView();
                // Cleared and refilled in place rather than replaced, so the instance handed to
                // the adapter in getOutListViewAdapter stays the one shown. Click listeners also
                // index into it.
                list_order.clear();//页码重置为1,需要清除之前的数据
                // Kept in the field; only this method assigns it.
                allOrderData = GsonUtils.parseJSON(json,AllOrderData.class);
                allPage = allOrderData.getTotalPage();
                List<AllOrderData.AllOrderListBean> all_order_list = allOrderData.getAll_order_list();

                list_order.addAll(all_order_list);
                outRecyclerViewAdapter.notifyDataSetChanged();
                // After a refresh the view returns to the top so the new first page is seen from
                // its start.
                mViewInterface.scrollToTop();
            }

            // Failure and reload do nothing, so on failure the old list and page number stay as
            // they were.
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        },true,null);
    }

    /**
     * 加载更多数据
     */
    public void loadMoreGoodsOrderData(){
        RequestParams parmas = new RequestParams();
        parmas.put("userid",userId+"");
        // Uses currentPage without resetting or incrementing it.
        parmas.put("page",currentPage+"");
        parmas.put("status",status+"");
        HttpUtiles.request_get_goods_order(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                // This local shadows the field, so the field and allPage keep the values from the
                // last first-page load.
                AllOrderData allOrderData = GsonUtils.parseJSON(json,AllOrderData.class);
                List<AllOrderData.AllOrderListBean> all_order_list = allOrderData.getAll_order_list();
                // Appends after the orders already shown; nothing is cleared.
                list_order.addAll(all_order_list);
                outRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        },true,null);
    }

    /**
     * Last parsed first-page response; assigned only in initGoodsOrderData.
     */
    private AllOrderData allOrderData;
    /**
     * 订单的集合数据
     */
    private ArrayList<AllOrderData.AllOrderListBean> list_order = new ArrayList<>();
    /**
     * Creates the adapter on the first call only, and rebinds list_order on every call, so
     * repeated calls return the same adapter.
     */
    public OutListViewAdapter getOutListViewAdapter(){
        if(outRecyclerViewAdapter == null){
            outRecyclerViewAdapter = new OutListViewAdapter(mContext,R.layout.item_goods_order_recycler);
        }
        outRecyclerViewAdapter.setArrayListData(list_order);
        return outRecyclerViewAdapter;
    }
    private OutListViewAdapter outRecyclerViewAdapter;
    private CommonDialog commonDialog;
    /**
     * Built on the project's own CommonAdapter; the inner horizontal list uses the zhy
     * CommonAdapter instead. getView binds one order row.
     */
    public class OutListViewAdapter extends com.branobex.shangchengpintaixiaomi.adapter.CommonAdapter<AllOrderData.AllOrderListBean>{

        public OutListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(com.branobex.shangchengpintaixiaomi.adapter.ViewHolder holder, final AllOrderData.AllOrderListBean allOrderListBean,final int position) {

            RelativeLayout relative_go_shop = (RelativeLayout) holder.getView(R.id.relative_go_shop);
            TextView tv_store_type = (TextView) holder.getView(R.id.tv_store_type);
            TextView tv_store_name = (TextView) holder.getView(R.id.tv_store_name);
            TextView tv_order_state = (TextView) holder.getView(R.id.tv_order_state);
            ImageView image_delete = (ImageView) holder.getView(R.id.image_delete);
            RelativeLayout relative_delete_order = (RelativeLayout) holder.getView(R.id.relative_delete_order);
            RelativeLayout relative_good = (RelativeLayout) holder.getView(R.id.relative_one_good);
            ImageView image_good = (ImageView) holder.getView(R.id.image_good);
            TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
            TextView tv_attr = (TextView) holder.getView(R.id.tv_attr);
            RecyclerView recyclerview_more_good = (RecyclerView) holder.getView(R.id.recyclerview_more_good);
            TextView tv_good_num = (TextView) holder.getView(R.id.tv_good_num);
            TextView tv_money = (TextView) holder.getView(R.id.tv_money);
            
            RelativeLayout relative_shipping_baoxian = (RelativeLayout) holder.getView(R.id.relative_shipping_baoxian);
            TextView tv_baoxian_state = (TextView) holder.getView(R.id.tv_baoxian_state);
            TextView tv_server_baoxian = (TextView) holder.getView(R.id.tv_server_baoxian);
            TextView tv_comment = (TextView) holder.getView(R.id.tv_comment);
            TextView tv_logistics = (TextView) holder.getView(R.id.tv_logistics);
            TextView tv_buy_again = (TextView) holder.getView(R.id.tv_buy_again);
            TextView tv_sure_receive = (TextView) holder.getView(R.id.tv_sure_receive);
            TextView tv_pay = (TextView) holder.getView(R.id.tv_pay);

            tv_store_name.setText(allOrderListBean.getShop_name());
            // Shows the order's total goods count, for example 共3件商品 for a count of 3.
            tv_good_num.setText("共"+allOrderListBean.getOrder_goods_num()+"件商品");
            // This local status is the order's own state and shadows the presenter field of the
            // same name. The shipping-insurance check below reads this local, so it follows the
            // order's own state and not the list's status filter.
            int status = allOrderListBean.getStatus();
            // State 1 is awaiting payment, so it shows the amount still due. Every other state
            // shows the amount already paid.
            if(status==1){
                tv_money.setText("应付款: ￥"+allOrderListBean.getNeed_money());
            }else {
                tv_money.setText("实付款: ￥"+allOrderListBean.getMoney_paid());
            }

            // Its size picks between the single-good layout and the horizontal list.
            final List<AllOrderData.AllOrderListBean.OrderGoodsBean> list_order_goods = allOrderListBean.getOrder_goods();

            /**
             * 是否可以删除
             * 0: 不能删除
             * 1:可以删除
             */
            int delete_yes = allOrderListBean.getDelete_yes();
            // Clearing the listener when deletion is not allowed stops a recycled row from keeping
            // an earlier order's delete action. Code 0 opens a confirmation dialog.
            if(delete_yes==0){
                image_delete.setVisibility(View.GONE);
                relative_delete_order.setOnClickListener(null);
            }else {
                image_delete.setVisibility(View.VISIBLE);
                ClickOperateListenner clickOperateListenner = new ClickOperateListenner();
                clickOperateListenner.setPosition(0,position);
                relative_delete_order.setOnClickListener(clickOperateListenner);
            }

            // ru_id "0" and "99" get fixed labels and no shop link. Any other value, null included
            // since equals(null) is false, shows 商城. Its header then opens the store detail
            // through code 7 with that ru_id.
            if("0".equals(allOrderListBean.getRu_id())){
                tv_store_type.setText("自营");
                relative_go_shop.setOnClickListener(null);
            }else if("99".equals(allOrderListBean.getRu_id())){
                tv_store_type.setText("E店");
                relative_go_shop.setOnClickListener(null);
            }else {
                tv_store_type.setText("商城");
                ClickOperateListenner clickOperateListenner = new ClickOperateListenner();
                clickOperateListenner.setPosition(7,position);
                relative_go_shop.setOnClickListener(clickOperateListenner);
            }
            // Only exactly one good uses the single layout with image, name and attributes. Zero
            // or several goods take the horizontal list, which is empty for zero.
            if(list_order_goods.size()==1){
                recyclerview_more_good.setVisibility(View.GONE);
                relative_good.setVisibility(View.VISIBLE);
                AllOrderData.AllOrderListBean.OrderGoodsBean orderGoodsBean = list_order_goods.get(0);

                ImageLoaderManager.getInstance(mContext).displayImage(image_good,orderGoodsBean.getGoods_image());

                tv_good_name.setText(orderGoodsBean.getGoods_name());
                tv_attr.setText(orderGoodsBean.getAttributes());
            }else {
                relative_good.setVisibility(View.GONE);
                recyclerview_more_good.setVisibility(View.VISIBLE);
                // A new layout manager and inner adapter are created on every bind of a multi-good
                // row.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerview_more_good.setLayoutManager(linearLayoutManager);
                MyInnerRecyclerViewAdapter myInnerRecyclerViewAdapter = new MyInnerRecyclerViewAdapter(mContext,R.layout.item_recycler_view_good,list_order_goods);
                recyclerview_more_good.setAdapter(myInnerRecyclerViewAdapter);
                // Captures the outer row index, so tapping any good in the inner list opens this
                // order's detail.
                ClickRecyclerViewItemListenner clickRecyclerViewItemListenner = new ClickRecyclerViewItemListenner(position);
                myInnerRecyclerViewAdapter.setOnItemClickListener(clickRecyclerViewItemListenner);//设置点击事件
            }

            String is_ship_insure = allOrderListBean.getIs_ship_insure();//订单是否开启了运费险
            // Only the string "0" hides the insurance row; any other value, null included, shows
            // it.
            if("0".equals(is_ship_insure)){
                relative_shipping_baoxian.setVisibility(View.GONE);
            }else {
                relative_shipping_baoxian.setVisibility(View.VISIBLE);
                // Uses the order's own state, not the list's status filter. Completed (3) and
                // to-review (6) orders show the lapsed text.
                if(status==3||status==6){
                    relative_shipping_baoxian.setVisibility(View.VISIBLE);
                    tv_baoxian_state.setText("运费险已失效");
                }else {
                    relative_shipping_baoxian.setVisibility(View.VISIBLE);
                    tv_baoxian_state.setText("运费险保障中");
                }
            }

            // Passes the order's own state a second time, together with the confirmation flag that
            // decides whether confirm receipt is offered.
            setDifferentStateUI(allOrderListBean.getIsConfirm(),relative_good,position,allOrderListBean.getStatus(),tv_order_state,tv_pay,tv_comment,tv_logistics,tv_buy_again,tv_sure_receive);
        }
    }
    /**
     * First hides all five buttons and clears the pay selection, then the switch reveals the ones
     * for the state. Listeners are attached afterwards by checking visibility, so the switch must
     * run before those checks. For a state outside 1 to 7 every button stays hidden, and the state
     * label keeps its previous text and selection.
     */
    private void setDifferentStateUI(int isConfim,RelativeLayout relative_good, int position, int orderState,
                                     TextView tv_order_state,TextView tv_pay,TextView tv_comment, TextView tv_logistics,TextView tv_buy_again,TextView tv_sure_receive){
        tv_pay.setVisibility(View.GONE);
        tv_comment.setVisibility(View.GONE);
        tv_logistics.setVisibility(View.GONE);
        tv_buy_again.setVisibility(View.GONE);
        tv_sure_receive.setVisibility(View.GONE);
        tv_pay.setSelected(false);
        switch (orderState){
            case 1://待付款
                tv_order_state.setText("待付款");
                // Only awaiting payment marks the state label as selected; every other case clears
                // it.
                tv_order_state.setSelected(true);
                tv_pay.setVisibility(View.VISIBLE);

                break;
            case 2://待收货
                tv_order_state.setText("待收货");
                tv_order_state.setSelected(false);
                tv_logistics.setVisibility(View.VISIBLE);
                // Confirm receipt appears only when the server's flag is 1; logistics is shown for
                // every state-2 order.
                if(isConfim==1){
                    tv_sure_receive.setVisibility(View.VISIBLE);
                }else {
                    tv_sure_receive.setVisibility(View.GONE);
                }
                break;
            case 3://已完成
                tv_order_state.setText("已完成");
                tv_order_state.setSelected(false);
                tv_buy_again.setVisibility(View.VISIBLE);

                break;
            case 4://已取消
                tv_order_state.setText("已取消");
                tv_order_state.setSelected(false);
                tv_buy_again.setVisibility(View.VISIBLE);

                break;
            case 5://待发货
                tv_order_state.setText("待发货");
                tv_order_state.setSelected(false);
                tv_buy_again.setVisibility(View.VISIBLE);

                break;
            case 6://待评价
                tv_order_state.setText("待评价");
                tv_order_state.setSelected(false);
                tv_comment.setVisibility(View.VISIBLE);
                tv_buy_again.setVisibility(View.VISIBLE);

                break;
            case 7://售后完成
                tv_order_state.setText("售后完成");
                tv_order_state.setSelected(false);
                tv_buy_again.setVisibility(View.VISIBLE);

                break;
        }
        // Example: state 2 with isConfirm 1 leaves logistics and confirm receipt visible, so only
        // those two get listeners, with codes 3 and 5.
        if(tv_pay.getVisibility()==View.VISIBLE){
            ClickOperateListenner clickOperateListenner = new ClickOperateListenner();
            clickOperateListenner.setPosition(1,position);
            tv_pay.setOnClickListener(clickOperateListenner);
        }
        if(tv_comment.getVisibility()==View.VISIBLE){
            ClickOperateListenner clickOperateListenner = new ClickOperateListenner();
            clickOperateListenner.setPosition(2,position);
            tv_comment.setOnClickListener(clickOperateListenner);
        }
        if(tv_logistics.getVisibility()==View.VISIBLE){
            ClickOperateListenner clickOperateListenner = new ClickOperateListenner();
            clickOperateListenner.setPosition(3,position);
            tv_logistics.setOnClickListener(clickOperateListenner);
        }
        if(tv_buy_again.getVisibility()==View.VISIBLE){
            ClickOperateListenner clickOperateListenner = new ClickOperateListenner();
            clickOperateListenner.setPosition(4,position);
            tv_buy_again.setOnClickListener(clickOperateListenner);
        }
        if(tv_sure_receive.getVisibility()==View.VISIBLE){
            ClickOperateListenner clickOperateListenner = new ClickOperateListenner();
            clickOperateListenner.setPosition(5,position);
            tv_sure_receive.setOnClickListener(clickOperateListenner);
        }
        // Visible only for single-good orders; it opens the order detail with code 6. Multi-good
        // rows use the inner list's listener instead.
        if(relative_good.getVisibility()==View.VISIBLE){
            ClickOperateListenner clickOperateListenner = new ClickOperateListenner();
            clickOperateListenner.setPosition(6,position);
            relative_good.setOnClickListener(clickOperateListenner);
        }
    }


    /**
     * Holds an action code and a row index. The order is looked up in list_order when the click
     * happens, not at bind time. The removals below call notifyDataSetChanged so rows are rebound
     * and their indices match the list again.
     */
    class ClickOperateListenner implements View.OnClickListener{
        //类型:默认为0
        //0:删除订单
        //1:待支付
        //2:去评价
        //3:物流信息
        //4:再次购买
        //5:确认收货
        //6:订单的详情
        //7:商城的详情
        //8、9:运费险页面
        private int type = 0;
        private int position = 0;
        /**
         * Sets both values together; type picks the switch branch in onClick.
         */
        public void setPosition(int type,int position){
            this.type = type;
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            switch (type){
                case 0:
                    // The dialog is kept in a field so its cancel callback can reach and dismiss
                    // it; sure() deletes the order at the captured index.
                    commonDialog = new CommonDialog(mContext, new CommonDialog.ClickButtonListenner() {
                        @Override
                        public void sure() {
                            deleteOrder(list_order.get(position).getOrder_id(),position);
                        }

                        @Override
                        public void cancel() {
                            commonDialog.dismiss();
                        }
                    },"确定删除该订单吗?","#FF666666","#FFB4282D","取消","确定");
                    commonDialog.show();
                    break;
                case 1:
                    // Builds the payment info from the stored order: fromType 3 when is_flagship
                    // is "1", otherwise 2. The amount is the need_money still due.
                    AllOrderData.AllOrderListBean allOrderListBean1 = list_order.get(position);

                    Info info = new Info();
                    if("1".equals(allOrderListBean1.getIs_flagship())){
                        info.setFromType(3);
                    }else {
                        info.setFromType(2);
                    }

                    info.setMetadata(allOrderListBean1.getMetadata());
                    info.setMoney(allOrderListBean1.getNeed_money());
                    info.setOrderId(allOrderListBean1.getOrder_id());
                    info.setPayondersn(allOrderListBean1.getOrder_sn());
                    info.setShoppingResult(allOrderListBean1.getShopping_result());
                    ChoicePayMethodActivity.openChoicePayMethodActivity(mContext,info);
                    break;
                case 2:
                    AllOrderData.AllOrderListBean allOrderListBean = list_order.get(position);
                    GoodsCommentActivity.openGoodCommentActivity(mContext,allOrderListBean.getOrder_id(),"");
                    break;
                case 3:
                    // Passes the order's invoice number and shipping name to the logistics screen.
                    LogisticsActivity.openLogiticActivity(mContext,list_order.get(position).getInvoice_no(),list_order.get(position).getShipping_name());
                    break;
                case 4:
                    // Re-adds every good of this order to the cart one by one, then opens order
                    // confirmation.
                    buyAgain(list_order.get(position).getOrder_goods(),position);
                    break;
                case 5:
                    // Same dialog pattern as deletion, but sure() confirms receipt of the order.
                    commonDialog = new CommonDialog(mContext, new CommonDialog.ClickButtonListenner() {
                        @Override
                        public void sure() {
                            sureOrder(list_order.get(position).getOrder_id(),position);
                        }

                        @Override
                        public void cancel() {
                            commonDialog.dismiss();
                        }
                    },"确定确认收货吗?","#FF666666","#FFB4282D","取消","确定");
                    commonDialog.show();
                    break;
                case 6:
                    // The fragment is passed along with the order id to open the order detail
                    // screen.
                    OrderDetailActivity.openOrderDetailActivity(mContext,list_order.get(position).getOrder_id(),mFragment);
                    break;
                case 7:
                    // Opens the store by the order's ru_id, with false as the third argument.
                    StoreDetailActivity.openStoreDetailActivity(mContext,list_order.get(position).getRu_id(),false);
                    break;
                case 8:
                    // Codes 8 and 9 open the insurance screen with 0 or 1 respectively, plus the
                    // order id.
                    InsuranceActivity.openInsuranceActivity(mContext,0,list_order.get(position).getOrder_id());
                    break;
                case 9:
                    InsuranceActivity.openInsuranceActivity(mContext,1,list_order.get(position).getOrder_id());
                    break;
            }
        }
    }
    /**
     * Shared state for one buy-again chain. A second buyAgain started while a chain is still
     * running resets these, and both chains then write to the same fields.
     */
    private int everyOrderSize;
    private int currentSize = 0;
    private String allGoodRecId = "";
    private List<AllOrderData.AllOrderListBean.OrderGoodsBean> list_order_good;
    /**
     * Resets the id accumulator and counter, shows the loading dialog and starts the chain at
     * index 0. order_goods must not be empty, because addShoppingCart reads index 0 without
     * checking.
     */
    private void buyAgain(List<AllOrderData.AllOrderListBean.OrderGoodsBean> order_goods,final int position) {
        allGoodRecId = "";
        LoadDialog.show(mContext);
        everyOrderSize = order_goods.size();
        currentSize = 0;
        list_order_good = order_goods;
        addShoppingCart(position);
    }


    /**
     * Sends one add-to-cart request for the good at currentSize, with quantity 1, its attribute id
     * as spec and isBuyNow "1". The next request starts only after this one succeeds, so the goods
     * are added strictly in order.
     */
    public void addShoppingCart(final int position) {
        String goods_id = list_order_good.get(currentSize).getGoods_id();
        String attributeId = list_order_good.get(currentSize).getGoods_attr_id();
        RequestParams parmas = new RequestParams();
        parmas.put("userid",userId+"");
        parmas.put("goods_id",goods_id);
        parmas.put("number","1");
        parmas.put("spec",attributeId);
        parmas.put("isBuyNow","1");
        HttpUtiles.request_addShoppingCart(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                String message = commonData.getMessage();
                boolean result = commonData.getResult();
                // A false result shows the server message and ends the chain. Goods added earlier
                // are not used and no confirmation screen opens.
                if(result){
                    String rec_id = commonData.getRec_id();
                    // Example: three goods returning rec ids 11, 12 and 13 build "11,12,13".
                    allGoodRecId = allGoodRecId+rec_id;
                    currentSize++;
                    // The comma is added only when another good follows, so the joined ids have no
                    // trailing comma.
                    if(currentSize<everyOrderSize){
                        allGoodRecId = allGoodRecId+",";
                        addShoppingCart(position);
                    }else {
                        // Takes the invoice payee, content and id from the order at the captured
                        // index and passes them on with the joined cart ids.
                        AllOrderData.AllOrderListBean allOrderListBean = list_order.get(position);
                        String inv_content = allOrderListBean.getInv_content();
                        String inv_payee = allOrderListBean.getInv_payee();
                        String invoice_id = allOrderListBean.getInvoice_id();

                        MakeSureOrderActivity.openMakeSureOrderActivity(mContext, allGoodRecId, false,inv_payee,inv_content,invoice_id);

                    }

                }else{
                    ToastUtiles.makeToast(mContext, Gravity.CENTER,message,0);
                }

            }

            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        },null);
    }
    /**
     * The server message is shown whatever the result. Only on success is the order removed by the
     * index captured at click time, and the whole list refreshed.
     */
    private void deleteOrder(String order_id,final int position) {
        RequestParams parmas = new RequestParams();
        parmas.put("userid",userId+"");
        parmas.put("order_id",order_id);
        HttpUtiles.request_delete_order(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                // Shown before the result check, so a refused deletion still shows its message.
                ToastUtiles.makeToast(mContext, Gravity.CENTER,message,0);
                if(result){
                    list_order.remove(position);
                    outRecyclerViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        },null);
    }
    /**
     * Same pattern as deleteOrder: on success the confirmed order leaves this list whatever the
     * list's status filter is, for example it also disappears from an all-orders list.
     */
    private void sureOrder(String order_id,final int position) {
        RequestParams parmas = new RequestParams();
        parmas.put("userid",userId+"");
        parmas.put("order_id",order_id);
        HttpUtiles.request_sure_receive(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                ToastUtiles.makeToast(mContext, Gravity.CENTER,message,0);
                if(result){
                    list_order.remove(position);
                    outRecyclerViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        },null);
    }
    /***********************************************************************************************
     *****************************************商品不止一个******************************************
     ***********************************************************************************************/

    class MyInnerRecyclerViewAdapter extends CommonAdapter<AllOrderData.AllOrderListBean.OrderGoodsBean> {
        public MyInnerRecyclerViewAdapter(Context context, int layoutId, List<AllOrderData.AllOrderListBean.OrderGoodsBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, AllOrderData.AllOrderListBean.OrderGoodsBean orderGood, int position) {
            ImageView image_good = holder.getView(R.id.image_good);
            ImageLoaderManager.getInstance(mContext).displayImage(image_good,orderGood.getGoods_image());
        }
    }
    /**
     * Ignores the inner item position: any good opens the detail of the outer order at
     * outPosition.
     */
    class ClickRecyclerViewItemListenner implements MultiItemTypeAdapter.OnItemClickListener{
        private int outPosition;
        public ClickRecyclerViewItemListenner(int outPosition){
            this.outPosition = outPosition;
        }
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            OrderDetailActivity.openOrderDetailActivity(mContext,list_order.get(outPosition).getOrder_id(),mFragment);
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unhandled here.
            return false;
        }
    }



}
