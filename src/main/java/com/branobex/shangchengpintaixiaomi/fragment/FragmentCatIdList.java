/*
 * Lists the product categories matching a keyword given at creation and reports the tapped
 * category's id and name to a listener set by the host. onCreateView reads the keyword from the
 * arguments, builds the list and then fetches the categories over HTTP. A successful reply
 * replaces the list contents in place. The chosen id is kept in catId, and on each bind the
 * adapter highlights any row whose id equals it.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.CatIdListData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *      功能描述：商品分类列表
 */

public class FragmentCatIdList extends Fragment {
    //上下文
    private Context mContext;

    /**
     * Taken from the fragment arguments, with an empty default when the key is absent.
     */
    private String keyword;
    private View layout;

    private ArrayList<CatIdListData.ListBean> list_cat=new ArrayList<>();

    private RecyclerView recycler_cat_list;
    private RecyclerCatAdapter recyclerCatAdapter;

    //当前选中项
    private String catId;
    /**
     * Optional. When it is null, a tap only moves the highlight.
     */
    private ClickItemCatListenner mListenner;

    public static interface ClickItemCatListenner{
        public void clickItemCat(String catId,String catName);
    }

    public void setClickItemListenner(ClickItemCatListenner mListenner){
        this.mListenner=mListenner;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext=activity;
    }

    /**
     * onCreateView reads the keyword through getArguments, so an instance needs arguments set as
     * this factory does. An instance created without them has none to read.
     */
    public static FragmentCatIdList getFragment(String keyWord){
        FragmentCatIdList fragmentCatIdList=new FragmentCatIdList();
        Bundle bundle=new Bundle();
        bundle.putString("keyword",keyWord);
        fragmentCatIdList.setArguments(bundle);
        return fragmentCatIdList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout=inflater.inflate( R.layout.fragment_fragment_cat_id_list, container, false);
        keyword=getArguments().getString("keyword","");

        initUI();

        //调用接口
        initCatIdData();
        return layout;
    }
    //调用接口
    private void initCatIdData() {
        //提交数据
        RequestParams parmas=new RequestParams();
        // The keyword is the only parameter sent with the category request.
        parmas.put("keyword",keyword);
        //请求接口
        HttpUtiles.request_get_classification_data(mContext, parmas, new DisposeDataListener() {
            //提交数据失败
            @Override
            public void onFailure(Object responseObj) {
                // On failure only a toast is shown, and the current list is left unchanged.
                Toast.makeText(mContext, "分类加载失败", Toast.LENGTH_SHORT).show();
            }
            //提交数据成功
            @Override
            public void onSuccess(Object reasonObj) {
                String json=reasonObj.toString();
                // The list is cleared and refilled in place, so the adapter, which holds the same
                // list, sees the new rows after the notify.
                list_cat.clear();
                CatIdListData catIdListData = GsonUtils.parseJSON(json, CatIdListData.class);
                list_cat.addAll(catIdListData.getList());
                recyclerCatAdapter.notifyDataSetChanged();
            }

            @Override
            public void onReLoad() {
            }
        }, null);

    }

    private void initUI() {
        recycler_cat_list= (RecyclerView) layout.findViewById(R.id.recycler_cat_list);


        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        recycler_cat_list.setLayoutManager(linearLayoutManager);
        recyclerCatAdapter=new RecyclerCatAdapter(mContext,R.layout.item_recycler_cat_id,list_cat);

        recycler_cat_list.setAdapter(recyclerCatAdapter);

        RecyclerItemListenner recyclerItemListenner=new RecyclerItemListenner();
        recyclerCatAdapter.setOnItemClickListener(recyclerItemListenner);
    }

    class RecyclerItemListenner implements MultiItemTypeAdapter.OnItemClickListener{
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            CatIdListData.ListBean listBean = list_cat.get(position);
            // The chosen id is stored before the notify so that every row rebinds against the new
            // selection.
            catId=listBean.getCat_id();
            recyclerCatAdapter.notifyDataSetChanged();

            //回调参数
            if(mListenner!=null){
                mListenner.clickItemCat(catId,listBean.getCat_name());
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }


    class RecyclerCatAdapter extends CommonAdapter<CatIdListData.ListBean>{
        public RecyclerCatAdapter(Context context, int layoutId, List<CatIdListData.ListBean> datas) {
            super(context, layoutId, datas);
        }
        @Override
        protected void convert(ViewHolder holder, CatIdListData.ListBean listBean, int position) {
            TextView tv_cat= (TextView) holder.getView(R.id.tv_cat);
            tv_cat.setText(listBean.getCat_name());
            // Before any tap catId is null, and equals with a null argument returns false, so no
            // row starts selected. Later exactly the rows carrying the tapped id are selected.
            if(listBean.getCat_id().equals(catId)){
                tv_cat.setSelected(true);
            }else{
                tv_cat.setSelected(false);
            }
        }
    }
}
