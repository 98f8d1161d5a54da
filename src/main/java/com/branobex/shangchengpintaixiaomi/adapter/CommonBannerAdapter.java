/*
 * Abstract helper that configures an MZBannerView from a list, while subclasses supply the page
 * layout, the per-page binding and the click action. Every setBannerPageData overload ends in the
 * five-argument version. That version stores the list, wires clicks, chooses indicator and looping
 * from the list size, and installs holders from getBannerViewHolder. Each holder inflates its view
 * through getBannerView and binds through setBannerItemView, passing the stored mView.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.branobex.shangchengpintaixiaomi.utiles.ScreenUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;

public abstract class CommonBannerAdapter<T> {
    /**
     * Read once in the constructor and available to subclasses for sizing their views.
     */
    protected int mScreenWidth;//屏幕宽度
    private View mView;
    /**
     * Holds the caller's list itself rather than a copy, so getBannerData returns that same list.
     */
    private ArrayList<T> mList_banner;//轮播的数据集合

    /**
     * 获取banner的布局view
     *
     * @param mInflater mInflater
     * @return View
     */
    protected abstract View getBannerView(LayoutInflater mInflater);

    /**
     * 点击轮播图
     *
     * @param position position
     */
    protected abstract void onClickBannerItem(int position);

    /**
     * 设置数据
     *
     * @param context  context
     * @param mainView mainView
     * @param position position
     * @param data     data
     */
    protected abstract void setBannerItemView(Context context, View mainView, final int
            position, T data);

    /**
     * 设置banner
     */
    protected void settingBanner() {
    }

    /**
     * banner Holder
     */
    public class BannerViewHolder implements MZViewHolder<T> {
        @Override
        public View createView(Context context) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            mView = getBannerView(mInflater);
            return mView;
        }

        @Override
        public void onBind(Context context, int position, T data) {
            setBannerItemView(context, mView, position, data);
        }
    }

    public CommonBannerAdapter(Context context) {
        mScreenWidth = ScreenUtils.getScreenWidth(context);
    }

    public void setBannerPageData(MZBannerView mzBanner, ArrayList<T> list_banner) {
        // Uses a 5000 delay and no indicator icons, which keeps the indicator hidden.
        setBannerPageData(mzBanner, list_banner, 5000, 0, 0);
    }

    public void setBannerPageData(MZBannerView mzBanner, ArrayList<T> list_banner, int
            unselectId, int selectedId) {
        // Uses the default 5000 delay with the caller's normal and selected indicator icons.
        setBannerPageData(mzBanner, list_banner, 5000, unselectId, selectedId);
    }

    public ArrayList<T> getBannerData() {
        return this.mList_banner;
    }

    /**
     * 设置底部数字和轮播数据
     *
     * @param mzBanner       mzBanner
     * @param list_banner    list_banner
     * @param delayedTime    delayedTime
     * @param normalDotIcon  normalDotIcon
     * @param currentDotIcon currentDotIcon
     */
    public void setBannerPageData(MZBannerView mzBanner, ArrayList<T> list_banner, int
            delayedTime, int normalDotIcon, int currentDotIcon) {
        this.mList_banner = list_banner;
        mzBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View v, int posi) {
                onClickBannerItem(posi);
            }
        });
        //底部数字为1个不显示
        if (list_banner.size() > 1) {
            // For example, three items with normalDotIcon 0 hide the indicator but still loop,
            // wait 5000 between turns and start autoplay; a nonzero icon shows the indicator using
            // both resources.
            mzBanner.setIndicatorVisible(normalDotIcon != 0);
            if (normalDotIcon != 0)
                mzBanner.setIndicatorRes(normalDotIcon, currentDotIcon);
            mzBanner.setDelayedTime(delayedTime);//首位定时移位
            mzBanner.setCanLoop(true);
        } else {
            // With zero or one item there is no indicator, no looping and no autoplay, since start
            // below is also skipped.
            mzBanner.setIndicatorVisible(false);
            mzBanner.setCanLoop(false);
        }
        // Each page gets a holder from getBannerViewHolder, which subclasses may override to
        // supply their own holder type.
        mzBanner.setPages(list_banner, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return getBannerViewHolder();
            }
        });
        if (list_banner.size() > 1) {
            mzBanner.start();
        }
    }

    /**
     * 获取Holder
     *
     * @return BannerViewHolder：Holder
     */
    public BannerViewHolder getBannerViewHolder() {
        return new BannerViewHolder();
    }
}
