package com.branobex.shangchengpintaixiaomi;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a person would: starts screens that the app starts, taps,
 * types, goes back, and prints what is shown. Used by the start (AppViewer) and by the tests.
 */
public class AppDriver {

    private static BackendStandIn backend;

    /** The backend stand-in, started once per class loader; the app is pointed at it. */
    public static synchronized BackendStandIn backend() {
        if (backend == null) {
            backend = new BackendStandIn();
            try {
                System.setProperty("shop.backend.url", backend.start());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    private final java.util.Set<ActivityController<? extends Activity>> paused = new java.util.HashSet<>();
    private Toast lastToast;

    /** Intents the app sent outside itself (dial, browser, share...), oldest first. */
    public final List<Intent> outside = new ArrayList<>();

    public AppDriver() {
        backend();
        // a new app run: screens an earlier test left open are not part of it
        try {
            java.lang.reflect.Field open = com.branobex.shangchengpintaixiaomi.utiles.ActivityManagerUtiles.class.getDeclaredField("activities");
            open.setAccessible(true);
            ((List<?>) open.get(com.branobex.shangchengpintaixiaomi.utiles.ActivityManagerUtiles.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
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

    /** Opens a screen on top; the one it covers is paused, as on a device, and resumed when it shows again. */
    private void push(ActivityController<? extends Activity> controller, Intent intent) {
        if (!stack.isEmpty() && paused.add(stack.get(stack.size() - 1))) {
            stack.get(stack.size() - 1).pause();
        }
        stack.add(controller);
        intents.add(intent);
        controller.setup();
    }

    /** Closes every screen, top first, so nothing of this run stays in the app's static lists (e.g. ActivityManagerUtiles). */
    public void close() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
            intents.remove(intents.size() - 1);
            (paused.remove(top) ? top : top.pause()).stop().destroy();
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper until replies have come and screens opened or closed. */
    public void settle() {
        for (int round = 0; round < 12; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = followScreens();
            try {
                Thread.sleep(changed ? 30 : 60);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        followScreens();
    }

    /** Settles until the condition holds, for at most about ten seconds. */
    public boolean waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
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
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                outside.add(next);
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
                if (i > 0) {
                    shadowOf(stack.get(i - 1).get()).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                (paused.remove(gone) ? gone : gone.pause()).stop().destroy();
                if (i > 0 && i == stack.size() && paused.remove(stack.get(i - 1))) {
                    stack.get(i - 1).resume();
                }
                changed = true;
            }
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

    /** The roots a person sees, topmost first: a showing popup, a showing dialog, the screen. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            roots.add(popup.getContentView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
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

    private View find(View view, String what) {
        if (!view.isShown()) {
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

    public void back() {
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
        if (!view.isShown()) {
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
            for (String label : webLinks((WebView) view).keySet()) {
                for (int i = 0; i <= depth; i++) {
                    out.append("  ");
                }
                out.append("link \"").append(label).append("\"\n");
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

    /**
     * The links (label: call) of the page a WebView holds, when the stand-in served it. Robolectric's WebView runs no
     * script, so a tap on a link makes its call on the bridge the page names, as the WebView would.
     */
    public static Map<String, String> webLinks(WebView web) {
        Map<String, String> links = new LinkedHashMap<>();
        String html = shadowOf(web).getLastLoadDataWithBaseURL() != null ? shadowOf(web).getLastLoadDataWithBaseURL().data : null;
        String url = shadowOf(web).getLastLoadedUrl();
        if (html == null && url != null && url.startsWith(backend().baseUrl())) {
            try (InputStream in = new URL(url).openStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                html = "";
            }
        }
        for (Matcher m = LINK.matcher(html == null ? "" : html); m.find(); ) {
            links.put(m.group(2), m.group(1).replace("&quot;", "\"").replace("&amp;", "&"));
        }
        return links;
    }

    private boolean tapWebLink(String label) {
        List<WebView> webs = new ArrayList<>();
        for (View root : roots()) {
            collectWebViews(root, webs);
        }
        for (WebView web : webs) {
            String call = webLinks(web).get(label);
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

    private static void collectWebViews(View view, List<WebView> webs) {
        if (view instanceof WebView && view.isShown()) {
            webs.add((WebView) view);
        } else if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWebViews(((ViewGroup) view).getChildAt(i), webs);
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
        if (!view.isShown()) {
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
