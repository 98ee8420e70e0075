package app.util;

import android.graphics.Color;

public final class ColorUtils {

    // True when the weighted luminance of the color is at most half of the maximum
    public static final boolean isDarkColor(int color) {
        double redPart = Color.red(color) * 0.299;
        double greenPart = Color.green(color) * 0.587;
        double bluePart = Color.blue(color) * 0.114;
        // Example: pure red gives 255 * 0.299 / 255 = 0.299, and 1 - 0.299 = 0.701 >= 0.5, so the
        // result is true.
        return 1 - (redPart + greenPart + bluePart) / 255 >= 0.5;
    }

}
