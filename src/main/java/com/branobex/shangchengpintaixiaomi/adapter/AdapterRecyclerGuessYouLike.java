/*
 * Fills one list row per goods item: image, title, original price, price after coupon, coupon,
 * monthly sales and a reward line. A tap opens the goods detail. The list passed to the
 * constructor is the adapter's data, so changes to it appear after a notify call.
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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 券搜索页的猜你喜欢: one good a row, opening its detail.
 */
public class AdapterRecyclerGuessYouLike extends CommonAdapter<TaoBaoHomeData.DataBean.GoodsArrBean> {

    private final Context mContext;
    private final List<TaoBaoHomeData.DataBean.GoodsArrBean> mDatas;

    public AdapterRecyclerGuessYouLike(Context context, int layoutId, List<TaoBaoHomeData.DataBean.GoodsArrBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
        mDatas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, final TaoBaoHomeData.DataBean.GoodsArrBean good, int position) {
        // The reward line uses SettingUtiles.getisVip: any nonzero value picks the VIP commission,
        // and zero picks the normal one. Example: flag 1 with a VIP amount of 2.50 shows 奖励:￥2.50.
        ImageLoaderManager.getInstance(mContext).displayImage((ImageView) holder.getView(R.id.image_good), good.getPict_url());
        ((TextView) holder.getView(R.id.tv_good_name)).setText(good.getTitle());
        ((TextView) holder.getView(R.id.tv_taobao_price)).setText(SettingUtiles.setSpannablePrice("原价￥" + good.getZk_final_price()));
        ((TextView) holder.getView(R.id.tv_after_quan_price)).setText(good.getCoupon_left_amount());
        ((TextView) holder.getView(R.id.tv_quan_num)).setText("券￥" + good.getCoupon_amount());
        ((TextView) holder.getView(R.id.tv_month_salse)).setText("月销" + good.getVolume());
        ((TextView) holder.getView(R.id.tv_province_shop)).setText("奖励:￥"
                + (SettingUtiles.getisVip(mContext) != 0 ? good.getVip_commission_amount() : good.getCommission_amount()));
        // Set on itemView so the whole row responds, and bound again each time so a recycled row
        // opens its current good.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both commission amounts are passed whatever the VIP flag is, so the detail page
                // receives both.
                TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext, good.getNum_iid(), good.getCoupon_left_amount(), good.getCoupon_amount(),
                        good.getCoupon_click_url(), good.getCommission_amount(), good.getVip_commission_amount());
            }
        });
    }
}
