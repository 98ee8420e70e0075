/*
 * Covers the forgot-password screen: requesting a code, the countdown, a reset with the issued
 * code, a reset with a wrong code, and checks made on the screen before anything is sent. Codes
 * are read from the back end's per-phone record, so tests type the exact code the server issued.
 * Afterwards each test logs in with the old or new password to check what the server holds.
 */
package com.ixnero.foundhygienecity.merchants.modules.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixnero.foundhygienecity.merchants.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.seller.api.SellerApi;
import backend.BackendServer;

public class ForgetPasswordActivityTest extends AccountCase {

    /**
     * Waits for both the server's record of the code and the sent toast, so callers see a finished
     * request.
     */
    private ForgetPasswordActivity openWithCode() throws Exception {
        ForgetPasswordActivity screen = open(ForgetPasswordActivity.class, null);
        type(screen, R.id.edit_phone, PHONE);
        click(screen.findViewById(R.id.btn_code));
        waitFor(() -> BackendServer.shop().smsCodes.containsKey(PHONE) && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return screen;
    }

    /**
     * Types all three fields and taps commit; each call replaces what the fields held before.
     */
    private static void fill(ForgetPasswordActivity screen, String code, String password, String again) {
        type(screen, R.id.edit_code, code);
        type(screen, R.id.edit_password, password);
        type(screen, R.id.edit_password_argen, again);
        click(screen.findViewById(R.id.btn_commit));
    }

    @Test
    public void codeIsSentAndTheButtonCountsDown() throws Exception {
        ForgetPasswordActivity screen = openWithCode();
        View button = screen.findViewById(R.id.btn_code);
        // Unlike the change-password screen, this screen hides the name field.
        assertEquals(View.GONE, screen.findViewById(R.id.edit_name).getVisibility());
        assertFalse(button.isEnabled());
        // The label changes only once the countdown starts, so the test waits for that before
        // checking it.
        waitFor(() -> !text(screen, R.id.btn_code).equals("获取验证码"));
        assertEquals("60s后重新获取", text(screen, R.id.btn_code));
        assertFalse(button.isEnabled());
    }

    @Test
    public void resetWithTheIssuedCodeChangesThePassword() throws Exception {
        ForgetPasswordActivity screen = openWithCode();
        fill(screen, BackendServer.shop().smsCodes.get(PHONE), "newpass123", "newpass123");
        waitFor(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The reset is checked by logging in with the new password, which fails the test by
        // throwing if the reset did not take.
        assertEquals("青禾小馆", SellerApi.getInstance().login(PHONE, "newpass123", "device", 1).blockingFirst().getSeller_name());
    }

    @Test
    public void resetWithAWrongCodeIsRefused() throws Exception {
        ForgetPasswordActivity screen = openWithCode();
        // Picks a code sure to differ from the issued one: 111111 if the server issued 000000,
        // otherwise 000000.
        String wrong = BackendServer.shop().smsCodes.get(PHONE).equals("000000") ? "111111" : "000000";
        fill(screen, wrong, "newpass123", "newpass123");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The original password still logs in, so the refused reset changed nothing.
        SellerApi.getInstance().login(PHONE, "shop2024ok", "device", 1).blockingFirst();
    }

    @Test
    public void emptyOrInvalidFieldsSendNothing() {
        ForgetPasswordActivity screen = open(ForgetPasswordActivity.class, null);
        // Each toast here is read right after the click, so these checks run on the screen before
        // any request.
        click(screen.findViewById(R.id.btn_code));
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_phone, "1380000");
        click(screen.findViewById(R.id.btn_code));
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_phone, PHONE);
        fill(screen, "", "newpass123", "newpass123");
        assertEquals("验证码不可为空", ShadowToast.getTextOfLatestToast());
        // A password of letters alone fails the screen's password rule.
        fill(screen, "123456", "onlyletters", "onlyletters");
        assertEquals(screen.getString(R.string.hint_password_check), ShadowToast.getTextOfLatestToast());
        fill(screen, "123456", "newpass123", "newpass124");
        assertEquals("两次密码不相同", ShadowToast.getTextOfLatestToast());
        // No code was ever recorded, so none of the invalid attempts reached the server.
        assertTrue(BackendServer.shop().smsCodes.isEmpty());
        assertFalse(screen.isFinishing());
    }
}
