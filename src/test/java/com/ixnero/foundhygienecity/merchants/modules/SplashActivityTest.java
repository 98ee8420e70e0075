package com.ixnero.foundhygienecity.merchants.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.account.AccountCase;
import com.ixnero.foundhygienecity.merchants.modules.account.LoginActivity;
import com.ixnero.foundhygienecity.merchants.modules.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The launcher screen: once the permissions are granted and 2 s have passed, login or the main screen. */
public class SplashActivityTest extends AccountCase {

    private Intent next() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SplashActivity splash = build(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals("v1.4.0", text(splash, R.id.tv_version));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutATokenLeadsToLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void withATokenLeadsToTheMainScreen() throws Exception {
        login();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
