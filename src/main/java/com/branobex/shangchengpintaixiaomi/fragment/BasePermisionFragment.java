package com.branobex.shangchengpintaixiaomi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 基类Fragment: getInitData is the hook a page overrides for its first data; mContext is the host.
 */
public class BasePermisionFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void getInitData() {
    }

    /** Whether the page's view is built, so data that arrives can be shown. */
    protected boolean isViewCreated;

    public void setViewCreated(boolean viewCreated) {
        this.isViewCreated = viewCreated;
    }

    /** A page of a ViewPager loads its first data (getInitData) once it is shown and its view is built. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated) {
            getInitData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint() && isViewCreated) {
            getInitData();
        }
    }

    /** 客服未读消息数 changed; pages that show it override this (the chat stand-in keeps none). */
    protected void getServiceNoReadMessageNum(int message_num_yes) {
    }
}
