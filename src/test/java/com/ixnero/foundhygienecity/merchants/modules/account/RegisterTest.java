/*
 * Covers the two-step merchant registration. The first screen takes a phone number and the
 * password twice, and when the passwords match it starts the second screen for a result. The
 * second screen collects shop details, status, business circle, work time and ID card data, then
 * submits them. openNextStep fills the first screen, captures the intent it starts, and builds the
 * second screen from it. That intent is kept in nextStep so the result can later be delivered back
 * to the first screen. The main test reads the stored registration from the back end and checks
 * each field and both served photos.
 */
package com.ixnero.foundhygienecity.merchants.modules.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.adapter.MediaCase;

import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.seller.api.ApiClient;
import backend.BackendServer;

public class RegisterTest extends AccountCase {
    /**
     * Intent that started the second step; receiveResult needs this same intent so the first
     * screen can match the result to its request.
     */
    private Intent nextStep;

    private RegisterNextActivity openNextStep(RegisterActivity first) {
        type(first, R.id.edit_phone, "13900000002");
        type(first, R.id.edit_password, "shopnew888");
        type(first, R.id.edit_password_argen, "shopnew888");
        click(first.findViewById(R.id.btn_next));
        // getNextStartedActivityForResult removes the recorded start, so it can be read once per
        // tap of the next button.
        nextStep = shadowOf(first).getNextStartedActivityForResult().intent;
        return build(RegisterNextActivity.class, nextStep);
    }

    @Test
    public void registrationIsStoredByTheServer() throws Exception {
        RegisterActivity first = open(RegisterActivity.class, null);
        RegisterNextActivity screen = openNextStep(first);
        type(screen, R.id.edit_seller_name, "松风面馆");
        type(screen, R.id.edit_contact, "陈松");
        type(screen, R.id.edit_seller_address, "湖滨路 12 号");
        click(screen.findViewById(R.id.tv_busines_status));
        // The status picked by its label is held on the screen as the code "1", which is also what
        // the server stores.
        click(find(ShadowDialog.getLatestDialog(), "歇业"));
        assertEquals("1", screen.businessStatus);
        click(screen.findViewById(R.id.tv_sq));
        // The circle list is fetched from the back end, so the test waits for the entry; picking
        // it sets the label, and the submitted quan_id is "2".
        waitFor(() -> find(ShadowDialog.getLatestDialog(), "武林商圈") != null);
        click(find(ShadowDialog.getLatestDialog(), "武林商圈"));
        assertEquals("武林商圈", text(screen, R.id.tv_sq));
        click(screen.findViewById(R.id.tv_work_time));
        // Two successive time dialogs are confirmed with their default values. The label must then
        // read as two HH:mm times joined by " - ".
        click(find(ShadowDialog.getLatestDialog(), "确定"));
        click(find(ShadowDialog.getLatestDialog(), "确定"));
        assertTrue(text(screen, R.id.tv_work_time).matches("\\d\\d:\\d\\d - \\d\\d:\\d\\d"));
        // a new shop has no login: the ID-card photos upload without one
        click(screen.findViewById(R.id.tv_idcard_code));
        MediaCase.fillIdCard(screen);

        click(screen.findViewById(R.id.btn_commit));
        // Both conditions are polled together, so the assertions below run only after the server
        // has stored the request and the success dialog is up.
        waitFor(() -> BackendServer.shop().registrations.size() == 1 && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNotNull(find(ShadowDialog.getLatestDialog(), "提交成功"));
        JsonObject stored = BackendServer.shop().registrations.get(0).getAsJsonObject();
        assertEquals("13900000002", stored.get("username").getAsString());
        assertEquals("shopnew888", stored.get("password").getAsString());
        assertEquals("松风面馆", stored.get("seller_name").getAsString());
        assertEquals("1", stored.get("business_status").getAsString());
        assertEquals("2", stored.get("quan_id").getAsString());
        // Compared with screen.workTime rather than a literal, because the times were left at the
        // pickers' defaults.
        assertEquals(screen.workTime, stored.get("work_time").getAsString());
        assertEquals("33010219900101123X", stored.get("idcard_code").getAsString());
        for (String side : new String[]{"idcard_front", "idcard_back"}) {
            // The stored photo paths are relative. Removing "api/" from the API base URL gives the
            // root they are served from, and each must lie under /uploads/ with non-empty content.
            URL served = new URL(ApiClient.BASE_URL.replace("api/", "") + stored.get(side).getAsString());
            assertTrue(served.getPath().startsWith("/uploads/") && served.openStream().readAllBytes().length > 0);
        }

        // Confirming the success dialog finishes the second step with RESULT_OK. Delivering that
        // result to the first screen finishes it too, closing the whole flow.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(first).receiveResult(nextStep, Activity.RESULT_OK, null);
        assertTrue(first.isFinishing());
    }

    @Test
    public void incompleteFormsAreRefused() {
        RegisterActivity first = open(RegisterActivity.class, null);
        type(first, R.id.edit_phone, "13900000002");
        type(first, R.id.edit_password, "shopnew888");
        // The confirmation differs by one character, so the first screen refuses with a toast and
        // starts no activity.
        type(first, R.id.edit_password_argen, "shopnew889");
        click(first.findViewById(R.id.btn_next));
        assertEquals("两次密码不相同", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());

        // The same first screen is reused; typing matching passwords over the mismatched ones lets
        // it move on.
        RegisterNextActivity screen = openNextStep(first);
        type(screen, R.id.edit_seller_name, "松风面馆");
        type(screen, R.id.edit_contact, "陈松");
        type(screen, R.id.edit_seller_address, "湖滨路 12 号");
        // With no business status chosen, the commit is refused before any request: the screen
        // stays open and the back end holds no registration.
        click(screen.findViewById(R.id.btn_commit));
        assertEquals("请选择营业状态", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(BackendServer.shop().registrations.isEmpty());
    }
}
