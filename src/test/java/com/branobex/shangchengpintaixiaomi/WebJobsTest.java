package com.branobex.shangchengpintaixiaomi;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.branobex.backend.WebApi;
import com.branobex.shangchengpintaixiaomi.activity.DownLoadActivity;
import com.branobex.shangchengpintaixiaomi.activity.MainActivity;
import com.branobex.shangchengpintaixiaomi.activity.WebViewH5Activity;
import com.branobex.shangchengpintaixiaomi.utiles.UpdateUtile;
import com.branobex.shangchengpintaixiaomi.utiles.ShareUtile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages and their bridges (J48), share and the QR poster (J49), the app update (J50). */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    private final AppDriver app = new AppDriver();
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void j48_h5PageLoadsTheAddressItIsGiven() {
        String url = AppDriver.backend().baseUrl() + "web/index/bonus";
        WebViewH5Activity.openWebViewH5Activity(context, url, 7);
        assertTrue(app.waitFor(() -> app.current() instanceof WebViewH5Activity));
        WebView webView = (WebView) app.find("webview");
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void j49_sharePanelSharesThePageAndCopiesItsLink() {
        String url = AppDriver.backend().baseUrl() + "web/index/shenzhou";
        WebViewH5Activity page = app.start(WebViewH5Activity.class);
        ShareUtile shareUtile = new ShareUtile(page, app.find("webview"));
        shareUtile.openShare("", url, "产地直发", "深州特产");
        app.settle();
        app.tap("QQ");
        assertTrue(app.waitFor(() -> "取消分享".equals(AppDriver.toastText(ShadowToast.getLatestToast()))));
        shareUtile.openShare("", url, "产地直发", "深州特产");
        app.settle();
        app.tap("复制链接");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void j50_newerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        WebApi.current.publish(416);
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
        app.start(MainActivity.class);
        boolean shown = false;
        for (int i = 0; i < 3 && !shown; i++) {
            shown = app.waitFor(() -> app.current() instanceof DownLoadActivity && ShadowDialog.getLatestDialog() != null);
        }
        assertTrue(shown);
        // the served apk is taken as signed like the installed app
        // the file the code names (fixed when UpdateUtile was first loaded in this sandbox)
        Field apkPath = UpdateUtile.class.getDeclaredField("apkPath");
        apkPath.setAccessible(true);
        File apk = new File((String) apkPath.get(null));
        apk.getParentFile().mkdirs();
        Signature signature = new Signature("0a0b0c");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[]{signature};
        PackageInfo archive = new PackageInfo();
        archive.packageName = context.getPackageName();
        archive.signatures = new Signature[]{signature};
        shadowOf(context.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            app.tap("tv_sure");
            for (int i = 0; i < 6; i++) {
                app.waitFor(() -> false);
            }
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(before);
            WebApi.current.publish(415);
        }
        Intent installer = shadowOf(context).getNextStartedActivity();
        assertEquals(app.screen(), "exit 0", exit);
        assertEquals(100, ((ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.progress_updata)).getProgress());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(apk.length() > 1000);
    }
}
