// Stand-in for the RecyclerView adapter library, written for this project: only the members this app calls.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Puts the added header views above the wrapped adapter's rows, in the order they were added. */
public class HeaderAndFooterWrapper<T> extends WrapperBase {
    private static final int TYPE_HEADER = 100000;
    private final List<View> headers = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter inner) {
        super(inner);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    @Override
    View ownView(ViewGroup parent, int viewType) {
        int index = viewType - TYPE_HEADER;
        return index >= 0 && index < headers.size() ? headers.get(index) : null;
    }

    @Override
    int ownType(int position) {
        return position < headers.size() ? TYPE_HEADER + position : -1;
    }

    @Override
    int innerPosition(int position) {
        return position - headers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount();
    }
}
