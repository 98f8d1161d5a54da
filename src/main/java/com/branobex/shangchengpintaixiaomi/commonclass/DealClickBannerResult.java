/*
 * Maps a banner's type code to one page launch: dealBannerType checks that it has a context and a
 * type, then a string switch picks the target page and forwards urlid (and in one case ad_name) to
 * that page's static opener. Nothing is kept between calls, so one instance can handle any number
 * of taps.
 */
package com.branobex.shangchengpintaixiaomi.commonclass;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.branobex.shangchengpintaixiaomi.activity.EveryDaySnapUpActivity;
import com.branobex.shangchengpintaixiaomi.activity.FindGoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.FindGoodThingDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.GoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.NewGoodRecomentActivity;
import com.branobex.shangchengpintaixiaomi.activity.SearchActivity;
import com.branobex.shangchengpintaixiaomi.activity.SpecialtyFoodActivity;
import com.branobex.shangchengpintaixiaomi.activity.StoreDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.VideoDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.WebViewH5Activity;

/**
 * Routes a banner tap by its type: "1" goods detail (urlid = goods id), "2" shop page (urlid =
 * shop id), "3" search results (urlid = keyword), "4" the flash sale list, "5" a web page (urlid =
 * address), "6" new goods, "7" find-good list (urlid = category id), "8" find-good pager (urlid =
 * category id), "9" the specialty cities, "10" a video (urlid = video address). Other types do nothing.
 */
public class DealClickBannerResult {
    /**
     * Every launch starts from this context; when it is null, dealBannerType returns without doing
     * anything.
     */
    private Context mContext;
    private Fragment mFragment;

    public DealClickBannerResult(Context context, Fragment fragment) {
        this.mContext = context;
        this.mFragment = fragment;
    }

    public void dealBannerType(String urlid, String is_type, String ad_name, String ad_id) {
        // The empty check also covers null, which matters because a switch on a null String throws
        // NullPointerException.
        if (mContext == null || TextUtils.isEmpty(is_type)) {
            return;
        }
        // Matching is exact string equality, so a code like "01" or " 1" falls through every case
        // and nothing opens.
        switch (is_type) {
            case "1":
                GoodDetailActivity.openGoodDetailActivity(mContext, urlid, false, "", false, "");
                break;
            case "2":
                StoreDetailActivity.openStoreDetailActivity(mContext, urlid, false);
                break;
            case "3":
                // The keyword goes in the last argument; the two before it are fixed at 0 and the
                // empty string.
                SearchActivity.openSearchActivityNoResult(mContext, 0, "", urlid);
                break;
            case "4":
                EveryDaySnapUpActivity.openEveryDaySnapUpActivity(mContext);
                break;
            case "5":
                WebViewH5Activity.openWebViewH5Activity(mContext, urlid, 0);
                break;
            case "6":
                NewGoodRecomentActivity.openNewGoodRecomentActivity(mContext);
                break;
            case "7":
                // The only case that also forwards the banner's name, as the opener's fourth
                // argument.
                FindGoodThingDetailActivity.openFindGoodThingDetailActivity(mContext, urlid, "", ad_name);
                break;
            case "8":
                FindGoodDetailActivity.openFindGoodDetailActivity(mContext, urlid, "");
                break;
            case "9":
                // Started directly with a bare Intent, so the page receives no extras.
                mContext.startActivity(new Intent(mContext, SpecialtyFoodActivity.class));
                break;
            case "10":
                VideoDetailActivity.openVideoDetailActivity(mContext, "", urlid);
                break;
        }
    }
}
