/*
 * Callbacks a cart presenter uses to redraw the cart or its invalid items, or to reload it.
 */
package com.branobex.shangchengpintaixiaomi.view_interface;

/**
 * 购物车视图: what PresenterShoppingCart drives.
 */
public interface ShoppingCartInterface {
    void upDataShoppingCartUI();

    void reLoadShoppingCart(boolean isLoadInvalid);

    void upDataShoppingCartInvalidUI();
}
