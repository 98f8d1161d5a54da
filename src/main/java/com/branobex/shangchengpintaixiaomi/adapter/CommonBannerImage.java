/*
 * Shows a list of banner pages in a given MZBannerView and routes taps on ad pages. setType stores
 * the view, copies the pages into list_banner and installs the tap listener. setBannerData then
 * sets the indicator and timing and hands that same list to the view, with ImageHolder binding
 * each page. Because the tap listener and the shown pages both read list_banner, a tapped position
 * always maps to the page on screen. setType must come first, or mBanner is still null.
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
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of ad images in a banner view of its own size. Pages that are banner ads
 * (BannerDataModel.ListBean, or a model extending it) show their image and are routed by
 * DealClickBannerResult when tapped.
 */
public class CommonBannerImage {
    private final Context mContext;
    private final DealClickBannerResult mDealClickBannerResult;
    private MZBannerView mBanner;
    private int fromType;
    /**
     * This is a copy, so later changes to the caller's list do not reach the banner; call setType
     * again to replace the pages.
     */
    private final ArrayList<Object> list_banner = new ArrayList<>();

    public CommonBannerImage(Context context, Fragment fragment) {
        this.mContext = context;
        this.mDealClickBannerResult = new DealClickBannerResult(context, fragment);
    }

    /**
     * Must run before setBannerData; the pages are copied.
     */
    public void setType(int fromType, MZBannerView banner, List<?> list) {
        this.fromType = fromType;
        this.mBanner = banner;
        // Clearing first makes a repeated setType replace the pages rather than append to them.
        list_banner.clear();
        list_banner.addAll(list);
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Pages of any other type are ignored on tap, and the check also makes the cast on
                // the next line valid.
                if (list_banner.get(position) instanceof BannerDataModel.ListBean) {
                    BannerDataModel.ListBean ad = (BannerDataModel.ListBean) list_banner.get(position);
                    // The tap is first recorded with code "102" and the ad id, then routed by
                    // type, target id and name.
                    new GetCommonRequest(mContext, null).requestDataCollect("102", ad.getAd_id());
                    mDealClickBannerResult.dealBannerType(ad.getUrlid(), ad.getIs_type(), ad.getAd_name(), ad.getAd_id());
                }
            }
        });
    }

    /**
     * Shows the pages; with more than one, the indicator shows and the pages turn every delayTime ms.
     */
    public void setBannerData(int delayTime, int unselectId, int selectedId) {
        // For example, one page gives false, so there is no indicator and no auto-turn; an empty
        // list also gives false.
        boolean turns = list_banner.size() > 1;
        mBanner.setIndicatorVisible(turns);
        if (turns) {
            mBanner.setIndicatorRes(unselectId, selectedId);
            mBanner.setDelayedTime(delayTime);
        }
        // Pages are set even when there is a single page, so a lone ad still shows without
        // turning.
        mBanner.setPages(list_banner, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new ImageHolder();
            }
        });
        if (turns) {
            mBanner.start();
        }
    }

    /**
     * Being an inner class, it uses the outer mContext when loading images.
     */
    class ImageHolder implements MZViewHolder<Object> {
        private ImageView image_banner;

        @Override
        public View createView(Context context) {
            View layout = LayoutInflater.from(context).inflate(R.layout.item_banner_image, null);
            image_banner = (ImageView) layout.findViewById(R.id.image_banner);
            return layout;
        }

        @Override
        public void onBind(Context context, int position, Object data) {
            // Data that is not an ad gets an empty string instead of an image address.
            String image = data instanceof BannerDataModel.ListBean ? ((BannerDataModel.ListBean) data).getAd_img() : "";
            GlideUtile.disImage(mContext, image, image_banner);
        }
    }
}
