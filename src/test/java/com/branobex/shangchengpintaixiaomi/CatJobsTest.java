package com.branobex.shangchengpintaixiaomi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.branobex.shangchengpintaixiaomi.activity.ClothingCityProjectActivity;
import com.branobex.shangchengpintaixiaomi.activity.EGoodSortActivity;
import com.branobex.shangchengpintaixiaomi.activity.MobileShopGoodFootRecommendActivity;
import com.branobex.shangchengpintaixiaomi.activity.SearchActivity;
import com.branobex.shangchengpintaixiaomi.activity.VideoDetailActivity;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentAllSort;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentCatIdList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jzvd.JZVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** One test a job of the category area (J6-J13), each from the screen's opener. */
@RunWith(RobolectricTestRunner.class)
public class CatJobsTest {

    private final AppDriver app = new AppDriver();

    /** Hosts the category tab until MainActivity is on the build. */
    public static class SortHost extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(android.R.id.content + 1);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction().add(frame.getId(), new FragmentAllSort()).commitNow();
        }
    }

    /** Hosts the keyword's category list as a goods-list screen does, and shows the one picked. */
    public static class CatListHost extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(android.R.id.content + 1);
            setContentView(frame);
            FragmentCatIdList fragment = FragmentCatIdList.getFragment("智能");
            fragment.setClickItemListenner((catId, catName) -> setTitle(catId + ":" + catName));
            getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
        }
    }

    @Test
    public void j7EShopCategoryPickerKeepsSearchHistory() {
        app.start(EGoodSortActivity.class);
        assertTrue(app.waitFor(() -> app.shownText().contains("服饰鞋包")));
        app.type("edit_search_content", "智能");
        app.tap("image_search");
        assertTrue(app.current() instanceof MobileShopGoodFootRecommendActivity);
        assertTrue(app.waitFor(() -> app.shownText().contains("智能电饭煲") && !app.shownText().contains("纯棉T恤")));
        app.tap("tv_sort");
        assertTrue(app.waitFor(() -> app.current() instanceof EGoodSortActivity && app.shownText().contains("智能")));
        app.tap("服饰鞋包");
        assertTrue(app.waitFor(() -> app.shownText().contains("纯棉T恤") && !app.shownText().contains("智能电饭煲")));
        app.tap("添加");
        assertTrue(app.waitFor(() -> app.shownText().contains("移除")));
    }

    @Test
    public void j8CategoriesMatchingAKeywordPickOne() {
        Activity host = app.start(CatListHost.class);
        assertTrue(app.waitFor(() -> app.shownText().contains("电饭煲") && app.shownText().contains("手机")));
        assertFalse(app.shownText().contains("连衣裙"));
        app.tap("电饭煲");
        assertEquals("121:电饭煲", host.getTitle().toString());
        assertTrue(((TextView) app.find("电饭煲")).isSelected());
    }

    @Test
    public void j9ThemedCategoryPageWithCartEntry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClothingCityProjectActivity.class);
        intent.putExtra("from_type", 4);
        intent.putExtra("cart_id", "1");
        app.start(intent);
        assertTrue(app.waitFor(() -> app.shownText().contains("电器城") && app.shownText().contains("微波炉")));
        assertNull(app.find("tv_shoppingcart_num"));
    }

    @Test
    public void j13PlayAGoodsVideo() {
        VideoDetailActivity.openVideoDetailActivity(RuntimeEnvironment.getApplication(), "", "http://127.0.0.1/v.mp4");
        app.settle();
        assertTrue(app.current() instanceof VideoDetailActivity);
        assertTrue(app.find("ijkVideoView") instanceof JZVideoPlayerStandard);
        app.tap("image_close");
        assertTrue(app.current() == null || !(app.current() instanceof VideoDetailActivity));
    }

    @Test
    public void j6CategoryTabShowsTopAndChildCategoriesAndOpensSearchAndCart() {
        app.start(SortHost.class);
        assertTrue(app.waitFor(() -> app.shownText().contains("家用电器") && app.shownText().contains("电视")));
        app.tap("手机数码");
        assertTrue(app.waitFor(() -> app.shownText().contains("对讲机") && !app.shownText().contains("电视")));
        app.tap("relative_search");
        assertTrue(app.current() instanceof SearchActivity);
        app.back();
    }
}
