// Stand-in for the RecyclerView adapter library, written for this project: only the members this app calls.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Shows one "empty" row from a layout while the wrapped adapter has no rows. */
public class EmptyWrapper<T> extends WrapperBase {
    private static final int TYPE_EMPTY = 200000;
    private int emptyLayoutId;

    public EmptyWrapper(RecyclerView.Adapter inner) {
        super(inner);
    }

    public void setEmptyView(int layoutId) {
        this.emptyLayoutId = layoutId;
        notifyDataSetChanged();
    }

    private boolean isEmpty() {
        return emptyLayoutId != 0 && inner.getItemCount() == 0;
    }

    @Override
    View ownView(ViewGroup parent, int viewType) {
        return viewType == TYPE_EMPTY ? LayoutInflater.from(parent.getContext()).inflate(emptyLayoutId, parent, false) : null;
    }

    @Override
    int ownType(int position) {
        return isEmpty() ? TYPE_EMPTY : -1;
    }

    @Override
    int innerPosition(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return isEmpty() ? 1 : inner.getItemCount();
    }
}
