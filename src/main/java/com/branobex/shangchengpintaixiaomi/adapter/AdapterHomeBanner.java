/*
 * Drives a banner carousel of BannerDataModel items. Each page inflates layout_banner and loads
 * the item's ad image with rounded corners. A tap first sends a data-collect request tagged "102"
 * with the ad id. It then passes the banner's url id, type, name and id to DealClickBannerResult,
 * which handles the navigation.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.DealClickBannerResult;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.model.common_model.BannerDataModel;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;

import java.util.ArrayList;

public class AdapterHomeBanner extends CommonBannerAdapter<BannerDataModel.ListBean> {
    private Context mContext;
    /* 点击轮播图 统一跳转到各自的去处 */
    private final DealClickBannerResult mDealClickBannerResult;
    private final GetCommonRequest mCommonRequest;

    public AdapterHomeBanner(Context context) {
        super(context);
        this.mContext = context;
        mDealClickBannerResult = new DealClickBannerResult(context, null);
        mCommonRequest = new GetCommonRequest(context, null);
    }


    @Override
    protected View getBannerView(LayoutInflater inflate) {
        // With a null parent, the layout_* attributes on the root of layout_banner are not applied
        // when it is inflated.
        return inflate.inflate(R.layout.layout_banner, null);
    }

    @Override
    protected void setBannerItemView(Context context, View mView, int position, BannerDataModel.ListBean listBean) {
        ImageView imageBanner = (ImageView) mView.findViewById(R.id.imageBanner);
        String ad_img = listBean.getAd_img();
        // gxw is the placeholder, and the corner radius is the qb_px_6 dimension truncated to int.
        // The stored mContext is used here, not the context parameter.
        GlideUtile.loadRoundImage(mContext,imageBanner, ad_img, R.mipmap.gxw, (int) mContext.getResources().getDimension(R.dimen.qb_px_6));
    }

    @Override
    protected void onClickBannerItem(int position) {
        // The position indexes the list returned by getBannerData, so it must be within that
        // list's size.
        ArrayList<BannerDataModel.ListBean> bannerData = getBannerData();
        BannerDataModel.ListBean banner = bannerData.get(position);
        mCommonRequest.requestDataCollect("102", banner.getAd_id());
        mDealClickBannerResult.dealBannerType(banner.getUrlid(), banner.getIs_type(),banner.getAd_name(),banner.getAd_id());
    }

/**
 * Clears the context reference. Binding a page or handling a tap after this would use a null
 * mContext.
 */
public void onDestory() {
        this.mContext = null;
    }
}
