/*
 * Checks that starting the application leaves its app-wide setup in place before any screen opens.
 * It covers the app registered with AppManager, the main screen class, the dialog style, the
 * installed permission set, a chat login that completes at once, and the default pull-to-refresh
 * header. Each assertion reads shared static state, so it holds only for the application instance
 * built for this test run.
 */
package com.ixnero.foundhygienecity.merchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ixnero.foundhygienecity.merchants.modules.main.MainActivity;
import com.kongzue.dialog.util.DialogSettings;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.AppManager;
import app.permission.Permissions;

/** What App.onCreate sets up before the first screen. */
public class AppTest extends AppCase {

    @Test
    public void startSetsUpTheAppWide() {
        // The cast holds only if the test environment builds the app's own App class as its
        // application.
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, AppManager.INSTANCE.getApplication());
        assertEquals(MainActivity.class, app.getMainActivity());
        assertEquals(DialogSettings.STYLE.STYLE_IOS, DialogSettings.style);
        assertTrue(DialogSettings.modalDialog);
        // Only the count of installed permissions is checked, not which ones they are.
        assertEquals(4, Permissions.getInstalled().size());

        // The flag is an AtomicBoolean because the anonymous callback can only change a final
        // holder.
        AtomicBoolean chat = new AtomicBoolean();
        // No wait follows, so the check at the end passes only if onSuccess runs before login
        // returns; onError does nothing, so any failure leaves the flag false.
        EMClient.getInstance().login("seller_1001", "seller_1001", new EMCallBack() {
            @Override
            public void onSuccess() {
                chat.set(true);
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        assertTrue(chat.get());

        // A bare Activity is built only to host the refresh layout; nothing on it sets a header.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout refresh = new SmartRefreshLayout(screen);
        screen.setContentView(refresh);
        // The layout gets a ClassicsHeader without setting one itself, so the header must come
        // from the app-wide default.
        assertTrue(refresh.getRefreshHeader() instanceof ClassicsHeader);
    }
}
