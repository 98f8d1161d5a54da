/*
 * Covers the first job by launching the app through the package manager's launch intent, as a
 * launcher would. The app must open the main screen with its database session ready. The test then
 * switches between the three tabs, waiting for each tab's loaded content. It also checks that a
 * double back press finishes the main screen and exits with status 0, catching System.exit with a
 * SecurityManager.
 */
package com.branobex.shangchengpintaixiaomi;

import android.content.Intent;

import com.branobex.shangchengpintaixiaomi.activity.MainActivity;
import com.branobex.shangchengpintaixiaomi.app.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J1: the app starts from its manifest on three tabs, switches them, and double back exits. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    private final AppDriver app = new AppDriver();

    @Test
    public void j1StartsOnThreeTabsThatEachShowTheirReply() {
        // The intent is resolved from the manifest, so this also checks that the main screen is
        // the declared launch entry.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        app.start(launcher);
        assertTrue(app.current() instanceof MainActivity);
        assertNotNull(((BaseApp) RuntimeEnvironment.getApplication()).getDaoSession().getHistorySearchDataDao());
        String tabs = app.shownText();
        assertTrue(tabs.contains("首页") && tabs.contains("分类") && tabs.contains("我的"));
        // The home content arrives asynchronously, so the test waits for the recommendation
        // heading and a monthly-sales label.
        assertTrue(app.waitFor(() -> app.shownText().contains("猜你喜欢") && app.shownText().contains("月销")));
        app.tap("分类");
        assertTrue(app.waitFor(() -> app.shownText().contains("家用电器")));
        app.tap("我的");
        assertTrue(app.waitFor(() -> app.shownText().contains("登录/注册")));
        // After switching, the category list is no longer shown on the mine tab.
        assertFalse(app.shownText().contains("家用电器"));
    }

    @Test
    @SuppressWarnings("removal")
    public void j1DoubleBackExits() {
        app.start(MainActivity.class);
        // The first back only warns with a toast and leaves the screen running.
        app.back();
        assertEquals("确定退出?", AppDriver.toastText(ShadowToast.getLatestToast()));
        assertFalse(app.current().isFinishing());
        SecurityManager before = System.getSecurityManager();
        int[] status = {-1};
        // checkExit records the code and throws, so System.exit returns to the test instead of
        // ending the JVM. checkPermission allows everything, so putting the old manager back is
        // permitted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            // The second back goes straight to onKeyDown, and the SecurityException from the
            // blocked exit is expected.
            app.current().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        // status stays -1 if exit was never called.
        assertEquals(0, status[0]);
        assertTrue(app.current().isFinishing());
    }
}
