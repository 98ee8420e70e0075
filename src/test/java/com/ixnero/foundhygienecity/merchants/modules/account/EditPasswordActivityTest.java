/*
 * Covers the logged-in change-password screen. The screen fills name and phone from the stored
 * user info, requests a code that the back end records per phone, and checks that both password
 * fields match before submitting. It also covers a phone the server refuses. A real login with the
 * new password proves the change was stored.
 */
package com.ixnero.foundhygienecity.merchants.modules.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.me.EditPasswordActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.seller.api.SellerApi;
import backend.BackendServer;

public class EditPasswordActivityTest extends AccountCase {

    @Test
    public void passwordIsChangedWithTheLoggedInNameAndPhone() throws Exception {
        // The screen prefills from stored user info, so the account must be logged in first.
        login();
        EditPasswordActivity screen = open(EditPasswordActivity.class, null);
        assertEquals("王丽", text(screen, R.id.edit_name));
        assertEquals(PHONE, text(screen, R.id.edit_phone));
        click(screen.findViewById(R.id.btn_code));
        waitFor(() -> BackendServer.shop().smsCodes.containsKey(PHONE));
        // Once the code is issued the button turns into a 60 second countdown and stays disabled.
        waitFor(() -> text(screen, R.id.btn_code).equals("60s后重新获取"));
        assertFalse(screen.findViewById(R.id.btn_code).isEnabled());

        type(screen, R.id.edit_code, BackendServer.shop().smsCodes.get(PHONE));
        type(screen, R.id.edit_password, "changed456");
        type(screen, R.id.edit_password_argen, "changed457");
        click(screen.findViewById(R.id.btn_commit));
        // Mismatched passwords are refused on the screen with a toast and do not finish it.
        assertEquals("两次密码不相同", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_password_argen, "changed456");
        click(screen.findViewById(R.id.btn_commit));
        waitFor(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // blockingFirst throws if the login fails, so returning means the new password took
        // effect.
        SellerApi.getInstance().login(PHONE, "changed456", "device", 1).blockingFirst();
    }

    @Test
    public void aPhoneTheServerRefusesGivesTheCodeButtonBack() throws Exception {
        login();
        EditPasswordActivity screen = open(EditPasswordActivity.class, null);
        type(screen, R.id.edit_phone, "13900000000");
        click(screen.findViewById(R.id.btn_code));
        // The refusal message comes from the server, so the test waits for its toast.
        waitFor(() -> "手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.btn_code).isEnabled());
        assertEquals("获取验证码", text(screen, R.id.btn_code));
        // Two seconds of main-looper time pass so anything shown while the request ran has time to
        // clear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(screen.getOverlayView());
    }
}
