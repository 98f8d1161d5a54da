package com.branobex.shangchengpintaixiaomi;

import android.graphics.Bitmap;
import android.widget.ViewAnimator;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * The start: BaseApp from the manifest, then MainActivity, on the backend stand-in. Prints the
 * screen and reads commands from standard input. Not a test (surefire skips it by its name).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppViewer.PhoneViewAnimator.class)
public class AppViewer {

    /**
     * Robolectric's ViewAnimator keeps its own shown child apart from the view's: a TextSwitcher then writes each text
     * into the same child and shows the two in turn, one of them empty. The start runs ViewAnimator's own code, as on a phone.
     */
    @Implements(ViewAnimator.class)
    public static class PhoneViewAnimator extends ShadowViewGroup {
    }

    @Test
    public void show() throws Exception {
        // frames come as time passes, as on a phone, not as soon as a view asks for one: a screen that lays itself out
        // again in every frame (the taoke home, whose pictures load anew each time) goes on as on a phone
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        AppDriver.wallClock = true;
        AppDriver app = new AppDriver();
        AppDriver.drawn = app;
        // the launcher screen that the manifest names
        app.start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        System.out.print(app.screen());
        // the app may end itself (System.exit) just after it sends something outside: that is printed as it ends
        // (straight to the console in one write: Maven's own output, which ends as the JVM does, can't cut into it)
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                FileOutputStream console = new FileOutputStream(java.io.FileDescriptor.out);
                console.write(app.sentOutside().getBytes("UTF-8"));
                console.flush();
            } catch (java.io.IOException e) {
                // the console has gone
            }
        }));
        System.out.println("commands: tap <id-name or text> | type <id-name> <text> | back | scroll <id-name> | pull <id-name>"
                + " | hold <id-name or text> | pick <file.png> | screen | shot <file.png> | quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split(" ", 3);
            try {
                // the app's clock moves on as a person's does between two commands (delayed steps, timers)
                AppDriver.idle();
                switch (words[0]) {
                    case "quit":
                        return;
                    case "tap":
                        app.tap(line.trim().substring(4));
                        break;
                    case "type":
                        app.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        app.back();
                        break;
                    case "scroll":
                        app.scroll(words[1]);
                        break;
                    case "pull":
                        app.pull(words[1]);
                        break;
                    case "hold":
                        app.hold(line.trim().substring(5));
                        break;
                    case "pick":
                        app.pick(new java.io.File(words[1]));
                        break;
                    case "screen":
                        break;
                    case "shot":
                        shot(app, words[1]);
                        continue;
                    default:
                        System.out.println("?");
                        continue;
                }
                if (app.current() == null) {
                    System.out.println("(the app has closed)");
                    return;
                }
                System.out.print(app.screen());
            } catch (Exception e) {
                System.out.println("! " + e.getMessage());
            }
        }
    }

    private static void shot(AppDriver app, String file) throws Exception {
        // a frame as a phone shows it: what changed since the last one is laid out before it is drawn
        Bitmap bitmap = app.drawFrame();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
