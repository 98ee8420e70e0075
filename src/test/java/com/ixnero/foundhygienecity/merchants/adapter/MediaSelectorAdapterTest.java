package com.ixnero.foundhygienecity.merchants.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnero.foundhygienecity.merchants.Backend;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.adapter.MediaSelectorAdapter.MediaSelectorItem.SelectorStatus;
import com.ixnero.foundhygienecity.merchants.modules.basicData.ZhiduYuanActivity;
import com.ixnero.foundhygienecity.merchants.modules.basicData.ZhiduYuanImageEditActivity;
import com.ixnero.foundhygienecity.merchants.modules.inspectionReport.InspectionReportActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every test waits on adapter state with waitFor, because uploads and compression finish off the
 * main thread.
 */
public class MediaSelectorAdapterTest extends MediaCase {

    /** The inspection report's media page for the card (photos or video), opened as its card opens it. */
    private static InspectionReportActivity.InspectionReportMediaActivity openReportMedia(int card) {
        // The chooser screen is built only so its card click records the intent it would start.
        InspectionReportActivity chooser = Robolectric.buildActivity(InspectionReportActivity.class).setup().get();
        click(chooser.findViewById(card));
        // Replaying the recorded intent gives the media screen the same extras the card would pass
        // in the app.
        Intent intent = shadowOf(chooser).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(InspectionReportActivity.InspectionReportMediaActivity.class, intent).setup().get();
    }

    /**
     * Goes through cell, so it waits until the holder at that position is bound before reading the
     * upload status text.
     */
    private static String status(RecyclerView grid, int position) throws InterruptedException {
        return ((TextView) cell(grid, position).findViewById(R.id.tv_upload_status)).getText().toString();
    }

    @Test
    public void addTileGoesWhenTheGridIsFullAndComesBackOnDelete() throws Exception {
        InspectionReportActivity.InspectionReportMediaActivity photos = openReportMedia(R.id.card_report_image_view);
        RecyclerView grid = photos.findViewById(R.id.recycler_view);
        MediaSelectorAdapter adapter = photos.adapter;
        File[] eight = new File[8];
        for (int i = 0; i < eight.length; i++) {
            eight[i] = file("shelf" + i + ".png");
        }
        // pick taps the last cell, which is the add tile; eight photos plus that tile make nine
        // entries.
        pick(grid, eight);
        assertEquals(9, adapter.getData().size());
        assertTrue(adapter.getData().get(8).isAdd());

        // With eight photos the add tile sits at position 8, and the picker now allows one more,
        // the slot left before nine.
        pick(grid, file("shelf8.png"));
        assertEquals(1, PictureSelectionConfig.getInstance().maxSelectNum);
        assertEquals(9, adapter.getData().size());
        // Nine real items and nine entries mean the add tile was dropped once the grid filled.
        assertEquals(9, adapter.getSelectorData().size());
        // Uploads must end before the delete, so the removal is checked against a settled grid.
        waitFor(() -> adapter.getFinishState() == MediaSelectorAdapter.FinishState.FINISHED);

        // Deleting one photo leaves eight, and the add tile reappears at position 8.
        click(cell(grid, 0).findViewById(R.id.ib_delete));
        assertEquals(8, adapter.getSelectorData().size());
        assertTrue(adapter.getData().get(8).isAdd());
    }

