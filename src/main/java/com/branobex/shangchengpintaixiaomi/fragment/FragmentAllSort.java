/*
 * Shows a two-pane category browser: top-level categories on the left and the sub-categories of
 * the chosen one on the right, both filled from JSON that comes back through the GetCommonRequest
 * callback. onCreateView finds the views, attaches adapters and listeners, then asks for the
 * top-level list. getCommonRequestData sends each reply by its type code to one of two parsers.
 * When the top-level list arrives, row 0 is marked selected and its sub-categories are requested,
 * and tapping a left row does the same for that row. The chosen index is kept in
 * selectSortPosition, which the left adapter reads on every bind to highlight the row.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.SearchActivity;
import com.branobex.shangchengpintaixiaomi.activity.ShoppingCartActivity;
import com.branobex.shangchengpintaixiaomi.adapter.AllSortRightRecyclerViewAdapter;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.model.AllSort;
import com.branobex.shangchengpintaixiaomi.model.AppliancesList;
import com.branobex.shangchengpintaixiaomi.model.ChildSpecific;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *      功能描述：全部分类
 */
public class FragmentAllSort extends BasePermisionFragment implements GetCommonDataJsonListenner,View.OnClickListener {
    private View mLayout;

    //搜索框
    private RelativeLayout relative_search;
    //返回键
    private ImageView image_back;
    //购物车
    private LinearLayout linear_cart;

    //左边list列表
    private RecyclerView recycler_left;
    //分类列表右边
    private RecyclerView recycler_right;

    /**
     * Both lists are handed to their adapters by reference, so they are cleared and refilled in
     * place rather than replaced, and the adapters see the new items after notifyDataSetChanged.
     */
    private ArrayList<AllSort> list_left_sort=new ArrayList<>();
    private ArrayList<AppliancesList> list_child_sort=new ArrayList<>();

    private LeftRecyclerViewAdapter leftRecyclerViewAdapter;
    private AllSortRightRecyclerViewAdapter rightRecyclerViewAdapter;

    //常用请求类
    private GetCommonRequest commonRequest;

    /**
     * Index into list_left_sort of the highlighted row. It is reset to 0 for each new top-level
     * list and set by taps. It is only read while binding, so changing it needs a notify before
     * the list repaints.
     */
    private int selectSortPosition;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout=inflater.inflate(R.layout.fragment_fragment_all_sort,container,false);
        // Passing this as the listener makes replies arrive in getCommonRequestData.
        commonRequest=new GetCommonRequest(getActivity(),this);

        // initUI must run before setUI, which attaches listeners and adapters to the views initUI
        // looks up. Both must finish before the request, whose reply notifies the left adapter.
        initUI();
        setUI();

        //请求数据
        commonRequest.requestAllSort();

