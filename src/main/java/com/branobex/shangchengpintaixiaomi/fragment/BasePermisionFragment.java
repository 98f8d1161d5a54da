package com.branobex.shangchengpintaixiaomi.fragment;

import android.support.v4.app.Fragment;

/**
 * 基类Fragment: getInitData is the hook a page overrides for its first data.
 */
public class BasePermisionFragment extends Fragment {

    public void getInitData() {
    }
}
