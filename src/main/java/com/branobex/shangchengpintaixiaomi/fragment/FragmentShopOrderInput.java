/*
 * Lists the user's entered orders for one tab in a RecyclerView. getFragment stores the tab index,
 * and onCreateView builds the list once and sends the orderList request. The success callback
 * replaces the shared list that the adapter reads, then shows the empty text when nothing came
 * back. A failed request leaves the list as it was.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.AdapterRecyclerOrderInput;
import com.branobex.shangchengpintaixiaomi.model.TBKOrderSnListModel;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import java.util.ArrayList;

/**
 * 淘客订单: the user's entered orders for one tab (0 all, 1 paid, 2 settled, 3 invalid).
 */
public class FragmentShopOrderInput extends BasePermisionFragment {
    /** order_status asked for by each tab. */
    private static final String[] STATUS = {"", "1", "3", "2"};
    /**
     * Set in onAttach, so it is available before onCreateView builds the adapter and sends the
     * request.
     */
    private Context mContext;
    private View mLayout;
    /**
     * The adapter holds this same list object. It is cleared and refilled rather than replaced, so
     * the adapter keeps seeing the current data.
     */
    private final ArrayList<TBKOrderSnListModel.DataBean> list_order = new ArrayList<>();
    private AdapterRecyclerOrderInput mAdapter;

    public static FragmentShopOrderInput getFragment(int position) {
        FragmentShopOrderInput fragment = new FragmentShopOrderInput();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is kept across view recreation, so the adapter and the request are set up
        // only once per fragment instance.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_shop_order_input, container, false);
            RecyclerView recycler = (RecyclerView) mLayout.findViewById(R.id.recycler_order);
            recycler.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new AdapterRecyclerOrderInput(mContext, R.layout.item_recycler_order_input, list_order);
            recycler.setAdapter(mAdapter);
            initData();
        }
        return mLayout;
    }

    private void initData() {
        RequestParams parmas = new RequestParams();
        parmas.put("action", "orderList");
        parmas.put("userId", "" + SettingUtiles.getUserId(mContext));
        // The tab index picks the status string. It must be 0 to 3, and a missing argument falls
        // back to tab 0.
        parmas.put("status", STATUS[getArguments().getInt("position", 0)]);
        HttpUtiles.request_common_new_interface(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                TBKOrderSnListModel model = GsonUtils.parseJSON(reasonObj.toString(), TBKOrderSnListModel.class);
                // Only result 1 updates the screen. Any other result leaves the previous rows and
                // the empty-text state untouched.
                if (model.getResult() == 1) {
                    list_order.clear();
                    list_order.addAll(model.getData());
                    mAdapter.notifyDataSetChanged();
                    mLayout.findViewById(R.id.tv_no_data).setVisibility(list_order.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, true, null);
    }
}
