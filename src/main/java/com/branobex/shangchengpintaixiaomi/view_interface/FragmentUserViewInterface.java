package com.branobex.shangchengpintaixiaomi.view_interface;

import android.widget.TextView;

/**
 * 我的页面: what PresenterFragmentUser drives on the mine tab.
 */
public interface FragmentUserViewInterface {
    void alreadyLoginView();

    void noLogindView();

    void hiddenCircleTv();

    TextView getMessageNumTv();

    void updataUI();

    void isHiddenMobileShop(boolean isHidden);
}
