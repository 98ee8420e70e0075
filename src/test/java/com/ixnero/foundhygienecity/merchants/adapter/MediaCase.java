package com.ixnero.foundhygienecity.merchants.adapter;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnero.foundhygienecity.merchants.AppCase;
import com.ixnero.foundhygienecity.merchants.Backend;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.basicData.IDCardEditActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


/** Screens with a media grid: the back end runs, the shop is logged in, the picker answers as a user would. */
public abstract class MediaCase extends AppCase {
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOQ63gKAAJTAYzS8q3uAAAAAElFTkSuQmCC");
    private static long lastPick;

    @Before
    public void startServerAndLogIn() throws Exception {
        Backend.start();
    }

    protected static File file(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), PNG);
        return file;
    }

    /** Fills the ID-card editor that the screen started (both photos uploaded, the number typed), commits it and hands its result back. */
    public static IDCardEditActivity fillIdCard(Activity screen) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        IDCardEditActivity editor = Robolectric.buildActivity(IDCardEditActivity.class, started.intent).setup().get();
        pick((View) editor.findViewById(R.id.iv_idcard_zhengmian), file("front.png"));
        waitFor(() -> editor.zhengmian != null);
        pick((View) editor.findViewById(R.id.iv_idcard_beimian), file("back.png"));
        waitFor(() -> editor.beimian != null);
        type(editor, R.id.edit_idcard, "33010219900101123X");
        click(editor.findViewById(R.id.btn_commit));
        shadowOf(screen).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        return editor;
    }

    protected static View cell(RecyclerView grid, int position) throws InterruptedException {
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the grid's add tile and hands the files back as the picker's result does. */
    protected static void pick(RecyclerView grid, File... files) throws InterruptedException {
        pick(cell(grid, grid.getAdapter().getItemCount() - 1), files);
    }

    /** Taps a view that opens the picker and hands the files back as the picker's result does. */
    protected static void pick(View addTile, File... files) throws InterruptedException {
        while (System.currentTimeMillis() - lastPick < 850) {
            // the picker ignores a second opening within 800 ms
            Thread.sleep(20);
        }
        PictureSelectionConfig.listener = null;
        click(addTile);
        lastPick = System.currentTimeMillis();
        assertNotNull("the picker did not open", PictureSelectionConfig.listener);
        List<LocalMedia> result = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            result.add(media);
        }
        PictureSelectionConfig.listener.onResult(result);
    }
}
