/*
 * Shows banner images side by side in a ViewGroup. The screen width is split evenly among the
 * items and each height is width times a set rate. Tapping an image passes its link fields to
 * DealClickBannerResult.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.DealClickBannerResult;
import com.branobex.shangchengpintaixiaomi.model.common_model.BannerDataModel;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.ScreenUtils;

import java.util.ArrayList;

/**
 * 固定Banner
 */
public class AdapterFixBannerLinear extends FlowLayoutCommonAdapter<BannerDataModel.ListBean> {

	/**
	 * Width of each item. It is set in setArrayData, keeps its earlier value for an empty list and
	 * starts at 0.
	 */
	private int imageWidth;

	private double mImageRate;

    private final DealClickBannerResult mClickBannerResult;


	public AdapterFixBannerLinear(Context mContext, ViewGroup mViewGroup, int layoutid) {
		super(mContext, mViewGroup, layoutid);
        mClickBannerResult=new DealClickBannerResult(mContext,null);
	}

	/**
	 * getView reads the rate, so set it before binding; the default 0 gives a height of 0.
	 */
	public void setImageRate(double imageRate) {
		this.mImageRate = imageRate;
	}

	@Override
	public void setArrayData(ArrayList<BannerDataModel.ListBean> list_data) {
		super.setArrayData(list_data);
		if (list_data.size() != 0) {
			// Integer division: 1080 pixels with 3 items gives 360, and with 7 items gives 154,
			// dropping the remainder. The size check avoids dividing by zero.
			imageWidth = ScreenUtils.getScreenWidth(mContext) / list_data.size();
		}
	}

	@Override
	public void getView(FlowLayoutViewHolder holder, final BannerDataModel.ListBean bannerData, int position) {
		ImageView imageFixBanner = holder.getView(R.id.imageFixBanner);
		ViewGroup.LayoutParams layoutParams = imageFixBanner.getLayoutParams();
		layoutParams.width = imageWidth;
		// Height is cut down to an int; for example, 360 times 0.5 gives 180.
		layoutParams.height = (int) (imageWidth * mImageRate);
		imageFixBanner.setLayoutParams(layoutParams);
		ImageLoaderManager.getInstance(mContext).displayImage(imageFixBanner, bannerData.getAd_img());
		imageFixBanner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mClickBannerResult.dealBannerType(bannerData.getUrlid(),bannerData.getIs_type(),bannerData.getAd_name(),bannerData.getAd_id());
			}
		});
	}
}
