/*
 * Limits drawing to the strip between one layout edge and the dragged child, picked by the
 * layout's edge flag. Flag values other than 1, 2, 4 and 8 leave the canvas unclipped.
 */
package app.garnelio.clip;

import android.graphics.Canvas;
import android.view.View;

import zenrevia.kotlin.base.garneLio.widget.GarneLioLayout;

// Clips the canvas to the area that the dragged child has uncovered
public final class ClipAreaStrategy implements ClipStrategy
{
    @Override
    public void clip(Canvas canvas, GarneLioLayout garneLioLayout, View child)
    {
        switch (garneLioLayout.getEdgeFlag())
        {
            case 1: // left edge
                // If the child's left is at 300, only x 0 to 300 stays drawable, from the top down
                // to the child's bottom.
                canvas.clipRect(0, 0, child.getLeft(), child.getBottom());
                break;
            case 4: // top edge
                int right = child.getRight();
                // The system top inset is added here. With the child's top at 200 and an inset of
                // 60, the strip ends at y 260.
                int bottom = child.getTop() + garneLioLayout.getSystemTop();
                canvas.clipRect(0, 0, right, bottom);
                break;
            case 2: // right edge
                // Runs from the child's right edge to the full width of the layout.
                canvas.clipRect(child.getRight(), 0, garneLioLayout.getWidth(), child.getBottom());
                break;
            case 8: // bottom edge
                canvas.clipRect(0, child.getBottom(), child.getRight(), garneLioLayout.getHeight());
                break;
        }
    }
}
