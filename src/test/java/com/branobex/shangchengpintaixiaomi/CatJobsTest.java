package com.branobex.shangchengpintaixiaomi;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.branobex.backend.AccountApi;
import com.branobex.backend.BackendStandIn;
import com.branobex.backend.MoneyApi;
import com.branobex.shangchengpintaixiaomi.activity.CityDetailsActivity;
import com.branobex.shangchengpintaixiaomi.activity.ClothingCityProjectActivity;
import com.branobex.shangchengpintaixiaomi.activity.DetailClassificationActivity;
import com.branobex.shangchengpintaixiaomi.activity.EGoodSortActivity;
import com.branobex.shangchengpintaixiaomi.activity.FindGoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.FindGoodThingDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.MainActivity;
import com.branobex.shangchengpintaixiaomi.activity.MobileShopCommodityActivity;
import com.branobex.shangchengpintaixiaomi.activity.MobileShopGoodFootRecommendActivity;
import com.branobex.shangchengpintaixiaomi.activity.NewGoodRecomentActivity;
import com.branobex.shangchengpintaixiaomi.activity.SearchActivity;
import com.branobex.shangchengpintaixiaomi.activity.SecondKillGoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.SpecialtyFoodActivity;
import com.branobex.shangchengpintaixiaomi.activity.VideoDetailActivity;
import com.branobex.shangchengpintaixiaomi.commonclass.DealClickBannerResult;
import com.branobex.shangchengpintaixiaomi.model.SpecificSortInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.jzvd.JZVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test a job of the category area (J6-J13), each from the app's start or the screen's opener. */
@RunWith(RobolectricTestRunner.class)
public class CatJobsTest {

    /**
     * JUnit 4 creates a new instance of the class for each test method, so every test drives a
     * driver of its own.
     */
    private final AppDriver app = new AppDriver();

    /** A banner of the given type tapped on the mall home. */
    private void tapBanner(String type, String urlid, String name) {
        app.start(MainActivity.class);
        // The banner handler gets its arguments in the order urlid, type, name, so callers pass
        // the type first and it is moved into second place here.
        new DealClickBannerResult(app.current(), null).dealBannerType(urlid, type, name, "");
        // Settling before returning lets the screen the banner opens come up, so callers can check
        // app.current() right after.
        app.settle();
    }

    /** Scrolls the list, as a person does, until the condition holds. */
    private boolean scrollUntil(String list, BooleanSupplier condition) {
        // Each try scrolls once more before it tests the condition, so a list that loads page by
        // page keeps asking for its next page. The result is whatever waitFor returns.
        return app.waitFor(() -> {
            app.scroll(list);
            return condition.getAsBoolean();
        });
    }

    /** The app's last signed request (the pictures it loads from the stand-in's addresses carry no sign). */
    private static Map<String, String> lastSent() {
        // The loop walks the log from newest to oldest and has no lower bound. If no logged
        // request carries ydSign, the index reaches -1 and get throws.
        for (int i = AppDriver.backend().requests.size() - 1; ; i--) {
            if (AppDriver.backend().requests.get(i).containsKey("ydSign")) {
                return AppDriver.backend().requests.get(i);
            }
        }
    }

    @Test
    public void j6CategoryTabShowsCategoriesOpensAGoodsListAndSearch() {
        app.start(MainActivity.class);
        app.tap("分类");
        assertTrue(app.waitFor(() -> app.shownText().contains("家用电器") && app.shownText().contains("电视")));
        app.tap("手机数码");
        // The second check proves that picking a parent category replaces the child list, rather
        // than adding to it.
        assertTrue(app.waitFor(() -> app.shownText().contains("对讲机") && !app.shownText().contains("电视")));
        // each child category shows its picture from the stand-in
        assertTrue(app.waitFor(() -> AppDriver.picture(app.find("image_sort")) != null));
        app.tap("智能手表");
        assertTrue(app.current() instanceof DetailClassificationActivity);
        // The goods list is narrowed to the tapped category: the watch's price shows, and the
        // keyboard from another category does not.
        assertTrue(app.waitFor(() -> app.shownText().contains("￥899.0") && !app.shownText().contains("机械键盘")));
        app.back();
        app.tap("relative_search");
        assertTrue(app.current() instanceof SearchActivity);
    }

