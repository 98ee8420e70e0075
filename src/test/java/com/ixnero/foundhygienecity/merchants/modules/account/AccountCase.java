package com.ixnero.foundhygienecity.merchants.modules.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixnero.foundhygienecity.merchants.AppCase;
import com.ixnero.foundhygienecity.merchants.Backend;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.cache.UserInfoKey;
import backend.BackendServer;
import common.util.CommonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The account screens' tests: the back end runs, screens open as their openers open them. */
public abstract class AccountCase extends AppCase {
    protected static final String PHONE = "13800000001";
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        BackendServer.start();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the screen with the intent CommonUtils.startActivity builds, as the app's openers do. */
    protected <T extends Activity> T open(Class<T> screen, Function1<? super Intent, Unit> extras) {
        Application app = RuntimeEnvironment.getApplication();
        CommonUtils.startActivity(app, screen, 1, extras);
        return build(screen, shadowOf(app).getNextStartedActivity());
    }

    protected <T extends Activity> T build(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Logs the seed account in as LoginActivity stores it: token and user info. */
    protected static void login() {
        UserInfoKey.instance.set(Backend.logIn());
    }
}
