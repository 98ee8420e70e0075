package com.quaveren.watermark;

import android.graphics.Bitmap;

/**
 * A watermark image and where WaterSignature draws it: orientation 1-4 picks the corner, width and
 * height its size in pixels, hMargin and wMargin its distance from the corner's edges.
 */
public class Watermark {
    public final Bitmap bitmap;
    public final int orientation;
    public final int width;
    public final int height;
    public final int hMargin;
    public final int wMargin;

    public Watermark(Bitmap bitmap, int orientation, int width, int height, int hMargin, int wMargin) {
        this.bitmap = bitmap;
        this.orientation = orientation;
        this.width = width;
        this.height = height;
        this.hMargin = hMargin;
        this.wMargin = wMargin;
    }
}
