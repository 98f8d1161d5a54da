/*
 * Lists the user's order items for after-sale requests, ten per page, optionally filtered by an
 * orderId taken from the launching Intent. initData fetches the page held in currentPage, and the
 * isLoadMore flag decides whether the response replaces list_good or is added to its end. A
 * LoadMoreWrapper around the adapter drives paging. Its listener is installed after a fresh
 * response, raises currentPage and fetches until totalPage is passed. onNewIntent and
 * onActivityResult both reset to page 1 and reload, so coming back from the request screen
 * refreshes the list.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.OrderReturnApplayData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class ApplyAfterSaleListActivity extends BaseActivityPermisionActivity implements View.OnClickListener{

    private ImageView image_back;
    private TextView tv_title;
    private RecyclerView recyclerview_request_list;

    private RecyclerView.Adapter myRecyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Shared with the adapter by reference. initData clears it or adds to it in place and then
     * notifies the wrapper.
     */
    private ArrayList<OrderReturnApplayData.ApplyListBean> list_good = new ArrayList<>();
    private int userId;
    /**
     * A 1-based page number sent to the server. The load-more listener raises it, a failed
     * load-more lowers it again, and a new intent or a returning result sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * Total page count from the last response, compared with currentPage to decide whether to
     * fetch more.
     */
    private int allPage;
    private LoadMoreWrapper mLoadMoreWrapper;//加载更多
    private TextView tv_load_more;
    /**
     * True while the pending request is a load-more page, so its response is added to the list
     * instead of replacing it.
     */
    private boolean isLoadMore;
    /**
     * Optional filter. An empty or null value sends no orderId parameter.
     */
    private String orderId;
    private LinearLayout linear_no_data;

    public static void openApplyAfterSalseListActivity(Context mContext,String orderId) {
        Intent intent = new Intent(mContext,ApplyAfterSaleListActivity.class);
        intent.putExtra("orderId",orderId);
        mContext.startActivity(intent);
    }

    /**
     * Casts the context to Activity, so callers must pass an Activity. Request code 20 sends the
     * result back to that caller.
     */
    public static void openApplyAfterSalseListActivityWithResult(Context mContext,String orderId) {
        Intent intent = new Intent(mContext,ApplyAfterSaleListActivity.class);
        intent.putExtra("orderId",orderId);
        ((Activity)mContext).startActivityForResult(intent,20);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_after_sale);
        userId = SettingUtiles.getUserId(this);
        initUI();
        setUI();
        //获取列表
        orderId = getIntent().getStringExtra("orderId");
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first Intent, and the old orderId
        // would be used again.
        setIntent(intent);
        orderId = getIntent().getStringExtra("orderId");
        currentPage = 1;
        isLoadMore = false;
        initData();
    }

    //初始化数据
    private void initData() {
        RequestParams parmas = new RequestParams();
        parmas.put("userId",""+userId);
        parmas.put("pageSize","10");
        parmas.put("page",""+currentPage);
        // Both callers pass a String, so RequestParams gets a text value for each key.
        if(!TextUtils.isEmpty(orderId)) {
            parmas.put("orderId",orderId);
        }
        HttpUtiles.request_get_order_return_applay(this,parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                // A fresh load clears the list and installs the load-more listener again. Because
                // the listener is installed only here, no page-2 request is made before page 1 has
                // arrived.
                if(!isLoadMore) {
                    mLoadMoreWrapper.setOnLoadMoreListener(new OnLoadMoreListenner());
                    list_good.clear();
                }
                OrderReturnApplayData returnGoodListData = GsonUtils.parseJSON(json, OrderReturnApplayData.class);
                // Updated on every response, so the limit used by load-more always comes from the
                // latest server answer.
                allPage = returnGoodListData.getTotalPage();
                List<OrderReturnApplayData.ApplyListBean> all_order_list = returnGoodListData.getApplyList();
                list_good.addAll(all_order_list);
                // The empty view is shown only when the combined list is empty. The adapter is
                // notified in both cases.
                if(list_good.size()<=0) {
                    linear_no_data.setVisibility(View.VISIBLE);
                } else {
                    linear_no_data.setVisibility(View.GONE);
                }
                mLoadMoreWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Object responseObj) {
                // A failed load-more undoes the increment, so the same page is asked for next
                // time. A failed fresh load changes nothing and leaves the old list on screen.
                if(isLoadMore) {
                    currentPage--;
                }
            }

            @Override
            public void onReLoad() {

            }}, null);
    }

    private void initUI() {
        linear_no_data = (LinearLayout) findViewById(R.id.linear_no_data);
        ((TextView)findViewById(R.id.tv_no_data)).setText("暂无相关数据");
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recyclerview_request_list = (RecyclerView) findViewById(R.id.recyclerview_request_list);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_request_list.setLayoutManager(linearLayoutManager);
        // The inner adapter wraps list_good directly. The LoadMoreWrapper adds the footer row, and
        // it is what the RecyclerView shows and what notifyDataSetChanged is called on.
        myRecyclerViewAdapter =  new MyRecyclerViewAdapter(this,R.layout.item_recycler_apply_after_sales,list_good);
        mLoadMoreWrapper = new LoadMoreWrapper(myRecyclerViewAdapter);
        //添加底部布局
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more,null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        mLoadMoreWrapper.setLoadMoreView(footView);
        recyclerview_request_list.setAdapter(mLoadMoreWrapper);
    }

    private void setUI() {
        tv_title.setText("申请售后");
        image_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a started activity reloads page 1, whatever its request or result code.
        currentPage = 1;
        isLoadMore = false;
        initData();
    }

    class MyRecyclerViewAdapter extends CommonAdapter<OrderReturnApplayData.ApplyListBean> {

        public MyRecyclerViewAdapter(Context context, int layoutId, List<OrderReturnApplayData.ApplyListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, OrderReturnApplayData.ApplyListBean allOrderListBean, int position) {
            LinearLayout linear_top = (LinearLayout) holder.getView(R.id.linear_top);
            TextView tv_request_salses = (TextView) holder.getView(R.id.tv_request_salses);
            ImageView image_good = (ImageView) holder.getView(R.id.image_good);
            TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
            TextView tv_num = (TextView) holder.getView(R.id.tv_num);
            tv_num.setText("数量: "+allOrderListBean.getGoods_number());//数量
            ImageLoaderManager.getInstance(ApplyAfterSaleListActivity.this).displayImage(image_good,allOrderListBean.getGoods_image());//图片
            tv_good_name.setText(allOrderListBean.getGoods_name());

            //按申请状态决定能否申请售后
            int applyStatus = allOrderListBean.getApplyStatus();
            // An applyStatus of 0 disables the apply button, and any other value enables it. The
            // top area stays clickable in both cases.
            if(applyStatus == 0) {
                tv_request_salses.setEnabled(false);
            } else {
                tv_request_salses.setEnabled(true);
            }

            //点击商品查看详情
            ClickRequestSalseListenner clickGoodListenner = new ClickRequestSalseListenner();
            // Type 1 on the top area opens the goods detail. The position is captured at bind time
            // and used to index list_good when the row is clicked.
            clickGoodListenner.setPosition(position,1);
            linear_top.setOnClickListener(clickGoodListenner);

            //点击申请售后
            ClickRequestSalseListenner clickRequestSalseListenners = new ClickRequestSalseListenner();
            // Type 2 on the button opens the after-sale request screen for this row.
            clickRequestSalseListenners.setPosition(position,2);
            tv_request_salses.setOnClickListener(clickRequestSalseListenners);
        }
    }

    //点击申请售后
    class ClickRequestSalseListenner implements View.OnClickListener {
        /**
         * Both values are set through setPosition before the listener is attached, and onClick
         * reads them.
         */
        private int position;
        private int type;

        public void setPosition(int position,int type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // Type 0 opens the store, type 1 the goods detail, and type 2 the request screen with
            // the item's rec_id and quantity.
            switch (type) {
                case 0:
                    StoreDetailActivity.openStoreDetailActivity(ApplyAfterSaleListActivity.this,list_good.get(position).getRu_id(),false);//进入店铺
                    break;
                case 1:
                    GoodDetailActivity.openGoodDetailActivity(ApplyAfterSaleListActivity.this,list_good.get(position).getGoods_id(),false,"1",false,"");//进入商品详情
                    break;
                case 2:
                    RequestAfterSaleActivity.openRequestAfterSaleActivityWithResult(ApplyAfterSaleListActivity.this,list_good.get(position).getRec_id(),list_good.get(position).getGoods_number());
                    break;
            }
        }
    }

    //加载更多的监听
    class OnLoadMoreListenner implements LoadMoreWrapper.OnLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // The page is raised before the check. For example, with totalPage 3 and page 3
            // already loaded, currentPage becomes 4, and since 4 is greater than 3 the footer
            // shows the complete text and no request is made.
            currentPage++;
            isLoadMore = true;
            if(currentPage<=allPage) {
                tv_load_more.setText(R.string.tv_load_more_common);
                initData();
            } else {
                tv_load_more.setText(R.string.tv_load_more_complete);
            }
        }
    }
}
