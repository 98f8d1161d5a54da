// Stand-in for the pull-to-refresh library, written for this project: only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Holds a list view with a hint row above and below it. A pull down at the top (or up at the end)
 * past a short distance, or setRefreshing(), starts a refresh in the current mode; the hint shows
 * until onRefreshComplete(). The last-item listener is told when the list's end comes into view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The stub knows only these three modes; the library's Mode also has BOTH, among others.
     */
    public enum Mode {
        DISABLED, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final int PULL_DISTANCE_DP = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView headerHint;
    private final TextView footerHint;
    private final T refreshableView;
    private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    private OnRefreshListener2<T> onRefreshListener;
    private OnLastItemVisibleListener onLastItemVisibleListener;
    private boolean refreshing;
    private float downY;
    private boolean atStartOnDown, atEndOnDown;
    private int lastReportedCount = -1;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHint = hint(context, "正在刷新…");
        footerHint = hint(context, "正在加载…");
        refreshableView = createRefreshableView(context);
        addView(headerHint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerHint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView hint(Context context, String text) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setVisibility(GONE);
        return view;
    }

    protected abstract T createRefreshableView(Context context);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.onLastItemVisibleListener = listener;
    }

    /** Starts a refresh in the current mode, as a finished pull would. */
    public void setRefreshing() {
        if (refreshing || mode == Mode.DISABLED) return;
        refreshing = true;
        boolean down = mode == Mode.PULL_DOWN_TO_REFRESH;
        (down ? headerHint : footerHint).setVisibility(VISIBLE);
        if (onRefreshListener == null) return;
        if (down) {
            onRefreshListener.onPullDownToRefresh(this);
        } else {
            onRefreshListener.onPullUpToRefresh(this);
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerHint.setVisibility(GONE);
        footerHint.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            atStartOnDown = !refreshableView.canScrollVertically(-1);
            atEndOnDown = !refreshableView.canScrollVertically(1);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            float min = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
            // The stub decides only on release, by a fixed distance, and no header follows the
            // finger, unlike the library, whose header slides in as the view is pulled and counts
            // the pull against its own size.
            if ((dy > min && atStartOnDown && mode == Mode.PULL_DOWN_TO_REFRESH)
                    || (dy < -min && atEndOnDown && mode == Mode.PULL_UP_TO_REFRESH)) {
                setRefreshing();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Called by the list after each scroll or layout; reports the end once per list size. */
    void onListScrolled(ListView list) {
        int count = list.getCount();
        boolean hasItems = count > list.getHeaderViewsCount() + list.getFooterViewsCount();
        if (!hasItems || list.getLastVisiblePosition() < count - 1) {
            lastReportedCount = -1;
            return;
        }
        if (onLastItemVisibleListener == null || lastReportedCount == count) return;
        lastReportedCount = count;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onLastItemVisibleListener != null) onLastItemVisibleListener.onLastItemVisible();
            }
        });
    }
}
