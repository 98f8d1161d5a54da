/*
 * Runs an MZBannerView carousel of banner items. setType must come first: it copies the items,
 * stores the height-to-width rate and the view, and attaches a page-click handler. setBannerData
 * then sets up indicators and autoplay and hands the same list to the view as pages. Each page is
 * bound by the inner holder, which resizes the carousel to screen width times the rate and loads
 * the image. A page click sends a data-collect request and passes the banner's link fields to
 * DealClickBannerResult.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.DealClickBannerResult;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.model.common_model.BannerDataModel;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.ScreenUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个banner
 */
public class AdapterDoubleOneBanner {

    private Context mContext;
    private MZBannerView common_mzBanner;
    private final DealClickBannerResult dealClickBannerResult;
    private int fromType;
    /**
     * Local copy of the items. Elements that are not BannerDataModel.ListBean show an empty image
     * URL and click with empty fields.
     */
    private ArrayList<Object> list_banner = new ArrayList<>();
    /**
     * Screen width in pixels, read once in the constructor.
     */
    private int mImageWidth;
    /**
     * Height-to-width ratio for the carousel; for example, width 1080 and rate 0.4 give height
     * 432.
     */
    private double mImageRate;

    public AdapterDoubleOneBanner(Context mContext, Fragment mFragment) {
        this.mContext = mContext;
        mImageWidth = ScreenUtils.getScreenWidth(mContext);
        dealClickBannerResult = new DealClickBannerResult(mContext, mFragment);
    }


    /**
     * The method's own type parameter named Object hides java.lang.Object, so a list of any
     * element type is accepted. clear and addAll replace any earlier items.
     */
    public <Object> void setType(int fromType, MZBannerView mZBannerView, List<Object> list_banner, double imageRate) {
        this.fromType = fromType;
        this.list_banner.clear();
        this.list_banner.addAll(list_banner);
        mImageRate = imageRate;
        this.common_mzBanner = mZBannerView;
        // The position the listener receives indexes list_banner, which is the same list later
        // given to setPages.
        mZBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                clickItemBanner(position);
            }
        });
    }

    /**
     * 点击轮播图
     *
     * @param position
     */
    private void clickItemBanner(int position) {
        GetCommonRequest getCommonRequest = new GetCommonRequest(mContext, null);
        String urlid = "";
        String ad_type = "";
        String ad_name = "";
        String ad_id = "";
        boolean isBanner = true;

        // For other element types, all four fields stay as empty strings.
        if (list_banner.get(position) instanceof BannerDataModel.ListBean) {
            BannerDataModel.ListBean bannerData = (BannerDataModel.ListBean) list_banner.get(position);
            urlid = bannerData.getUrlid();
            ad_type = bannerData.getIs_type();
            ad_name = bannerData.getAd_name();
            ad_id = bannerData.getAd_id();
            isBanner = true;

        }

        // isBanner is true on every path here, so the request goes out with "102" and the ad id.
        getCommonRequest.requestDataCollect(isBanner ? "102" : "106", ad_id);

        dealClickBannerResult.dealBannerType(urlid, ad_type, ad_name, ad_id);
    }


    /**
     * 设置BannerData数据
     */
    public void setBannerData(int delayTime, int unselectId, int selectedId) {
        // With one item or none, the indicator is hidden and autoplay is never started; the delay
        // and indicator images apply only with two or more.
        if (list_banner.size() > 1) {
            common_mzBanner.setIndicatorVisible(true);
            common_mzBanner.setIndicatorRes(unselectId, selectedId);
            common_mzBanner.setDelayedTime(delayTime);
        } else {
            common_mzBanner.setIndicatorVisible(false);
        }

        // setPages receives the same list that click handling indexes, so page positions line up
        // with list_banner.
        common_mzBanner.setPages(list_banner, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new CommonBannerImageViewHolder();
            }
        });

        if (list_banner.size() > 1) {
            common_mzBanner.start();
        }
    }

    /**
     * Banner View
     *
     */
    class CommonBannerImageViewHolder implements MZViewHolder<Object> {

        private ImageView image_banner;

        @Override
        public View createView(Context context) {
            // Inflated without a parent; the holder keeps image_banner for onBind.
            View layout = LayoutInflater.from(context).inflate(R.layout.item_banner_image, null);
            image_banner = (ImageView) layout.findViewById(R.id.image_banner);
            return layout;
        }

        @Override
        public void onBind(Context context, int position, Object objectData) {
            String imageUrl = "";
            if (objectData instanceof BannerDataModel.ListBean) {
                BannerDataModel.ListBean bannerData = (BannerDataModel.ListBean) objectData;
                imageUrl = bannerData.getAd_img();
            }
            // Resizes the whole carousel view on each bind: width is the screen width, and height
            // is width times rate, cut down to an int.
            ViewGroup.LayoutParams layoutParams = common_mzBanner.getLayoutParams();
            layoutParams.width = mImageWidth;
            layoutParams.height = (int) (mImageWidth * mImageRate);
            common_mzBanner.setLayoutParams(layoutParams);
            ImageLoaderManager.getInstance(mContext).displayImage(image_banner, imageUrl);
        }
    }
}
