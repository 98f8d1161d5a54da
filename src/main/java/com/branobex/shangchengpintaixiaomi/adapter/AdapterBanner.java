/*
 * Binds banner entries to the carousel pages built by CommonBannerAdapter. Each page inflates
 * layout_banner and loads the entry's ad_img through GlideUtile, using the GIF loader for
 * addresses ending in .gif. A click first sends a data-collect request tagged "102" when built as
 * a banner or "106" otherwise, with the ad id. It then passes the entry's url id, type, name and
 * id to DealClickBannerResult, which was built with the given fragment.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.DealClickBannerResult;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.model.common_model.BannerDataModel;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;

import java.util.ArrayList;

/**
 * 轮播图适配器
 */
public class AdapterBanner extends CommonBannerAdapter<BannerDataModel.ListBean> {

    private Context mContext;
    private boolean mIsBanner;
    private final DealClickBannerResult mDealClickBannerResult;
    private final GetCommonRequest mCommonRequest;

    public AdapterBanner(Context mContext, Fragment mFragment, boolean isBanner) {
        super(mContext);
        this.mContext = mContext;
        this.mIsBanner = isBanner;
        mDealClickBannerResult = new DealClickBannerResult(mContext, mFragment);
        mCommonRequest = new GetCommonRequest(mContext, null);
    }


    @Override
    protected View getBannerView(LayoutInflater inflate) {
        // Inflated with no parent, so the root's layout_ attributes are not applied.
        return inflate.inflate(R.layout.layout_banner, null);
    }

    @Override
    protected void setBannerItemView(Context context, View mView, int position, BannerDataModel.ListBean bannerData) {
        ImageView imageBanner = mView.findViewById(R.id.imageBanner);
        // The check is case-sensitive, so an address ending in .GIF goes to the static loader.
        if (bannerData.getAd_img().endsWith(".gif")) {
            GlideUtile.loadGifImage(mContext, imageBanner, bannerData.getAd_img(), R.mipmap.gxw);
        } else {
            GlideUtile.disImage(mContext, bannerData.getAd_img(), imageBanner);
        }
    }

    //轮播图点击事件
    @Override
    protected void onClickBannerItem(int position) {
        ArrayList<BannerDataModel.ListBean> bannerData = getBannerData();
        // position indexes the adapter's own data list, so it must lie within that list's size.
        BannerDataModel.ListBean banner = bannerData.get(position);
        mCommonRequest.requestDataCollect(mIsBanner ? "102" : "106", banner.getAd_id());
        mDealClickBannerResult.dealBannerType(banner.getUrlid(), banner.getIs_type(), banner.getAd_name(), banner.getAd_id());
    }

    /**
     * Clears only this field; the two helpers built in the constructor were given the same
     * context.
     */
    public void onDestory() {
        mContext = null;
    }

}
