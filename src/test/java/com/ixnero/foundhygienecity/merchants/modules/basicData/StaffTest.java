/*
 * Drives the staff list screen and its add/edit form through Robolectric. open builds the list and
 * waits until the recycler has drawn the expected rows. add taps the add button and types a name
 * into the form it started. submit commits the form and hands RESULT_OK back to the list, as the
 * system would. Each test then checks the adapter's data and the drawn rows, so these waits end
 * only once the list has reloaded after receiving the result.
 */
package com.ixnero.foundhygienecity.merchants.modules.basicData;

import static com.ixnero.foundhygienecity.merchants.modules.basicData.CertificatesTest.day;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.adapter.MediaCase;
import com.ixnero.foundhygienecity.merchants.entity.StaffEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The staff list and its add/edit screen against the back end's stand-in, logged in as the seed's merchant. */
public class StaffTest extends MediaCase {

    /** The list as the home module grid opens it, once the server's rows are shown. */
    private static StaffManagerActivity open(int rows) throws InterruptedException {
        // The activity_anim_style extra of 1 is set so the screen starts with the same intent the
        // module grid sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StaffManagerActivity.class)
                .putExtra("activity_anim_style", 1);
        StaffManagerActivity list = Robolectric.buildActivity(StaffManagerActivity.class, intent).setup().get();
        // Drawn children are counted rather than adapter data, so the returned list already has
        // views to read and click; a wrong count leaves this wait unmet.
        waitFor(() -> list.<RecyclerView>findViewById(R.id.recycler_view).getChildCount() == rows);
        return list;
    }

    /** Submits the form and hands its result back to the list. */
    private static void submit(StaffManagerActivity list, AddStaffActivity form) throws InterruptedException {
        // The intent is kept before the click because receiveResult needs the same intent the list
        // started the form with to route the result to it.
        Intent opened = form.getIntent();
        form.findViewById(R.id.btn_commit).performClick();
        waitFor(form::isFinishing);
        // The result code is read only after finishing, and the list gets null data, so anything
        // it shows afterwards has to come from its own reload.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
    }

    /** 添加员工, with the new member's name typed. */
    private static AddStaffActivity add(StaffManagerActivity list) {
        list.findViewById(R.id.btn_add).performClick();
        // Only a name is filled here; the second test shows a name alone is enough for the form to
        // save.
        AddStaffActivity form = next(list, AddStaffActivity.class);
        ((EditText) form.findViewById(R.id.edit_name)).setText("周敏");
        return form;
    }

    @Test
    public void addedMemberIsShownAtTheTopOfTheList() throws Exception {
        StaffManagerActivity list = open(2);
        AddStaffActivity form = add(list);
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13900000009");
        // The time field is tapped first, as a user would open the pickers, and the dates are then
        // chosen on the pickers directly.
        form.findViewById(R.id.tv_time).performClick();
        form.joinPicker.select(day(2024, 3, 1));
        form.expirePicker.select(day(2026, 6, 30));
        // The expiry is shown as yyyy-MM-dd, so day(2026, 6, 30) appears as 2026-06-30.
        assertEquals("2026-06-30", text(form, R.id.tv_expire_date));
        pick((View) form.findViewById(R.id.iv_portrait), file("photo.png"));
        // Submitting waits for form.portrait, the uploaded value later compared with the saved
        // member's pic.
        waitFor(() -> form.portrait != null);
        submit(list, form);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> list.adapter.getData().size() == 3);
        // Index 0 is read, so the reloaded list puts the new member ahead of the two seeded ones.
        StaffEntity added = list.adapter.getData().get(0);
        assertEquals("周敏", added.getName());
        assertEquals(form.portrait, added.getPic());
        // Only the first ten characters are compared, the yyyy-MM-dd part, so anything the saved
        // join date carries after the day is ignored.
        assertEquals("2024-03-01", added.getJoin_date().substring(0, 10));
        waitFor(() -> list.<RecyclerView>findViewById(R.id.recycler_view).getChildCount() == 3);
        // The list-level lookup of tv_expire_date resolves to the top row, the added member, with
        // the date after the 健康证到期： label.
        assertEquals("健康证到期：2026-06-30", text(list, R.id.tv_expire_date));
    }

    @Test
    public void memberSavedWithoutAnExpiryShowsAnEmptyDate() throws Exception {
        StaffManagerActivity list = open(2);
        AddStaffActivity form = add(list);
        // Nothing but the name is filled, so the saved member has no expiry and its row prints the
        // label with nothing after it.
        submit(list, form);
        waitFor(() -> list.<RecyclerView>findViewById(R.id.recycler_view).getChildCount() == 3);
        assertEquals("健康证到期：", text(list, R.id.tv_expire_date));
    }

    @Test
    public void tappedMemberIsEditedInPlace() throws Exception {
        StaffManagerActivity list = open(2);
        // Child 1 is the second drawn row, the seeded member 陈芳; clicking it opens the same form
        // already filled from that row.
        list.<RecyclerView>findViewById(R.id.recycler_view).getChildAt(1).performClick();
        AddStaffActivity form = next(list, AddStaffActivity.class);
        assertEquals("陈芳", text(form, R.id.edit_name));
        assertEquals("2026-05-20", text(form, R.id.tv_expire_date));
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13900000010");
        submit(list, form);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The phone change is awaited at position 1. The count stays 2 and emp_id stays 2, so
        // saving updated the existing member instead of adding one.
        waitFor(() -> "13900000010".equals(list.adapter.getData().get(1).getPhone()));
        assertEquals(2, list.adapter.getData().size());
        assertEquals("2", list.adapter.getData().get(1).getEmp_id());
    }
}
