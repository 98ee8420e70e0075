/*
 * Drives the coupon list, detail, add and write-off screens through Robolectric against a back end
 * that is started before each test. Each test checks what the screens show and, where it matters,
 * what the server holds afterwards. Tab 0 of CouponActivity is used as the running list and tab 1
 * as the ended list; the tests rely on each starting with one coupon. Helpers open activities and
 * wait for a tab's fragment view before reaching its adapter. Another helper types a write-off
 * code and builds the screen it starts. List loads and server calls finish asynchronously, so
 * tests poll with waitFor rather than asserting straight after a click.
 */
package com.ixnero.foundhygienecity.merchants.modules.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixnero.foundhygienecity.merchants.AppCase;
import com.ixnero.foundhygienecity.merchants.Backend;
import com.ixnero.foundhygienecity.merchants.PageRetry;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.entity.CouponItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.seller.api.SellerApi2;
import backend.BackendServer;

/** The coupon screens against the back end's stand-in, logged in as the seed's merchant. */
public class CouponTest extends AppCase {

    @Before
    public void startServerAndLogIn() throws Exception {
        // Runs before every test, so the server is up before any screen is built or any SellerApi2
        // call is made.
        Backend.start();
    }

    private static CouponActivity openHost() {
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached once this returns.
        return Robolectric.buildActivity(CouponActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<CouponItem, ?> list(CouponActivity host, int tab) throws InterruptedException {
        // Right after setup the tab's fragment may not have created its view yet; waiting avoids
        // reading the recycler from a null view. The cast is unchecked because getAdapter returns
        // the plain adapter type.
        waitFor(() -> host.fragments.get(tab).getView() != null);
        return (BaseQuickAdapter<CouponItem, ?>) recycler(host, tab).getAdapter();
    }

    private static RecyclerView recycler(CouponActivity host, int tab) {
        // requireView throws when the fragment has no view, so callers reach this only after
        // list() has waited for that tab.
        return host.fragments.get(tab).requireView().findViewById(R.id.recycler_view);
    }

    private static void pickMenu(String text) throws InterruptedException {
        // The menu entry is found by its visible text inside the dialog currently shown, e.g.
        // "代金券" when choosing the coupon type.
        find(shownDialog(), text).performClick();
    }

    private static Date date(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month - 1 turns 1 into January; date(2025, 1, 1, 9)
        // gives 1 Jan 2025 09:00:00 local time.
        calendar.set(year, month - 1, day, hour, 0, 0);
        // set(...) leaves the milliseconds of the current time in place; zeroing them makes equal
        // arguments give equal dates.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static CouponWriteOffActivity openWriteOff() {
        return Robolectric.buildActivity(CouponWriteOffActivity.class).setup().get();
    }

    private static CouponWriteOffDetailActivity checkCode(CouponWriteOffActivity writeOff, String code) throws InterruptedException {
        ((EditText) writeOff.findViewById(R.id.edit_code)).setText(code);
        // Commit sends the code to the server; the detail screen only starts once the answer
        // arrives, hence the wait that follows.
        writeOff.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> shadowOf(writeOff).peekNextStartedActivity() != null);
        // The started intent is then turned into the write-off detail activity the test works
        // with.
        return next(writeOff, CouponWriteOffDetailActivity.class);
    }

    @Test
    public void runningListPagesTenAtATime() throws Exception {
        // Eleven vouchers are added to the one running coupon, making twelve: a full first page of
        // ten and two more on the second page.
        for (int i = 0; i < 11; i++) {
            SellerApi2.getInstance().addBonus("代金" + i, 2, "", "5", "", "2024-01-01 00:00", "2030-01-01 00:00", "10", 1, "").blockingFirst();
        }
        CouponActivity host = openHost();
        BaseQuickAdapter<CouponItem, ?> running = list(host, 0);
        waitFor(() -> running.getData().size() == 10);
        // Scrolling to the last of the first ten rows triggers loading the next page; 12 rows
        // means both pages have arrived.
        recycler(host, 0).scrollToPosition(running.getItemCount() - 1);
        waitFor(() -> running.getData().size() == 12);
        // Index 11 is the last row, so the coupon that existed before the loop ends up after all
        // eleven added ones.
        assertEquals("满50减10", running.getData().get(11).getBon_name());
    }

    @Test
    public void failedNextPageComesOnRetry() throws Exception {
        CouponActivity host = openHost();
        BaseQuickAdapter<CouponItem, ?> running = list(host, 0);
        waitFor(() -> running.getData().size() == 1);
        // With one row shown, the next "coupons" page request is made to fail and is then retried
        // through the refresh layout; 11 rows means ten more arrived after the retry.
        PageRetry.failNextPageThenRetry(recycler(host, 0), PageRetry.tenMore("coupons", 0),
                ((SmartRefreshLayout) host.fragments.get(0).requireView().findViewById(R.id.refresh_layout))::autoRefresh);
        waitFor(() -> running.getData().size() == 11);
    }

    @Test
    public void rowOpensTheDetailOfThatCoupon() throws Exception {
        CouponActivity host = openHost();
        BaseQuickAdapter<CouponItem, ?> ended = list(host, 1);
        waitFor(() -> ended.getData().size() == 1);
        // Data in the adapter is not enough to click; the recycler must have laid out at least one
        // child view.
        waitFor(() -> recycler(host, 1).getChildCount() > 0);
        recycler(host, 1).getChildAt(0).performClick();
        CouponDetailActivity detail = next(host, CouponDetailActivity.class);
        // The ended tab's only row is coupon "902", and its id is passed to the detail as a string
        // extra.
        assertEquals("902", detail.getIntent().getStringExtra("id"));
        waitFor(() -> text(detail, R.id.tv_name).equals("5元代金券"));
        assertEquals("5", text(detail, R.id.tv_daijin));
        // A voucher shows the voucher-amount block and hides the full-reduction block.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_daijin).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_full_reduction).getVisibility());
    }

    @Test
    public void stopAfterConfirmRemovesTheRowAndEndsTheCoupon() throws Exception {
        CouponActivity host = openHost();
        BaseQuickAdapter<CouponItem, ?> running = list(host, 0);
        waitFor(() -> recycler(host, 0).getChildCount() > 0);
        // Stop only asks for confirmation; the row leaves the running list after the dialog's
        // positive button is pressed.
        recycler(host, 0).getChildAt(0).findViewById(R.id.tv_stop).performClick();
        ((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> running.getData().isEmpty());
        // Reading the server directly shows the stopped coupon "901" at the head of the list
        // fetched with first argument 2.
        assertEquals("901", SellerApi2.getInstance().getSellerBonList(2, 1, 10).blockingFirst().get(0).getBon_id());
    }

    @Test
    public void refreshOfOneTabReloadsTheOther() throws Exception {
        CouponActivity host = openHost();
        BaseQuickAdapter<CouponItem, ?> ended = list(host, 1);
        waitFor(() -> ended.getData().size() == 1);
        // Stopping through the API bypasses the screens, so only a reload can bring "901" into the
        // ended tab; refreshing tab 0 must reload tab 1 as well, taking it from one row to two.
        SellerApi2.getInstance().stopBonus("901").blockingFirst();
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) host.fragments.get(0).requireView()
                .findViewById(R.id.refresh_layout)).autoRefresh();
        waitFor(() -> ended.getData().size() == 2);
    }

