/*
 * Binds each hot-selling product row from the home page market list: name, monthly sales, current
 * and old price, image, and two click actions. Images are shown directly through
 * GlideUtile.disImage with no local cache. Tapping the cart icon does one of two things. For a
 * logged-in user it posts an add-to-cart request through GetCommonRequest, whose reply returns to
 * getCommonRequestData as a toast. Otherwise it sends the user to the login screen. Tapping the
 * row opens the product detail screen.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.LoginInterfaceActivity;
import com.branobex.shangchengpintaixiaomi.activity.SecondKillGoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.HomeShoppingMallBean;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AdapterRecyclerHomeHotSalseGood extends CommonAdapter<HomeShoppingMallBean.MarketBean.ListBean> implements GetCommonDataJsonListenner {
    private Context mContext;
    /**
     * Built with this adapter as its listener, so cart replies reach getCommonRequestData.
     */
    private final GetCommonRequest mCommonRequest;

    public AdapterRecyclerHomeHotSalseGood(Context context, int layoutId, List<HomeShoppingMallBean.MarketBean.ListBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
        mCommonRequest = new GetCommonRequest(mContext, this);
    }


    @Override
    protected void convert(ViewHolder holder, HomeShoppingMallBean.MarketBean.ListBean listBean, int position) {
        RelativeLayout relative_item = holder.getView(R.id.relative_item);
        ImageView image_hot_salse_good = holder.getView(R.id.image_hot_salse_good);
        TextView tv_good_name = holder.getView(R.id.tv_good_name);
        TextView tv_month_salse = holder.getView(R.id.tv_month_salse);
        TextView tv_current_price = holder.getView(R.id.tv_current_price);
        TextView tv_old_price = holder.getView(R.id.tv_old_price);
        ImageView image_add_cart = holder.getView(R.id.image_add_cart);
        tv_good_name.setText(listBean.getGoods_name());
        // The sales text is a prefix string, then the volume, then a suffix string, both strings
        // taken from resources.
        tv_month_salse.setText(mContext.getResources().getString(R.string.month_salse) + listBean.getSales_volume() + mContext.getResources().getString(R.string.month_salse_jian));
        tv_current_price.setText(listBean.getShop_price());
        // The old price gets the currency sign prepended and is styled by
        // SettingUtiles.setSpannablePrice.
        tv_old_price.setText(SettingUtiles.setSpannablePrice(mContext.getResources().getString(R.string.money_flag) + listBean.getMarket_price()));
        // Hides the old price when the current price string is longer than four characters. For
        // example, "128.00" (6 characters) hides it and "9.9" (3) keeps it; the decimal point
        // counts like a digit.
        tv_old_price.setVisibility(listBean.getShop_price().length() > 4 ? View.GONE : View.VISIBLE);
        GlideUtile.disImage(mContext, listBean.getGoods_img(), image_hot_salse_good);
        image_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录
                if (SettingUtiles.getIsAlreadyLogin(mContext)) {
                    // Adds one unit of this goods id for the logged-in user.
                    mCommonRequest.addShoppingCart(SettingUtiles.getUserId(mContext), listBean.getGoods_id(), "attrId", 1, false);
                }else {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER,"请先登录",Toast.LENGTH_SHORT);
                    // Not logged in: show a toast and open login rather than calling the server.
                    LoginInterfaceActivity.openLoginActivity(mContext,null);
                }
            }
        });
        relative_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecondKillGoodDetailActivity.openSecondKillGoodDetailActivity(mContext,null,listBean.getGoods_id());
            }
        });
    }

    @Override
    public void getCommonRequestData(String json, int requestCode) {
        // The reply message is shown whatever the outcome of the request.
        CommonData mCommonData = GsonUtils.parseJSON(json, CommonData.class);
        ToastUtiles.makeToast(mContext, Gravity.CENTER,mCommonData.getMessage(),Toast.LENGTH_SHORT);
    }
}
