/*
 * Shows a small merchant's paged records in one of two modes, picked by the "isFromTrading" intent
 * extra: in-progress trade orders or already-withdrawn records. onCreate reads the user and shop
 * ids, builds the list with a "load more" footer, attaches the adapter for the chosen mode, and
 * then requests page 1 from that mode's endpoint. When the last list item becomes visible, the
 * next page is fetched while currentPage is below allPage, and its rows are appended to list_order
 * or list_withdrawal. The isLoadMoreIng flag is shared by all requests and blocks overlapping
 * next-page requests. After each response, setLoadType updates the empty-state text and the footer
 * label.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.CommonAdapter;
import com.branobex.shangchengpintaixiaomi.adapter.ViewHolder;
import com.branobex.shangchengpintaixiaomi.model.mobileshop.IncomeDetailData;
import com.branobex.shangchengpintaixiaomi.model.mycoupons.List;
import com.branobex.shangchengpintaixiaomi.model.mycoupons.TradDetailData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import java.util.ArrayList;

/**
 * 小微商户--交易中/已提现
 */
public class MobileShopTradingActivity extends Activity implements View.OnClickListener {

    private ImageView image_back;
    private PullToRefreshListView pullToRefresh_trading;
    private ListView mListView;
    private TextView tv_auto_load_more;

