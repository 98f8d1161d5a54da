/*
 * Lists every specialty market in a ListView and opens a city page for the tapped one. onCreate
 * gives the adapter list_market, then asks the server for the markets with the user id. The reply
 * replaces the list contents and refreshes the adapter. The click handler reads list_market by
 * position, so it depends on the adapter showing that same list.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.CommonAdapter;
import com.branobex.shangchengpintaixiaomi.adapter.ViewHolder;
import com.branobex.shangchengpintaixiaomi.model.SpecificChina.Market;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import java.util.ArrayList;
import java.util.List;

/**
 * 特产中国---全部地区: every specialty city; a tap opens that city's page.
 */
public class SpecialtyFoodActivity extends BaseActivityPermisionActivity {
    /**
     * Handed to the adapter in onCreate; the reply refills it in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<Market> list_market = new ArrayList<>();
    private MarketAdapter marketAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialty_food);
        ((TextView) findViewById(R.id.tv_title)).setText("特产中国");
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView_market = (ListView) findViewById(R.id.listView_market);
        marketAdapter = new MarketAdapter();
        marketAdapter.setArrayListData(list_market);
        listView_market.setAdapter(marketAdapter);
        listView_market.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Market market = list_market.get(position);
                // The tapped market's id and title go to CityDetailsActivity.
                CityDetailsActivity.openCityDetailsActivity(SpecialtyFoodActivity.this, market.getMarketId(), market.getTitle());
            }
        });

        RequestParams parmas = new RequestParams();
        parmas.put("user_id", "" + SettingUtiles.getUserId(this));
        HttpUtiles.request_Special_China_home_top_url(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                // The reply's market array replaces any earlier contents.
                MarketData data = GsonUtils.parseJSON(reasonObj.toString(), MarketData.class);
                list_market.clear();
                list_market.addAll(data.market);
                marketAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, null);
    }

    static class MarketData {
        /**
         * When the reply has no market field, Gson keeps this empty list.
         */
        List<Market> market = new ArrayList<>();
    }

    class MarketAdapter extends CommonAdapter<Market> {
        MarketAdapter() {
            // Uses the row layout item_specialty_market; getView fills its image and two text
            // views.
            super(SpecialtyFoodActivity.this, R.layout.item_specialty_market);
        }

        @Override
        public void getView(ViewHolder holder, Market market, int position) {
            // The image comes from getImages, the name from getTitle, and the description line
            // from getTitles.
            GlideUtile.disImage(mContext, market.getImages(), (ImageView) holder.getView(R.id.image_market));
            ((TextView) holder.getView(R.id.tv_market_name)).setText(market.getTitle());
            ((TextView) holder.getView(R.id.tv_market_describe)).setText(market.getTitles());
        }
    }
}