    @Test
    public void j7EShopAddsGoodsThroughTheCategoryPickerKeepingSearchHistory() throws Exception {
        BackendStandIn backend = AppDriver.backend();
        String phone = "138" + String.format("%08d", System.nanoTime() % 100000000);
        backend.answer("user/sms/send", Collections.singletonMap("mobile", phone));
        Map<String, String> form = new HashMap<>();
        form.put("tel", phone);
        form.put("smscode", AccountApi.of(backend).smsCodes.get(phone));
        backend.answer("user/public/register", form);
        String user = "" + AccountApi.of(backend).byPhone(phone).id;
        form.put("user_id", user);
        form.put("shop_name", "小店");
        backend.answer("Store/Index/add_shop", form);
        // The shop is approved before login, so the account reaches the goods management pages.
        MoneyApi.instance.review(user, true, "");
        // The shop account is logged in before the app starts, so the 我的 tab can offer 商品管理.
        OrderJobsTest.login(Integer.parseInt(user));
        app.start(MainActivity.class);
        app.tap("我的");
        assertTrue(app.waitFor(() -> app.find("商品管理") != null));
        app.tap("商品管理");
        app.tap("添加宝贝");
        app.tap("tv_sort");
        assertTrue(app.waitFor(() -> app.shownText().contains("服饰鞋包")));
        app.type("edit_search_content", "智能");
        app.tap("image_search");
        assertTrue(app.current() instanceof MobileShopGoodFootRecommendActivity);
        assertTrue(app.waitFor(() -> app.shownText().contains("智能手表") && !app.shownText().contains("纯棉T恤")));
        assertTrue(app.shownText().contains("赚￥89.90"));
        app.tap("tv_sort");
        // Reopening the picker from the results shows the earlier search word, which is the kept
        // search history.
        assertTrue(app.waitFor(() -> app.current() instanceof EGoodSortActivity && app.shownText().contains("智能")));
        app.tap("服饰鞋包");
        assertTrue(app.waitFor(() -> app.shownText().contains("纯棉T恤") && !app.shownText().contains("智能手表")));
        app.tap("添加");
        assertTrue(app.waitFor(() -> app.shownText().contains("移除")));
        app.back();
        // Back from the picker returns to the shop's goods list. That list now holds only the
        // added good, not the one seen in the search results.
        assertTrue(app.waitFor(() -> app.current() instanceof MobileShopCommodityActivity && app.shownText().contains("纯棉T恤")));
        assertFalse(app.shownText().contains("智能手表"));
    }

    @Test
    public void j8GoodsListNarrowsToAPickedCategoryOfItsName() {
        // The opener is given category 2 and a name. Before narrowing, the list shows goods from
        // more than one child category.
        SpecificSortInfo info = new SpecificSortInfo();
        info.setCat_id("2");
        info.setCityName("键盘");
        DetailClassificationActivity.openDetailClassificationActivity(RuntimeEnvironment.getApplication(), info);
        app.settle();
        assertTrue(app.waitFor(() -> app.shownText().contains("机械键盘") && app.shownText().contains("智能手表")));
        app.tap("tv_sort");
        assertTrue(app.waitFor(() -> app.find("tv_cat") != null));
        app.tap("tv_cat");
        assertTrue(app.waitFor(() -> !app.shownText().contains("智能手表") && app.shownText().contains("机械键盘")));
        // The narrowed list comes from a fresh signed request, whose cat_id is the picked child
        // category and not the opener's 2.
        assertEquals("221", lastSent().get("cat_id"));
    }

    @Test
    public void j9ThemedCategoryPageFromTheHomeNav() {
        app.start(MainActivity.class);
        assertTrue(app.waitFor(() -> app.find("电器城") != null));
        app.tap("电器城");
        assertTrue(app.current() instanceof ClothingCityProjectActivity);
        assertTrue(app.waitFor(() -> app.shownText().contains("电器城") && app.shownText().contains("微波炉")));
        assertTrue(app.waitFor(() -> AppDriver.picture(app.find("image_sort")) != null));
        // The themed page is checked to have no shopping cart count badge.
        assertNull(app.find("tv_shoppingcart_num"));
    }

