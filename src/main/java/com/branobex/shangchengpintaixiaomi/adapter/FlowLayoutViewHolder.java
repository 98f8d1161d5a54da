/*
 * Caches the child views of one inflated flow item, so repeated getView calls while binding that
 * item run findViewById at most once per found id.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds one item view of a FlowLayoutCommonAdapter and finds its children by id once.
 */
public class FlowLayoutViewHolder {
    private final View mItemView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public FlowLayoutViewHolder(View itemView) {
        this.mItemView = itemView;
    }

    public View getItemView() {
        return mItemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A missing id is stored as null, and since null reads as absent it is searched again on
        // the next call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }
}
