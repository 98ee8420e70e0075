/*
 * Tests the certificates screen, which holds start and end dates and a photo for each of three
 * certificates, and the expiry list it opens. open builds the screen and waits until the first
 * start label shows the server's date. day builds dates at a fixed hour, and backDialog presses
 * back and returns the confirmation shown. Dates are set by calling select on the six pickers
 * directly: even indexes set a pair's start and odd indexes its end. Any change sets isChange,
 * which decides whether back asks first.
 */
package com.ixnero.foundhygienecity.merchants.modules.basicData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.gson.JsonObject;
import com.ixnero.foundhygienecity.merchants.Backend;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.adapter.MediaCase;
import com.ixnero.foundhygienecity.merchants.entity.ExpireCertificateEntity;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.seller.api.SellerApi;

/** The certificates screen and its expiry reminder against the back end's stand-in, logged in as the seed's merchant. */
public class CertificatesTest extends MediaCase {

    /** The screen as the home module grid opens it, once the server's dates are shown. */
    private static CertificatesActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificatesActivity.class)
                .putExtra("activity_anim_style", 1);
        CertificatesActivity screen = Robolectric.buildActivity(CertificatesActivity.class, intent).setup().get();
        // The hygiene start label showing the server's date is the sign that loading has finished.
        waitFor(() -> text(screen, R.id.tv_hygiene_start).equals("2023-03-01"));
        return screen;
    }

    /**
     * Month is 1-based here and shifted for Calendar. Fixing the time at 10:00 and clearing
     * milliseconds makes two calls for the same day equal, which the restaurantStart check relies
     * on.
     */
    static Date day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, 10, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static AlertDialog backDialog(Activity screen) throws InterruptedException {
        screen.onBackPressed();
        return (AlertDialog) shownDialog();
    }

    @Test
    public void datesAndPhotoPickedAreSubmittedAndReadBack() throws Exception {
        CertificatesActivity screen = open();
        assertFalse(screen.isChange);
        screen.findViewById(R.id.tv_license_start).performClick();
        // Picker 2 and picker 3 set the license start and end, and picker 1 sets the hygiene end;
        // each is checked against the server below.
        screen.pickers[2].select(day(2021, 1, 10));
        screen.pickers[3].select(day(2041, 1, 9));
        screen.pickers[1].select(day(2027, 2, 28));
        pick((View) screen.findViewById(R.id.iv_license), file("photo.png"));
        // The photo upload is asynchronous; photos[1] holds the license's uploaded path once it
        // completes, and that path must be stored as its pic.
        waitFor(() -> screen.photos[1] != null);
        screen.findViewById(R.id.btn_commit).performClick();
        waitFor(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        ExpireCertificateEntity saved = SellerApi.getInstance().loadCertificates().blockingFirst();
        assertEquals("2027-02-28", saved.getWeisheng().getDaoqi());
        assertEquals("2021-01-10", saved.getYingye().getStart_date());
        assertEquals("2041-01-09", saved.getYingye().getDaoqi());
        assertEquals(screen.photos[1], saved.getYingye().getPic());
        // The restaurant certificate was not touched, so its start keeps the server's value.
        assertEquals("2022-06-15", saved.getCanyin().getStart_date());
    }

    @Test
    public void eachPairKeepsItsStartNotAfterItsEnd() throws Exception {
        CertificatesActivity screen = open();
        int[][] labels = {{R.id.tv_hygiene_start, R.id.tv_hygiene_end}, {R.id.tv_license_start, R.id.tv_license_end},
                {R.id.tv_restaurant_start, R.id.tv_restaurant_end}};
        for (int pair = 0; pair < 3; pair++) {
            // With the end at June 1, choosing a start of July 1 pushes the end to July 1.
            // Choosing an end of May 1 then pulls the start back to May 1.
            screen.pickers[2 * pair + 1].select(day(2030, 6, 1));
            screen.pickers[2 * pair].select(day(2030, 7, 1));
            assertEquals("2030-07-01", text(screen, labels[pair][1]));
            screen.pickers[2 * pair + 1].select(day(2030, 5, 1));
            assertEquals("2030-05-01", text(screen, labels[pair][0]));
        }
        assertEquals(day(2030, 5, 1), screen.restaurantStart);
        assertTrue(screen.isChange);
    }

    @Test
    public void backWithChangesAsksBeforeLeaving() throws Exception {
        CertificatesActivity screen = open();
        screen.pickers[0].select(day(2023, 4, 1));
        // The negative button keeps the screen and scrolls its content away from the top; the
        // positive button leaves.
        backDialog(screen).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(screen.isFinishing());
        assertTrue(((NestedScrollView) screen.findViewById(R.id.scroll_view)).getScrollY() > 0);
        backDialog(screen).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backWithoutChangesLeavesAtOnce() throws Exception {
        CertificatesActivity screen = open();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Leaving without changes shows no dialog at all.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void expiryReminderListsTheCertificatesThatHaveAnExpiry() throws Exception {
        CertificatesActivity screen = open();
        screen.getTitleBar().findViewById(R.id.title_tv_operation).performClick();
        ExpireCertificateActivity expire = next(screen, ExpireCertificateActivity.class);
        // Only the hygiene permit appears as an entry, and its row joins start and end with " 至 ".
        waitFor(() -> expire.adapter.getData().size() == 1);
        assertEquals("卫生许可证", expire.adapter.getData().get(0).getName());
        waitFor(() -> expire.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.recycler_view).getChildCount() == 1);
        assertEquals("2023-03-01 至 2026-02-28", text(expire, R.id.tv_expire));
    }

    @Test
    public void noCertificatesShowsTheEmptyPage() throws Exception {
        // An empty certificates object makes the list load nothing. The layout then adds the empty
        // page as its third child with the empty message and hides the content.
        Backend.start(seed -> seed.add("certificates", new JsonObject()));
        ExpireCertificateActivity expire = Robolectric.buildActivity(ExpireCertificateActivity.class).setup().get();
        ViewGroup pages = (ViewGroup) expire.findViewById(R.id.refresh_layout).getParent();
        waitFor(() -> pages.getChildAt(pages.getChildCount() - 1).getVisibility() == View.VISIBLE
                && pages.getChildCount() == 3);
        TextView shown = pages.getChildAt(2).findViewById(R.id.tv_message);
        assertEquals(expire.getString(R.string.load_empty), shown.getText().toString());
        assertEquals(View.INVISIBLE, pages.getChildAt(0).getVisibility());
    }
}