    @Test
    public void j10SpecialtyCityPageLoadsEveryPageAndShares() {
        tapBanner("9", "", "特产中国");
        assertTrue(app.current() instanceof SpecialtyFoodActivity);
        assertTrue(app.waitFor(() -> app.shownText().contains("深州")));
        app.tap("杭州");
        assertTrue(app.current() instanceof CityDetailsActivity);
        assertTrue(app.waitFor(() -> app.shownText().contains("龙井茶乡") && app.shownText().contains("保温杯")));
        // Scrolling goes on until the last good and the end-of-list footer both show.
        assertTrue(scrollUntil("pullToRefresh_city_detail", () -> app.shownText().contains("牛仔裤") && app.shownText().contains("没有更多了")));
        // Reaching the end takes three pages, so the last signed request asks for page 3.
        assertEquals("3", lastSent().get("page"));
        app.tap("牛仔裤");
        assertTrue(app.current() instanceof SecondKillGoodDetailActivity);
        app.back();
        app.tap("image_share");
        assertEquals("agriculturedetail01", lastSent().get("number"));
        // More than one root view means sharing opened a second window over the activity.
        assertTrue(app.waitFor(() -> app.roots().size() > 1));
    }

    @Test
    public void j11FindGoodThingsListAndVerticalPager() {
        // the list lays out before the first reply comes (the stand-in waits on its request log), as on a phone
        synchronized (AppDriver.backend().requests) {
            tapBanner("7", "", "发现好货");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(app.current() instanceof FindGoodThingDetailActivity);
        assertTrue(app.waitFor(() -> app.shownText().contains("发现好货") && app.shownText().contains("纯棉T恤")));
        assertTrue(scrollUntil("recycle_find_good", () -> app.shownText().contains("护手霜") && app.shownText().contains("没有更多了")));
        // every page came, page 2 too: 14 rows and the footer
        assertEquals(15, ((android.support.v7.widget.RecyclerView) app.find("recycle_find_good")).getAdapter().getItemCount());
        app.back();
        // Banner type 8 with id 2 opens the single-good pager instead of the list.
        new DealClickBannerResult(app.current(), null).dealBannerType("2", "8", "", "");
        app.settle();
        assertTrue(app.current() instanceof FindGoodDetailActivity);
        ViewPager pager = (ViewPager) app.find("verticalViewPager");
        // The pager is waited on until its adapter exists and holds four goods.
        assertTrue(app.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4));
        assertTrue(app.shownText().contains("蓝牙耳机"));
        // Pager items count from 0, so item 3 is the fourth and last good, and the counter reads
        // 4/4.
        pager.setCurrentItem(3);
        app.settle();
        assertTrue(app.shownText().contains("4/4"));
        app.tap("立即购买");
        assertTrue(app.current() instanceof SecondKillGoodDetailActivity);
    }

    @Test
    public void j12NewGoodsNewestFirstUnderTheirBanner() {
        tapBanner("6", "", "新品推荐");
        assertTrue(app.current() instanceof NewGoodRecomentActivity);
        assertTrue(app.waitFor(() -> app.shownText().contains("羽绒服")));
        String text = app.shownText();
        // Checking positions in the shown text verifies the order the rows appear in, newest
        // first.
        assertTrue(text.indexOf("护手霜") < text.indexOf("智能手表") && text.indexOf("智能手表") < text.indexOf("羽绒服"));
        assertTrue(scrollUntil("listView_new_recomment_good", () -> app.shownText().contains("纯棉T恤") && app.shownText().contains("没有更多了")));
        app.tap("纯棉T恤");
        assertTrue(app.current() instanceof SecondKillGoodDetailActivity);
    }

    @Test
    public void j13PlayAGoodsVideoFromTheNewGoodsBanner() {
        tapBanner("6", "", "新品推荐");
        assertTrue(app.waitFor(() -> app.find("image_banner") != null));
        // the banner turns every 5 seconds: its third page is the goods video
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        app.tap("image_banner");
        assertTrue(app.current() instanceof VideoDetailActivity);
        assertTrue(app.find("ijkVideoView") instanceof JZVideoPlayerStandard);
        // the player plays what the stand-in serves, for as long as the served movie lasts
        app.tap("start");
        app.tap("Resume");
        // Three seconds of looper time after resuming should move the player's clock to 00:03, as
        // the next check expects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        JZVideoPlayerStandard video = (JZVideoPlayerStandard) app.find("ijkVideoView");
        assertTrue(app.waitFor(() -> video.currentTimeTextView.getText().toString().equals("00:03")));
        assertEquals("00:15", video.totalTimeTextView.getText().toString());
        // Another 12 seconds brings the total to 15, the served movie's full length, so the player
        // ends and offers Replay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertTrue(app.waitFor(() -> app.find("Replay") != null));
        app.tap("image_close");
        // Closing leaves the video screen and returns to the screen that opened it.
        assertFalse(app.current() instanceof VideoDetailActivity);
    }
}