    /**
     * 1-based number of the page last requested. The initial loads reset it to 1, a next-page
     * request increments it first, and a failed next-page request decrements it again.
     */
    private int currentPage = 1;
    /**
     * Total page count from the latest response. It stays 0 until a response arrives, so a
     * last-item event before then finds 1 >= 0 and only shows the "complete" label.
     */
    private int allPage;
    /**
     * Rows for trading mode; list_withdrawal below holds the rows for withdrawal mode. Only the
     * list for the current mode is ever filled.
     */
    private ArrayList<List> list_order = new ArrayList<>();
    private ArrayList<com.branobex.shangchengpintaixiaomi.model.mobileshop.List> list_withdrawal = new ArrayList<>();
    private int currentLoginUserId;
    private TradingListViewAdapter mTradingListViewAdapter;
    private String shopId;
    /**
     * Set true before a next-page request and cleared in that request's callbacks. The last-item
     * listener ignores events while it is true.
     */
    private boolean isLoadMoreIng;//是否在加载下一页
    /**
     * Defaults to true when the extra is absent. It selects the title, adapter, item-click
     * handling and endpoints.
     */
    private boolean isFromTrading = true;
    private TextView tv_title;
    private WithdrawalListViewAdapter mWithdrawalListViewAdapter;
    private TextView tv_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_shop_trading);
        // Read before initUI and setUI because both branch on it. setUI must run before
        // initTypeData because the response callbacks notify the adapter that setUI creates.
        isFromTrading = getIntent().getBooleanExtra("isFromTrading", true);
        currentLoginUserId = SettingUtiles.getUserId(this);
        shopId = SettingUtiles.getShopId(this);
        initUI();
        setUI();
        initTypeData();

    }

    /**
     * 获取数据
     */
    private void initTypeData() {
        if (isFromTrading) {
            initTradingData();
        } else {
            initAlreadyWithdrawalData();
        }
    }


    /**
     * 初始化已提现的数据
     */
    private void initAlreadyWithdrawalData() {
        // Unlike initTradingData, this request sends no shop_id.
        currentPage = 1;
        RequestParams params = new RequestParams();
        long timeTamp = SettingUtiles.getTimeTamp();
        params.put("page", currentPage + "");
        params.put("user_id", currentLoginUserId + "");
        params.put("session_id", SettingUtiles.getSessionId(this) + "");
        // Built from the same timeTamp that is sent as "timestamp", so both values must come from
        // this one call to getTimeTamp.
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        HttpUtiles.request_Eshop_already_tixian(this, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                IncomeDetailData incomeDetailData = GsonUtils.parseJSON(json, IncomeDetailData.class);
                allPage = incomeDetailData.getTotalpage();
                java.util.List<com.branobex.shangchengpintaixiaomi.model.mobileshop.List> listData = incomeDetailData.getList();
                // Clearing before addAll makes page 1 replace the rows instead of appending to
                // them.
                list_withdrawal.clear();
                list_withdrawal.addAll(listData);
                mWithdrawalListViewAdapter.notifyDataSetChanged();
                setLoadType(list_withdrawal);
            }

            // Failure is ignored, so the list and footer keep whatever they showed before.
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        },null);
        // Cleared right after the request is dispatched, not in a callback.
        isLoadMoreIng = false;
    }

    /**
     * 初始化交易中的数据，请求网络
     */
    private void initTradingData() {
        currentPage = 1;
        RequestParams params = new RequestParams();
        long timeTamp = SettingUtiles.getTimeTamp();
        params.put("page", currentPage + "");
        params.put("user_id", currentLoginUserId + "");
        params.put("shop_id", shopId + "");
        params.put("session_id", SettingUtiles.getSessionId(this) + "");
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        HttpUtiles.request_Eshop_trad_detail(this, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                TradDetailData tradDetailData = GsonUtils.parseJSON(json, TradDetailData.class);
                // allPage is refreshed on every response, so the paging limit follows the server's
                // latest total.
                allPage = tradDetailData.getTotalpage();
                java.util.List<List> list = tradDetailData.getList();
                // Replaces the rows for page 1, just as the withdrawal loader does.
                list_order.clear();
                list_order.addAll(list);
                mTradingListViewAdapter.notifyDataSetChanged();
                setLoadType(list_order);
            }

            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        },null);
    }


    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        pullToRefresh_trading = (PullToRefreshListView) findViewById(R.id.pullToRefresh_trading);
        // Pull gestures are disabled; paging happens only through the last-item listener
        // registered in setUI.
        pullToRefresh_trading.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = pullToRefresh_trading.getRefreshableView();
        //加载更多
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_auto_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        // The footer is added here, before setUI calls setAdapter, and it occupies a list position
        // after the data rows, which the item-click listener has to skip.
        mListView.addFooterView(footView);
        if (isFromTrading) {
            tv_title.setText("交易中");
        } else {
            tv_title.setText("已提现");
        }
    }

    private void setUI() {
        if (isFromTrading) {
            mTradingListViewAdapter = new TradingListViewAdapter(this, R.layout.layout_ordermanage_item);
            mTradingListViewAdapter.setArrayListData(list_order);
            mListView.setAdapter(mTradingListViewAdapter);
            // Item clicks are handled only in trading mode; withdrawal rows have no click action.
            mListView.setOnItemClickListener(new MyAdapterItemListenner());
        } else {
            mWithdrawalListViewAdapter = new WithdrawalListViewAdapter(this, R.layout.layout_item_already_withdrawal);
            mWithdrawalListViewAdapter.setArrayListData(list_withdrawal);
            mListView.setAdapter(mWithdrawalListViewAdapter);
        }

        image_back.setOnClickListener(this);
        pullToRefresh_trading.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Drops the event while a next-page request is still in progress, so the same page
                // is not requested twice.
                if (isLoadMoreIng) {
                    return;
                }
                // Example: with allPage 3, currentPage 2 becomes 3 and page 3 is requested. A
                // later event with currentPage 3 only sets the "complete" label.
                if (currentPage >= allPage) {
                    tv_auto_load_more.setText(R.string.tv_load_more_complete);
                } else {
                    currentPage++;
                    if (currentPage <= allPage) {
                        tv_auto_load_more.setText(R.string.tv_load_more_common);
                        isLoadMoreIng = true;
                        setLoadMoreType();
                    }
                }
            }
        });
    }

    /**
     * 加载更多
     */
    private void setLoadMoreType() {
        if (isFromTrading) {
            loadMoreTradingData();
        } else {
            loadMoreAlreadyWithdrawalData();
        }
    }

    /**
     * 加载更多已提现历史纪录
     */
    private void loadMoreAlreadyWithdrawalData() {
        RequestParams params = new RequestParams();
        long timeTamp = SettingUtiles.getTimeTamp();
        // Uses the currentPage value that the last-item listener has already incremented.
        params.put("page", currentPage + "");
        params.put("user_id", currentLoginUserId + "");
        params.put("session_id", SettingUtiles.getSessionId(this) + "");
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        HttpUtiles.request_Eshop_already_tixian(this, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                IncomeDetailData incomeDetailData = GsonUtils.parseJSON(json, IncomeDetailData.class);
                allPage = incomeDetailData.getTotalpage();
                java.util.List<com.branobex.shangchengpintaixiaomi.model.mobileshop.List> listData = incomeDetailData.getList();
                // Appends to the existing rows, unlike the initial load, which clears them first.
                list_withdrawal.addAll(listData);
                mWithdrawalListViewAdapter.notifyDataSetChanged();
                setLoadType(list_withdrawal);
                isLoadMoreIng = false;
            }

            @Override
            public void onFailure(Object responseObj) {
                // Rolls the page back so the next last-item event asks for the same page again. It
                // also re-enables loading and restores the footer label.
                currentPage--;
                isLoadMoreIng = false;
                setLoadType(list_withdrawal);
            }

            @Override
            public void onReLoad() {

            }
        },null);
    }

    /**
     * 加载更多交易数据
     */
    private void loadMoreTradingData() {
        RequestParams params = new RequestParams();
        long timeTamp = SettingUtiles.getTimeTamp();
        // Sends the incremented page with the same parameters as initTradingData, including
        // shop_id.
        params.put("page", currentPage + "");
        params.put("user_id", currentLoginUserId + "");
        params.put("shop_id", shopId + "");
        params.put("session_id", SettingUtiles.getSessionId(this) + "");
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        HttpUtiles.request_Eshop_trad_detail(this, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                TradDetailData tradDetailData = GsonUtils.parseJSON(json, TradDetailData.class);
                allPage = tradDetailData.getTotalpage();
                java.util.List<List> list = tradDetailData.getList();
                // Appends to the rows already shown rather than replacing them.
                list_order.addAll(list);
                mTradingListViewAdapter.notifyDataSetChanged();
                setLoadType(list_order);
                isLoadMoreIng = false;
            }

            @Override
            public void onFailure(Object responseObj) {
                // Same rollback as the withdrawal loader: page 4 failing returns currentPage to 3,
                // so page 4 is retried on the next last-item event.
                currentPage--;
                isLoadMoreIng = false;
                setLoadType(list_order);
            }

            @Override
            public void onReLoad() {

            }
        },null);
    }

    /**
     * 根据数据量设置下载更多的样式
     */
    private <T> void setLoadType(ArrayList<T> list_data) {
        // An empty list shows tv_no_data and hides the footer; otherwise the reverse.
        if (list_data.size() <= 0) {
            tv_no_data.setVisibility(View.VISIBLE);
            tv_auto_load_more.setVisibility(View.GONE);
        } else {
            tv_no_data.setVisibility(View.GONE);
            tv_auto_load_more.setVisibility(View.VISIBLE);
        }

        // Example: at page 2 of 3 the footer shows the normal "load more" text, and at page 3 of 3
        // it shows the "complete" text. The label is set even while the footer is hidden.
        if (currentPage < allPage) {
            tv_auto_load_more.setText(R.string.tv_load_more_common);
        } else {
            tv_auto_load_more.setText(R.string.tv_load_more_complete);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the back image is handled; clicking it closes the activity.
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    /**
     * Opens the goods detail for a tapped trade order and skips the footer row.
     */
    class MyAdapterItemListenner implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // ListView positions count header views. With one header, the footer sits at
            // list_order.size() + 1, which this check skips; the header count is then subtracted
            // to index list_order.
            if (position != list_order.size() + 1) {
                //去掉头部的偏差
                position -= mListView.getHeaderViewsCount();
                List list = list_order.get(position);
                Integer goodsId = list.getGoodsId();
                String isGoods = list.getIsGoods();
                Double commission = list.getCommission();
                // Passes goodsId and commission as strings, together with the row's isGoods value.
                GoodDetailActivity.openGoodDetailActivity(MobileShopTradingActivity.this, goodsId + "", true, isGoods, false, commission + "");
            }
        }
    }

    /**
     * 交易中适配器
     */
    class TradingListViewAdapter extends CommonAdapter<List> {
        public TradingListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, List object, int position) {
            TextView tv_orderId = holder.getView(R.id.tv_orderId);
            TextView tv_type = holder.getView(R.id.tv_type);
            ImageView image_good = holder.getView(R.id.image_good);
            TextView tv_goodName = holder.getView(R.id.tv_goodName);
            TextView tv_spec = holder.getView(R.id.tv_spec);
            TextView tv_num = holder.getView(R.id.tv_num);
            TextView tv_yongjin_price = holder.getView(R.id.tv_yongjin_price);

            //获取数据绑定到item上
            tv_orderId.setText(object.getOrderSn());
            GlideUtile.disImage(MobileShopTradingActivity.this, object.getGoodsImage(), image_good);
            tv_goodName.setText(object.getGoodsName());
            tv_spec.setText(object.getGoodsAttr());
            // Renders the goods count inside a "total N items" phrase, e.g. 2 gives "共2件商品".
            tv_num.setText("共" + object.getGoodsNumber() + "件商品");
            // Shows the commission with the currency sign and yuan unit, e.g. 12.5 gives "￥12.5元".
            tv_yongjin_price.setText("￥" + object.getCommission() + "元");


            //设置类别:0：未发货 ；1：已发货；2：已收货；3：备货中
            int shippingStatus = object.getShippingStatus();
            // Shipping status codes 0 to 3 map to labels. Any other value sets no text on tv_type.
            switch (shippingStatus) {
                case 0:
                    tv_type.setText("未发货");
                    break;
                case 1:
                    tv_type.setText("已发货");
                    break;
                case 2:
                    tv_type.setText("已收货");
                    break;
                case 3:
                    tv_type.setText("备货中");
                    break;
            }
        }
    }


    /**
     * 已提现历史纪录适配器
     */
    class WithdrawalListViewAdapter extends  CommonAdapter<com.branobex.shangchengpintaixiaomi.model.mobileshop.List>{

        public WithdrawalListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, com.branobex.shangchengpintaixiaomi.model.mobileshop.List object, int position) {
            TextView tv_time = holder.getView(R.id.tv_time);//提现时间
            TextView tv_withdrawal_money = holder.getView(R.id.tv_withdrawal_money);//提现钱数
            TextView tv_withdrawal_name = holder.getView(R.id.tv_withdrawal_name);//提现渠道
            TextView tv_withdrawal_type = holder.getView(R.id.tv_withdrawal_type);//提现状态

            String title = object.getTitle();
            tv_withdrawal_name.setText(title);
            String addTime = object.getAddTime();
            tv_time.setText(addTime);
            // Concatenating with "" turns the amount into text.
            tv_withdrawal_money.setText(object.getMoney() + "");
            int status = object.getStatus();
            // Status 0 means in progress, 1 means withdrawn and 2 means failed. Any other value
            // sets no text on tv_withdrawal_type.
            switch (status){
                case 0:
                    tv_withdrawal_type.setText("提现中");
                    break;
                case 1:
                    tv_withdrawal_type.setText("已提现");
                    break;
                case 2:
                    tv_withdrawal_type.setText("提现失败");
                    break;
            }

        }
    }
}
