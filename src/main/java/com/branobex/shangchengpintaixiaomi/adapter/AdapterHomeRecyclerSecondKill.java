/*
 * Binds a flash-sale goods row: its name, an image with rounded corners, the current price and the
 * market price, the latter styled by SettingUtiles.setSpannablePrice. Tapping the row opens
 * GoodDetailActivity for that goods id, with constant values for the remaining arguments.
 * onDestory clears the stored context.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.GoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.model.SplikGoodData;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import java.util.List;

public class AdapterHomeRecyclerSecondKill extends com.zhy.adapter.recyclerview.CommonAdapter<SplikGoodData> {
    private Context mContext;

    public AdapterHomeRecyclerSecondKill(Context context, int layoutId, List<SplikGoodData> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
    }

    @Override
    protected void convert( com.zhy.adapter.recyclerview.base.ViewHolder holder, final SplikGoodData splikGoodData, int position) {
        LinearLayout linear_item = (LinearLayout) holder.getView(R.id.linear_item);
        ImageView imageGood = (ImageView) holder.getView(R.id.imageGood);
        TextView tv_second_kill_good_name = (TextView) holder.getView(R.id.tv_second_kill_good_name);
        TextView tv_current_price = (TextView) holder.getView(R.id.tv_current_price);
        TextView tv_old_price = (TextView) holder.getView(R.id.tv_old_price);

        tv_second_kill_good_name.setText(splikGoodData.getGoodsName());
        // gxw is the placeholder, and the corner radius is the qb_px_6 dimension truncated to int.
        GlideUtile.loadRoundImage(mContext,imageGood,splikGoodData.getGoodsImage(),R.mipmap.gxw, (int) mContext.getResources().getDimension(R.dimen.qb_px_6));
        tv_current_price.setText("￥" + splikGoodData.getPrice());
        tv_old_price.setText(SettingUtiles.setSpannablePrice("￥" + splikGoodData.getMarketPrice()));

        linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the goods id comes from the item. The two booleans are false and the two
                // strings are empty on every call.
                GoodDetailActivity.openGoodDetailActivity( mContext,splikGoodData.getGoodsId(),false,"",false,"");

            }
        });
    }

    /**
     * Clears the context reference. A later bind or tap would pass a null context.
     */
    public void onDestory() {
        mContext = null;
    }

}
