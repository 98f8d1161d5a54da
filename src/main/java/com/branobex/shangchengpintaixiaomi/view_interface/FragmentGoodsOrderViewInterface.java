/*
 * Callbacks an order list presenter uses to show an empty list or scroll back up.
 */
package com.branobex.shangchengpintaixiaomi.view_interface;

/**
 * 订单列表视图: what PresenterFragmentGoodOrder drives.
 */
public interface FragmentGoodsOrderViewInterface {
    void setEmptyView();

    void scrollToTop();
}
