/*
 * Robolectric tests that walk the mall journeys J2 to J5 from the screens that open them: the home
 * sections, keyword search, the goods detail page, and the shop page. Each test enters through
 * openHome. openHome waits until a known hot-sale good is on screen, so later lookups run on
 * loaded data. Login comes either from logInNewUser, which registers a fresh phone number through
 * backend answers and then calls OrderJobsTest.login, or directly from SettingUtiles. Outcomes are
 * checked both on screen and in the records of the backend APIs (AccountApi, OrderApi, MallApi).
 */
package com.branobex.shangchengpintaixiaomi;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.branobex.backend.AccountApi;
import com.branobex.backend.MallApi;
import com.branobex.backend.OrderApi;
import com.branobex.shangchengpintaixiaomi.activity.LookLargerImageActivity;
import com.branobex.shangchengpintaixiaomi.activity.MainActivity;
import com.branobex.shangchengpintaixiaomi.activity.SearchActivity;
import com.branobex.shangchengpintaixiaomi.activity.SecondKillGoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.StoreDetailActivity;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mall jobs J2-J5, each from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    private final AppDriver app = new AppDriver();
    /**
     * The Robolectric application, used for settings and the clipboard service.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private void openHome() {
        app.start(MainActivity.class);
        assertTrue(app.waitFor(() -> app.find("纯棉T恤") != null));
    }

    @Test
    public void j2MallHomeShowsItsSections() {
        openHome();
        // The visible text is captured once, so the four checks below read the home screen as
        // first loaded.
        String shown = app.shownText();
        assertTrue(shown.contains("数码"));
        assertTrue(shown.contains("保温杯"));
        assertTrue(shown.contains("月销926件"));
        assertTrue(shown.contains("下一场"));
        assertTrue(app.find("imageBanner") != null);
        // findViewById returns the first match inside the recycler, so this is the first hot-sale
        // item.
        TextView hotSaleName = app.find("recyclerHotSalseGood").findViewById(R.id.tv_good_name);
        assertEquals("纯棉T恤", hotSaleName.getText().toString());
        // its picture comes from the stand-in
        assertTrue(app.waitFor(() -> AppDriver.picture(app.find("recyclerHotSalseGood").findViewById(R.id.image_hot_salse_good)) != null));
        assertTrue(AppDriver.backend().pictures.contains("img/101.png"));
        // Each poll scrolls the nested scroll view once more, so pages keep loading until the
        // end-of-list text appears.
        assertTrue(app.waitFor(() -> {
            app.scroll("nestedScrollView");
            return app.shownText().contains("没有更多了");
        }));
    }

    @Test
    public void j3SearchGoodsByKeyword() {
        openHome();
        app.tap("relative_search_home");
        // Checked without waiting, so the tap must open SearchActivity synchronously.
        assertTrue(app.current() instanceof SearchActivity);
        app.type("edit_search_content", "耳机");
        app.tap("tv_search");
        assertTrue(app.waitFor(() -> app.find("蓝牙耳机") != null));
        // The home good is absent, so the results are filtered by the keyword.
        assertTrue(app.find("纯棉T恤") == null);
    }

    /** A user registered in the stand-in and logged in. */
    static int logInNewUser() throws Exception {
        // The number is "136" plus the last eight decimal digits of nanoTime, zero-padded. For
        // example, nanoTime 1234567890123 gives 67890123, which makes 13667890123. This keeps
        // repeated registrations from reusing one phone number.
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000);
        // Asks the backend to send a code; the next lines read that code back from AccountApi's
        // smsCodes and submit it with the phone to register.
        AppDriver.backend().answer("user/sms/send", Collections.singletonMap("mobile", phone));
        Map<String, String> form = new HashMap<>();
        form.put("tel", phone);
        form.put("smscode", AccountApi.of(AppDriver.backend()).smsCodes.get(phone));
        AppDriver.backend().answer("user/public/register", form);
        // The new account's id is looked up by phone and passed to OrderJobsTest.login, which logs
        // the app in as that user.
        int user = AccountApi.of(AppDriver.backend()).byPhone(phone).id;
        OrderJobsTest.login(user);
        return user;
    }

    @Test
    public void j4GoodsDetailPromotionsCartAndLargeImage() throws Exception {
        int user = logInNewUser();
        openHome();
        app.tap("纯棉T恤");
        // The detail page loads asynchronously, so the wait covers both the activity switch and
        // the price text.
        assertTrue(app.waitFor(() -> app.current() instanceof SecondKillGoodDetailActivity && app.shownText().contains("59.0")));
        assertEquals("￥10.00", ((TextView) app.find("tv_freight")).getText().toString());
        app.tap("relative_coupons");
        assertTrue(app.shownText().contains("满99减10"));
        app.tap("btn_pick_up");
        assertEquals("领取成功", AppDriver.toastText(ShadowToast.getLatestToast()));
        // The promotion panel is closed before the spec picker is opened.
        app.tap("image_close_promotion");
        app.tap("relative_attr");
        app.tap("黑色 L");
        app.tap("tv_add_cart");
        // Adding to the cart completes asynchronously. The cart row then holds goods id 101 and
        // the chosen spec with the "规格:" prefix.
        assertTrue(app.waitFor(() -> !OrderApi.current.cart(user).isEmpty()));
        assertEquals("101", OrderApi.current.cart(user).get(0).goods_id);
        assertEquals("规格:黑色 L", OrderApi.current.cart(user).get(0).goods_attr);
        // The follow button starts unselected. One tap selects it, shows a toast and records the
        // follow for this user id and goods 101 in AccountApi.
        assertFalse(app.find("tv_collect").isSelected());
        app.tap("tv_collect");
        assertTrue(app.waitFor(() -> app.find("tv_collect").isSelected()));
        assertEquals("关注成功", AppDriver.toastText(ShadowToast.getLatestToast()));
        assertTrue(AccountApi.of(AppDriver.backend()).followsGoods("" + user, "101"));
        app.tap("image_share");
        app.tap("复制链接");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Picking the copy entry in the share panel puts a link ending with the goods query for id
        // 101 on the clipboard.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("goodsInfo?goods_id=101"));
        app.tap("image_good_banner");
        assertTrue(app.current() instanceof LookLargerImageActivity);
        // Back from the large image returns to the detail page, and image_back then leaves the
        // detail page.
        app.back();
        app.tap("image_back");
        assertFalse(app.current() instanceof SecondKillGoodDetailActivity);
    }

    @Test
    public void j5ShopPageFollowAndUnfollow() {
        // Sets user 4402 as logged in through settings alone, with no registration.
        SettingUtiles.setIsAlreadyLogin(context, true);
        SettingUtiles.setUserId(context, 4402);
        openHome();
        app.tap("纯棉T恤");
        assertTrue(app.waitFor(() -> app.find("数码旗舰店") != null));
        app.tap("relative_stroe_message");
        assertTrue(app.waitFor(() -> app.current() instanceof StoreDetailActivity && app.shownText().contains("已有120人关注")));
        assertTrue(app.find("蓝牙耳机") != null);
        // Captured once, so both following checks read the same MallApi instance.
        MallApi mall = MallApi.current;
        app.tap("tv_focus");
        // Following raises the count from 120 to 121, switches the label to 已关注, and adds shop
        // "12" to this user's follows. The second tap reverses all of these.
        assertTrue(app.waitFor(() -> app.shownText().contains("已有121人关注")));
        assertTrue(app.find("已关注") != null);
        assertTrue(mall.following("4402").contains("12"));
        app.tap("tv_focus");
        assertTrue(app.waitFor(() -> app.shownText().contains("已有120人关注")));
        assertFalse(mall.following("4402").contains("12"));
        app.tap("relative_search");
        // Both 智能手表 and 护手霜 contain the typed character, so the missing 护手霜 shows the results are
        // narrowed by more than the keyword.
        app.type("edit_search_content", "手");
        app.tap("tv_search");
        assertTrue(app.waitFor(() -> app.find("智能手表") != null));
        assertTrue(app.find("护手霜") == null);
    }
}
