/*
 * Fills one product cell of a grid from either of two item types, a guess-like item or a home
 * goods item, and opens the goods detail screen when the cell is tapped. getView copies the fields
 * of whichever type it receives into local strings. It then writes those strings into the cell's
 * views, so both types share one display path. The reward label shows either the VIP or the normal
 * commission, chosen by a stored VIP flag. The tap listener captures final copies of the locals,
 * because the locals are reassigned inside the type branches.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.TaoKeGoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.model.TaoBaoHomeData;
import com.branobex.shangchengpintaixiaomi.model.taoke.TaoKeGoodDetailGuessLikeDataBen;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.ScreenUtils;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.widget.CenterAlignImageSpan;

/**
 * 淘宝清单 猜你喜欢
 */
@SuppressWarnings("unchecked")
public class AdapterGridViewTaoBaoHomeGuessLike<T> extends CommonAdapter<T> {

    private Context mContext;

    /**
     * Half of the screen width after 40dp, converted to pixels by ScreenUtils, is subtracted; e.g.
     * on a 1080px wide screen where 40dp becomes 120px, the value is (1080 - 120) / 2 = 480.
     */
    private int imageWith;

    public AdapterGridViewTaoBaoHomeGuessLike(Context mContext, int layoutid) {
        super(mContext, layoutid);
        this.mContext = mContext;

        imageWith = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.convertDpToPixel(mContext,40))/2;
    }

    @Override
    public void getView( ViewHolder holder, T object, int position) {
        TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
        TextView tv_taobao_price = (TextView) holder.getView(R.id.tv_taobao_price);
        TextView tv_month_salse = (TextView) holder.getView(R.id.tv_month_salse);
        TextView tv_after_quan_price = (TextView) holder.getView(R.id.tv_after_quan_price);
        TextView tv_quan_num = (TextView) holder.getView(R.id.tv_quan_num);
        TextView tv_province_shop = (TextView) holder.getView(R.id.tv_province_shop);

        RelativeLayout relative_item = (RelativeLayout) holder.getView(R.id.relative_item);

        // Every field starts as an empty string, so an object of neither type still produces
        // labels such as "月销" with nothing after them, and the goods image is not loaded.
        String good_name = "";
        String taobao_price = "";
        String salse_month = "";
        String after_quan_price = "";
        String quan_num = "";
        String goodId = "";
        String click_url = "";
        String shop_province = "";
        String shop_province_vip = "";

        // For the guess-like item, volume and item id are made into strings by concatenating them
        // with an empty string; the other fields are assigned directly.
        if (object instanceof TaoKeGoodDetailGuessLikeDataBen.DataBean){
            TaoKeGoodDetailGuessLikeDataBen.DataBean dataBean = (TaoKeGoodDetailGuessLikeDataBen.DataBean) object;

            ImageView image_good = (ImageView) holder.getView(R.id.image_good);
            good_name = dataBean.getTitle();
            ImageLoaderManager.getInstance(mContext).displayImage(image_good, dataBean.getPict_url());
            taobao_price = dataBean.getZk_final_price();
            salse_month = "" + dataBean.getVolume();
            after_quan_price = dataBean.getCoupon_left_amount();
            quan_num = dataBean.getCoupon_amount();
            goodId = "" + dataBean.getNum_iid();
            click_url = dataBean.getCoupon_click_url();
            shop_province =  dataBean.getCommission_amount();
            shop_province_vip =  dataBean.getVip_commission_amount();
        }else if(object instanceof TaoBaoHomeData.DataBean.GoodsArrBean){
            TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBean = (TaoBaoHomeData.DataBean.GoodsArrBean) object;

            ImageView image_taobao_guess_like_good = (ImageView) holder.getView(R.id.image_good);
            ImageLoaderManager.getInstance(mContext).displayImage(image_taobao_guess_like_good, goodsArrBean.getPict_url());
            good_name = goodsArrBean.getTitle();
            taobao_price = goodsArrBean.getZk_final_price();
            salse_month = goodsArrBean.getVolume();
            after_quan_price = goodsArrBean.getCoupon_left_amount();
            quan_num = goodsArrBean.getCoupon_amount();
            goodId = goodsArrBean.getNum_iid();
            click_url = goodsArrBean.getCoupon_click_url();
            shop_province =  goodsArrBean.getCommission_amount();
            shop_province_vip = goodsArrBean.getVip_commission_amount();
        }
        // The reward label is looked up with a null check, so a layout without tv_province_shop
        // can still use this adapter.
        if (tv_province_shop != null){
            // A non-zero VIP flag selects the VIP commission; otherwise the normal commission is
            // used. The label is hidden only when the amount is exactly the string "0", so "0.00"
            // stays visible. The text is set in both cases.
            if (SettingUtiles.getisVip(mContext) != 0){
                if ("0".equals(shop_province_vip)){
                    tv_province_shop.setVisibility(View.GONE);
                }else {
                    tv_province_shop.setVisibility(View.VISIBLE);
                }
                tv_province_shop.setText("奖励:￥"+shop_province_vip);
            }else {
                if ("0".equals(shop_province)){
                    tv_province_shop.setVisibility(View.GONE);
                }else {
                    tv_province_shop.setVisibility(View.VISIBLE);
                }
                tv_province_shop.setText("奖励:￥"+shop_province);
            }
        }
        // The two leading spaces are placeholder characters: the span on range 0 to 1 draws the
        // taobao icon in place of the first space, and the second space separates the icon from
        // the title. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        SpannableString spannableString = new SpannableString("  " + good_name);
        CenterAlignImageSpan span = new CenterAlignImageSpan(mContext,R.mipmap.taobao, 1);
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_good_name.setText(spannableString);
        // The original price text goes through SettingUtiles.setSpannablePrice, while the
        // coupon-adjusted price is shown as is.
        tv_taobao_price.setText(SettingUtiles.setSpannablePrice("原价￥" + taobao_price));
        tv_month_salse.setText("月销" + salse_month);
        tv_after_quan_price.setText(after_quan_price);
        tv_quan_num.setText("券￥" + quan_num);

        // An anonymous class can only capture effectively final locals, and these locals are
        // reassigned in the branches, so final copies are taken after every assignment is done.
        String finalGoodId = goodId;
        String finalAfter_quan_price = after_quan_price;
        String finalQuan_num = quan_num;
        String finalClick_url = click_url;
        String finalShop_province = shop_province;
        String finalShop_province_vip = shop_province_vip;
        relative_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods id, the coupon left amount, the coupon amount, the coupon click URL
                // and both commissions go to the detail screen in this order.
                TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext,finalGoodId,finalAfter_quan_price,
                        finalQuan_num,finalClick_url,finalShop_province,finalShop_province_vip);
            }
        });
    }


}
