/*
 * Drives the launcher screen through its three exits. With permissions granted it opens login or
 * the main screen, depending on whether a token is stored. With permissions denied for good it
 * still moves on to login. AccountCase starts the back end and closes every built screen after
 * each test. The denial case answers the permission library's bridge screen by hand.
 */
package com.ixnero.foundhygienecity.merchants.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.account.AccountCase;
import com.ixnero.foundhygienecity.merchants.modules.account.LoginActivity;
import com.ixnero.foundhygienecity.merchants.modules.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.BridgeService;

/** The launcher screen: once the permissions are granted and 2 s have passed, login or the main screen. */
public class SplashActivityTest extends AccountCase {

    /**
     * Granting all four permissions first means no permission request interrupts the launch, so
     * the only started activity is the next screen.
     */
    private Intent next() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SplashActivity splash = build(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals("v1.4.0", text(splash, R.id.tv_version));
        // The next screen starts after a delay, so the test polls until a started activity is
        // recorded.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        // getNextStartedActivity consumes the recorded intent that peek only looked at.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutATokenLeadsToLogin() throws Exception {
        // No login has run in this test, so no token is stored and login is expected.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void withATokenLeadsToTheMainScreen() throws Exception {
        // login stores the token and user info, which is what sends the launcher to the main
        // screen.
        login();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void permissionsDeniedForGoodLeadOnToLogin() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The bridge service's binder is registered so the permission library's bindService call
        // connects in the test environment.
        app.setComponentNameAndServiceForBindService(new ComponentName(RuntimeEnvironment.getApplication(), BridgeService.class),
                Robolectric.buildService(BridgeService.class).create().get().onBind(null));
        SplashActivity splash = build(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // The bridge screen is started through the application, so its intent is read from the
        // application shadow.
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent ask = app.getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), ask.getComponent().getClassName());
        // the user denies every permission and ticks "don't ask again"
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, ask).setup().get();
        String[] asked = shadowOf(bridge).getLastRequestedPermission().requestedPermissions;
        // This intent is taken off the queue so the later peek sees only the screen that follows
        // the denial.
        app.getNextStartedActivity(); // the system's permission dialog, answered here
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Every requested permission comes back denied, as when the user refuses and blocks
        // further asking.
        bridge.onRequestPermissionsResult(1, asked, denied);
        waitFor(() -> app.peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
