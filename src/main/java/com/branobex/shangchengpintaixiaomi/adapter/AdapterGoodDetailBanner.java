/*
 * Shows product image URLs as banner pages through the CommonBannerAdapter hooks. It inflates the
 * page layout, loads each URL with GlideUtile, and on a click opens the large-image viewer with
 * all banner images.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.LookLargerImageActivity;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;

/**
 * 商品详情banner
 */
public class AdapterGoodDetailBanner extends CommonBannerAdapter<String> {

    private Context mContext;

    public AdapterGoodDetailBanner(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    /**
     * A page click shows the images large, starting at that page.
     */
    @Override
    protected void onClickBannerItem(int position) {
        LookLargerImageActivity.openLookLargerImageActivity(mContext, getBannerData(), position);

    }

    @Override
    protected View getBannerView(LayoutInflater inflate) {
        // The page layout is inflated without a parent.
        return inflate.inflate(R.layout.item_good_image_banner, null);
    }

    @Override
    protected void setBannerItemView(Context context, View mView, int position, String imageUrl) {
        ImageView image_good_banner = (ImageView) mView.findViewById(R.id.image_good_banner);
        // Uses the stored mContext rather than the context argument, which is null after
        // onDestory.
        GlideUtile.disImage(mContext, imageUrl, image_good_banner);
    }

    /**
     * Drops the context reference; call it once the banner will not bind or be clicked again.
     */
    public void onDestory() {
        this.mContext = null;
    }
}