    @Test
    public void addedCouponShowsAtTheTopOfTheRunningList() throws Exception {
        CouponActivity host = openHost();
        BaseQuickAdapter<CouponItem, ?> running = list(host, 0);
        waitFor(() -> running.getData().size() == 1);
        host.findViewById(R.id.btn_add).performClick();
        // The request intent is kept before next() consumes the start, so the result can be handed
        // back to host with the same request afterwards.
        Intent opened = shadowOf(host).peekNextStartedActivityForResult().intent;
        AddCouponActivity add = next(host, AddCouponActivity.class);
        ((EditText) add.findViewById(R.id.edit_name)).setText("满100减20");
        ((EditText) add.findViewById(R.id.edit_man)).setText("100");
        ((EditText) add.findViewById(R.id.edit_jian)).setText("20");
        ((EditText) add.findViewById(R.id.edit_count)).setText("30");
        add.startPicker.select(date(2025, 1, 1, 9));
        add.endPicker.select(date(2025, 12, 31, 21));
        add.findViewById(R.id.btn_commit).performClick();
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Robolectric does not deliver a finished activity's result by itself; receiveResult
        // passes RESULT_OK to host, which then reloads the running list.
        shadowOf(host).receiveResult(opened, Activity.RESULT_OK, null);
        waitFor(() -> running.getData().size() == 2);
        CouponItem added = running.getData().get(0);
        assertEquals("满100减20", added.getBon_name());
        // Threshold and reduction are joined with "-": 100 and 20 give "100-20".
        assertEquals("100-20", added.getManjian());
        // Start time is kept as yyyy-MM-dd HH:mm, so 1 Jan 2025 9 a.m. reads "2025-01-01 09:00".
        assertEquals("2025-01-01 09:00", added.getStart_time());
    }

