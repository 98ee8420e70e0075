package com.ixnero.foundhygienecity.merchants;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppManager;

/**
 * Robolectric makes a new Application for every test in one process; the app's holder accepts one
 * per process, so it is let go after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    @After
    public void releaseApplication() {
        AppManager.application = null;
    }
}
