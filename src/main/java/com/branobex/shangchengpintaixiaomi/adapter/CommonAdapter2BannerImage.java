/*
 * Generic base for banner page holders that leaves the target banner, the layout, the binding and
 * the click handling to subclasses. The constructor asks the subclass for the banner and the
 * source type, then builds a DealClickBannerResult from the context and fragment. It also routes
 * page clicks on that banner to onClickItemBanner. createView and onBind only forward to
 * getLayoutView and setViewData.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.branobex.shangchengpintaixiaomi.commonclass.DealClickBannerResult;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;

public abstract class CommonAdapter2BannerImage<T> implements MZViewHolder<T> {
    protected MZBannerView mzBanner;
    protected ArrayList<T> list_banner = new ArrayList<T>();
    protected final DealClickBannerResult mDealClickBannerResult;
    protected int fromType;

    public abstract MZBannerView getMzBannerView();

    public abstract View getLayoutView(LayoutInflater mInflater);

    public abstract void setViewData(Context context, final int position, T data);

    public abstract void onClickItemBanner(View v, int posi);

    public abstract void setBannerData();

    public abstract int getFromType();

    public CommonAdapter2BannerImage(Context context, Fragment fragment) {
        // getMzBannerView must return a non-null banner here, because the click listener is
        // attached to it a few steps later in this constructor.
        this.mzBanner = getMzBannerView();
        this.fromType = getFromType();
        this.mDealClickBannerResult =
                new DealClickBannerResult(context, fragment);
        mzBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View v, int posi) {
                onClickItemBanner(v, posi);
            }
        });
    }

    @Override
    public View createView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView =
                getLayoutView(mInflater);
        return mView;
    }

    @Override
    public void onBind(Context context, int position, T data) {
        setViewData(context, position, data);
    }
}
