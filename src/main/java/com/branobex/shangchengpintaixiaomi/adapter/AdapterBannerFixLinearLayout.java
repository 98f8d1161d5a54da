/*
 * Lays out a row of ad images across the full screen width inside a given LinearLayout, one
 * equal-width cell per item. setBannerData must run first: it copies the items and computes the
 * shared cell width. setLinearLayoutAdapter then clears the layout and inflates one image per
 * item, sized by that width and mImageRate. Only BannerDataModel.ListBean items supply an image
 * and click data; items of any other type get an empty cell whose click passes nulls. Each click
 * sends a "106" data-collect request, then hands the ad's fields to DealClickBannerResult.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.DealClickBannerResult;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.model.common_model.BannerDataModel;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.ScreenUtils;

import java.util.ArrayList;

//多张图片横向排列在一起的类
public class AdapterBannerFixLinearLayout<T> {

    private ArrayList<T> list_banner_data = new ArrayList<>();
    private LinearLayout mViewGroup;
    private Context mContext;
    //处理图片点击
    private final DealClickBannerResult mClickBannerResult;
    /**
     * Screen width divided by the item count with integer division, e.g. 1080 px over 3 items
     * gives 360; over 7 items it gives 154, leaving 2 px unused.
     */
    private int imageWidth;
    /**
     * Height-to-width ratio applied to every cell.
     */
    private double mImageRate;
    private final GetCommonRequest getCommonRequest;

    public AdapterBannerFixLinearLayout(Context mContext, LinearLayout mViewGroup, double mImageRate) {
        this.mClickBannerResult = new DealClickBannerResult(mContext, null);
        this.getCommonRequest = new GetCommonRequest(mContext, null);
        this.mImageRate = mImageRate;
        this.mContext = mContext;
        this.mViewGroup = mViewGroup;
    }

    public void setBannerData(ArrayList<T> listBeans) {
        list_banner_data.clear();
        // Copies the caller's items, so later changes to that list are not seen until
        // setBannerData runs again.
        list_banner_data.addAll(listBeans);
        // With no items, imageWidth keeps its previous value, and the layout loop adds nothing.
        if (list_banner_data.size() != 0) {
            imageWidth = ScreenUtils.getScreenWidth(mContext) / list_banner_data.size();
        }
    }

    public void setLinearLayoutAdapter() {
        // Clears the old cells so that repeated calls rebuild the row instead of appending to it.
        mViewGroup.removeAllViews();
        for (int position = 0; position < list_banner_data.size(); position++) {
            String adImage = null;
            String adUrlid = null;
            String isType = null;
            String adName = null;
            String adId = null;
            T objeat = list_banner_data.get(position);
            if (objeat instanceof BannerDataModel.ListBean) {
                BannerDataModel.ListBean bannerData = (BannerDataModel.ListBean) objeat;
                adImage = bannerData.getAd_img();
                adUrlid = bannerData.getUrlid();
                isType = bannerData.getIs_type();
                adName = bannerData.getAd_name();
                adId = bannerData.getAd_id();
            }
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_linearlayout_banner_image, null);
            ImageView imageFixBanner = inflate.findViewById(R.id.imageFixBanner);
            ViewGroup.LayoutParams layoutParams = imageFixBanner.getLayoutParams();
            layoutParams.width = imageWidth;
            // E.g. a width of 360 and a ratio of 0.5 give a height of 180; fractions are
            // truncated.
            layoutParams.height = (int) (imageWidth * mImageRate);
            imageFixBanner.setLayoutParams(layoutParams);
            ImageLoaderManager.getInstance(mContext).displayImage(imageFixBanner, adImage);

            // Copied into effectively final locals so the anonymous listener captures this item's
            // values.
            String finalAdUrlid = adUrlid;
            String finalIsType = isType;
            String finalAdName = adName;
            String finalAdId = adId;
            imageFixBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCommonRequest.requestDataCollect("106", finalAdId);
                    mClickBannerResult.dealBannerType(finalAdUrlid, finalIsType, finalAdName, finalAdId);
                }
            });

            mViewGroup.addView(inflate);
        }
    }

}
