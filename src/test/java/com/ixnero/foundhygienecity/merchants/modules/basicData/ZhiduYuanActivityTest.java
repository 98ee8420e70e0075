/*
 * Exercises the ZhiduYuan screen in the two modes chosen by extra_type: mode 1 holds images and
 * mode 2 holds a text plan. Each test clicks through to the editor the screen starts for result
 * and drives that editor until it finishes with RESULT_OK. It then hands the result back with
 * receiveResult and waits for the screen to show the change. The image test also reads the saved
 * URL list back through SellerApi to check what was submitted.
 */
package com.ixnero.foundhygienecity.merchants.modules.basicData;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.adapter.MediaCase;
import com.ixnero.foundhygienecity.merchants.adapter.MediaSelectorAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.seller.api.SellerApi;

public class ZhiduYuanActivityTest extends MediaCase {

    /**
     * Only extra_type values 1 and 2 are used by these tests.
     */
    private static ZhiduYuanActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhiduYuanActivity.class).putExtra("extra_type", type);
        return Robolectric.buildActivity(ZhiduYuanActivity.class, intent).setup().get();
    }

    @Test
    public void pickedImageIsUploadedAndItsHalfUrlSubmittedAfterTheSavedOnes() throws Exception {
        ZhiduYuanActivity systems = open(1);
        // Two saved images come first, so the picked one becomes the third entry in the editor's
        // selector data.
        waitFor(() -> systems.adapter.getData().size() == 2);
        click(systems.findViewById(R.id.iv_image_edit));
        ShadowActivity.IntentForResult started = shadowOf(systems).getNextStartedActivityForResult();
        // The editor is built from the exact intent the screen started, so it gets the same extras
        // as in the app.
        ZhiduYuanImageEditActivity edit = Robolectric.buildActivity(ZhiduYuanImageEditActivity.class, started.intent).setup().get();

        pick((RecyclerView) edit.findViewById(R.id.recycler_view), file("kitchen.png"));
        // Index 2 is checked because the saved images fill 0 and 1; getUrlHalf is still null until
        // the upload has returned a path.
        waitFor(() -> edit.adapter.getSelectorData().size() == 3 && edit.adapter.getSelectorData().get(2).getUrlHalf() != null);
        // FINISHED confirms that no upload is still pending before commit.
        assertEquals(MediaSelectorAdapter.FinishState.FINISHED, edit.adapter.getFinishState());
        String uploaded = edit.adapter.getSelectorData().get(2).getUrlHalf();
        click(edit.findViewById(R.id.btn_commit));
        waitFor(edit::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Saved paths come first and the new upload last, joined by commas with no spaces, e.g.
        // uploads/sys1.jpg,uploads/sys2.jpg, then the uploaded path.
        assertEquals("uploads/sys1.jpg,uploads/sys2.jpg," + uploaded,
                SellerApi.getInstance().loadSellerSystem(1).blockingFirst().getF_url());
        shadowOf(systems).receiveResult(started.intent, Activity.RESULT_OK, null);
        // The third image is awaited only after the result is delivered, so the screen refreshes
        // on return.
        waitFor(() -> systems.adapter.getData().size() == 3);
    }

    @Test
    public void textPlanIsSavedAndShownOnReturn() throws Exception {
        ZhiduYuanActivity plans = open(2);
        // A visible ll_add marks a screen with no plan yet, so the edit button is clicked only
        // once loading has settled.
        waitFor(() -> plans.findViewById(R.id.ll_add).getVisibility() == View.VISIBLE);
        click(plans.findViewById(R.id.btn_edit));
        ShadowActivity.IntentForResult started = shadowOf(plans).getNextStartedActivityForResult();
        ZhiduYuanTextEditActivity edit = Robolectric.buildActivity(ZhiduYuanTextEditActivity.class, started.intent).setup().get();

        ((EditText) edit.findViewById(R.id.edit_text)).setText("后厨起火：先关燃气总阀，再用灭火毯");
        // The plan is saved from the title bar's operation text rather than from a commit button.
        click(edit.getTitleBar().getOperationTextView());
        waitFor(edit::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(plans).receiveResult(started.intent, Activity.RESULT_OK, null);
        // On return the text card replaces the add prompt and shows the fixed title 我的应急预案, with
        // the typed text as its content.
        waitFor(() -> plans.findViewById(R.id.card_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, plans.findViewById(R.id.ll_add).getVisibility());
        assertEquals("我的应急预案", text(plans, R.id.tv_text_title));
        assertEquals("后厨起火：先关燃气总阀，再用灭火毯", text(plans, R.id.tv_text_content));
    }
}
