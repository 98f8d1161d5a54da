/*
 * Drives the taoke screens end to end under Robolectric through an AppDriver. Each test reaches
 * its starting screen, waits for content loaded from the backend, taps views found by id or shown
 * text, and asserts on what appears or which activity is current. Login state is written straight
 * into SettingUtiles instead of going through the login screens. J38 also enters its order through
 * the backend's taoke API before the app starts. Each test gets a new driver, and closeScreens
 * tears it down afterwards.
 */
package com.branobex.shangchengpintaixiaomi;

import android.app.Application;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.activity.MainActivity;
import com.branobex.shangchengpintaixiaomi.activity.ProjectSelectionActivity;
import com.branobex.shangchengpintaixiaomi.activity.TaoBaoGoodListActivity;
import com.branobex.shangchengpintaixiaomi.activity.TaoBaoGoodShareActivity;
import com.branobex.shangchengpintaixiaomi.activity.TaoKeGoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.TaoKeHotSalseCakesActivity;
import com.branobex.shangchengpintaixiaomi.activity.TaoKeRevenueSharingActivity;
import com.branobex.shangchengpintaixiaomi.activity.WebViewH5Activity;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.widget.MPAndroidPieChart.MyPieChart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The taoke jobs J33-J38, each from the screen that opens it (on a tall screen: the taoke home's banners come first). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h1400dp")
public class TaokeJobsTest {

    /**
     * JUnit builds a new instance for every test method, so each test gets a fresh driver;
     * closeScreens releases it.
     */
    private final AppDriver app = new AppDriver();
    /**
     * The application of this test's Robolectric sandbox; logIn writes the login flag and user id
     * against it.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /** The start, then the taoke page n (3 coupon search, 4 taoke home) as gotoTabIndex opens it. */
    static void openPage(AppDriver app, int n) {
        // MainActivity must be running first, because openMainActivity launches from an existing
        // activity.
        MainActivity main = app.start(MainActivity.class);
        // Robolectric only records the launch this call makes and does not run it, so the next
        // line picks the intent up.
        MainActivity.openMainActivity(main, n, false);
        // The recorded intent is handed to the driver, which makes the requested taoke page
        // actually show.
        app.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @After
    public void closeScreens() {
        // Runs after every test, passing or failing, so screens from one test do not remain into
        // the next.
        app.close();
    }

    /**
     * Sets the logged-in flag and the id directly; each test that needs a user passes its own id
     * (7001, 7002).
     */
    private void logIn(int userId) {
        SettingUtiles.setIsAlreadyLogin(context, true);
        SettingUtiles.setUserId(context, userId);
    }

    @Test
    public void j33TaokeHomeShowsNavigationTopicsAndGoods() {
        openPage(app, 4);
        // The goods arrive asynchronously, so this waits. The expected text includes two leading
        // spaces.
        assertTrue(app.waitFor(() -> app.shownText().contains("  纯棉T恤")));
        assertTrue(app.shownText().contains("女装"));
        assertTrue(app.shownText().contains("热销榜"));
        // a guess-you-like row lays its good across the list: the name beside the picture
        int[] picture = new int[2], name = new int[2];
        app.find("image_good").getLocationOnScreen(picture);
        app.find("tv_good_name").getLocationOnScreen(name);
        // The name's left edge must lie at or past the picture's right edge. For example, a
        // picture at x=20 that is 100 wide needs the name at x≥120.
        assertTrue(name[0] >= picture[0] + app.find("image_good").getWidth());
        // the activity popup shows on the first open; its image opens the activity page
        app.tap("image_popupwindow");
        // This is checked without waiting, so the tap has to switch the current screen by itself.
        assertTrue(app.current() instanceof WebViewH5Activity);
        // a category's list ends where its goods do
        app.back();
        app.tap("女装");
        // Every poll scrolls the list once more, loading further pages until the 没有更多了 footer
        // exists.
        assertTrue(app.waitFor(() -> {
            app.scroll("recycler_good");
            return app.find("没有更多了") != null;
        }));
    }

    @Test
    public void j34CouponSearchSuggestsAndSearches() {
        openPage(app, 3);
        // The first goods row marks the page as loaded before the drag.
        assertTrue(app.waitFor(() -> app.find("tv_item_title") != null));
        // a drag brings the next goods up under the search bar, which stays on the screen
        app.scroll("nestedScrollView");
        int[] bar = new int[2];
        app.find("relative_search").getLocationOnScreen(bar);
        // After the drag a later good (保温杯) is found, and the search bar's top is still at y≥0,
        // meaning it has not left the top of the screen.
        assertTrue(app.find("保温杯") != null && bar[1] >= 0);
        // A keyword in the search box brings up the suggestion rows checked next.
        app.type("edit_search_content", "耳机");
        assertTrue(app.waitFor(() -> app.find("tv_key_name") != null));
        assertEquals("蓝牙耳机", ((TextView) app.find("tv_key_name")).getText().toString());
        assertEquals("月销100", ((TextView) app.find("tv_month_salse")).getText().toString());
        app.tap("tv_key_name");
        // The suggestion opens the goods list, and the wait lasts until a price from its results
        // is shown.
        assertTrue(app.waitFor(() -> app.current() instanceof TaoBaoGoodListActivity && app.shownText().contains("14.90")));
        // back on the page, its suggestions have closed: the page closes them as it stops under the list
        app.back();
        // A null from find means the suggestion panel is no longer in the view tree.
        assertNull(app.find("relative_search_content"));
    }

    @Test
    public void j35TopicListAndNinePointNineList() {
        openPage(app, 4);
        assertTrue(app.waitFor(() -> app.find("relative_more_project") != null));
        app.tap("relative_more_project");
        // The topics screen counts as ready only once its 销量排行 entry has loaded.
        assertTrue(app.waitFor(() -> app.current() instanceof ProjectSelectionActivity && app.shownText().contains("销量排行")));
        app.back();
        app.tap("9.9包邮");
        assertTrue(app.waitFor(() -> app.shownText().contains("纯棉T恤")));
        // The list screen's title repeats the entry that opened it.
        assertEquals("9.9包邮", ((TextView) app.find("tv_title")).getText().toString());
        assertTrue(app.waitFor(() -> app.find("没有更多了") != null));
    }

    @Test
    public void j36GoodDetailBuysThroughTheTradeStandInAndShares() {
        logIn(7001);
        openPage(app, 4);
        assertTrue(app.waitFor(() -> app.find("tv_good_name") != null));
        app.tap("tv_good_name");
        // The detail screen counts as loaded once it shows the good's price.
        assertTrue(app.waitFor(() -> app.current() instanceof TaoKeGoodDetailActivity && app.shownText().contains("6.90")));
        app.tap("tv_open_taobao");
        // Opening the trade ends in a toast containing "not available".
        assertTrue(AppDriver.toastText(ShadowToast.getLatestToast()).contains("not available"));
        // getLatestDialog must return a dialog here, otherwise the call fails. So a dialog was
        // shown during the buy and has since been closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        app.tap("tv_share");
        assertTrue(app.current() instanceof TaoBaoGoodShareActivity);
        // The share screen carries the same price the detail showed, prefixed with 券后价￥.
        assertTrue(app.shownText().contains("券后价￥6.90"));
    }

    @Test
    public void j37HotSaleRankingShowsBestSellersWithRankIcons() {
        openPage(app, 4);
        assertTrue(app.waitFor(() -> app.find("热销榜") != null));
        app.tap("热销榜");
        // The ranking screen is ready once its first rank icon exists.
        assertTrue(app.waitFor(() -> app.current() instanceof TaoKeHotSalseCakesActivity && app.find("image_ranking") != null));
        assertTrue(app.shownText().contains("月销729"));
        ImageView rank = (ImageView) app.find("image_ranking");
        // getCreatedFromResId gives the resource a drawable was loaded from, so the first row's
        // icon must be R.mipmap.first.
        assertEquals(R.mipmap.first, shadowOf(rank.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void j38RevenueSharingShowsTheEnteredOrdersAndChart() {
        logIn(7002);
        // The form names user 7002 and an order number. It goes straight to the backend's taoke
        // API, so the order exists before the app asks for it.
        Map<String, String> form = new HashMap<>();
        form.put("userId", "7002");
        form.put("orderSn", "12345678");
        AppDriver.backend().taoke.subOrder(form);
        app.start(MainActivity.class);
        // The 我的 tab holds tv_taoke_income, which opens the revenue screen.
        app.tap("我的");
        app.tap("tv_taoke_income");
        // The total starts as "0" and changes once the order data has loaded, which ends the wait.
        assertTrue(app.waitFor(() -> app.current() instanceof TaoKeRevenueSharingActivity
                && !"0".equals(((TextView) app.find("tv_all_revenue")).getText().toString())));
        // one paid order: the paid slice is the whole circle, the settled one empty
        assertArrayEquals(new float[]{360f, 0f}, ((MyPieChart) app.find("pieChart")).getDrawAngles(), 0.01f);
        // 淘客订单: the order's line is dated the day it was entered and shows its good's picture
        app.tap("linear_all_detail");
        // The expected date is today formatted as yyyy-MM-dd with the default time zone, taken
        // when the assertion runs.
        assertTrue(app.waitFor(() -> app.shownText().contains("创建日" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()))));
        ImageView picture = (ImageView) app.find("image_good");
        // Robolectric reports -1 for a drawable not built from a resource. The wait therefore ends
        // once the row shows a loaded picture instead of a resource image.
        assertTrue(app.waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() == -1));
    }
}
