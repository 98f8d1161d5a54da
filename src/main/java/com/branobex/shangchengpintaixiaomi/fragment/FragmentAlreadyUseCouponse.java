/*
 * Pages through the user's coupons of one status and appends each next page when the list's last
 * row comes into view. Every fetch passes userId, fromType, currentPage and PAGE_SIZE to
 * GetCommonRequest, and the reply lands in getCommonRequestData. That method either starts a fresh
 * list with a new adapter or appends to the current one, depending on isLaodMore. isRequesting
 * blocks further page loads while a reply is pending, and allPage from the latest reply caps how
 * far currentPage may go. setType switches the status and restarts at page 1, but it only sends a
 * request once onCreateView has created the request object.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterCouponseListView;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.model.mycoupons.BonusList;
import com.branobex.shangchengpintaixiaomi.model.mycoupons.MyCouponsData;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;

import java.util.ArrayList;

public class FragmentAlreadyUseCouponse extends Fragment implements GetCommonDataJsonListenner {
    //上下文
    private Context mContext;

    private View layout;

    private PullToRefreshListView pullToRefresh_already_use_couponse;
    private ListView mListView;

    //到底了 or 加载更多
    private TextView tv_load_more;

//(1未生效，2未使用，3已使用)//1未生效，2未使用，3已使用
    private int fromType=2;

    private GetCommonRequest commonRequest;
    //优惠券列表
    private ArrayList<BonusList> list_bonusList=new ArrayList<>();
    private AdapterCouponseListView adapterCouponseListView;

    //当前页
    private int currentPage=1;
    //一页的数量
    private int PAGE_SIZE=10;
    //一共多少页
    private int allPage;

    /**
     * Read from settings on the first view creation and reused for every request.
     */
    private int userId;

    /**
     * True only for next-page requests. When false, the next reply replaces the list instead of
     * extending it.
     */
    private boolean isLaodMore;

    /**
     * Set before each request and cleared only in getCommonRequestData.
     */
    private boolean isRequesting;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext=activity;
    }

    /**
     * The factory sets no arguments, so the status comes from the default of 2 or from setType.
     */
    public static FragmentAlreadyUseCouponse getFragment(){
        FragmentAlreadyUseCouponse fragmentAlreadyUseCouponse=new FragmentAlreadyUseCouponse();
        return fragmentAlreadyUseCouponse;
    }

    //切换类型
    public void setType(int type){
        // Before onCreateView, commonRequest is null, so only fromType and currentPage change, and
        // the first load then uses the new status.
        fromType=type;
        //重置当前页
        currentPage=1;
        if(commonRequest!=null){
            isLaodMore=false;
            isRequesting=true;
            commonRequest.requestMyCoupons(userId,type,currentPage,PAGE_SIZE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept across view recreation, so initUI and the footer are added
        // only once. The request still repeats on every onCreateView, always from page 1.
        if(layout==null) {
            userId= SettingUtiles.getUserId(mContext);
            commonRequest=new GetCommonRequest(mContext,this);
            layout = inflater.inflate(R.layout.fragment_already_use_couponse, container, false);
            initUI();
        }
        isLaodMore=false;
        currentPage=1;
        isRequesting=true;
        //调用接口
        commonRequest.requestMyCoupons(userId,fromType,currentPage,PAGE_SIZE);
        return layout;
    }

    private void initUI() {
        pullToRefresh_already_use_couponse = (PullToRefreshListView) layout.findViewById(R.id.pullToRefresh_already_use_couponse);
        // Pull gestures are disabled. Paging depends only on the last-item callback set below.
        pullToRefresh_already_use_couponse.setMode(PullToRefreshBase.Mode.DISABLED);

        mListView=pullToRefresh_already_use_couponse.getRefreshableView();
        //加载更多
        View footView=LayoutInflater.from(mContext).inflate(R.layout.layout_load_more,null);
        tv_load_more=(TextView)footView.findViewById(R.id.tv_load_more);
        // The footer text stays hidden until a reply is handled. It then shows either loading or
        // end-of-list.
        tv_load_more.setVisibility(View.GONE);
        mListView.addFooterView(footView);
        //空布局
        View layout_no_data=LayoutInflater.from(mContext).inflate(R.layout.layout_no_data,null);
        pullToRefresh_already_use_couponse.setEmptyView(layout_no_data);


        pullToRefresh_already_use_couponse.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Returns while a reply is pending, so repeated last-item events cannot move past
                // a page that has not loaded yet.
                if(isRequesting){
                    return;
                }
                // currentPage grows before the check. With allPage 3 and currentPage 3, it becomes
                // 4, which exceeds 3, so only the complete text is set and no request is sent.
                currentPage++;
                if(currentPage<=allPage){
                    isLaodMore=true;
                    isRequesting=true;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    //加载下一页数据
                    commonRequest.requestMyCoupons(userId,fromType,currentPage,PAGE_SIZE);
                }else{
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
    }


    @Override
    public void getCommonRequestData(String json, int type) {
        isRequesting=false;
        MyCouponsData myCouponsData = GsonUtils.parseJSON(json, MyCouponsData.class);
        // allPage is refreshed from every reply, so the paging limit follows the latest server
        // total.
        allPage=myCouponsData.getTotalPage();

        // For a fresh load the list is cleared and a new adapter is set, so no rows from a
        // previous status or earlier pages remain.
        if(!isLaodMore){
            list_bonusList.clear();
            adapterCouponseListView=null;
            adapterCouponseListView=new AdapterCouponseListView(getActivity(),R.layout.item_listview_couponse);
            adapterCouponseListView.setArrayListData(list_bonusList);
            mListView.setAdapter(adapterCouponseListView);
        }

        // After a fresh load the list is empty at this point, so it ends up holding page 1 alone.
        list_bonusList.addAll(myCouponsData.getBonusList());

        adapterCouponseListView.setArrayListData(list_bonusList);
        adapterCouponseListView.setType(fromType);
        adapterCouponseListView.notifyDataSetChanged();

        // The footer text is chosen from the item count and the current and total page numbers.
        SettingUtiles.setLoadType(list_bonusList.size(), tv_load_more, currentPage, allPage);

    }
}
