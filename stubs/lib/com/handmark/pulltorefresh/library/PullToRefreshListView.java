// Stand-in for the pull-to-refresh library, written for this project: only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the given view in the list's place while the list is empty. */
    public void setEmptyView(View emptyView) {
        addView(emptyView, indexOfChild(getRefreshableView()) + 1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new InnerListView(context, this);
    }

    private static class InnerListView extends ListView {
        private final PullToRefreshBase<?> owner;

        InnerListView(Context context, PullToRefreshBase<?> owner) {
            super(context);
            this.owner = owner;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (owner != null) owner.onListScrolled(this);
        }
    }
}
