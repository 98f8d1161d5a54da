/*
 * Exercises web pages and what they hand on. WebViewH5Activity's bridge buttons route into
 * MainActivity's tabs, ShareUtile's panel shares or copies a page's link, and an update download
 * runs through DownLoadActivity and UpdataDialog to the package installer. registerFromTheStart
 * registers a new user through the screens, reading the SMS code the backend's AccountApi stored.
 * The update test alters sandbox-wide state (external storage, FileProvider's cache, package info,
 * the security manager and the published version) and puts back the security manager and version
 * in its finally block.
 */
package com.branobex.shangchengpintaixiaomi;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branobex.backend.AccountApi;
import com.branobex.backend.WebApi;
import com.branobex.shangchengpintaixiaomi.activity.DownLoadActivity;
import com.branobex.shangchengpintaixiaomi.activity.MainActivity;
import com.branobex.shangchengpintaixiaomi.activity.WebViewH5Activity;
import com.branobex.shangchengpintaixiaomi.dialog.UpdataDialog;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentSearchVouchersArtifact;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentTaobaoGuest;
import com.branobex.shangchengpintaixiaomi.utiles.UpdateUtile;
import com.branobex.shangchengpintaixiaomi.utiles.ShareUtile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages and their bridges (J48), share and the QR poster (J49), the app update (J50). */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    private final AppDriver app = new AppDriver();
    private final Application context = RuntimeEnvironment.getApplication();

    /** The start, tab 我的, 登录/注册 then 快速注册 with the code the stand-in sent: logged in on the tab. */
    static String registerFromTheStart(AppDriver app) {
        // "136" plus the low 8 digits of nanoTime, zero-padded, makes 11 digits, which the
        // backend's 1[3-9]\d{9} rule accepts. For example, 23456789 gives 13623456789. Because the
        // number changes with the clock, a phone already registered is unlikely to be reused.
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000);
        app.start(MainActivity.class);
        app.tap("我的");
        app.tap("登录/注册");
        app.tap("快速注册");
        app.type("edit_telephone", phone);
        app.tap("btn_send_sms");
        // The code is read from the map the backend filled when btn_send_sms was tapped.
        app.type("edit_sms", AccountApi.of(AppDriver.backend()).smsCodes.get(phone));
        app.type("edit_psw", "abc123");
        app.tap("btn_register");
        // Registration ends logged in, with the phone shown on the 我的 tab.
        assertTrue(app.waitFor(() -> app.shownText().contains(phone)));
        return phone;
    }

    @Test
    public void j48_myGroupBuysPageOpensTheTaokePagesThroughTheBridge() {
        registerFromTheStart(app);
        app.tap("我的拼团");
        assertTrue(app.waitFor(() -> app.current() instanceof WebViewH5Activity));
        // The page loads baseUrl + web/pintuan/mine, the same address AccountApi returns as
        // ptuan_mine_link in user info.
        assertEquals(AppDriver.backend().baseUrl() + "web/pintuan/mine", shadowOf((WebView) app.find("webview")).getLastLoadedUrl());
        assertTrue(app.find("tv_title") instanceof TextView && "我的拼团".equals(((TextView) app.find("tv_title")).getText().toString()));
        app.tap("淘宝领券");
        // The first bridge entry opens no page and only toasts "not available".
        assertTrue(AppDriver.toastText(ShadowToast.getLatestToast()).contains("not available"));
        app.tap("淘客精选");
        // The bridge returns to MainActivity at once; the visible tab is then awaited separately.
        assertTrue(app.current() instanceof MainActivity);
        assertTrue(app.waitFor(() -> shown(FragmentTaobaoGuest.class)));
        app.tap("我的");
        app.tap("我的拼团");
        app.tap("领券搜索");
        // The second bridge entry must switch tabs: coupon search becomes visible and the taoke
        // page stops being visible.
        assertTrue(app.waitFor(() -> shown(FragmentSearchVouchersArtifact.class) && !shown(FragmentTaobaoGuest.class)));
    }

    /**
     * Returns true if any fragment of the given class in MainActivity's support fragment manager
     * is visible. The cast requires MainActivity to be the current screen.
     */
    private boolean shown(Class<?> page) {
        for (Fragment f : ((MainActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void j49_sharePanelSharesThePageAndCopiesItsLink() {
        String url = AppDriver.backend().baseUrl() + "web/index/shenzhou";
        WebViewH5Activity page = app.start(WebViewH5Activity.class);
        // ShareUtile works on an existing page and its webview; openShare's first argument is left
        // empty in both calls.
        ShareUtile shareUtile = new ShareUtile(page, app.find("webview"));
        shareUtile.openShare("", url, "产地直发", "深州特产");
        // settle lets the share panel appear before its entry is tapped.
        app.settle();
        app.tap("QQ");
        // The tapped share target ends with the 取消分享 toast.
        assertTrue(app.waitFor(() -> "取消分享".equals(AppDriver.toastText(ShadowToast.getLatestToast()))));
        // The panel is opened again before the second entry is tapped.
        shareUtile.openShare("", url, "产地直发", "深州特产");
        app.settle();
        app.tap("复制链接");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 复制链接 puts the page's address as the first item of the primary clip.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void j50_newerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        // the file the code names: fixed when UpdateUtile was first loaded in this sandbox, maybe by an earlier test,
        // so this run's storage (and the FileProvider's roots, cached per sandbox) is pointed at its folder
        Field apkPath = UpdateUtile.class.getDeclaredField("apkPath");
        // apkPath is private and static, so it is read by reflection.
        apkPath.setAccessible(true);
        File apk = new File((String) apkPath.get(null));
        apk.getParentFile().mkdirs();
        // The download goes to external storage, so the storage root is set to the apk's folder,
        // which was created just before.
        ShadowEnvironment.setExternalStorageDirectory(apk.getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // the served apk is taken as signed like the installed app
        Signature signature = new Signature("0a0b0c");
        // The installed package and the apk's archive info get the same Signature object, so a
        // signature comparison between them finds a match.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[]{signature};
        PackageInfo archive = new PackageInfo();
        archive.packageName = context.getPackageName();
        archive.signatures = new Signature[]{signature};
        shadowOf(context.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        // The current security manager is kept so the finally block can put it back.
        SecurityManager before = System.getSecurityManager();
        String exit = null;
        // With 416 published the start finds a newer version. With 415, as in WebRulesTest,
        // nothing is opened.
        WebApi.current.publish(416);
        try {
            app.start(MainActivity.class);
            assertTrue(app.waitFor(() -> app.current() instanceof DownLoadActivity && ShadowDialog.getLatestDialog() instanceof UpdataDialog));
            // the apk is written to external storage, so the screen asks to write there
            assertEquals(PackageManager.PERMISSION_GRANTED, context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
            // This manager permits everything but exit, which becomes a SecurityException carrying
            // the status. A System.exit in the app therefore ends the try block through the catch
            // below.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
            app.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
            for (int i = 0; i < 6; i++) {
                // The false condition never holds, so each call is used only for the time it
                // spends while the download runs; its result is ignored.
                app.waitFor(() -> false);
            }
        } catch (SecurityException e) {
            // The message has the form "exit <status>".
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(before);
            // WebApi.current is static and outlives this test, so 415 is published again for later
            // tests even if this one fails.
            WebApi.current.publish(415);
        }
        Intent installer = shadowOf(context).getNextStartedActivity();
        // app.screen() is the failure message; the app must have called System.exit(0).
        assertEquals(app.screen(), "exit 0", exit);
        // The dialog's bar must have reached 100 by the end of the download.
        assertEquals(100, ((ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.progress_updata)).getProgress());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // More than 1000 bytes shows the download wrote a real body to the file.
        assertTrue(apk.length() > 1000);
    }
}
