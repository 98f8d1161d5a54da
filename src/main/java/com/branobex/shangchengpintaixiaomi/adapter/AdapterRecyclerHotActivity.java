/*
 * Shows hot activity banners whose width is a fixed share of the screen and whose height follows
 * each image's own aspect ratio. setItemNum sets that share before binding. getView loads each
 * banner with Glide and resizes the view once the bitmap arrives. It also wires a click that first
 * records the click through GetCommonRequest and then hands the banner's link data to
 * DealClickBannerResult.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.DealClickBannerResult;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.model.SearchQuanData;
import com.branobex.shangchengpintaixiaomi.utiles.ScreenUtils;

public class AdapterRecyclerHotActivity extends CommonAdapter<SearchQuanData.ActivityBean.ListBean> {
    private Context mContext;
    /**
     * Pixel width for each banner; stays 0 until setItemNum is called with a non-zero count.
     */
    private int itemWidth;
    private final DealClickBannerResult clickBannerResult;
    private final GetCommonRequest getCommonRequest;

    public AdapterRecyclerHotActivity(Context context, int layoutId) {
        super(context, layoutId);
        mContext = context;
        clickBannerResult = new DealClickBannerResult(mContext, null);
        getCommonRequest = new GetCommonRequest(mContext, null);
    }


    /**
     * Splits the screen width evenly, e.g. 1080 px over 3 items gives 360 px; a count of 0 is
     * ignored and keeps the last width.
     */
    public void setItemNum(int sumNum) {
        if (sumNum != 0) {
            itemWidth = ScreenUtils.getScreenWidth(mContext) / sumNum;
        }
    }

    @Override
    public void getView(ViewHolder holder, final SearchQuanData.ActivityBean.ListBean activityData, int position) {
        final ImageView image_hot_activity = (ImageView) holder.getView(R.id.image_hot_activity);
        image_hot_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click for this ad id, then routes by the banner's url id, type, name
                // and id.
                getCommonRequest.requestDataCollect("106", activityData.getAd_id());
                clickBannerResult.dealBannerType(activityData.getUrlid(), activityData.getIs_type(), activityData.getAd_name(), activityData.getAd_id());
            }
        });
        // The gxw image is shown while loading and on failure; the custom target below sizes the
        // view itself.
        Glide.with(mContext).load(activityData.getAd_img()).asBitmap().error(R.mipmap.gxw).placeholder(R.mipmap.gxw).into(new BitmapImageViewTarget(image_hot_activity) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Height-to-width ratio: for example, a 600x300 bitmap gives 0.5, so a 360 px wide
                // item becomes 180 px tall.
                float scale = (float) height / (float) width;
                ViewGroup.LayoutParams layoutParams = image_hot_activity.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = (int) (itemWidth * scale);
                image_hot_activity.setLayoutParams(layoutParams);
                image_hot_activity.setImageBitmap(bitmap);
            }
        });
    }
}
