/*
 * Lists goods the E-shop can add, filtered by the keyword or category from the intent, with a
 * banner of featured goods above them. initData fetches once in onCreate. Each row's button asks
 * GetCommonRequest to add or remove that good. The answer arrives in getAddResult, which flips the
 * row's is_add flag locally instead of reloading the list. The category button swaps this screen
 * for the category screen.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.BannerMobileGoodRecommend;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.model.mobileshop.Haogoodlist;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 *      功能描述：推荐宝贝, goods an E-shop can add, by category or keyword; 类目 opens EGoodSortActivity
 */
public class MobileShopGoodFootRecommendActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetCommonRequest.AddGoodListenner {

    /**
     * catId and keyword may be null or empty when not given; every check on them uses
     * TextUtils.isEmpty, which treats both alike.
     */
    private String catId;
    private String keyword;
    private ArrayList<RecommendGood> list_good = new ArrayList<>();
    private GoodAdapter goodAdapter;
    private GetCommonRequest commonRequest;
    private TextView tv_title;

    public static void openMobileShopGoodFootRecommendActivity(Context mContext, boolean isFromShop, String catId, String keyword) {
        Intent intent = new Intent(mContext, MobileShopGoodFootRecommendActivity.class);
        intent.putExtra("isFromShop", isFromShop);
        intent.putExtra("catId", catId);
        intent.putExtra("keyword", keyword);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_shop_good_foot_recommend);
        catId = getIntent().getStringExtra("catId");
        keyword = getIntent().getStringExtra("keyword");
        // The data listener is null; add and remove answers come in through setAddGoodListenner
        // instead.
        commonRequest = new GetCommonRequest(this, null);
        commonRequest.setAddGoodListenner(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        // A keyword search shows the keyword as the title; otherwise the title is 推荐宝贝.
        tv_title.setText(TextUtils.isEmpty(keyword) ? "推荐宝贝" : keyword);
        ((ImageView) findViewById(R.id.image_back)).setOnClickListener(this);
        findViewById(R.id.tv_sort).setOnClickListener(this);
        RecyclerView recycler_good = (RecyclerView) findViewById(R.id.recycler_good);
        recycler_good.setLayoutManager(new LinearLayoutManager(this));
        goodAdapter = new GoodAdapter(this, R.layout.item_mobile_recommend_good, list_good);
        recycler_good.setAdapter(goodAdapter);
        initData();
    }

    private void initData() {
        // The token is built from this same timestamp, which is also sent, so both must come from
        // one getTimeTamp call.
        long timeTamp = SettingUtiles.getTimeTamp();
        RequestParams params = new RequestParams();
        params.put("shop_id", SettingUtiles.getShopId(this) + "");
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        //关键词优先，否则按分类
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        } else if (!TextUtils.isEmpty(catId)) {
            params.put("cat_id", catId);
        }
        HttpUtiles.request_Eshop_good_recommend(this, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                RecommendGoodData data = GsonUtils.parseJSON(reasonObj.toString(), RecommendGoodData.class);
                list_good.clear();
                // Gson can run the default constructor of the static class, so a missing "list"
                // key leaves the empty list from the field initializer.
                list_good.addAll(data.list);
                goodAdapter.notifyDataSetChanged();
                //好货推荐
                MZBannerView mzBanner = (MZBannerView) findViewById(R.id.mzBanner);
                // The banner is hidden when there are no featured goods, but it is still handed
                // the empty list.
                mzBanner.setVisibility(data.haogoodlist.isEmpty() ? View.GONE : View.VISIBLE);
                BannerMobileGoodRecommend bannerRecommend = new BannerMobileGoodRecommend(MobileShopGoodFootRecommendActivity.this);
                bannerRecommend.setView(data.haogoodlist, mzBanner);
                bannerRecommend.setBannerData(3000);
            }

            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, null);
    }

    @Override
    public void getAddResult(boolean is_result, int position) {
        if (is_result) {
            // This runs only on success. Flipping the flag switches the button between 添加 and 移除
            // without another request.
            list_good.get(position).is_add = !list_good.get(position).is_add;
            goodAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_sort://类目
                EGoodSortActivity.openEGoodSortActivity(this);
                // Finishing here means the category screen replaces this one instead of stacking
                // on top of it.
                finish();
                break;
        }
    }

    /**
     * Gson target for the recommend answer; field names must match the JSON keys.
     */
    static class RecommendGoodData {
        List<RecommendGood> list = new ArrayList<>();
        ArrayList<Haogoodlist> haogoodlist = new ArrayList<>();
    }

    /**
     * is_add is true when the good is already in the shop, so the row offers 移除.
     */
    static class RecommendGood {
        String goods_id;
        String goods_name;
        String shop_price;
        boolean is_add;
    }

    class GoodAdapter extends CommonAdapter<RecommendGood> {
        GoodAdapter(Context context, int layoutId, List<RecommendGood> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final RecommendGood good, final int position) {
            ((TextView) holder.getView(R.id.tv_good_name)).setText(good.goods_name);
            ((TextView) holder.getView(R.id.tv_good_price)).setText("¥" + good.shop_price);
            TextView tv_add = holder.getView(R.id.tv_add);
            tv_add.setText(good.is_add ? "移除" : "添加");
            tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the wanted new state, the opposite of is_add. The row position travels
                    // with the request and comes back in getAddResult to find the row.
                    commonRequest.requestAddMobileGood(position, SettingUtiles.getShopId(MobileShopGoodFootRecommendActivity.this) + "", good.goods_id, !good.is_add);
                }
            });
        }
    }
}