    @Test
    public void failedUploadAsksBeforeLeavingAndIsRetriedByATap() throws Exception {
        // Extra type 2 opens the list whose upload button leads to the image editor.
        Intent plans = new Intent(RuntimeEnvironment.getApplication(), ZhiduYuanActivity.class).putExtra("extra_type", 2);
        ZhiduYuanActivity list = Robolectric.buildActivity(ZhiduYuanActivity.class, plans).setup().get();
        click(list.findViewById(R.id.btn_upload));
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        ZhiduYuanImageEditActivity edit = Robolectric.buildActivity(ZhiduYuanImageEditActivity.class, intent).setup().get();
        RecyclerView grid = edit.findViewById(R.id.recycler_view);
        // A one-slot array lets the lambdas below read an item assigned after they are written.
        MediaSelectorAdapter.MediaSelectorItem[] item = new MediaSelectorAdapter.MediaSelectorItem[1];

        // With the server stopped before the pick, the upload that starts on selection can only
        // fail.
        BackendServer.stop();
        pick(grid, file("plan.png"));
        item[0] = edit.adapter.getSelectorData().get(0);
        waitFor(() -> item[0].getStatus() == SelectorStatus.UPLOAD_FAIL);
        assertEquals("上传失败，点击重试", status(grid, 0));
        // Leaving with a failed upload shows a confirmation dialog instead of finishing the
        // screen.
        edit.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(edit.isFinishing());
        ask.dismiss();

        // The server is back before the tap, so the retry started by tapping the failed cell can
        // succeed.
        Backend.start();
        click(cell(grid, 0));
        waitFor(() -> item[0].getStatus() == SelectorStatus.DEFAULT);
        // A successful upload sets the item's relative path, which the back end places under
        // uploads/.
        assertTrue(item[0].getUrlHalf().startsWith("uploads/"));
        assertEquals("", status(grid, 0));
        // Nothing was committed, so the editor's result is still cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
    }

    @Test
    public void tapOnAnImageOpensThePreviewAtIt() throws Exception {
        Intent systems = new Intent(RuntimeEnvironment.getApplication(), ZhiduYuanActivity.class).putExtra("extra_type", 1);
        ZhiduYuanActivity list = Robolectric.buildActivity(ZhiduYuanActivity.class, systems).setup().get();
        // Extra type 1 lists two seeded entries; the test waits for both before tapping the
        // second.
        waitFor(() -> list.adapter.getData().size() == 2);
        click(cell((RecyclerView) list.findViewById(R.id.recycler_view), 1));

        Intent intent = shadowOf(list).getNextStartedActivity();
        MediaSelectorAdapter.MediaPreviewActivity preview =
                Robolectric.buildActivity(MediaSelectorAdapter.MediaPreviewActivity.class, intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The preview pages through both images and opens at index 1, the position that was
        // tapped.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void videoThatCannotBeCompressedHereFailsAndIsNotUploaded() throws Exception {
        InspectionReportActivity.InspectionReportMediaActivity videos = openReportMedia(R.id.card_report_voice_view);
        RecyclerView grid = videos.findViewById(R.id.recycler_view);

        pick(grid, file("walkthrough.mp4"));
        // After one video the grid holds no add tile, so this grid takes a single video.
        assertEquals(1, videos.adapter.getData().size());
        MediaSelectorAdapter.MediaSelectorItem video = videos.adapter.getSelectorData().get(0);
        waitFor(() -> video.getStatus() == SelectorStatus.COMPRESS_FAIL);
        assertEquals("压缩失败，点击重试", status(grid, 0));
        // A compression failure stops the item before upload, so it never receives a URL.
        assertNull(video.getUrl());
    }

    @Test
    public void aCompressedVideoIsTheFileUploaded() throws Exception {
        InspectionReportActivity.InspectionReportMediaActivity videos = openReportMedia(R.id.card_report_voice_view);
        pick((RecyclerView) videos.findViewById(R.id.recycler_view), file("walkthrough.mp4"));
        MediaSelectorAdapter.MediaSelectorItem video = videos.adapter.getSelectorData().get(0);
        waitFor(() -> video.getStatus() == SelectorStatus.COMPRESS_FAIL);
        // the compressor cannot run here: its output is handed on as compress() hands it on success
        File compressed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Video_1.mp4");
        // Known file content lets the download below prove which file was stored.
        Files.write(compressed.toPath(), "compressed".getBytes(StandardCharsets.UTF_8));
        Method upload = MediaSelectorAdapter.class.getDeclaredMethod("uploadImage",
                MediaSelectorAdapter.MediaSelectorItem.class, int.class, File.class);
        // uploadImage is private, so it is made accessible and invoked by reflection with the item
        // and compressed file.
        upload.setAccessible(true);
        upload.invoke(videos.adapter, video, 2, compressed);

        waitFor(() -> video.getUrl() != null);
        // The stored file is fetched back from its URL with a plain client; try-with-resources
        // closes the response.
        try (Response stored = new OkHttpClient().newCall(new Request.Builder().url(video.getUrl()).build()).execute()) {
            assertEquals("compressed", stored.body().string());
        }
        // The compressed copy is deleted once its upload finishes.
        assertFalse(compressed.exists());
    }
}
