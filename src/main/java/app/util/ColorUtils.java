package app.util;

import android.graphics.Color;

import java.util.HashMap;

public final class ColorUtils {
    static {
        new HashMap<>();
        new HashMap<>();
    }

    // True when the weighted luminance of the color is at most half of the maximum
    public static final boolean isLightColor(int $this$isLightColor) {
        double one = (double)1;
        double channel = (double)Color.red($this$isLightColor);
        Double.isNaN(channel);
        double redPart = channel * 0.299;
        channel = (double)Color.green($this$isLightColor);
        Double.isNaN(channel);
        double greenPart = channel * 0.587;
        channel = (double)Color.blue($this$isLightColor);
        Double.isNaN(channel);
        double bluePart = channel * 0.114;
        double maxValue = (double)255;
        Double.isNaN(maxValue);
        Double.isNaN(one);
        // Example: pure red gives 255 * 0.299 / 255 = 0.299, and 1 - 0.299 = 0.701 >= 0.5, so the
        // result is true.
        return one - (redPart + greenPart + bluePart) / maxValue >= 0.5;
    }

}
