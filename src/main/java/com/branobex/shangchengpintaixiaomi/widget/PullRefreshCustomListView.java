/*
 * ListView that answers the Pullable checks. A pull down is allowed at the top of the list and a
 * pull up at the bottom, each only when its flag is set. Both flags start false, so neither pull
 * is allowed until setIsCanRefreshAndLoad enables them.
 */
package com.branobex.shangchengpintaixiaomi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.branobex.shangchengpintaixiaomi.view_interface.Pullable;

public class PullRefreshCustomListView extends ListView implements Pullable {
    // 是否可刷新
    private boolean isCanRefresh;
    // 是否可载入
    private boolean isCanLoad;

    public PullRefreshCustomListView(Context context) {
        super(context);
    }

    public PullRefreshCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshCustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置参数
     * @param CanRefresh
     * @param CanLoad
     */
    public void setIsCanRefreshAndLoad(boolean CanRefresh, boolean CanLoad) {
        this.isCanRefresh = CanRefresh;
        this.isCanLoad = CanLoad;
    }

    /**
     * 判断是否可以向下滑动
     * @return
     */
    @Override
    public boolean canPullDown() {
        // An empty list allows the pull whenever refresh is enabled. Otherwise the first item must
        // be visible, and its view's top must not be above the list's top edge.
        if (getCount() == 0 && isCanRefresh) {
            // 没有item的时候也可以下拉刷新
            return true;
        } else if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0 && isCanRefresh) {
            // 滑到ListView的顶部了
            return true;
        } else
            return false;
    }

    /**
     * 判断是否可以向上滑动
     * @return
     */
    @Override
    public boolean canPullUp() {
        // getChildAt takes an index among the visible children, so the adapter position is reduced
        // by the first visible position. With items 5 to 9 on screen, the last child is index 4,
        // and its bottom must lie within the measured height.
        if (getCount() == 0 && isCanLoad) {
            // 没有item的时候也可以上拉加载
            return true;
        } else if (getLastVisiblePosition() == getCount() - 1
                && (getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null && getChildAt(getLastVisiblePosition()
                - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight()) && isCanLoad) {
            // 滑到底部了
            return true;
        }
        return false;
    }

}
