/*
 * Binds each guess-you-like product row: name, monthly sales, current and struck-through old
 * price, a product image with rounded top corners, and two click actions. Images are fetched
 * through GlideUtile, rounded once with BitmapUtils, and kept in mapImageBitmap keyed by image
 * URL. When a recycled row is bound again, it reuses the rounded bitmap instead of loading it
 * again. The add-to-cart button posts through the shared GetCommonRequest, and the server reply
 * comes back to this adapter through getCommonRequestData, which shows its message as a toast.
 * onDestory releases the context, cache and request object when the owning screen ends.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.branobex.shangchengpintaixiaomi.model.common_model.ShoppingGoodDataBean;
import com.branobex.shangchengpintaixiaomi.utiles.BitmapUtils;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;
import com.branobex.shangchengpintaixiaomi.view_interface.LoadImageListenner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class AdapterRecyclerHomeGuessLikeGood extends CommonAdapter<ShoppingGoodDataBean> implements GetCommonDataJsonListenner {
    private Context mContext;
    private final int imageWidth, imageHeight;
    /**
     * Rounded bitmaps keyed by image URL; items that share a URL share one entry, and entries are
     * only removed in onDestory.
     */
    private HashMap<String, Bitmap> mapImageBitmap = new HashMap<>();
    /**
     * Created with this adapter as its listener, so replies to add-to-cart calls arrive in
     * getCommonRequestData.
     */
    private final GetCommonRequest mCommonRequest;

    public AdapterRecyclerHomeGuessLikeGood(Context context, int layoutId, List<ShoppingGoodDataBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
        // Width and height read the same dimension, so the rounded image is square.
        imageWidth = (int) mContext.getResources().getDimension(R.dimen.qb_px_168);
        imageHeight = (int) mContext.getResources().getDimension(R.dimen.qb_px_168);
        mCommonRequest = new GetCommonRequest(mContext, this);
    }


    @Override
    protected void convert(ViewHolder holder, ShoppingGoodDataBean goodDataBean, int position) {
        RelativeLayout relative_item = holder.getView(R.id.relative_item);
        ImageView image_good = holder.getView(R.id.image_good);
        TextView tv_good_name = holder.getView(R.id.tv_good_name);
        TextView tv_mont_salse = holder.getView(R.id.tv_mont_salse);
        TextView tv_current_price = holder.getView(R.id.tv_current_price);
        TextView tv_old_price = holder.getView(R.id.tv_old_price);
        ImageView image_add_cart = holder.getView(R.id.image_add_cart);
        tv_good_name.setText(goodDataBean.getGoods_name());
        tv_mont_salse.setText(mContext.getResources().getString(R.string.month_salse) + goodDataBean.getSales_volume() + mContext.getResources().getString(R.string.month_salse_jian));
        tv_current_price.setText(goodDataBean.getPrice());
        tv_old_price.setText(SettingUtiles.
                setSpannablePrice(mContext.getResources().getString(R.string.money_flag) + goodDataBean.getMarket_price()));
        //加载图片
        Bitmap bitmap = mapImageBitmap.get(goodDataBean.getGoods_image());
        // Tags the view with the bean it now shows, so a late image callback can tell whether the
        // view has since been recycled to another item.
        image_good.setTag(R.id.image_good, goodDataBean);
        if (bitmap == null) {
            // Cache miss: load asynchronously; the callback rounds the top corners with a qb_px_6
            // radius, caches the result under the URL and shows it.
            GlideUtile.getImageDrawable(mContext, goodDataBean.getGoods_image(), new LoadImageListenner() {
                @Override
                public void loadDrawable(Bitmap bitmap) {
                    Bitmap roundBitmap = BitmapUtils.roundTopBitmapByShader(bitmap, imageWidth, imageHeight, (int) mContext.getResources().getDimension(R.dimen.qb_px_6));
                    mapImageBitmap.put(goodDataBean.getGoods_image(), roundBitmap);
                    // Reference comparison: the image is set only if the view still shows this
                    // bean, otherwise a slow load would paint the wrong product into a recycled
                    // row.
                    if (image_good.getTag(R.id.image_good) == goodDataBean) {
                        image_good.setImageBitmap(roundBitmap);
                    }
                }
            });
        }else {
            image_good.setImageBitmap(bitmap);
        }
        image_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录
                if (SettingUtiles.getIsAlreadyLogin(mContext)) {
                    // Adds one unit of this goods id for the logged-in user; the result comes back
                    // through getCommonRequestData.
                    mCommonRequest.addShoppingCart(SettingUtiles.getUserId(mContext), goodDataBean.getGoods_id(), "attrId", 1, false);
                }else {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER,"请先登录",Toast.LENGTH_SHORT);
                    // Not logged in: tell the user and open the login screen instead of sending
                    // the request.
                    LoginInterfaceActivity.openLoginActivity(mContext,null);
                }
            }
        });
        relative_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row opens the detail screen for this goods id.
                SecondKillGoodDetailActivity.openSecondKillGoodDetailActivity(mContext,null, goodDataBean.getGoods_id());
            }
        });
    }

    /**
     * Call when the owning screen is destroyed; afterwards the adapter holds no context or cache
     * and should not bind rows again.
     */
    public void onDestory() {
        mContext = null;
        mapImageBitmap.clear();
        mapImageBitmap = null;
        mCommonRequest.onDestory();
    }

    @Override
    public void getCommonRequestData(String json, int requestCode) {
        // Parses the reply into CommonData and shows its message centred, whether the request
        // succeeded or failed.
        CommonData mCommonData = GsonUtils.parseJSON(json, CommonData.class);
        ToastUtiles.makeToast(mContext, Gravity.CENTER,mCommonData.getMessage(),Toast.LENGTH_SHORT);
    }
}
