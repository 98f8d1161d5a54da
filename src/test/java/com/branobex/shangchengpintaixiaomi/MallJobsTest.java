package com.branobex.shangchengpintaixiaomi;

import android.content.Context;

import com.branobex.backend.OrderApi;
import com.branobex.shangchengpintaixiaomi.activity.LookLargerImageActivity;
import com.branobex.shangchengpintaixiaomi.activity.MainActivity;
import com.branobex.shangchengpintaixiaomi.activity.SecondKillGoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mall jobs J2-J5, each from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    private final AppDriver app = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void j2MallHomeShowsItsSections() {
        app.start(MainActivity.class);
        assertTrue(app.waitFor(() -> app.shownText().contains("蓝牙耳机")));
    }

    @Test
    public void j4GoodsDetailPromotionsCartAndLargeImage() {
        SettingUtiles.setIsAlreadyLogin(context, true);
        SettingUtiles.setUserId(context, 4401);
        app.start(MainActivity.class);
        assertTrue(app.waitFor(() -> app.find("纯棉T恤") != null));
        app.tap("纯棉T恤");
        assertTrue(app.waitFor(() -> app.current() instanceof SecondKillGoodDetailActivity && app.shownText().contains("59.0")));
        app.tap("relative_coupons");
        assertTrue(app.shownText().contains("满99减10"));
        app.tap("image_close_promotion");
        app.tap("tv_add_cart");
        assertTrue(app.waitFor(() -> !OrderApi.current.cart(4401).isEmpty()));
        assertEquals("101", OrderApi.current.cart(4401).get(0).goods_id);
        app.tap("image_good_banner");
        assertTrue(app.current() instanceof LookLargerImageActivity);
    }
}