    @Test
    public void writeOffMakesTheCodeCountAsUsed() throws Exception {
        CouponActivity host = openHost();
        host.findViewById(R.id.btn_write_off).performClick();
        // Code "9011" resolves to the "满50减10" coupon, whose server id is "901".
        CouponWriteOffDetailActivity detail = checkCode(next(host, CouponWriteOffActivity.class), "9011");
        assertEquals("满50减10", text(detail, R.id.tv_title));
        assertTrue(detail.findViewById(R.id.btn_commit).isEnabled());
        detail.findViewById(R.id.btn_commit).performClick();
        // Commit is disabled once the write-off succeeds, so the wait marks the server's reply.
        waitFor(() -> !detail.findViewById(R.id.btn_commit).isEnabled());
        assertEquals("2", SellerApi2.getInstance().getSellerBonusDetail("901").blockingFirst().getYong_num());
    }

    @Test
    public void usedCodeOpensItsDetailWithCommitDisabled() throws Exception {
        // Code "9012" is one already used, so its detail opens with commit disabled.
        CouponWriteOffDetailActivity detail = checkCode(openWriteOff(), "9012");
        assertFalse(detail.findViewById(R.id.btn_commit).isEnabled());
        // Only the two ends of the validity text are checked, so the separator between start and
        // end dates is not fixed by the test.
        assertTrue(text(detail, R.id.tv_time).startsWith("2024-04-01") && text(detail, R.id.tv_time).endsWith("2026-12-31"));
    }

    @Test
    public void unknownCodeShowsTheNotFoundDialog() throws Exception {
        CouponWriteOffActivity writeOff = openWriteOff();
        ((EditText) writeOff.findViewById(R.id.edit_code)).setText("0000");
        writeOff.findViewById(R.id.btn_commit).performClick();
        Dialog dialog = shownDialog();
        assertTrue(find(dialog, "券码不存在！") != null);
        // getNextStartedActivity is null here because an unknown code only shows the dialog and
        // starts nothing.
        assertEquals(null, shadowOf(writeOff).getNextStartedActivity());
    }

    @Test
    public void typeSwitchShowsItsFieldsAndClearsTheOthers() throws Exception {
        AddCouponActivity add = Robolectric.buildActivity(AddCouponActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edit_man)).setText("50");
        // The type row opens a menu; choosing "代金券" sets type 2 and clears the full-reduction
        // fields, such as the "50" typed above.
        add.findViewById(R.id.tv_type).performClick();
        pickMenu("代金券");
        assertEquals(2, add.type);
        assertEquals("代金券", text(add, R.id.tv_type));
        assertEquals("", text(add, R.id.edit_man));
        assertEquals(View.VISIBLE, add.findViewById(R.id.layout_daijin).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.layout_full_reduction).getVisibility());
    }

    @Test
    public void startAndEndTimesKeepTheirOrder() {
        AddCouponActivity add = Robolectric.buildActivity(AddCouponActivity.class).setup().get();
        // An end of 1 June followed by a start of 1 July would invert the range, so the end is
        // pushed to the start's value.
        add.endPicker.select(date(2025, 6, 1, 10));
        add.startPicker.select(date(2025, 7, 1, 10));
        assertEquals("2025-07-01 10:00", text(add, R.id.tv_end_time));
        // An end of 1 May, before the July start, pulls the start back to 1 May; isChange records
        // that the form was edited.
        add.endPicker.select(date(2025, 5, 1, 10));
        assertEquals("2025-05-01 10:00", text(add, R.id.tv_start_time));
        assertTrue(add.isChange);
    }
}
