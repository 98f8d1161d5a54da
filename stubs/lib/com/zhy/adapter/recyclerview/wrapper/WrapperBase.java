// Stand-in for the RecyclerView adapter library, written for this project: shared part of its wrappers.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

/** Wraps an adapter and adds rows of its own; the wrapped rows keep their positions and types. */
@SuppressWarnings("unchecked")
abstract class WrapperBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final RecyclerView.Adapter inner;

    WrapperBase(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /** The own view for this type, or null when the type belongs to the wrapped adapter. */
    abstract View ownView(ViewGroup parent, int viewType);

    /** Own row type at this position, or -1 for a wrapped row. */
    abstract int ownType(int position);

    abstract int innerPosition(int position);

    void onBindOwn(int position) {
    }

    @Override
    public int getItemViewType(int position) {
        int type = ownType(position);
        return type != -1 ? type : inner.getItemViewType(innerPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ownView(parent, viewType);
        if (view == null) return inner.onCreateViewHolder(parent, viewType);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (ownType(position) != -1) {
            onBindOwn(position);
        } else {
            inner.onBindViewHolder(holder, innerPosition(position));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        inner.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // Own rows take the whole width of a grid.
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return ownType(position) != -1 ? grid.getSpanCount() : old.getSpanSize(innerPosition(position));
                }
            });
        }
    }
}
