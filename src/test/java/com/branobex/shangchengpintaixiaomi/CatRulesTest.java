/*
 * Robolectric tests of the search history that OperateSQLite keeps, and of how the category
 * screens choose between sending a keyword and sending a category id. The history test works on
 * the database directly. The other two tests drive the app through an AppDriver, from
 * EGoodSortActivity's tag flow and from FindGoodDetailActivity's static opener. They then read the
 * last entry in the request log of AppDriver.backend() as the request the screen just sent.
 */
package com.branobex.shangchengpintaixiaomi;

import com.branobex.shangchengpintaixiaomi.activity.EGoodSortActivity;
import com.branobex.shangchengpintaixiaomi.activity.FindGoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.MobileShopGoodFootRecommendActivity;
import com.branobex.shangchengpintaixiaomi.commonclass.OperateSQLite;
import com.branobex.shangchengpintaixiaomi.model.HistorySearchData;

import android.widget.TextView;

import org.apmem.tools.layouts.FlowLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules beneath the category jobs: the search history, and keyword versus category. */
@RunWith(RobolectricTestRunner.class)
public class CatRulesTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Joins each entry's search type and keyword, with one space between entries, so the order and
     * membership of the history can be checked as one string. For example, type 6 with keyword 手机
     * becomes "6手机". An empty list gives "".
     */
    private static String keys(ArrayList<HistorySearchData> list) {
        StringBuilder text = new StringBuilder();
        for (HistorySearchData data : list) {
            text.append(data.getSearchType()).append(data.getKeyWord()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void historyKeepsEachSearchOnceAsTheNewestAndClears() {
        OperateSQLite sqLite = new OperateSQLite(RuntimeEnvironment.getApplication());
        // The third insert repeats the first (same type and keyword), and the fourth reuses that
        // keyword under type 7.
        sqLite.insertDb(6, "手机", "", "");
        sqLite.insertDb(7, "女装", "31", "");
        sqLite.insertDb(6, "手机", "", "");
        sqLite.insertDb(7, "手机", "2", "");
        // The expected order is 7女装, 6手机, 7手机. So queryDb lists entries oldest first, and the
        // repeated 6手机 is kept only once but moves behind 女装. The entry 7手机 stays separate, so an
        // entry is identified by type and keyword together. A fresh OperateSQLite reads the same
        // rows, so the history lives in the database rather than in the object.
        assertEquals("7女装 6手机 7手机", keys(new OperateSQLite(RuntimeEnvironment.getApplication()).queryDb()));
        sqLite.deleteAllDb();
        assertTrue(sqLite.queryDb().isEmpty());
    }

    @Test
    public void historyShowsNewestFirstAndATagChoosesKeywordOrCategoryByItsType() {
        OperateSQLite sqLite = new OperateSQLite(RuntimeEnvironment.getApplication());
        // One keyword entry (type 6, no id) and one category entry (type 7, id "1"), inserted in
        // that order before the screen starts.
        sqLite.insertDb(6, "T恤", "", "");
        sqLite.insertDb(7, "家用电器", "1", "");
        app.start(EGoodSortActivity.class);
        FlowLayout flow = (FlowLayout) app.current().findViewById(R.id.flow_hot_search);
        assertTrue(app.waitFor(() -> flow.getChildCount() == 2));
        // The first tag is the later insert, so the flow shows newest first, the reverse of
        // queryDb's order.
        assertEquals("家用电器", ((TextView) flow.getChildAt(0).findViewById(R.id.tv_search_tag)).getText().toString());
        app.tap(flow.getChildAt(0));
        assertTrue(app.waitFor(() -> app.shownText().contains("空气炸锅")));
        // A type-7 tag sends its stored id as cat_id and omits keyword.
        assertEquals("1", lastSent().get("cat_id"));
        assertFalse(lastSent().containsKey("keyword"));
        app.tap("tv_sort");
        // The flow is looked up again from whatever screen is current after tapping tv_sort.
        FlowLayout again = (FlowLayout) app.current().findViewById(R.id.flow_hot_search);
        assertTrue(app.waitFor(() -> again.getChildCount() == 2));
        // Child 1 is the older type-6 entry, which sends only its keyword.
        app.tap(again.getChildAt(1));
        assertTrue(app.waitFor(() -> app.shownText().contains("纯棉T恤")));
        assertEquals("T恤", lastSent().get("keyword"));
        assertFalse(lastSent().containsKey("cat_id"));
    }

    @Test
    public void findGoodsPagerSendsTheCategoryBeforeTheKeyword() {
        // With an empty category id, the pager falls back to the keyword.
        FindGoodDetailActivity.openFindGoodDetailActivity(RuntimeEnvironment.getApplication(), "", "鼠标");
        app.settle();
        assertTrue(app.waitFor(() -> app.shownText().contains("无线鼠标")));
        assertEquals("鼠标", lastSent().get("keyword"));
        assertFalse(lastSent().containsKey("cat_id"));
        // With both values given, cat_id wins and the keyword is dropped. The wait also requires
        // the keyword's result to be gone, so the list shows category results only.
        FindGoodDetailActivity.openFindGoodDetailActivity(RuntimeEnvironment.getApplication(), "331", "鼠标");
        app.settle();
        assertTrue(app.waitFor(() -> app.shownText().contains("运动鞋") && !app.shownText().contains("无线鼠标")));
        assertEquals("331", lastSent().get("cat_id"));
        assertFalse(lastSent().containsKey("keyword"));
    }

    /**
     * Takes the last map in the request log. The log must hold at least one request; an empty log
     * gives index -1 and throws.
     */
    private static Map<String, String> lastSent() {
        return AppDriver.backend().requests.get(AppDriver.backend().requests.size() - 1);
    }
}
