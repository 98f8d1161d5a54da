/*
 * Shows one order state's list in a ListView whose adapter and data come from
 * PresenterFragmentGoodOrder. The fragment only turns scroll, resume and result events into
 * presenter calls. The first page loads in onCreateView, and more pages load when the last row
 * shows. Later resumes and any activity result reload the list from the start.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.presenter.PresenterFragmentGoodOrder;
import com.branobex.shangchengpintaixiaomi.view_interface.FragmentGoodsOrderViewInterface;

/**
 * 订单列表: the orders of one state (0 all), paged, reloaded when a screen it opened returns.
 */
public class FragmentGoodsOrder extends BasePermisionFragment implements FragmentGoodsOrderViewInterface {

    private static final String STATUS_KEY = "status";
    private ListView listview_order;
    private View tv_no_order;
    private PresenterFragmentGoodOrder mPresenter;
    private boolean isShown;
    /**
     * Row count at which the last load-more was requested; -1 means none. Every reload resets it
     * so the bottom can trigger a load again.
     */
    private int loadRequestedAtCount = -1;

    public static FragmentGoodsOrder newInstance(int status) {
        FragmentGoodsOrder fragment = new FragmentGoodsOrder();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS_KEY, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_goods_order, container, false);
        listview_order = (ListView) layout.findViewById(R.id.listview_order);
        tv_no_order = layout.findViewById(R.id.tv_no_order);
        // Needs the status argument stored by newInstance.
        mPresenter = new PresenterFragmentGoodOrder(this, mContext, this, getArguments().getInt(STATUS_KEY));
        listview_order.setAdapter(mPresenter.getOutListViewAdapter());
        listview_order.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A load starts only when the last row is visible, pages remain and this row count
                // was not already used. For example, with 20 rows, first visible 15 and 5 visible
                // on page 1 of 3, 15+5>=20, so page 2 is requested once. Later scroll events at 20
                // rows are skipped until new rows raise the count.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && mPresenter.currentPage < mPresenter.allPage
                        && totalItemCount != loadRequestedAtCount) {
                    loadRequestedAtCount = totalItemCount;
                    mPresenter.currentPage++;
                    mPresenter.loadMoreGoodsOrderData();
                }
            }
        });
        mPresenter.initGoodsOrderData();
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from paying or another screen shows the orders' new states.
        if (isShown) {
            loadRequestedAtCount = -1;
            mPresenter.initGoodsOrderData();
        }
        // Set after the check, so the first resume, which follows onCreateView's load, does not
        // reload.
        isShown = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the request or result code.
        loadRequestedAtCount = -1;
        mPresenter.initGoodsOrderData();
    }

    @Override
    public void setEmptyView() {
        listview_order.setEmptyView(tv_no_order);
    }

    @Override
    public void scrollToTop() {
        listview_order.setSelection(0);
    }
}
