// Stand-in for the smart refresh library, written for this project: only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Hosts one content view between an optional header and footer. A pull down while the content (and
 * what scrolls in it) is at its top (or autoRefresh()) refreshes; a pull up at its end (or autoLoadMore()) loads more
 * when enabled. Header and footer show until finishRefresh() / finishLoadMore().
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static final int PULL_DISTANCE_DP = 60;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener onRefreshListener;
    private OnRefreshLoadMoreListener onLoadMoreListener;
    private boolean enableLoadMore = true;
    private boolean refreshing, loading;
    private float downY;
    private boolean atTopOnDown, atEndOnDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                header = (ClassicsHeader) child;
                header.setVisibility(GONE);
            } else if (child instanceof ClassicsFooter) {
                footer = (ClassicsFooter) child;
                footer.setVisibility(GONE);
            } else {
                // The content fills what the header and footer leave.
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                params.height = 0;
                params.weight = 1f;
                child.setLayoutParams(params);
            }
        }
    }

    public void setRefreshHeader(ClassicsHeader newHeader) {
        if (header != null) removeView(header);
        header = newHeader;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) removeView(footer);
        footer = newFooter;
        footer.setVisibility(loading ? VISIBLE : GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.onRefreshListener = listener;
        this.onLoadMoreListener = listener;
    }

    /** Starts a refresh, as a finished pull down would. */
    public void autoRefresh() {
        if (refreshing || loading) return;
        refreshing = true;
        if (header != null) header.setVisibility(VISIBLE);
        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
    }

    /** Starts loading more, as a finished pull up would, when load-more is enabled. */
    public void autoLoadMore() {
        if (refreshing || loading || !enableLoadMore) return;
        loading = true;
        if (footer != null) footer.setVisibility(VISIBLE);
        if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore(this);
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
        if (header != null) header.setVisibility(GONE);
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        if (footer != null) footer.setVisibility(GONE);
    }

    /** Ends the refresh; the stand-in's header shows no failure state of its own. */
    public void finishRefresh(boolean success) {
        finishRefresh();
    }

    /** Ends the load; the stand-in's footer shows no failure state of its own. */
    public void finishLoadMore(boolean success) {
        finishLoadMore();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    /**
     * Whether the content can still move that way: a shown view in it that scrolls (a list inside a page), or, upwards,
     * a part of it pushed above its top (a collapsed app bar).
     */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if ((direction < 0 && child.getVisibility() == VISIBLE && child.getTop() < 0) || canScroll(child, direction)) return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        if (content != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            atTopOnDown = !canScroll(content, -1);
            atEndOnDown = !canScroll(content, 1);
        } else if (content != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            float min = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
            if (dy > min && atTopOnDown) {
                autoRefresh();
            } else if (dy < -min && atEndOnDown) {
                autoLoadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