        return mLayout;
    }

    private void initUI(){
        image_back= (ImageView) mLayout.findViewById(R.id.image_back);
        // The back arrow is hidden on this screen.
        image_back.setVisibility(View.GONE);
        relative_search= (RelativeLayout) mLayout.findViewById(R.id.relative_search);
        linear_cart= (LinearLayout) mLayout.findViewById(R.id.linear_cart);
        recycler_left= (RecyclerView) mLayout.findViewById(R.id.recycler_left);
        recycler_right= (RecyclerView) mLayout.findViewById(R.id.recycler_right);
    }

    private void setUI(){
        //事件处理
        image_back.setOnClickListener(this);
        relative_search.setOnClickListener(this);
        linear_cart.setOnClickListener(this);


        LinearLayoutManager leftLinearLayoutManager=new LinearLayoutManager(getActivity());

        // The left adapter is an inner class, so it can read selectSortPosition while binding.
        leftRecyclerViewAdapter=new LeftRecyclerViewAdapter(getActivity(),R.layout.item_sort_recycler_left,list_left_sort);
        recycler_left.setLayoutManager(leftLinearLayoutManager);
        recycler_left.setAdapter(leftRecyclerViewAdapter);
        RecyclerViewItemListenner recyclerViewItemListenner=new RecyclerViewItemListenner();
        leftRecyclerViewAdapter.setOnItemClickListener(recyclerViewItemListenner);


        LinearLayoutManager rightLinearLayoutManager=new LinearLayoutManager(getActivity());
        recycler_right.setLayoutManager(rightLinearLayoutManager);
        // The right adapter shares list_child_sort by reference, so dealChildSortResult only has
        // to refill that list and notify.
        rightRecyclerViewAdapter=new AllSortRightRecyclerViewAdapter(getActivity(),R.layout.item_all_sort_recycler_right,list_child_sort,3);
        recycler_right.setAdapter(rightRecyclerViewAdapter);
    }


    //所有的点击事件
    @Override
    public void onClick(View v) {
        // Only the search box and the cart are handled. Any other id does nothing.
        switch (v.getId()){
            case R.id.relative_search://搜索
                SearchActivity.openSearchActivityNoResult(getActivity(),0,"","");
                break;
            case R.id.linear_cart://购物车
                ShoppingCartActivity.openShoppingCartActivity(getActivity());
                break;
        }
    }

    //分类左侧列表点击事件
    class RecyclerViewItemListenner implements MultiItemTypeAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // The selection is stored before the notify so the rebind moves the highlight to the
            // tapped row. The sub-category request is asynchronous, so the right pane keeps its
            // old items until the type 101 reply arrives.
            selectSortPosition=position;
            AllSort allSort = list_left_sort.get(position);
            String catId = allSort.getCatId();
            commonRequest.requestChildSort(catId);
            leftRecyclerViewAdapter.notifyDataSetChanged();
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }


    //全部分类返回的数据
    @Override
    public void getCommonRequestData(String json, int type) {
        // Code 100 carries the top-level list and code 101 the sub-categories of one category. Any
        // other code is ignored.
        switch (type){
            //获取分类列表数据
            case 100:
                dealAllSortResult(json);
                break;
            //获取分类右侧二级数据
            case 101:
                dealChildSortResult(json);
                break;
        }
    }

    /**
     *      功能描述：处理子类分类数据
     * @param json
     */
    private void dealChildSortResult(String json) {
        ChildSpecific childSpecific = GsonUtils.parseJSON(json, ChildSpecific.class);
        // The list is cleared before parsing its replacement so that the right pane holds only the
        // newest category's items.
        list_child_sort.clear();

        List<AppliancesList> appliancesList = childSpecific.getAppliancesList();

        list_child_sort.addAll(appliancesList);

        // Scrolls back to the top, so a newly chosen category starts at its first item and not at
        // the previous scroll offset.
        recycler_right.scrollToPosition(0);
        rightRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     *      功能描述：处理分类数据
     * @param json
     */
    private void dealAllSortResult(String json) {
        list_left_sort.clear();
        Type type=new TypeToken<ArrayList<AllSort>>(){}.getType();
        ArrayList<AllSort> allSort= (ArrayList<AllSort>) GsonUtils.parseJSONArray(json,type);
        list_left_sort.addAll(allSort);

        // Row 0 is highlighted so that it matches the sub-category request made below for index 0.
        selectSortPosition=0;
        leftRecyclerViewAdapter.notifyDataSetChanged();

        //设置右侧分类
        if(list_left_sort.isEmpty()){
            // An empty top-level list requests no sub-categories, so the right pane keeps whatever
            // it already held.
            return;
        }
        // For example, a reply with three categories highlights row 0 and requests its catId. A
        // later tap on row 2 sets the index to 2 and requests that row's catId.
        AllSort sort = list_left_sort.get(0);
        String catId = sort.getCatId();
        commonRequest.requestChildSort(catId);


    }



    //分类数据
    class LeftRecyclerViewAdapter extends CommonAdapter<AllSort>{
        public LeftRecyclerViewAdapter(Context context, int layoutId, List<AllSort> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, AllSort allSort, int position) {
            TextView tv_line= (TextView) holder.getView(R.id.tv_line);
            TextView tv_sort_name= (TextView) holder.getView(R.id.tv_sort_name);
            tv_sort_name.setText(allSort.getCatName());

            //设置选中文本颜色
            if(selectSortPosition==position){
                tv_line.setVisibility(View.VISIBLE);
                tv_sort_name.setSelected(true);
            }else{
                tv_line.setVisibility(View.INVISIBLE);
                tv_sort_name.setSelected(false);
            }
        }
    }
}
