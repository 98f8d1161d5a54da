/*
 * Recycler adapter whose rows are ad slots, each shown either as a fixed row of images or as a
 * scrolling carousel. convert accepts two slot model types that carry the same fields. A
 * position_type of "0" shows fixBanner, filled by AdapterBannerFixLinearLayout; any other value
 * shows scrollBanner, driven by AdapterDoubleOneBanner. Each carousel view that gets bound is
 * collected in the public list_mzBannerView, which onDestory clears and sets to null.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.TaoBaoHomeData;
import com.branobex.shangchengpintaixiaomi.model.common_model.BannerDataModel;
import com.branobex.shangchengpintaixiaomi.model.common_model.SqTopArrBean;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

public class AdapterBannerListView<T> extends com.zhy.adapter.recyclerview.CommonAdapter<T> {

    private Context mContext;
    public ArrayList<MZBannerView> list_mzBannerView = new ArrayList<>();

    public AdapterBannerListView(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
        list_mzBannerView.clear();
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, T object, int position) {
        MZBannerView scrollBanner = holder.getView(R.id.scrollBanner);
        LinearLayout fixBanner = holder.getView(R.id.fixBanner);
        String positionType = null;
        String adImageWidth = null;
        String adImageHeight = null;
        ArrayList<BannerDataModel.ListBean> sqTopArrBeanList = null;
        // Objects of any other type leave every field null.
        if (object instanceof TaoBaoHomeData.DataBean.SqTopArrBean) {
            TaoBaoHomeData.DataBean.SqTopArrBean sqTopArrBean = (TaoBaoHomeData.DataBean.SqTopArrBean) object;
            positionType = sqTopArrBean.getPosition_type();
            adImageWidth = sqTopArrBean.getAd_width();
            adImageHeight = sqTopArrBean.getAd_height();
            sqTopArrBeanList = (ArrayList) sqTopArrBean.getList();
        } else if (object instanceof SqTopArrBean) {
            SqTopArrBean sqTopArrBean = (SqTopArrBean) object;
            positionType = sqTopArrBean.getPosition_type();
            adImageWidth = sqTopArrBean.getAd_width();
            adImageHeight = sqTopArrBean.getAd_height();
            sqTopArrBeanList = (ArrayList) sqTopArrBean.getList();
        }
        scrollBanner.setVisibility("0".equals(positionType) ? View.GONE : View.VISIBLE);
        fixBanner.setVisibility("0".equals(positionType) ? View.VISIBLE : View.GONE);

        // Width and height arrive as strings, e.g. "200" over "750" gives about 0.267; a
        // non-numeric string makes Double.valueOf throw NumberFormatException.
        double imageRate = Double.valueOf(adImageHeight) / Double.valueOf(adImageWidth);

        if ("0".equals(positionType)) {
            // A new helper is built on each bind; it removes the previous images from the recycled
            // fixBanner before adding new ones.
            AdapterBannerFixLinearLayout adapterBannerFixLinearLayout = new AdapterBannerFixLinearLayout(mContext, fixBanner, imageRate);
            adapterBannerFixLinearLayout.setBannerData(sqTopArrBeanList);
            adapterBannerFixLinearLayout.setLinearLayoutAdapter();
        } else {
            // Added each time this row is bound, including rebinds of the same view.
            list_mzBannerView.add(scrollBanner);
            // With an empty list the carousel is left visible but not set up.
            if (sqTopArrBeanList.size() != 0) {
                AdapterDoubleOneBanner adapterDoubleOneBanner = new AdapterDoubleOneBanner(mContext, null);
                adapterDoubleOneBanner.setType(1,
                        scrollBanner, sqTopArrBeanList, imageRate);
                adapterDoubleOneBanner.setBannerData(5000, R.drawable.shape_couponse_no_select,
                        R.drawable.shape_couponse_selected);
            }
        }

    }

    /**
     * Must be the last call on this adapter, since convert adds to list_mzBannerView after it is
     * set to null.
     */
    public void onDestory() {
        mContext = null;
        list_mzBannerView.clear();
        list_mzBannerView = null;
    }
}
