/*
 * A single shared instance builds the city goods list adapter and keeps the last one built.
 * setListViewCityDetailAdapter creates the adapter, puts it on the ListView and opens a good's
 * detail on tap. setData later swaps the rows of that same adapter. Before any setup, setData does
 * nothing.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.GoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.model.SpecificChina.Goodlist;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView适配器工具: builds the list adapters of the specialty pages and holds the rows they show.
 */
public class ListViewAdapterUtiles {
    /**
     * The instance is created on the first getInstance call and reused after that.
     */
    private static ListViewAdapterUtiles instance;
    /**
     * Only the most recently built adapter is kept, so setData never reaches adapters built
     * earlier.
     */
    private CityDetailListViewAdapter cityDetailAdapter;

    public static ListViewAdapterUtiles getInstance() {
        if (instance == null) {
            instance = new ListViewAdapterUtiles();
        }
        return instance;
    }

    /** The rows the city detail list shows from now on. */
    public void setData(List<Goodlist> list_data) {
        // The rows are replaced without notifyDataSetChanged, so the caller must notify the
        // returned adapter for the list to redraw.
        if (cityDetailAdapter != null) {
            cityDetailAdapter.setArrayListData(list_data);
        }
    }

    /** Sets a city's goods adapter on the list; a tap on a good opens its detail. */
    public CityDetailListViewAdapter setListViewCityDetailAdapter(final Context mContext, final ListView mListView, final ArrayList<Goodlist> list_data, int layoutId) {
        cityDetailAdapter = new CityDetailListViewAdapter(mContext, layoutId);
        cityDetailAdapter.setArrayListData(list_data);
        mListView.setAdapter(cityDetailAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition counts header views, so a tap on a header returns its data
                // rather than a Goodlist, and the check below skips it.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof Goodlist) {
                    // The goods id is the only value taken from the row; the other arguments are
                    // fixed.
                    GoodDetailActivity.openGoodDetailActivity(mContext, ((Goodlist) item).getGoodsId(), false, "", true, "");
                }
            }
        });
        return cityDetailAdapter;
    }

    public static class CityDetailListViewAdapter extends CommonAdapter<Goodlist> {

        public CityDetailListViewAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void getView(ViewHolder holder, Goodlist good, int position) {
            ImageLoaderManager.getInstance(mContext).displayImage((ImageView) holder.getView(R.id.image_good), good.getGoodsImage());
            ((TextView) holder.getView(R.id.tv_good_name)).setText(good.getGoodsName());
            ((TextView) holder.getView(R.id.tv_describe)).setText(good.getGoodsBrief());
            ((TextView) holder.getView(R.id.tv_price)).setText("￥" + good.getPrice());
            TextView tv_integral = holder.getView(R.id.tv_integral);
            tv_integral.setText("积分:" + good.getTbcprice());
            // The points text is set before this call, which receives that view, the no-points
            // image and the tbcprice value.
            SettingUtiles.setIsHaveIntegral(good.getTbcprice(), tv_integral, (ImageView) holder.getView(R.id.image_no_integral));
        }
    }
}
