package com.branobex.shangchengpintaixiaomi;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.branobex.shangchengpintaixiaomi.activity.SearchActivity;
import com.branobex.shangchengpintaixiaomi.activity.ShoppingCartActivity;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentAllSort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void j6CategoryTabShowsTopAndChildCategoriesAndOpensSearchAndCart() {
        app.start(SortHost.class);
        assertTrue(app.waitFor(() -> app.shownText().contains("家用电器") && app.shownText().contains("电视")));
        app.tap("手机数码");
        assertTrue(app.waitFor(() -> app.shownText().contains("对讲机") && !app.shownText().contains("电视")));
        app.tap("relative_search");
        assertTrue(app.current() instanceof SearchActivity);
        app.back();
        app.tap("linear_cart");
        assertTrue(app.current() instanceof ShoppingCartActivity);
    }
}
