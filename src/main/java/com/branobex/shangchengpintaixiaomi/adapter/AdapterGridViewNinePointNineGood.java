/*
 * Binds a grid of goods in which each image is a square sized for two columns. Items of type
 * TaoBaoHomeData.DataBean.GoodsArrBean get their image, title, coupon and original prices, monthly
 * sales, and a click that opens the goods detail page. Items of any other type only get the image
 * size set.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.TaoKeGoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.model.TaoBaoHomeData;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.ScreenUtils;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import java.util.List;

/**
 * 9.9商品列表
 *
 * @param <T>
 */
public class AdapterGridViewNinePointNineGood<T> extends com.zhy.adapter.recyclerview.CommonAdapter<T> {

    private Context mContext;

    /**
     * Side of the square image: (screen width − 40dp) / 2. For example, 1080px at density 3 gives
     * 40dp = 120px, and (1080 − 120) / 2 = 480.
     */
    private final int imageWith;

    public AdapterGridViewNinePointNineGood(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
        imageWith = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.convertDpToPixel(mContext, 40.0F)) / 2;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final T object, int position) {
        ImageView image_taobao_guess_like_good = holder.getView(R.id.image_taobao_guess_like_good);
        TextView tv_good_name = holder.getView(R.id.tv_good_name);

        TextView tv_taobao_price = holder.getView(R.id.tv_taobao_price);

        TextView tv_month_salse = holder.getView(R.id.tv_month_salse);
        //优惠券价格
        TextView tv_after_quan_price = holder.getView(R.id.tv_after_quan_price);
        //优惠券金额
        TextView tv_quan_num = holder.getView(R.id.tv_quan_num);
        RelativeLayout relative_item = holder.getView(R.id.relative_item);

        //图片
        ViewGroup.LayoutParams layoutParams = image_taobao_guess_like_good.getLayoutParams();
        layoutParams.width = imageWith;
        layoutParams.height = imageWith;
        image_taobao_guess_like_good.setLayoutParams(layoutParams);

        // For other item types, the text, image and click listener are not set here.
        if (object instanceof TaoBaoHomeData.DataBean.GoodsArrBean) {
            final TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBean = (TaoBaoHomeData.DataBean.GoodsArrBean) object;
            ImageLoaderManager.getInstance(mContext).displayImage(image_taobao_guess_like_good, goodsArrBean.getPict_url());
            tv_good_name.setText(goodsArrBean.getTitle());
            // Appending "" turns the getter's value into a String, so setText gets text whatever
            // type the getter returns.
            tv_after_quan_price.setText(goodsArrBean.getCoupon_left_amount()+"");
            tv_quan_num.setText("券￥" + goodsArrBean.getCoupon_amount());
            tv_taobao_price.setText(SettingUtiles.setSpannablePrice("原价￥" + goodsArrBean.getZk_final_price()));
            tv_month_salse.setText("月销" + goodsArrBean.getVolume());

            relative_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the item id, coupon amounts, coupon click URL and both commission
                    // values to the detail page.
                    TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext,goodsArrBean.getNum_iid(),goodsArrBean.getCoupon_left_amount(),goodsArrBean.getCoupon_amount(),goodsArrBean.getCoupon_click_url(),goodsArrBean.getCommission_amount(),goodsArrBean.getVip_commission_amount());
                }
            });
        }
    }

}
