package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Fills a plain ViewGroup (e.g. a MyFlowLayout) with one item view per entry, inflated from
 * layoutid and bound by getView.
 */
public abstract class FlowLayoutCommonAdapter<T> {
    protected Context mContext;
    protected ViewGroup mViewGroup;
    private final int mLayoutId;
    protected ArrayList<T> mList = new ArrayList<>();

    public FlowLayoutCommonAdapter(Context mContext, ViewGroup mViewGroup, int layoutid) {
        this.mContext = mContext;
        this.mViewGroup = mViewGroup;
        this.mLayoutId = layoutid;
    }

    public void setArrayData(ArrayList<T> list_data) {
        mList.clear();
        mList.addAll(list_data);
    }

    public abstract void getView(FlowLayoutViewHolder holder, T data, int position);

    /**
     * Rebuilds the children from the data set with setArrayData.
     */
    public void setFlowLayoutAdapter() {
        mViewGroup.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            View item = LayoutInflater.from(mContext).inflate(mLayoutId, mViewGroup, false);
            getView(new FlowLayoutViewHolder(item), mList.get(i), i);
            mViewGroup.addView(item);
        }
    }
}
