// Pending placeholder (taoke area, temporary) for CommonBannerImage: an image banner routed through AdapterBanner.
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

public class CommonBannerImage {
    private final AdapterBanner mAdapterBanner;
    private MZBannerView mzBanner;
    private ArrayList list_banner;

    public CommonBannerImage(Context context, Fragment fragment) {
        mAdapterBanner = new AdapterBanner(context, fragment, true);
    }

    public void setType(int fromType, MZBannerView mzBanner, List list_banner) {
        this.mzBanner = mzBanner;
        this.list_banner = new ArrayList(list_banner);
    }

    public void setBannerData(int delayedTime, int normalDotIcon, int currentDotIcon) {
        mAdapterBanner.setBannerPageData(mzBanner, list_banner, delayedTime, normalDotIcon, currentDotIcon);
    }
}
