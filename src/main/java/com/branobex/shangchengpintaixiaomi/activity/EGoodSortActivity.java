/*
 * Shows a category screen: a 4-column grid of categories loaded from the server, a history of past
 * searches from local SQLite, and a search box. The ListView holds both as header views over an
 * empty adapter. Categories load first, and the history header is filled after the request either
 * succeeds or fails. Every way out (grid tap, history tap, search, "all categories") opens
 * MobileShopGoodFootRecommendActivity with a category id or a keyword and closes this screen. Grid
 * taps and searches are written to history as type 7 (category) or type 6 (keyword), and
 * clickSearchItem reads those types back.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.EmptyListViewAdapter;
import com.branobex.shangchengpintaixiaomi.adapter.HotSearchFlowLayoutAdapter;
import com.branobex.shangchengpintaixiaomi.commonclass.OperateSQLite;
import com.branobex.shangchengpintaixiaomi.model.HistorySearchData;
import com.branobex.shangchengpintaixiaomi.model.MobileSortData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.widget.CircleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/*
电商分类
 */
public class EGoodSortActivity extends BaseActivityPermisionActivity implements View.OnClickListener,HotSearchFlowLayoutAdapter.ClickSearchRelativeListenner{

    /**
     * The same list object is given to recyclerSortAdapter, so its contents are replaced in place
     * and the list itself is never reassigned.
     */
    private ArrayList<MobileSortData> list_sort = new ArrayList<>();
    private RecyclerView mRecycler_sort;

    private RecyclerSortAdapter recyclerSortAdapter;
    private HotSearchFlowLayoutAdapter hotSearchFlowLayoutAdapter;

    private OperateSQLite operateSQLite;
    private ArrayList<HistorySearchData> list_history_search = new ArrayList<>();

    private EditText edit_search_content;
    private ImageView image_search;

    private ImageView image_back;
    private TextView tv_title;
    private TextView tv_all_sort;
    private ListView listview_all_sort;

    private FlowLayout flow_hot_search;
    private View headerLayout2;

    public static void openEGoodSortActivity(Context mContext) {
        Intent intent = new Intent(mContext, EGoodSortActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_egood_sort);

        operateSQLite=new OperateSQLite(this);
        // The 2 passed here is the type value clickSearchItem checks, and registering this
        // activity as listener routes history taps there.
        hotSearchFlowLayoutAdapter=new HotSearchFlowLayoutAdapter(this,2);
        hotSearchFlowLayoutAdapter.setmListenner(this);

        // findUI adds the header views before setUI calls setAdapter; older ListView versions
        // accept headers only before an adapter is set.
        findUI();
        setUI();
        initSortData();
    }

