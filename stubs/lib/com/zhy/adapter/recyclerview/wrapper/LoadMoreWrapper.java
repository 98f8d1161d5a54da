// Stand-in for the RecyclerView adapter library, written for this project: only the members this app calls.
package com.zhy.adapter.recyclerview.wrapper;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adds the load-more view as the last row. Each time that row is shown, the listener is asked
 * for more (after the current layout pass).
 */
public class LoadMoreWrapper<T> extends WrapperBase {
    private static final int TYPE_LOAD_MORE = 300000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View loadMoreView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean requestPending;

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    public LoadMoreWrapper(RecyclerView.Adapter inner) {
        super(inner);
    }

    public void setLoadMoreView(View loadMoreView) {
        this.loadMoreView = loadMoreView;
        notifyDataSetChanged();
    }

    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        return this;
    }

    @Override
    View ownView(ViewGroup parent, int viewType) {
        return viewType == TYPE_LOAD_MORE ? loadMoreView : null;
    }

    @Override
    int ownType(int position) {
        return loadMoreView != null && position == inner.getItemCount() ? TYPE_LOAD_MORE : -1;
    }

    @Override
    int innerPosition(int position) {
        return position;
    }

    @Override
    void onBindOwn(int position) {
        if (onLoadMoreListener == null || requestPending) return;
        requestPending = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                requestPending = false;
                if (onLoadMoreListener != null) onLoadMoreListener.onLoadMoreRequested();
            }
        });
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (loadMoreView != null ? 1 : 0);
    }
}
