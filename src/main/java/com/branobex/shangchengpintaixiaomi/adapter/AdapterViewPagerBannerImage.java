/*
 * Turns a list of image urls into pager pages, creating one FragmentlookLargerImage per position
 * when the pager asks for it.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.branobex.shangchengpintaixiaomi.fragment.FragmentlookLargerImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图片轮播: one page per image.
 */
public class AdapterViewPagerBannerImage extends FragmentStatePagerAdapter {
    private final ArrayList<String> list_images = new ArrayList<>();

    public AdapterViewPagerBannerImage(FragmentManager fm) {
        super(fm);
    }

    /**
     * Copies the urls into the adapter's own list; images must not be null. The pager picks up the
     * new count only after the caller calls notifyDataSetChanged.
     */
    public void setImageData(List<String> images) {
        list_images.clear();
        list_images.addAll(images);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentlookLargerImage.getFragment(list_images.get(position));
    }

    @Override
    public int getCount() {
        return list_images.size();
    }
}
