package com.ixnero.foundhygienecity.merchants;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppManager;
import backend.BackendServer;

/**
 * Robolectric makes a new Application for every test in one process; the app's holder accepts one
 * per process, so it is let go after each test, and the back end's stand-in stops.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    @After
    public void releaseApplication() {
        AppManager.application = null;
        BackendServer.stop();
    }

    /** Runs the main looper until the condition holds (server answers come on other threads); fails after 5 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; ; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 5 s");
        }
    }
}