    /**
     * 初始化电商分类数据
     */
    private void initSortData(){

        //请求网络参数
        RequestParams parmas = new RequestParams();
        parmas.put("ru_id", "99");
        //请求网络
        HttpUtiles.request_E_sort_data(this,parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                // The response body is parsed as a JSON array of MobileSortData.
                String json=reasonObj.toString();
                Type type = new TypeToken<ArrayList<MobileSortData>>() {
                }.getType();
                ArrayList<MobileSortData> list_sor = (ArrayList<MobileSortData>) GsonUtils.parseJSONArray(json, type);

                // Clearing and refilling keeps the adapter's list reference valid, so
                // notifyDataSetChanged is enough to redraw.
                list_sort.clear();
                list_sort.addAll(list_sor);
                recyclerSortAdapter.notifyDataSetChanged();

                // History is loaded only after the category request finishes, on both the success
                // and the failure path.
                initHistorySearchData();
            }

            @Override
            public void onFailure(Object responseObj) {
                ToastUtiles.makeToast(EGoodSortActivity.this, Gravity.CENTER, "分类加载失败", 0);
                initHistorySearchData();
            }
            @Override
            public void onReLoad() {
            }
        },null);
    }
    /**
     *初始化历史搜素数据
     */
    public void initHistorySearchData(){
        // The field is replaced by the fresh query result; clickSearchItem indexes into this same
        // list, so its order must match what the flow layout shows.
        list_history_search=operateSQLite.queryDb();//得到历史搜索数据
        // Reverses the order returned by queryDb before display.
        Collections.reverse(list_history_search);//list逆序操作

        // An empty history hides the whole header, including its "历史搜索" title.
        if(list_history_search.size()==0){
            headerLayout2.setVisibility(View.GONE);
        }else{
            headerLayout2.setVisibility(View.VISIBLE);
            hotSearchFlowLayoutAdapter.setFlowLayoutAdapter(list_history_search,flow_hot_search);
        }
    }
    /**
     *初始化UI
     */
    private void findUI() {
        edit_search_content=(EditText)findViewById(R.id.edit_search_content);
        image_search=(ImageView)findViewById(R.id.image_search);

        image_back=(ImageView)findViewById(R.id.image_back);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_all_sort=(TextView)findViewById(R.id.tv_all_sort);
        listview_all_sort=(ListView)findViewById(R.id.listview_all_sort);

        initHeaderLayout1();
        initHeaderLayout2();
    }

    private void initHeaderLayout2() {
        // A null parent is passed because the view is added to the ListView as a header rather
        // than attached at inflate time.
        headerLayout2= this.getLayoutInflater().inflate(R.layout.layout_header_mobile_history_search, null);

        TextView tv_type_name=(TextView)headerLayout2.findViewById(R.id.tv_type_name);
        View image_refresh=headerLayout2.findViewById(R.id.image_refresh);//刷新
        image_refresh.setVisibility(View.GONE);
        flow_hot_search=(FlowLayout)headerLayout2.findViewById(R.id.flow_hot_search);//流式布局

        tv_type_name.setText("历史搜索");
        listview_all_sort.addHeaderView(headerLayout2);
    }

    private void initHeaderLayout1() {
        View headerLayout1= this.getLayoutInflater().inflate(R.layout.layout_header_mobile_sort, null);

        mRecycler_sort =(RecyclerView) headerLayout1.findViewById(R.id.recycler_sort);
        // The 4 is the number of columns in the category grid.
        RecyclerView.LayoutManager layoutManage = new GridLayoutManager(this, 4); //布局管理器
        mRecycler_sort.setLayoutManager(layoutManage);

        recyclerSortAdapter=new RecyclerSortAdapter(this, R.layout.item_recytcler_sort, list_sort);
        mRecycler_sort.setAdapter(recyclerSortAdapter);
        listview_all_sort.addHeaderView(headerLayout1);

        //注册Item 的点击事件
        recyclerSortAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes list_sort directly because the grid's adapter is backed by that
                // list.
                String category_id=list_sort.get(position).getCategory_id();
                //插入分类数据
                operateSQLite.insertDb(7,list_sort.get(position).getCategory_name(),category_id, "");
                // The category id is passed with an empty keyword; the keyword search below does
                // the reverse.
                MobileShopGoodFootRecommendActivity.openMobileShopGoodFootRecommendActivity(EGoodSortActivity.this,false,category_id, "");
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void setUI() {
        tv_title.setText("类目");

        image_search.setOnClickListener(this);
        image_back.setOnClickListener(this);

        tv_all_sort.setOnClickListener(this);

        EmptyListViewAdapter emptyListViewAdapter=new EmptyListViewAdapter(this);
        listview_all_sort.setAdapter(emptyListViewAdapter);
    }



    //接口回调——从流式布局中返回的数据
    @Override
    public void clickSearchItem(int type,int position) {
        // Only events from the adapter built with type 2 are handled; history entries of any type
        // other than 6 or 7 do nothing.
        if(type==2){//分类
            int fromType=list_history_search.get(position).getSearchType();
            if(fromType==6){//关键词
                MobileShopGoodFootRecommendActivity.openMobileShopGoodFootRecommendActivity(this, false, "", list_history_search.get(position).getKeyWord());
                finish();
            }else if(fromType==7){
                MobileShopGoodFootRecommendActivity.openMobileShopGoodFootRecommendActivity(this,false,list_history_search.get(position).getCatId(),"");
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back://返回
                finish();
                break;
            case R.id.image_search://搜索
                //如果搜索内容为空，弹出提示
                String  searchContent=SettingUtiles.getFilterContent(edit_search_content.getText().toString());
                // The check uses the filtered text, so input that filters to nothing is treated as
                // empty.
                if(TextUtils.isEmpty(searchContent)){
                    ToastUtiles.makeToast(EGoodSortActivity.this, Gravity.CENTER,   "请输入搜索关键词", 0);
                }else{
                    //插入数据
                    operateSQLite.insertDb(6,searchContent, "", "");

                    // The keyword is stored as a type-6 history entry before opening the results,
                    // so it shows in history next time.
                    MobileShopGoodFootRecommendActivity.openMobileShopGoodFootRecommendActivity(this,false,"", searchContent);
                    finish();
                }

                break;
            case R.id.tv_all_sort://全部分类
                // Empty category and empty keyword both, which the target screen receives as "all
                // categories".
                MobileShopGoodFootRecommendActivity.openMobileShopGoodFootRecommendActivity(this,false,"", "");
                finish();
                break;
        }
    }

    /**
     * Binds each MobileSortData in list_sort to one grid cell using the item_recytcler_sort
     * layout.
     */
    class RecyclerSortAdapter extends CommonAdapter<MobileSortData> {

        public RecyclerSortAdapter(Context context, int layoutId, List<MobileSortData> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final MobileSortData mobileSortData, int position) {
            // Each cell shows the category name and loads its image into a circular view through
            // ImageLoaderManager.
            CircleImageView image_cat = (CircleImageView) holder.getView(R.id.image_cat);
            TextView tv_child_nama = (TextView) holder.getView(R.id.tv_child_nama);
            tv_child_nama.setText(mobileSortData.getCategory_name());
            ImageLoaderManager.getInstance(EGoodSortActivity.this).displayImage(image_cat, mobileSortData.getImage());
        }
    }
}
