package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branobex.shangchengpintaixiaomi.R;

/**
 * 购物车 (plainest form, written by the category area so the category tab compiles; the order area owns it)
 */
public class ShoppingCartActivity extends Activity {

    public static void openShoppingCartActivity(Context context) {
        context.startActivity(new Intent(context, ShoppingCartActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
    }
}
