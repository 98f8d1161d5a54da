/*
 * Lists the goods the user's E-shop sells, each with image, name and price. On each onResume it
 * requests the shop's recommend list and keeps only entries flagged is_add. Because of that, goods
 * added or removed in the recommend screen (opened by the add button) show up on return. The
 * adapter is bound once to list_good, and the answer handler clears and refills that same list
 * before notifying the adapter.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.CommonAdapter;
import com.branobex.shangchengpintaixiaomi.adapter.ViewHolder;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 商品管理: the goods on sale in the E-shop, each with its image, name and price; 添加宝贝 opens the goods it can add.
 */
public class MobileShopCommodityActivity extends BaseActivityPermisionActivity {
    /**
     * The list is final and shared with the adapter, so it is refilled in place, never reassigned.
     */
    private final ArrayList<JSONObject> list_good = new ArrayList<>();
    private CommonAdapter<JSONObject> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_shop_list);
        ((TextView) findViewById(R.id.tv_title)).setText("商品管理");
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new CommonAdapter<JSONObject>(this, R.layout.item_mobile_shop_commodity) {
            @Override
            public void getView(ViewHolder holder, JSONObject good, int position) {
                // optString gives "" for a missing key; a good with no shop_price shows just "¥".
                GlideUtile.disImage(mContext, good.optString("goods_image"), (ImageView) holder.getView(R.id.image_good));
                ((TextView) holder.getView(R.id.tv_good_name)).setText(good.optString("goods_name"));
                ((TextView) holder.getView(R.id.tv_good_price)).setText("¥" + good.optString("shop_price"));
            }
        };
        // This binding happens once; later updates only change list_good's contents and call
        // notifyDataSetChanged.
        mAdapter.setArrayListData(list_good);
        ((ListView) findViewById(R.id.list_shop)).setAdapter(mAdapter);
        View tv_add_goods = findViewById(R.id.tv_add_goods);
        // The shop order screen uses the same layout and never makes this button visible.
        tv_add_goods.setVisibility(View.VISIBLE);
        tv_add_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recommend screen is opened with empty catId and keyword. It therefore sends
                // no filter and titles itself 推荐宝贝.
                MobileShopGoodFootRecommendActivity.openMobileShopGoodFootRecommendActivity(MobileShopCommodityActivity.this, false, "", "");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        RequestParams params = new RequestParams();
        // Only page 1 is asked for, so goods past the first page of the answer do not appear here.
        params.put("user_id", "" + SettingUtiles.getUserId(this));
        params.put("shop_id", SettingUtiles.getShopId(this));
        params.put("page", "1");
        HttpUtiles.request_Eshop_good_recommend(this, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                try {
                    JSONArray list = new JSONObject(reasonObj.toString()).optJSONArray("list");
                    // The old rows are cleared only after the answer parses. A missing "list" key
                    // leaves the screen empty.
                    list_good.clear();
                    for (int i = 0; list != null && i < list.length(); i++) {
                        // Only goods already in the shop are kept; for example, 5 entries with 2
                        // flagged is_add give 2 rows.
                        if (list.getJSONObject(i).optBoolean("is_add")) {
                            list_good.add(list.getJSONObject(i));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, null);
    }
}
