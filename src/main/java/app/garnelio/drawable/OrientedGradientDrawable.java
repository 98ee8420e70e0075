/*
 * A GradientDrawable subclass that only passes its orientation and color array on to the platform
 * constructor.
 */
package app.garnelio.drawable;

import android.graphics.drawable.GradientDrawable;

public final class OrientedGradientDrawable extends GradientDrawable
{
    public OrientedGradientDrawable(GradientDrawable.Orientation orientation, int[] colors)
    {
        super(orientation, colors);
    }
}
