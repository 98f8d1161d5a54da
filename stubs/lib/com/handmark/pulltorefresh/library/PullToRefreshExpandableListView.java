// Stand-in for the pull-to-refresh library, written for this project: only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context) {
        // The inner list takes no XML attributes here, unlike the library's, which is built from
        // them.
        return new InnerListView(context, this);
    }

    private static class InnerListView extends ExpandableListView {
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
