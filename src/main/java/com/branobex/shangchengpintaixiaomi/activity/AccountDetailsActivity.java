/*
 * Shows a paged list of one of three detail kinds: account money, vouchers or recommend points.
 * The kind comes from an int extra passed through openAccountDetailsActivity. onCreate reads the
 * user id and that mode, builds the list with a load-more footer, then requests page 1 through
 * GetCommonRequest, which answers through getCommonRequestData with a type code. Each result
 * handler parses the JSON, stores the total page count in allPage, fills the shared list_detail
 * and refreshes the wrapper. Reaching the footer bumps currentPage and repeats the request for the
 * same mode, and isLoadMore decides whether a response replaces or extends the list.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.RecyclerViewTransactAdapter;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.model.MyShoppingIntegralData;
import com.branobex.shangchengpintaixiaomi.model.UserMoneyDetailData;
import com.branobex.shangchengpintaixiaomi.model.UserVonuseDetailData;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailsActivity extends  BaseActivityPermisionActivity implements GetCommonDataJsonListenner{
    private ImageView image_back;
    private TextView tv_title;
    private RecyclerView recyclerview_detail;
    /**
     * The adapter is built on this same list instance, so the handlers change it in place and then
     * notify the wrapper; it holds whichever bean type the current mode returns.
     */
    private  ArrayList<Object> list_detail=new  ArrayList<Object>();
    private RecyclerViewTransactAdapter recyclerViewTransactAdapter;
    private LoadMoreWrapper mRecyclerLoadMoreWrapper;
    private int  userId;
    /**
     * One-based page number sent with every request; only the load-more listener increments it.
     */
    private int currentPage=1;
    private GetCommonRequest commonRequest;
    /**
     * Total page count taken from the latest response and compared against currentPage to decide
     * whether another page exists.
     */
    private int allPage;
    /**
     * False until the first load-more trigger; nothing shown resets it, so from then on every
     * response appends instead of replacing.
     */
    private boolean isLoadMore;
    private TextView tv_load_more;
    // 0: 账户明细, 1: 代金券明细, 2: 推荐积分明细
    private int isFromAccountDetail;
    /**
     * The mode value travels as the "isFromAccountDetail" extra, which onCreate reads back with a
     * default of 0.
     */
    public  static  void openAccountDetailsActivity(Context mContext,int isFromAccountDetail){
        Intent  intent=new  Intent(mContext,AccountDetailsActivity.class);
        intent.putExtra("isFromAccountDetail",isFromAccountDetail);
        mContext.startActivity(intent);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
           userId = SettingUtiles.getUserId(this);
        // Passing this as the listener routes every result back into getCommonRequestData.
        commonRequest = new GetCommonRequest(this, this);
        isFromAccountDetail=getIntent().getIntExtra("isFromAccountDetail",0);
        initUI();
        setUI();
        // Must run after initUI, because the result handlers call notifyDataSetChanged on
        // mRecyclerLoadMoreWrapper.
        initDifferentTypeData();
    }

    /**
     * Modes outside 0 to 2 send no request, so the list stays empty for them.
     */
    private void initDifferentTypeData() {
        if(isFromAccountDetail==0){
            initAccounDetailData();
        }else if(isFromAccountDetail==1){
            initVoucherDetailData();
        }else if(isFromAccountDetail==2){
            initRecommendDetailData();
        }
    }

    private void initRecommendDetailData() {
        commonRequest.getRecommendIntegralDetailData(userId,currentPage,true);
    }
    private void initAccounDetailData() {
        commonRequest.getUserMoneyDetailData(userId,currentPage,true);
    }
    private void initVoucherDetailData() {
        commonRequest.getVouseMoneyDetailData(userId,currentPage,true);
    }
    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recyclerview_detail= (RecyclerView) findViewById(R.id.recyclerview_detail);

        // All three modes share one item layout and one adapter over list_detail.
        recyclerViewTransactAdapter = new RecyclerViewTransactAdapter(this, R.layout.item_cash_coupons_recyclerview, list_detail);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        View loadMoreView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
         tv_load_more = (TextView) loadMoreView.findViewById(R.id.tv_load_more);
        recyclerview_detail.setLayoutManager(linearLayoutManager);
        // The wrapper adds the footer row and is what the RecyclerView gets, so later
        // notifications go to the wrapper rather than the inner adapter.
        mRecyclerLoadMoreWrapper = new LoadMoreWrapper(recyclerViewTransactAdapter);
        mRecyclerLoadMoreWrapper.setLoadMoreView(loadMoreView);
        recyclerview_detail.setAdapter(mRecyclerLoadMoreWrapper);
        mRecyclerLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore=true;
                // allPage stays 0 until the first response arrives. A load-more trigger before
                // then only shows the "complete" text and leaves currentPage as it is.
                if (currentPage < allPage) {
                    // With allPage 3 the pages run 1, 2, 3; once currentPage reaches 3, further
                    // triggers only show the complete text.
                    currentPage++;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    initDifferentTypeData();
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
    }
    /**
     * Chooses the title text by the same mode value that picks the request.
     */
    private void setUI() {
        if(isFromAccountDetail==0){
            tv_title.setText("账户明细");
        }else   if(isFromAccountDetail==1){
            tv_title.setText("代金券明细");
        }else   if(isFromAccountDetail==2){
            tv_title.setText("我的推荐积分明细");
        }

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Results of type 316 are parsed as money detail, 317 as voucher detail and 319 as recommend
     * points. Other type codes are ignored.
     */
    @Override
    public void getCommonRequestData(String json, int type) {
        switch (type) {
            case 316:
                dealUserMoneyResult(json);
                break;
            case 317:
                dealVonuseDetailResult(json);
                break;
            case 319:
                dealRecommendDetailResult(json);
                break;
            default:
                break;
        }
    }
    /**
     * Parses voucher detail; here the page total comes from getCount, while the other handlers use
     * getTotalPage or getTotalpage.
     */
    private void dealVonuseDetailResult(String json) {
        if(!isLoadMore){
            list_detail.clear();
        }
        UserVonuseDetailData userVonuseDetailData = GsonUtils.parseJSON(json, UserVonuseDetailData.class);
        allPage = userVonuseDetailData.getCount();
        List<UserVonuseDetailData.AccountDetailsBean> account_details = userVonuseDetailData.getAccount_details();
        // On a load-more response these rows land after the earlier pages; otherwise the clear
        // above makes them the whole list.
        list_detail.addAll(account_details);
       mRecyclerLoadMoreWrapper.notifyDataSetChanged();
    }

    /**
     * Parses recommend points the same way, taking rows from getPoint_list.
     */
    private void dealRecommendDetailResult(String json) {
        if(!isLoadMore){
            list_detail.clear();
        }
        MyShoppingIntegralData integralData = GsonUtils.parseJSON(json, MyShoppingIntegralData.class);
        allPage = integralData.getTotalPage();
        list_detail.addAll(integralData.getPoint_list());
        mRecyclerLoadMoreWrapper.notifyDataSetChanged();
    }

    /**
     * Parses money detail, the result of mode 0 and type 316.
     */
    private void dealUserMoneyResult(String json) {
        if(!isLoadMore){
            list_detail.clear();
        }
        UserMoneyDetailData userMoneyDetailData = GsonUtils.parseJSON(json, UserMoneyDetailData.class);
        allPage = userMoneyDetailData.getTotalpage();
        List<UserMoneyDetailData.MoneyDetailBean> money_detail = userMoneyDetailData.getMoney_detail();
        list_detail.addAll(money_detail);
        mRecyclerLoadMoreWrapper.notifyDataSetChanged();

    }
}
