/*
 * Holds FragmentShoppingCart in frame_content as a page of its own.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentShoppingCart;

/**
 * 购物车页面: hosts FragmentShoppingCart; its back arrow closes this screen.
 */
public class ShoppingCartActivity extends BaseActivityPermisionActivity {

    public static void openShoppingCartActivity(Context mContext) {
        Intent intent = new Intent(mContext, ShoppingCartActivity.class);
        // A context that is not an Activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and adding again would stack a second cart.
        if (savedInstanceState == null) {
            Fragment fragment = new FragmentShoppingCart();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_content, fragment).commit();
        }
    }
}
