package com.ixnero.foundhygienecity.merchants.adapter;

import static org.junit.Assert.assertNotNull;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnero.foundhygienecity.merchants.AppCase;
import com.ixnero.foundhygienecity.merchants.Backend;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;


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

    public static File file(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), PNG);
        return file;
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
    public static void pick(View addTile, File... files) throws InterruptedException {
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
