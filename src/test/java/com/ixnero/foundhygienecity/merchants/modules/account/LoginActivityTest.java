/*
 * Drives the login screen under Robolectric against the local back end. Each test opens the
 * screen, types into its fields, taps login, then checks toasts, focus, the cached session keys
 * and the next started activity. openLogin marks the privacy notice as accepted before opening the
 * screen. login returns once the button is enabled again, which the tests treat as the end of a
 * request. The privacy test opens the screen without that flag to see the notice. The update test
 * publishes a release before opening the screen, so the update dialog appears and its download can
 * be checked on disk.
 */
package com.ixnero.foundhygienecity.merchants.modules.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.WebNoTokenActivity;
import com.ixnero.foundhygienecity.merchants.modules.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import app.cache.LoginUserKey;
import app.cache.PrivacyPolicyKey;
import app.cache.TokenKey;
import app.cache.UserInfoKey;
import backend.BackendServer;

public class LoginActivityTest extends AccountCase {

    /**
     * The privacy flag is set before opening, so the notice dialog does not appear over the form;
     * the privacy test calls open itself to get the notice.
     */
    private LoginActivity openLogin() {
        PrivacyPolicyKey.instance.set(true);
        return open(LoginActivity.class, null);
    }

    /**
     * Waits on the login button's enabled state, so callers read toasts and focus only after the
     * request has settled; the success test waits for the started activity instead.
     */
    private void login(LoginActivity screen, String user, String password) throws InterruptedException {
        type(screen, R.id.edit_user, user);
        type(screen, R.id.edit_password, password);
        click(screen.findViewById(R.id.btn_login));
        waitFor(() -> screen.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void emptyFieldsAreNamedAndFocused() {
        LoginActivity screen = openLogin();
        // Both fields start empty and the user name is reported first; the password message
        // appears only once a user has been typed.
        click(screen.findViewById(R.id.btn_login));
        assertEquals("用户名不可为空", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.edit_user).isFocused());
        type(screen, R.id.edit_user, PHONE);
        click(screen.findViewById(R.id.btn_login));
        assertEquals("密码不可为空", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.edit_password).isFocused());
    }

    @Test
    public void wrongPasswordFocusesThePassword() throws Exception {
        LoginActivity screen = openLogin();
        login(screen, PHONE, "wrong-password");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.edit_password).isFocused());
        // After a refused login the button shows its idle label again and no token is cached.
        assertEquals("登录", text(screen, R.id.btn_login));
        assertNull(TokenKey.instance.get());
    }

    @Test
    public void unknownUserFocusesTheUser() throws Exception {
        LoginActivity screen = openLogin();
        // An unknown number gets its own message, distinct from a wrong password, and focus goes
        // to the user field rather than the password.
        login(screen, "13900000000", "shop2024ok");
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.edit_user).isFocused());
    }

    @Test
    public void successStoresTheSessionAndOpensTheMainScreen() throws Exception {
        LoginActivity screen = openLogin();
        type(screen, R.id.edit_user, PHONE);
        type(screen, R.id.edit_password, "shop2024ok");
        click(screen.findViewById(R.id.btn_login));
        // Waits until an activity has been started, then checks that it is the main screen and
        // that the login screen is finishing.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The session is spread over three cache keys: the typed phone, a non-empty token, and the
        // user info returned by the back end.
        assertEquals(PHONE, LoginUserKey.instance.get());
        assertFalse(TokenKey.instance.get().isEmpty());
        assertEquals("seller_1001", UserInfoKey.instance.get().getHx_username());
    }

    @Test
    public void privacyNoticeShowsUntilAcceptedOnce() {
        // Opened without openLogin, so the privacy flag is still unset and the notice is shown.
        open(LoginActivity.class, null);
        Dialog notice = ShadowDialog.getLatestDialog();
        TextView message = notice.findViewById(R.id.tv_message);
        assertTrue(message.getText().toString().contains("《用户协议与隐私政策》"));
        // Accepting closes the notice and persists the flag that openLogin otherwise sets.
        click(notice.findViewById(R.id.btn_ok));
        assertFalse(notice.isShowing());
        assertTrue(PrivacyPolicyKey.instance.get());

        // Clearing Robolectric's dialog record matters here: without it, the null check below
        // would find the first notice rather than prove the second open showed nothing.
        ShadowDialog.reset();
        open(LoginActivity.class, null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionIsOfferedAndItsPackageDownloaded() throws Exception {
        byte[] apk = "a newer merchant package".getBytes(StandardCharsets.UTF_8);
        // The published bytes are what the downloaded file must match exactly. The storage
        // permissions are granted up front, so the screen's permission checks pass without a
        // prompt.
        BackendServer.shop().publishRelease("8", "0", apk);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity screen = openLogin();
        // The update dialog appears asynchronously after the screen opens, so the test polls until
        // the latest dialog is an AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("商家端", shadowOf(dialog).getTitle().toString());
        assertEquals("1. 修复已知问题", shadowOf(dialog).getMessage().toString());
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));

        // The negative button starts the download; the install intent is started only when the
        // download completes, hence the second wait.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install URI is served by the app's FileProvider. Its last path segment is the file
        // name inside the app's external Downloads folder, which lets the test rebuild the path
        // and compare bytes.
        assertEquals("com.ixnero.foundhygienecity.merchants.FileProvider", install.getData().getAuthority());
        File saved = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), install.getData().getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }
}
