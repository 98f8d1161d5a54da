/*
 * Hosts one shopping-category page: the title comes from the from_type extra, and the body is a
 * single fragment built from the cart_id extra. The action bar has back, search and cart buttons.
 * The cart opens for a result so the badge can be refreshed on return. The login flag is read once
 * at setup and reused when that result comes back.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.PublicClass;
import com.branobex.shangchengpintaixiaomi.fragment.ElectricalAppliancesFragment;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

public class ClothingCityProjectActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    private ImageView image_back;
    private TextView tv_title, tv_shoppingcart_num;
    private Typeface text_type;
    private RelativeLayout relative_shopping_cart, relative_search;//购物车，搜索
    private boolean isAlreadyLogin;
    private int from_type;//跳转的类型----美食街，美妆馆，电脑办公，手机数码，电器城，服装城
    private String cartId;
    private PublicClass publicClass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clothing_city_project);
        Intent intent = getIntent();
        // A missing extra defaults to 0, which selects the first title case.
        from_type = intent.getIntExtra("from_type", 0);
        cartId = intent.getStringExtra("cart_id");

        publicClass=new PublicClass(this);

        initActionBar();
        setActionBar();

        initTitle();//为标题赋值

        initFragment();//初始化Fragment
    }

    private void initActionBar() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        relative_shopping_cart = (RelativeLayout) findViewById(R.id.relative_shopping_cart);
        tv_shoppingcart_num = (TextView) findViewById(R.id.tv_shoppingcart_num);
        relative_search = (RelativeLayout) findViewById(R.id.relative_search);
    }

    private void setActionBar() {
        // Clearing and then setting the listener leaves this activity as the only click handler.
        image_back.setOnClickListener(null);
        image_back.setOnClickListener(this);
        relative_shopping_cart.setOnClickListener(null);
        relative_shopping_cart.setOnClickListener(this);
        relative_search.setOnClickListener(null);
        relative_search.setOnClickListener(this);

        // The login state is read only here, and onActivityResult reuses the stored flag. A
        // logged-out user sees no cart-count badge.
        isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(this);
        if (isAlreadyLogin) {
            publicClass.setShoppingCartNum(tv_shoppingcart_num);
        } else {
            tv_shoppingcart_num.setVisibility(View.GONE);
        }
        // The font asset must exist, or createFromAsset throws a runtime error when the screen is
        // created.
        text_type = Typeface.createFromAsset(this.getAssets(), "fonts/regular.ttf");
        tv_title.setTypeface(text_type);
    }

    private void initTitle() {
        switch (from_type) {
            case 0:
                tv_title.setText("美食街");
                break;
            case 1:
                tv_title.setText("美妆馆");
                break;
            case 2:
                tv_title.setText("电脑办公");
                break;
            case 3:
                tv_title.setText("手机数码");
                break;
            case 4:
                tv_title.setText("电器城");
                break;
            case 5:
                tv_title.setText("服装城");
                break;
            // Values outside 0 to 5 leave the title as set in the layout.
            default:
                break;
        }
    }

    /*初始化Fragment*/
    private void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Only cartId is passed, so the fragment's content does not depend on from_type.
        Fragment fragment = ElectricalAppliancesFragment.getFragment(cartId);
        transaction.replace(R.id.relative_fragment, fragment);
        // This commit does not throw if the activity state was already saved, but the change can
        // then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code; only the cart (778) is started for a result, so the cart count
        // is refreshed when the cart returns.
        if (isAlreadyLogin) {
            publicClass.setShoppingCartNum(tv_shoppingcart_num);
        } else {
            tv_shoppingcart_num.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.relative_shopping_cart://打开购物车页面
                Intent intent_shoppingcart = new Intent(this, ShoppingCartActivity.class);
                // Request code 778 brings control back to onActivityResult, which redraws the cart
                // count.
                startActivityForResult(intent_shoppingcart, 778);
                break;
            case R.id.relative_search://输入搜索内容进行查询
                // Search opens without expecting a result, so returning from it does not refresh
                // the badge.
                SearchActivity.openSearchActivityNoResult(this, 0, "", "");
                break;
        }
    }
}
