/*
 * Binds each Taobao goods item into a grid cell: image, title, original price, monthly sales,
 * price after coupon and coupon amount. A tap opens the goods detail with the coupon and
 * commission values. The base CommonAdapter here is this package's own class, which is why items
 * arrive through getView with a holder rather than through convert.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.TaoKeGoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.model.TaoBaoHomeData;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

/**
 * 人气好货: a two-column grid of goods after the top three.
 */
public class AdapterPeopleGood<T> extends CommonAdapter<T> {
    private Context mContext;

    public AdapterPeopleGood(Context mContext, int layoutid) {
        super(mContext, layoutid);
        this.mContext = mContext;
    }

    @Override
    public void getView(ViewHolder holder, T object, int position) {
        // The type parameter is not checked, so every item must be a GoodsArrBean, or this cast
        // throws ClassCastException.
        final TaoBaoHomeData.DataBean.GoodsArrBean good = (TaoBaoHomeData.DataBean.GoodsArrBean) object;
        ImageView image = holder.getView(R.id.image_taobao_guess_like_good);
        ImageLoaderManager.getInstance(mContext).displayImage(image, good.getPict_url());
        ((TextView) holder.getView(R.id.tv_good_name)).setText(good.getTitle());
        ((TextView) holder.getView(R.id.tv_taobao_price)).setText(SettingUtiles.setSpannablePrice("原价￥" + good.getZk_final_price()));
        ((TextView) holder.getView(R.id.tv_month_salse)).setText("月销" + good.getVolume());
        ((TextView) holder.getView(R.id.tv_after_quan_price)).setText(good.getCoupon_left_amount());
        ((TextView) holder.getView(R.id.tv_quan_num)).setText("券￥" + good.getCoupon_amount());
        // The listener is set again on every bind, so a recycled cell opens the good it now shows.
        holder.getView(R.id.relative_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both commission amounts are passed to the detail page, and this cell shows
                // neither of them.
                TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext, good.getNum_iid(), good.getCoupon_left_amount(), good.getCoupon_amount(),
                        good.getCoupon_click_url(), good.getCommission_amount(), good.getVip_commission_amount());
            }
        });
    }
}
