// Stand-in for the smart refresh library, written for this project: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** The refreshing layout, as its listeners see it. */
public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();
}
