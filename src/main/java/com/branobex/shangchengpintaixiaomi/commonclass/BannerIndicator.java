/*
 * LinearLayout that shows one indicator item per page and rebuilds all of them whenever the page
 * count or the selected position changes. Each item shows the selected or unselected image
 * resource depending on whether its index equals the selected position, plus a spacer whose width
 * can be overridden. The resource ids are read at build time, so setBannerIndicator has to come
 * before setIndicatorNum or setSelectPosition.
 */
package com.branobex.shangchengpintaixiaomi.commonclass;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branobex.shangchengpintaixiaomi.R;

/**
 * 自定义viewpager指示器
 */
public class BannerIndicator extends LinearLayout {
    private Context mContext;
    private boolean isFirst = true;
   /**
    * Spacer width applied to each item; 0 keeps the width from the item layout.
    */
   private int viewLineWidth;
    private int mIndicatorNum;
    private int mSelectPosition = 0;
    private int mSelectRId;
    private int mUnSelectRId;

    public BannerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setBannerIndicator(int selectRId, int unSelectRId) {
        this.mSelectRId = selectRId;
        this.mUnSelectRId = unSelectRId;
    }

    /**
     * 设置指示点间隔线的宽度
     * @param lineSpac
     */
    public void setIndicationSpac(int lineSpac){
      this.viewLineWidth=lineSpac;

    }

    public void setIndicatorNum(int num) {
        this.mIndicatorNum = num;
        // A single page or none shows no indicator at all.
        if (num > 1) {
            setLayout();
        } else {
            removeAllViews();
        }
    }

    /**
     * Rebuilds without checking the count, so with a count of 1 this adds one item even though
     * setIndicatorNum(1) had removed them.
     */
    public void setSelectPosition(int position) {
        this.mSelectPosition = position;
        setLayout();
    }

    /**
     * Rebuilds every item from scratch; with 3 pages and position 1, items 0 and 2 get the
     * unselected image and item 1 the selected one.
     */
    public void setLayout() {
        removeAllViews();
        for (int i = 0; i < mIndicatorNum; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_banner_indicator, null);
            ImageView indecator = view.findViewById(R.id.image_indicator);
            View viewLine = view.findViewById(R.id.viewLine);
            indecator.setImageResource(mSelectPosition == i ? mSelectRId : mUnSelectRId);
            // The spacing width is applied to every item on each build. A value of 0 keeps
            // the layout's own width.
            if(viewLineWidth!=0) {
                ViewGroup.LayoutParams viewGroup = viewLine.getLayoutParams();
                viewGroup.width=viewLineWidth;
                viewLine.setLayoutParams(viewGroup);
                isFirst=false;
            }
            addView(view);
        }
    }
}
