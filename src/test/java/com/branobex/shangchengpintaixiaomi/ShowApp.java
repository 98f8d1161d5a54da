package com.branobex.shangchengpintaixiaomi;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * main() of the start: runs AppViewer under Robolectric and exits (Robolectric's main thread
 * would keep the JVM alive).
 */
public class ShowApp {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // the start draws as a phone does (text, images) for `shot`; the tests keep the default
        System.setProperty("robolectric.graphicsMode", "NATIVE");
        Result result = JUnitCore.runClasses(AppViewer.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
