/*
 * Binds each image url to its cell's image through GlideUtile, with no click handling.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;

import java.util.List;

/**
 * The shop's other goods on the goods detail page, one image each.
 */
public class AdapterStoreGoodRecycler extends com.zhy.adapter.recyclerview.CommonAdapter<String> {
    private Context mContext;

    public AdapterStoreGoodRecycler(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String imageUrl, int position) {
        ImageView image_store_good = holder.getView(R.id.image_store_good);
        GlideUtile.disImage(mContext, imageUrl, image_store_good);
    }

    /**
     * Drops the context. Any bind after this passes a null context to GlideUtile, so call it only
     * once the list is no longer shown.
     */
    public void onDestory() {
        mContext = null;
    }
}
