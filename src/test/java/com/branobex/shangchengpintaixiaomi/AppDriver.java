package com.branobex.shangchengpintaixiaomi;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.backend.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a person would: starts screens that the app starts, taps,
 * types, goes back, and prints what is shown. Used by the start (AppViewer) and by the tests.
 */
public class AppDriver {

    private static BackendStandIn backend;

    /** The backend stand-in, started once per class loader; the app is pointed at it, and at its uploaded pictures. */
    public static synchronized BackendStandIn backend() {
        if (backend == null) {
            backend = new BackendStandIn();
            try {
                System.setProperty("shop.backend.url", backend.start());
                System.setProperty("shop.images.url", backend.baseUrl() + "images/");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    private final java.util.Set<ActivityController<? extends Activity>> paused = new java.util.HashSet<>();
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
    private Toast lastToast;
    private int outsidePrinted;
    /** The screen each popup or dialog was first seen over: it shows only over that screen. */
    private final Map<Object, Activity> openers = new WeakHashMap<>();
    /** The page each WebView holds: its load (url and reload count) and the html the stand-in served for it. */
    private final Map<WebView, String[]> pages = new WeakHashMap<>();
    /** A picture pick or camera request that waits for its picture, and the screen that asked. */
    private Intent pendingPick;
    private Activity pickOpener;

    /** Intents the app sent outside itself (dial, browser, share...), oldest first. */
    public final List<Intent> outside = new ArrayList<>();

    public AppDriver() {
        backend();
        // Robolectric's player plays what the address serves, as long as the served movie's header (mvhd) says
        ShadowMediaPlayer.setMediaInfoProvider(source -> movie(ReflectionHelpers.getField(source, "dataSource")));
        // a new app run: screens an earlier test left open are not part of it
        try {
            java.lang.reflect.Field open = com.branobex.shangchengpintaixiaomi.utiles.ActivityManagerUtiles.class.getDeclaredField("activities");
            open.setAccessible(true);
            ((List<?>) open.get(com.branobex.shangchengpintaixiaomi.utiles.ActivityManagerUtiles.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The movie the address serves, as long as its mvhd box says (duration over timescale); its first frame shows as it starts (1 ms in). */
    private static ShadowMediaPlayer.MediaInfo movie(String url) {
        try (InputStream in = new URL(url).openStream()) {
            java.nio.ByteBuffer movie = java.nio.ByteBuffer.wrap(in.readAllBytes());
            int box = new String(movie.array(), StandardCharsets.ISO_8859_1).indexOf("mvhd");
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo((int) (movie.getInt(box + 20) * 1000L / movie.getInt(box + 16)), 0);
            info.scheduleInfoAtOffset(1, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        } catch (Exception e) {
            throw new IllegalArgumentException("no movie at " + url, e);
        }
    }

    public <T extends Activity> T start(Class<T> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            push(controller, intent);
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands the intent to the running screen of its class, as a singleTask screen gets it (onNewIntent). */
    public void newIntent(Intent intent) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) {
                stack.get(i).newIntent(intent);
                break;
            }
        }
        settle();
    }

    /**
     * Opens a screen on top; the one it covers is paused, as on a device, and resumed when it shows again. A screen that
     * covers the whole screen stops those under it (a translucent or dialog screen leaves them paused); they start again
     * when they show.
     */
    private void push(ActivityController<? extends Activity> controller, Intent intent) {
        if (!stack.isEmpty() && paused.add(stack.get(stack.size() - 1))) {
            stack.get(stack.size() - 1).pause();
        }
        stack.add(controller);
        intents.add(intent);
        controller.setup();
        if (!seeThrough(controller.get())) {
            for (ActivityController<? extends Activity> below : stack) {
                if (paused.contains(below) && stopped.add(below)) {
                    below.stop();
                }
            }
        }
    }

    private static boolean seeThrough(Activity activity) {
        android.content.res.TypedArray theme = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        boolean seeThrough = theme.getBoolean(0, false) || theme.getBoolean(1, false);
        theme.recycle();
        return seeThrough;
    }

    /** Ends a screen from where it stands: running, paused or stopped. */
    private void end(ActivityController<? extends Activity> screen) {
        if (!paused.remove(screen)) {
            screen.pause();
        }
        if (!stopped.remove(screen)) {
            screen.stop();
        }
        screen.destroy();
    }

    /** Closes every screen, top first, so nothing of this run stays in the app's static lists (e.g. ActivityManagerUtiles). */
    public void close() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
            intents.remove(intents.size() - 1);
            end(top);
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper until replies have come and screens opened or closed. */
    public void settle() {
        for (int round = 0; round < 12; round++) {
            idle();
            boolean changed = followScreens();
            try {
                Thread.sleep(changed ? 30 : 60);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
        followScreens();
    }

    /** Set by the start: the app's clock follows the wall clock, and a frame comes when it passes one, as on a phone. */
    static boolean wallClock;
    private static long lastIdle;
    /** Set by the start: the driver whose screen is drawn after each idle, as a phone draws its frames. */
    static AppDriver drawn;
    private static android.graphics.Bitmap frame;

    /** Runs what is due on the main looper; in the start, after the app's clock has moved on as far as the wall clock (at most a minute at once). */
    static void idle() {
        long now = System.currentTimeMillis();
        if (wallClock && lastIdle > 0 && now > lastIdle) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(Math.min(now - lastIdle, 60000), java.util.concurrent.TimeUnit.MILLISECONDS);
        } else {
            shadowOf(Looper.getMainLooper()).idle();
        }
        lastIdle = now;
        if (drawn != null) {
            drawn.drawFrame();
        }
    }

    /** Draws the screen as a phone does: what goes on as it is drawn (a picture's fade-in, a switcher's slide) goes on. */
    android.graphics.Bitmap drawFrame() {
        View root = current() == null ? null : current().getWindow().getDecorView();
        if (root == null || root.getWidth() == 0 || root.getHeight() == 0) {
            return null;
        }
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        }
        // a frame lays out what changed (a list whose adapter changed) before it draws, at the frame's time, as a phone's ViewRootImpl sets it (a slide, a picture's fade-in, moves on)
        ReflectionHelpers.callInstanceMethod(root.getParent(), "doTraversal");
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        frame.eraseColor(0);
        root.draw(new android.graphics.Canvas(frame));
        return frame;
    }

    /** Settles until the condition holds, for at most about ten seconds. */
    public boolean waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            idle();
            followScreens();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    private boolean followScreens() {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        // a popup or dialog that has just opened belongs to the screen on top before any new one starts
        popup();
        dialog();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                continue; // answered by allowPermissions
            }
            if (next.getComponent() == null) {
                outside.add(next);
                if (Intent.ACTION_PICK.equals(next.getAction()) || Intent.ACTION_GET_CONTENT.equals(next.getAction())
                        || MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                    pendingPick = next;
                    pickOpener = current();
                }
                continue;
            }
            int open = singleTaskScreen(next);
            if (open >= 0) {
                // a singleTask screen already open gets the intent, and the screens above it close, as on a device
                for (int i = stack.size() - 1; i > open; i--) {
                    stack.get(i).get().finish();
                }
                stack.get(open).newIntent(next);
                changed = true;
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next);
                push(controller, next);
                changed = true;
            } catch (ClassNotFoundException e) {
                System.out.println("(no screen " + next.getComponent().getClassName() + ")");
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing()) {
                ActivityController<? extends Activity> gone = stack.remove(i);
                Intent intent = intents.remove(i);
                boolean shows = i > 0 && i == stack.size();
                // the screens that show again start before a result comes back to them
                for (int j = i - 1; shows && j >= 0; j--) {
                    if (stopped.remove(stack.get(j))) {
                        stack.get(j).restart();
                    }
                    if (!seeThrough(stack.get(j).get())) {
                        break;
                    }
                }
                // only a screen started for a result hands one back (a plain startActivity is logged with request code -1)
                Object asked = ((Map<?, ?>) ReflectionHelpers.getField(shadowOf(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()),
                        "intentRequestCodeMap")).get(new Intent.FilterComparison(intent));
                if (i > 0 && asked != null && ReflectionHelpers.<Integer>getField(asked, "requestCode") >= 0) {
                    shadowOf(stack.get(i - 1).get()).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                end(gone);
                if (shows && paused.remove(stack.get(i - 1))) {
                    stack.get(i - 1).resume();
                }
                changed = true;
            }
        }
        return allowPermissions() | finishWebLoads() | giveSurfaces() | changed;
    }

    /** Gives each shown TextureView its surface, as a phone's screen does when it first draws one (a video shows on it). */
    private boolean giveSurfaces() {
        List<TextureView> textures = new ArrayList<>();
        for (View root : roots()) {
            collect(root, TextureView.class, textures);
        }
        for (TextureView texture : textures) {
            if (texture.getSurfaceTexture() == null && texture.getSurfaceTextureListener() != null) {
                SurfaceTexture surface = new SurfaceTexture(false);
                ReflectionHelpers.setField(texture, "mSurface", surface);
                texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
                return true;
            }
        }
        return false;
    }

    /** Answers the top screen's pending permission request as a user who allows it. */
    private boolean allowPermissions() {
        ShadowActivity.PermissionsRequest asked = current() == null ? null : shadowOf(current()).getLastRequestedPermission();
        if (asked == null || asked.requestedPermissions.length == 0
                || current().checkSelfPermission(asked.requestedPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        return true;
    }

    /**
     * Ends each new load of a stand-in page in a shown WebView as a browser would: the page's title goes to the
     * screen's WebChromeClient, then its WebViewClient hears that the page finished.
     */
    private boolean finishWebLoads() {
        boolean changed = false;
        List<WebView> webs = new ArrayList<>();
        for (View root : roots()) {
            collect(root, WebView.class, webs);
        }
        for (WebView web : webs) {
            String url = shadowOf(web).getLastLoadedUrl();
            String load = url + "#" + shadowOf(web).getReloadInvocations();
            if (url == null || !url.startsWith(backend().baseUrl()) || (pages.containsKey(web) && pages.get(web)[0].equals(load))) {
                continue;
            }
            String html;
            try (InputStream in = new URL(url).openStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                html = "";
            }
            pages.put(web, new String[]{load, html});
            Matcher title = Pattern.compile("<title>([^<]*)</title>").matcher(html);
            if (title.find() && shadowOf(web).getWebChromeClient() != null) {
                shadowOf(web).getWebChromeClient().onReceivedTitle(web, title.group(1));
            }
            if (shadowOf(web).getWebViewClient() != null) {
                shadowOf(web).getWebViewClient().onPageFinished(web, url);
            }
            changed = true;
        }
        return changed;
    }

    private int singleTaskScreen(Intent intent) {
        try {
            if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                    == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (int i = 0; i < stack.size(); i++) {
                    if (stack.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) {
                        return i;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not a screen of the app
        }
        return -1;
    }

    /** The showing popup over the top screen, if any. */
    private PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.getContentView() != null && overCurrent(popup) ? popup : null;
    }

    /** The showing dialog over the top screen, if any. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.getWindow() != null && overCurrent(dialog) ? dialog : null;
    }

    private boolean overCurrent(Object window) {
        if (!openers.containsKey(window)) {
            openers.put(window, current());
        }
        return openers.get(window) == current();
    }

    /** The roots a person sees, topmost first: a showing popup, a showing dialog, the screen. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (popup() != null) {
            roots.add(popup().getContentView());
        }
        if (dialog() != null) {
            roots.add(dialog().getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    /** The first shown view whose id name or text is the given one. */
    public View find(String what) {
        for (View root : roots()) {
            View found = find(root, what);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Shown, and not a page of a ViewPager other than its current one. */
    private static boolean shown(View view) {
        if (!view.isShown()) {
            return false;
        }
        if (!(view.getParent() instanceof ViewPager)) {
            return true;
        }
        ViewPager pager = (ViewPager) view.getParent();
        try {
            Method infoForChild = ViewPager.class.getDeclaredMethod("infoForChild", View.class);
            infoForChild.setAccessible(true);
            Object info = infoForChild.invoke(pager, view);
            if (info == null) {
                return true;
            }
            java.lang.reflect.Field position = info.getClass().getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(info) == pager.getCurrentItem();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private View find(View view, String what) {
        if (!shown(view)) {
            return null;
        }
        if (what.equals(idName(view)) || (view instanceof TextView && what.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void tap(String what) {
        View view = find(what);
        if (view == null) {
            if (tapWebLink(what)) {
                return;
            }
            throw new IllegalArgumentException("nothing shown is called " + what);
        }
        tap(view);
    }

    public void tap(View view) {
        Object listeners = ReflectionHelpers.getField(view, "mListenerInfo");
        if (listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null) {
            // a view that follows the finger itself (a video's surface shows its controls) gets the finger's touch, as on a device
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
            settle();
            return;
        }
        View target = view;
        while (target != null) {
            ViewParent parent = target.getParent();
            // A row with its own click listener takes the tap, as on a device; else the list's item click.
            if (parent instanceof AdapterView && !target.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            if (target.hasOnClickListeners() || target.isClickable()) {
                target.performClick();
                settle();
                return;
            }
            target = parent instanceof View ? (View) parent : null;
        }
        view.performClick();
        settle();
    }

    public void type(String what, String text) {
        View view = find(what);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no text field called " + what);
        }
        ((EditText) view).setText(text);
        settle();
    }

    private View shownView(String what) {
        View view = find(what);
        if (view == null) {
            throw new IllegalArgumentException("nothing shown is called " + what);
        }
        return view;
    }

    /** Long-presses the view, or the list row it is in, as a finger held on it. */
    public void hold(String what) {
        View view = shownView(what);
        for (View target = view; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
            if (target.getParent() instanceof AdapterView && !target.isLongClickable()
                    && ((AdapterView<?>) target.getParent()).getOnItemLongClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.getOnItemLongClickListener().onItemLongClick(list, target, position, list.getItemIdAtPosition(position));
                break;
            }
            if (target.isLongClickable()) {
                target.performLongClick();
                break;
            }
        }
        settle();
    }

    /** Drags the view up once with a finger (half its height); a drag where its end shows asks for more, as a list's load-more listener hears it. */
    public void scroll(String what) {
        drag(shownView(what), -1);
        settle();
    }

    /** Pulls the view down with a finger from its top, as a pull to refresh. */
    public void pull(String what) {
        View view = shownView(what);
        drag(view, 1);
        settle();
    }

    /**
     * A finger down where the view shows, moved half its shown height (at least 120dp) up (-1) or down (1), held still,
     * then lifted; the touch comes through the window, so the views around it see it as on a phone. On a pager it is a
     * swipe: lifted as it moves, it turns one page.
     */
    private static void drag(View view, int direction) {
        android.graphics.Rect shown = new android.graphics.Rect();
        view.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX(), from = shown.top + shown.height() * (direction < 0 ? 0.75f : 0.25f);
        float distance = direction * Math.max(shown.height() / 2f, 120 * view.getResources().getDisplayMetrics().density);
        View window = view.getRootView();
        long start = SystemClock.uptimeMillis();
        // a finger's touch puts the window in touch mode, as a device's input does: a list then keeps no row selected
        ReflectionHelpers.callInstanceMethod(window.getParent(), "ensureTouchMode", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        window.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, MotionEvent.ACTION_MOVE, x, from + distance * i / 10, 0));
        }
        long up = start + 200;
        if (!(view instanceof ViewPager)) {
            // held where it stood for a second (a touch screen reports the still finger), then lifted, so the view does not fling on
            up = start + 1200;
            window.dispatchTouchEvent(MotionEvent.obtain(start, up, MotionEvent.ACTION_MOVE, x, from + distance, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(start, up, MotionEvent.ACTION_UP, x, from + distance, 0));
    }

    /** Answers the waiting picture pick with the file, or the camera request with it as the photo taken. */
    public void pick(File picture) throws java.io.IOException {
        if (pendingPick == null || !picture.isFile()) {
            throw new IllegalArgumentException(pendingPick == null ? "no picture is asked for" : "no file " + picture);
        }
        Intent asked = pendingPick;
        pendingPick = null;
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output);
            out.write(java.nio.file.Files.readAllBytes(picture.toPath()));
            try {
                out.close();
            } catch (java.lang.reflect.InaccessibleObjectException e) {
                // a provider's (FileProvider's) descriptor: the file is written and closed, but Robolectric's
                // release of the descriptor afterwards needs java.io opened to it (--add-opens)
            }
        }
        shadowOf(pickOpener).receiveResult(asked, Activity.RESULT_OK, output != null ? null : new Intent().setData(Uri.fromFile(picture.getAbsoluteFile())));
        settle();
    }

    public void back() {
        // a popup that takes focus gets the key and closes, as on a device
        PopupWindow popup = popup();
        if (popup != null && popup.isFocusable()) {
            popup.dismiss();
            settle();
            return;
        }
        Activity activity = current();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Down and up as the window sends them: a plain screen goes back on the tracked up.
        if (!activity.dispatchKeyEvent(down)) {
            activity.onBackPressed();
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        out.append("== ").append(activity == null ? "(no screen)" : activity.getClass().getSimpleName()).append('\n');
        for (View root : roots()) {
            dump(root, 0, out);
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            out.append("toast: ").append(toastText(toast)).append('\n');
        }
        return out.append(sentOutside()).toString();
    }

    /** `outside:` lines for what the app sent outside itself and is not printed yet, up to what it has just sent. */
    public String sentOutside() {
        StringBuilder out = new StringBuilder();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null && next.getComponent() == null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            outside.add(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        for (; outsidePrinted < outside.size(); outsidePrinted++) {
            Intent sent = outside.get(outsidePrinted);
            out.append("outside: ").append(sent.getAction()).append(sent.getData() != null ? " " + sent.getData() : "")
                    .append(sent.getType() != null ? " " + sent.getType() : "").append('\n');
        }
        return out.toString();
    }

    public static String toastText(Toast toast) {
        if (toast.getView() != null) {
            StringBuilder text = new StringBuilder();
            collectText(toast.getView(), text);
            return text.toString().trim();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The picture Glide put in the view (cross-faded in over its placeholder, or set at once, or squared), or null while none has come. */
    public static android.graphics.Bitmap picture(View view) {
        android.graphics.drawable.Drawable shown = ((android.widget.ImageView) view).getDrawable();
        if (shown instanceof android.graphics.drawable.TransitionDrawable) {
            shown = ((android.graphics.drawable.TransitionDrawable) shown).getDrawable(1);
        }
        shown = shown == null ? null : shown.getCurrent();
        return shown instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable
                ? ((com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) shown).getBitmap() : null;
    }

    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private void dump(View view, int depth, StringBuilder out) {
        if (!shown(view)) {
            return;
        }
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        boolean plainGroup = view instanceof ViewGroup && id == null;
        if (!plainGroup) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            }
            out.append('\n');
        }
        if (view instanceof WebView) {
            for (String line : pageLines(html((WebView) view))) {
                for (int i = 0; i <= depth; i++) {
                    out.append("  ");
                }
                out.append(line).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), plainGroup ? depth : depth + 1, out);
            }
        }
    }

    private static final Pattern LINK = Pattern.compile("<a href=\"javascript:([^\"]*)\">([^<]*)</a>");

    /** The html a WebView holds: the data it was given, or the stand-in's page of its current load. */
    private String html(WebView web) {
        if (shadowOf(web).getLastLoadDataWithBaseURL() != null) {
            return shadowOf(web).getLastLoadDataWithBaseURL().data;
        }
        String[] page = pages.get(web);
        String load = shadowOf(web).getLastLoadedUrl() + "#" + shadowOf(web).getReloadInvocations();
        return page != null && page[0].equals(load) ? page[1] : "";
    }

    /**
     * The links (label: call) of the page a WebView holds. Robolectric's WebView runs no script, so a tap on a link
     * makes its call on the bridge the page names, as the WebView would.
     */
    private static Map<String, String> webLinks(String html) {
        Map<String, String> links = new LinkedHashMap<>();
        for (Matcher m = LINK.matcher(html == null ? "" : html); m.find(); ) {
            links.put(m.group(2), m.group(1).replace("&quot;", "\"").replace("&amp;", "&"));
        }
        return links;
    }

    /** The page's text and links in their order, as `text "…"` and `link "…"` lines. */
    private static List<String> pageLines(String html) {
        List<String> lines = new ArrayList<>();
        String body = html == null ? "" : html.replaceAll("(?s)<head>.*?</head>|<script.*?</script>", "");
        Matcher link = LINK.matcher(body);
        int from = 0;
        while (from < body.length()) {
            boolean found = link.find();
            String text = body.substring(from, found ? link.start() : body.length());
            for (String part : text.replaceAll("<[^>]*>", "\n").replace("&nbsp;", " ").replace("&lt;", "<")
                    .replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&").split("\n")) {
                if (!part.trim().isEmpty()) {
                    lines.add("text \"" + part.trim() + "\"");
                }
            }
            if (!found) {
                break;
            }
            lines.add("link \"" + link.group(2) + "\"");
            from = link.end();
        }
        return lines;
    }

    private boolean tapWebLink(String label) {
        List<WebView> webs = new ArrayList<>();
        for (View root : roots()) {
            collect(root, WebView.class, webs);
        }
        for (WebView web : webs) {
            String call = webLinks(html(web)).get(label);
            if (call != null) {
                int dot = call.indexOf('.'), open = call.indexOf('(');
                runOnBridge(shadowOf(web).getJavascriptInterface(call.substring(0, dot)), call.substring(dot + 1, open),
                        call.substring(open + 1, call.lastIndexOf(')')));
                settle();
                return true;
            }
        }
        return false;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view) && shown(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup && shown(view)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Calls a bridge's @JavascriptInterface method with the script's arguments (quoted strings or numbers). */
    public static void runOnBridge(Object bridge, String method, String arguments) {
        List<String> args = new ArrayList<>();
        for (int i = 0; i < arguments.length(); ) {
            char c = arguments.charAt(i);
            if (c == '\'' || c == '"') {
                StringBuilder text = new StringBuilder();
                for (i++; arguments.charAt(i) != c; i++) {
                    text.append(arguments.charAt(arguments.charAt(i) == '\\' ? ++i : i));
                }
                args.add(text.toString());
                i++;
            } else if (c == ',' || c == ' ') {
                i++;
            } else {
                int end = arguments.indexOf(',', i) < 0 ? arguments.length() : arguments.indexOf(',', i);
                args.add(arguments.substring(i, end).trim());
                i = end;
            }
        }
        for (Method m : bridge == null ? new Method[0] : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.size() && m.isAnnotationPresent(JavascriptInterface.class)) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    Class<?> type = m.getParameterTypes()[i];
                    String a = args.get(i);
                    values[i] = type == long.class ? (Object) Long.parseLong(a) : type == int.class ? (Object) Integer.parseInt(a)
                            : type == double.class ? (Object) Double.parseDouble(a) : a;
                }
                try {
                    m.invoke(bridge, values);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
        throw new IllegalArgumentException("the page's bridge has no " + method + " taking " + args.size());
    }

    public static String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** All shown text, for assertions. */
    public String shownText() {
        StringBuilder text = new StringBuilder();
        for (View root : roots()) {
            collectShown(root, text);
        }
        return text.toString();
    }

    private void collectShown(View view, StringBuilder text) {
        if (!shown(view)) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShown(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
