package app.garnelio.clip;

import android.graphics.Canvas;
import android.view.View;

import zenrevia.kotlin.base.garneLio.widget.GarneLioLayout;

/**
 * Implementations adjust the canvas according to the layout's current edge flag.
 */
public interface ClipStrategy
{
    // Prepares the canvas before the layer behind the dragged child is drawn
    void clip(Canvas canvas, GarneLioLayout garneLioLayout, View child);
}
