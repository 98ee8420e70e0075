package com.ixnero.foundhygienecity.merchants;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.util.CommonUtilsKt;

/** Server answers reach the screens through the main looper: run it until they have arrived. */
public final class Waits {
    private Waits() {
    }

    /** Runs the main looper (and its clock, so layouts and frames happen) until the condition holds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            sleep(20);
        }
    }

    /** Clicks as a user does: after the 400 ms the app's double-click filter ignores. */
    public static void click(View view) {
        while (System.currentTimeMillis() - CommonUtilsKt.lastClickTime <= 400) {
            sleep(20);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
