/*
 * Lists goods from a paged server query in a vertical RecyclerView, under a title passed in by the
 * caller. onCreate reads catId, keyword and title from the intent. initUI then finds the views,
 * setUI builds the adapter chain and initListData fetches page 1. The goods adapter is wrapped in
 * an EmptyWrapper, which shows an empty layout when there are no items, and that wrapper in turn
 * sits inside a LoadMoreWrapper whose listener raises currentPage and calls initListData again.
 * Each reply updates allPage, either replaces list_data or appends to it depending on isLoadMore,
 * and refreshes the outer wrapper.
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
import com.branobex.shangchengpintaixiaomi.model.HuiChang.FindGoodDetailProduceData;
import com.branobex.shangchengpintaixiaomi.model.SpecificChina.Goodlist;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class FindGoodThingDetailActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    private ImageView image_back;
    private TextView tv_title;
    private RecyclerView recycle_find_good;

    private String catId;
    private String keyWord;
    private String title;
    /**
     * One-based page number sent as "page"; only the load-more listener raises it.
     */
    private int currentPage = 1;
    /**
     * Total pages from the latest reply; it is 0 before the first reply, so load-more requests
     * nothing until page 1 has arrived.
     */
    private int allPage;
    /**
     * The first load-more sets this to true and nothing resets it, so from then on every reply is
     * appended instead of replacing the list.
     */
    private boolean isLoadMore;
    /**
     * Outermost adapter, set on the RecyclerView; replies call notifyDataSetChanged on it so both
     * wrappers and the inner adapter redraw together.
     */
    private LoadMoreWrapper mRecyclerViewAdapter;
    /**
     * Footer text inside the load-more view; the listener switches it between the loading string
     * and the complete string.
     */
    private TextView tv_load_more;

    private Context mContext;
    /**
     * The same list object is shared by FindGoodThingAdapter and the item click listener, so
     * appending here is what the rows show after a notify.
     */
    private ArrayList<Goodlist> list_data = new ArrayList<>();

    /**
     * catId and keyword are passed on unchanged to every request, and title becomes the header
     * text.
     */
    public static void openFindGoodThingDetailActivity(Context mContext,String catId,String keyword,String title) {
        Intent intent = new Intent(mContext, FindGoodThingDetailActivity.class);
        intent.putExtra("catId",catId);
        intent.putExtra("keyword",keyword);
        intent.putExtra("title",title);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_good_thing_detail);

        mContext = this;

        Intent intent = getIntent();
        catId = intent.getStringExtra("catId");
        keyWord = intent.getStringExtra("keyword");
        title = intent.getStringExtra("title");

        // initUI must run before setUI, which uses the views it finds, and setUI must run before
        // initListData, whose reply notifies mRecyclerViewAdapter.
        initUI();

        setUI();

        initListData();
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recycle_find_good = (RecyclerView) findViewById(R.id.recycle_find_good);
    }

    private void setUI() {
        image_back.setOnClickListener(this);
        tv_title.setText(title);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_find_good.setLayoutManager(linearLayoutManager);

        FindGoodThingAdapter findGoodThingAdapter = new FindGoodThingAdapter(mContext, R.layout.item_recycler_find_good_thing, list_data);

        // This wrapper shows empty_layout while list_data has no items.
        EmptyWrapper<Object> emptyWrapper = new EmptyWrapper<>(findGoodThingAdapter);
        emptyWrapper.setEmptyView(R.layout.empty_layout);

        // The load-more footer wraps the empty-state adapter, so the RecyclerView receives
        // mRecyclerViewAdapter rather than the inner goods adapter.
        mRecyclerViewAdapter = new LoadMoreWrapper(emptyWrapper);

        View view = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        // Kept in a field so the load-more listener can change the footer text later.
        tv_load_more = (TextView) view.findViewById(R.id.tv_load_more);
        mRecyclerViewAdapter.setLoadMoreView(view);

        recycle_find_good.setAdapter(mRecyclerViewAdapter);

        mRecyclerViewAdapter.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page counter is increased only when a next page exists. Example: with
                // allPage 2, the first request asks for page 2 and the second shows the "complete"
                // text; before the first reply (allPage 0) nothing is counted.
                if (currentPage < allPage) {
                    currentPage++;
                    isLoadMore = true;
                    tv_load_more.setText(R.string.tv_load_more_common);

                    initListData();
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });

        findGoodThingAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Goodlist data = list_data.get(position);

                String goodId = data.getGoodsId();
                GoodDetailActivity.openGoodDetailActivity(mContext,goodId,false,"",false,"");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initListData() {
        final RequestParams parmas = new RequestParams();
        // Both filters are sent on every request, whichever one the caller set, while the pager
        // screen sends only one of them.
        parmas.put("keyword",keyWord);

        parmas.put("cat_id",catId);
        parmas.put("page",currentPage+"");
        parmas.put("intro","faxianhaohuo");

        HttpUtiles.request_recomment(this, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {
                // A failed load-more page is requested again on the next load-more.
                if (isLoadMore && currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onSuccess(Object reasonObj) {

                String json = reasonObj.toString();

                // The first load replaces the list; once a load-more has happened, each reply is
                // appended.
                if (!isLoadMore) {
                    list_data.clear();
                }

                FindGoodDetailProduceData data = GsonUtils.parseJSON(json, FindGoodDetailProduceData.class);
                allPage = data.getTotalpage();

                list_data.addAll(data.getGoodlist());

                // Notifying the outer wrapper lets the empty view and the footer update together
                // with the items.
                mRecyclerViewAdapter.notifyDataSetChanged();

            }

            @Override
            public void onReLoad() {

            }
        },true,null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    /**
     * Inner class, so convert can use the activity's mContext for image loading; it binds each
     * Goodlist to one row of item_recycler_find_good_thing.
     */
    class FindGoodThingAdapter extends CommonAdapter<Goodlist> {

        public FindGoodThingAdapter(Context context, int layoutId, List<Goodlist> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Goodlist data, int position) {
            ImageView image_good = (ImageView) holder.getView(R.id.image_good);
            TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
            TextView tv_describe = (TextView) holder.getView(R.id.tv_describe);
            TextView tv_price = (TextView) holder.getView(R.id.tv_price);
            TextView textView_tbc_detail = (TextView) holder.getView(R.id.textView_tbc_detail);
            ImageView image_no_integral = (ImageView) holder.getView(R.id.image_no_integral);

            ImageLoaderManager.getInstance(mContext).displayImage(image_good,data.getGoodsImage());
            tv_good_name.setText(data.getGoodsName());
            tv_describe.setText(data.getGoodsBrief());
            // The price and points values are shown as the reply gives them, with a currency sign
            // and a points label in front.
            tv_price.setText("￥"+data.getPrice());
            textView_tbc_detail.setText("积分:"+data.getTbcprice());

            // The points price and both points views go to SettingUtiles, which decides how they
            // are shown.
            SettingUtiles.setIsHaveIntegral(data.getTbcprice(), textView_tbc_detail,image_no_integral);
        }
    }
}
