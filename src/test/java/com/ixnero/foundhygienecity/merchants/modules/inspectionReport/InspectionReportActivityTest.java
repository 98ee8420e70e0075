/*
 * Opens the inspection-report chooser, taps its photo card and builds the media screen from the
 * intent-for-result the chooser started. Two sample images are picked; once both are selected and
 * the adapter reports them finished, the report button sends them. The test checks that the server
 * recorded a report of type 1 whose urls match the adapter's items in the same order. Handing
 * RESULT_OK back to the chooser then closes it as well.
 */
package com.ixnero.foundhygienecity.merchants.modules.inspectionReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.adapter.MediaCase;
import com.ixnero.foundhygienecity.merchants.adapter.MediaSelectorAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

public class InspectionReportActivityTest extends MediaCase {

    @Test
    public void pickedPhotosAreReportedWithTheirUrls() throws Exception {
        InspectionReportActivity chooser = Robolectric.buildActivity(InspectionReportActivity.class).setup().get();
        click(chooser.findViewById(R.id.card_report_image_view));
        // The intent-for-result is kept so its result can be routed back to the chooser with the
        // same request at the end.
        ShadowActivity.IntentForResult started = shadowOf(chooser).getNextStartedActivityForResult();
        InspectionReportActivity.InspectionReportMediaActivity photos =
                Robolectric.buildActivity(InspectionReportActivity.InspectionReportMediaActivity.class, started.intent).setup().get();

        pick((RecyclerView) photos.findViewById(R.id.recycler_view), file("sample1.png"), file("sample2.png"));
        // Reporting before both picks are finished could send fewer urls, so both the count and
        // the finished state are awaited.
        waitFor(() -> photos.adapter.getSelectorData().size() == 2
                && photos.adapter.getFinishState() == MediaSelectorAdapter.FinishState.FINISHED);
        click(photos.findViewById(R.id.btn_report));
        waitFor(photos::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        // The first report stored for the shop is the one just sent.
        JsonObject report = BackendServer.shop().reports().get(0).getAsJsonObject();
        assertEquals(1, report.get("type").getAsInt());
        assertEquals(photos.adapter.getSelectorData().get(0).getUrl(), report.getAsJsonArray("urls").get(0).getAsString());
        assertEquals(photos.adapter.getSelectorData().get(1).getUrl(), report.getAsJsonArray("urls").get(1).getAsString());
        // Robolectric does not return results by itself; delivering RESULT_OK is what makes the
        // chooser finish.
        shadowOf(chooser).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(chooser.isFinishing());
    }
}
