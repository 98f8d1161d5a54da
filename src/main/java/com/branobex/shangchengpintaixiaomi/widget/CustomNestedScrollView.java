package com.branobex.shangchengpintaixiaomi.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A NestedScrollView that reports every scroll change and the moment its content's end is
 * reached (for loading the next page).
 */
public class CustomNestedScrollView extends NestedScrollView {

    public interface ScrollInterface {
        void onSChanged(int l, int t, int oldl, int oldt);
    }

    public interface OnScrollLastItemListenner {
        void onLastItem();
    }

    private ScrollInterface mScrollInterface;
    private OnScrollLastItemListenner mLastItemListenner;
    private View mRefreshView;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        this.mScrollInterface = scrollInterface;
    }

    public void setOnScrollLastItemListenner(OnScrollLastItemListenner listenner) {
        this.mLastItemListenner = listenner;
    }

    /**
     * The pull-to-refresh layout around this view; it only refreshes while this view is at its top.
     */
    public void setRefreshView(View refreshView) {
        this.mRefreshView = refreshView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollInterface != null) {
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }
        View child = getChildAt(0);
        if (mLastItemListenner != null && child != null && t > oldt
                && t + getHeight() >= child.getMeasuredHeight()) {
            mLastItemListenner.onLastItem();
        }
    }
}
