/*
 * Robolectric tests of the mall's rules: the flash-sale countdown, banner routing by type, the end
 * of guess-you-like paging, and the shop-type search opened from the web bridge. Each test starts
 * the app through an AppDriver. Most tests begin at openHome, which waits for the home data.
 * Screen results are checked together with the backend's records: MallApi's collected set and the
 * count of goodsList requests in AppDriver.backend().requests.
 */
package com.branobex.shangchengpintaixiaomi;

import android.content.Intent;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.branobex.backend.MallApi;
import com.branobex.shangchengpintaixiaomi.activity.EveryDaySnapUpActivity;
import com.branobex.shangchengpintaixiaomi.activity.MainActivity;
import com.branobex.shangchengpintaixiaomi.activity.SearchActivity;
import com.branobex.shangchengpintaixiaomi.activity.SecondKillGoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.StoreDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.WebViewH5Activity;
import com.branobex.shangchengpintaixiaomi.commonclass.DealClickBannerResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mall's rules: the flash-sale countdown, banner routing by type, the end of paging, the search's type. */
@RunWith(RobolectricTestRunner.class)
public class MallRulesTest {

    private final AppDriver app = new AppDriver();

    private void openHome() {
        app.start(MainActivity.class);
        assertTrue(app.waitFor(() -> app.find("纯棉T恤") != null));
    }

    /**
     * A TextSwitcher holds two child views and swaps between them; getCurrentView is the one
     * shown, so this returns the displayed digits.
     */
    private static String shown(View switcher) {
        return ((TextView) ((TextSwitcher) switcher).getCurrentView()).getText().toString();
    }

    @Test
    public void countdownShowsTheSessionsSecondsLeftAsHoursMinutesSeconds() {
        LocalDateTime now = LocalDateTime.now();
        // Sessions are two hours long and start on even hours, so the seconds left are the rest of
        // the current two-hour block. For example, at 13:45:10 this gives (2 - 1) * 3600 - 2700 -
        // 10 = 890.
        long left = (2 - now.getHour() % 2) * 3600L - now.getMinute() * 60L - now.getSecond();
        openHome();
        String h = shown(app.find("tv_hours")), m = shown(app.find("tv_minitues")), s = shown(app.find("tv_seconds"));
        assertTrue(h.matches("\\d\\d") && m.matches("\\d\\d") && s.matches("\\d\\d"));
        long seconds = Long.parseLong(h) * 3600 + Long.parseLong(m) * 60 + Long.parseLong(s);
        // The difference is taken modulo 7200, so crossing a session boundary between reading the
        // clock and reading the screen still passes. Five seconds of drift are allowed either way.
        // For example, shown 7199 against expected 1 gives 7198, which is at least 7195 and
        // passes.
        long off = Math.floorMod(seconds - left, 7200);
        assertTrue(seconds + " vs " + left, off <= 5 || off >= 7195);
    }

    @Test
    public void bannerTapsAreRoutedByType() {
        openHome();
        // The first banner opens the detail page of 蓝牙耳机 with free freight, and MallApi's
        // collected set records "102:1".
        app.tap("imageBanner");
        assertTrue(app.waitFor(() -> app.current() instanceof SecondKillGoodDetailActivity && app.shownText().contains("蓝牙耳机")));
        assertEquals("免运费", ((TextView) app.find("tv_freight")).getText().toString());
        assertTrue(MallApi.current.collected.contains("102:1"));
        // The router is built directly on the current activity, with null as its second argument.
        DealClickBannerResult routing = new DealClickBannerResult(app.current(), null);
        // Type "2" opens a shop by id, "3" a search for the text, and "4" the snap-up list.
        routing.dealBannerType("15", "2", "", "");
        assertTrue(app.waitFor(() -> app.current() instanceof StoreDetailActivity && app.shownText().contains("生活优选店")));
        routing.dealBannerType("保温杯", "3", "", "");
        assertTrue(app.waitFor(() -> app.current() instanceof SearchActivity && app.find("保温杯") != null));
        routing.dealBannerType("", "4", "", "");
        assertTrue(app.waitFor(() -> app.current() instanceof EveryDaySnapUpActivity && app.find("双肩背包") != null));
        // With type "0", no new screen opens: after settling, the snap-up list is still current.
        routing.dealBannerType("103", "0", "", "");
        app.settle();
        assertTrue(app.current() instanceof EveryDaySnapUpActivity);
    }

    @Test
    public void guessYouLikeStopsPagingAfterAShortPage() {
        openHome();
        int before = pageRequests();
        assertEquals("上拉加载更多", ((TextView) app.find("tv_load_more_five")).getText().toString());
        // Scrolling far past the end loads the next page. That page is short, so the footer
        // switches to 没有更多了.
        app.find("nestedScrollView").scrollTo(0, 100000);
        assertTrue(app.waitFor(() -> app.find("护手霜") != null));
        assertEquals("没有更多了", ((TextView) app.find("tv_load_more_five")).getText().toString());
        // Scrolling up and back down again sends no further goodsList request, so paging stops
        // after the short page: the count is exactly one above the count before.
        app.find("nestedScrollView").scrollTo(0, 0);
        app.find("nestedScrollView").scrollTo(0, 100000);
        app.settle();
        assertEquals(before + 1, pageRequests());
    }

    @Test
    public void theBridgesSearchOfTypeOneFindsShops() {
        // Opens the web page with the url extra. Its 搜索店铺 link starts a search that lists shops,
        // not goods.
        app.start(new Intent(RuntimeEnvironment.getApplication(), WebViewH5Activity.class).putExtra("url", AppDriver.backend().baseUrl() + "web/pintuan/mine"));
        app.tap("搜索店铺");
        app.type("edit_search_content", "优选");
        app.tap("tv_search");
        assertTrue(app.waitFor(() -> app.find("生活优选店") != null));
        // Only the matching shop is listed.
        assertTrue(app.find("数码旗舰店") == null);
        app.tap("生活优选店");
        assertTrue(app.waitFor(() -> app.current() instanceof StoreDetailActivity && app.find("保温杯") != null));
    }

    private static int pageRequests() {
        int pages = 0;
        // Counts logged requests whose path is shop/goods/goodsList. It iterates while holding the
        // log's monitor, so code synchronizing on the same list cannot change it mid-count.
        synchronized (AppDriver.backend().requests) {
            for (Map<String, String> seen : AppDriver.backend().requests) {
                pages += "shop/goods/goodsList".equals(seen.get("path")) ? 1 : 0;
            }
        }
        return pages;
    }
}
