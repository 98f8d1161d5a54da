package com.branobex.shangchengpintaixiaomi;

import com.branobex.shangchengpintaixiaomi.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The mall jobs J2-J5, each from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    private final AppDriver app = new AppDriver();

    @Test
    public void j2MallHomeShowsItsSections() {
        app.start(MainActivity.class);
        assertTrue(app.waitFor(() -> app.shownText().contains("蓝牙耳机")));
        System.out.println(app.screen());
    }
}
