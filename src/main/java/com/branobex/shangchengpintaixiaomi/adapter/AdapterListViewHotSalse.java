/*
 * Binds a hot-sale goods row from a home goods item, showing its image, title, original price,
 * monthly sales, coupon-adjusted price and coupon amount. The first three positions also show a
 * ranking icon. Tapping the card opens the goods detail screen with the same fields the guess-like
 * grid passes.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.TaoKeGoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.model.TaoBaoHomeData;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

/**
 * 淘宝清单 热销商品适配器，前三名显示排名图标
 */
@SuppressWarnings("unchecked")
public class AdapterListViewHotSalse<T> extends CommonAdapter<T> {

    private Context mContext;
    /**
     * The icons are indexed by list position 0 to 2, which matches the position < 3 check in
     * getView.
     */
    private int[] image_ranking_id = {R.mipmap.first,R.mipmap.second,R.mipmap.three};
    public AdapterListViewHotSalse(Context mContext, int layoutid) {
        super(mContext, layoutid);
        this.mContext = mContext;
    }

    @Override
    public void getView( ViewHolder holder, T object, int position) {
        ImageView image_good = (ImageView) holder.getView(R.id.image_good);
        ImageView image_ranking = (ImageView) holder.getView(R.id.image_ranking);
        TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
        TextView tv_taobao_price = (TextView) holder.getView(R.id.tv_taobao_price);
        TextView tv_month_salse = (TextView) holder.getView(R.id.tv_month_salse);
        TextView tv_after_quan_price = (TextView) holder.getView(R.id.tv_after_quan_price);
        TextView tv_quan_num = (TextView) holder.getView(R.id.tv_quan_num);
        CardView card_view = (CardView) holder.getView(R.id.card_view);

        // Position 0 shows first, 2 shows three, and 5 gets a null drawable. Clearing the icon
        // keeps any row from the fourth onward without a rank icon.
        if (position < 3){
            image_ranking.setImageResource(image_ranking_id[position]);
        } else {
            image_ranking.setImageDrawable(null);
        }

        // Unchecked cast: any T that is not a GoodsArrBean throws ClassCastException. The variable
        // is final so the click listener can capture it.
        final TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBean = (TaoBaoHomeData.DataBean.GoodsArrBean) object;
        ImageLoaderManager.getInstance(mContext).displayImage(image_good, goodsArrBean.getPict_url());
        tv_good_name.setText(goodsArrBean.getTitle());
        // The original price text is passed through SettingUtiles.setSpannablePrice before it is
        // shown.
        tv_taobao_price.setText(SettingUtiles.setSpannablePrice("原价￥" + goodsArrBean.getZk_final_price()));
        tv_month_salse.setText("月销" + goodsArrBean.getVolume());
        tv_after_quan_price.setText(goodsArrBean.getCoupon_left_amount());
        tv_quan_num.setText("券￥" + goodsArrBean.getCoupon_amount());
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments in order are the item id, the coupon left amount, the coupon
                // amount, the coupon click URL, the commission and the VIP commission.
                TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext,goodsArrBean.getNum_iid()
                ,goodsArrBean.getCoupon_left_amount(),goodsArrBean.getCoupon_amount(),goodsArrBean.getCoupon_click_url()
                ,goodsArrBean.getCommission_amount(),goodsArrBean.getVip_commission_amount());
            }
        });

    }
}
