/*
 * Binds the hot-sale market sections of the home page. Each section shows a header image with
 * rounded top corners and a nested three-column grid of that section's goods. Rounded bitmaps are
 * cached by image URL, so binding the same URL again uses the stored bitmap instead of loading it
 * again. The image view is tagged with its URL, so an asynchronous load only sets its bitmap if
 * the view still shows that URL. onDestory releases the context and the cache.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.HomeShoppingMallBean;
import com.branobex.shangchengpintaixiaomi.utiles.BitmapUtils;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;
import com.branobex.shangchengpintaixiaomi.view_interface.LoadImageListenner;

import java.util.HashMap;
import java.util.List;

public class AdapterHomeHotSalse extends com.zhy.adapter.recyclerview.CommonAdapter<HomeShoppingMallBean.MarketBean> {

    /**
     * Maps an image URL to its rounded bitmap. It grows by one entry per distinct URL loaded and
     * is only emptied by onDestory.
     */
    private HashMap<String,Bitmap> mapImageBitmap = new HashMap<>();
    private Context mContext;
    private final int imageWidth;
    private final int imageHeight;

    public AdapterHomeHotSalse(Context context, int layoutId, List<HomeShoppingMallBean.MarketBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;

        // Target width and height that each loaded bitmap is rounded to, taken from dimension
        // resources.
        imageWidth = (int) mContext.getResources().getDimension(R.dimen.qb_px_349);
        imageHeight = (int) mContext.getResources().getDimension(R.dimen.qb_px_101);
    }

    @Override
    protected void convert( com.zhy.adapter.recyclerview.base.ViewHolder holder, HomeShoppingMallBean.MarketBean marketBean, int position) {
        final ImageView image_item_hot_salse = (ImageView) holder.getView(R.id.image_item_hot_salse);
        // The URL is stored under a view-specific tag key before loading starts, so the callback
        // can check whether the view was bound to another URL in the meantime.
        image_item_hot_salse.setTag(R.id.image_item_hot_salse, marketBean.getImage());
        Bitmap bitmap = mapImageBitmap.get(marketBean.getImage());
        if (bitmap == null){
            GlideUtile.getImageDrawable(mContext, marketBean.getImage(), new LoadImageListenner() {
                @Override
                public void loadDrawable(Bitmap bitmap) {
                    // Top corners are rounded with a radius of qb_px_12. The result is cached
                    // before the tag check, so even a load whose view has moved on fills the
                    // cache.
                    Bitmap roundBitmap = BitmapUtils.roundTopBitmapByShader(bitmap, imageWidth, imageHeight, (int) mContext.getResources().getDimension(R.dimen.qb_px_12));
                    mapImageBitmap.put(marketBean.getImage(),roundBitmap);
                    // The null check on the URL comes first because equals is called on it.
                    if (marketBean.getImage() != null && marketBean.getImage().equals(image_item_hot_salse.getTag(R.id.image_item_hot_salse))) {
                        image_item_hot_salse.setImageBitmap(roundBitmap);
                    }
                }
            });
        }else {
                image_item_hot_salse.setImageBitmap(bitmap);
        }

        // Nested scrolling is turned off so the inner grid does not scroll on its own inside the
        // outer list. A new layout manager and a new adapter are created on every bind.
        RecyclerView recyclerHotSalseGood = (RecyclerView) holder.getView(R.id.recyclerHotSalseGood);
        recyclerHotSalseGood.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        recyclerHotSalseGood.setLayoutManager(gridLayoutManager);

        AdapterRecyclerHomeHotSalseGood adapterRecyclerHomeHotSalseGood = new AdapterRecyclerHomeHotSalseGood(mContext, R.layout.item_recycler_home_hot_salse_good, marketBean.getList());
        recyclerHotSalseGood.setAdapter(adapterRecyclerHomeHotSalseGood);

    }

    /**
     * Drops the context and the bitmap cache. The adapter is not meant to be bound again after
     * this.
     */
    public void onDestory() {
        mContext = null;
        mapImageBitmap.clear();
        mapImageBitmap = null;
    }
}
