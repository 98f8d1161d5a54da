package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An image banner of ad entries (BannerDataModel.ListBean): pages, indicator and auto-scroll on the given
 * MZBannerView; a tap is routed by DealClickBannerResult (through AdapterBanner).
 */
public class CommonBannerImage {
    private final AdapterBanner mAdapterBanner;
    private MZBannerView mzBanner;
    private ArrayList list_banner;

    public CommonBannerImage(Context context, Fragment fragment) {
        mAdapterBanner = new AdapterBanner(context, fragment, true);
    }

    /**
     * @param fromType where the banner stands (1 taoke pages, 5 new goods)
     */
    public void setType(int fromType, MZBannerView mzBanner, List list_banner) {
        this.mzBanner = mzBanner;
        this.list_banner = new ArrayList(list_banner);
    }

    public void setBannerData(int delayedTime, int normalDotIcon, int currentDotIcon) {
        mAdapterBanner.setBannerPageData(mzBanner, list_banner, delayedTime, normalDotIcon, currentDotIcon);
    }
}
