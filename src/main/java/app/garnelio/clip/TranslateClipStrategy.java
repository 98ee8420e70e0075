/*
 * Shifts the canvas so that a child-sized layer drawn at the origin lands just beside the dragged
 * child, picked by the layout's edge flag. Only the right and bottom cases also clip, and flags
 * other than 1, 2, 4 and 8 leave the canvas untouched.
 */
package app.garnelio.clip;

import android.graphics.Canvas;
import android.view.View;

import zenrevia.kotlin.base.garneLio.widget.GarneLioLayout;

// Moves the canvas next to the dragged child and clips it where needed
public final class TranslateClipStrategy implements ClipStrategy
{
    @Override
    public void clip(Canvas canvas, GarneLioLayout garneLioLayout, View child)
    {
        int edgeFlag = garneLioLayout.getEdgeFlag();
        int width = garneLioLayout.getWidth();
        int height = garneLioLayout.getHeight();
        int systemLeft = garneLioLayout.getSystemLeft();
        int systemTop = garneLioLayout.getSystemTop();
        switch (edgeFlag)
        {
            case 1: // left edge
                // For a child 400 wide at left 300 with a zero left inset, this translates by
                // -100. A 400-wide layer then ends exactly at x 300.
                canvas.translate(child.getLeft() - child.getWidth() - systemLeft, 0);
                break;
            case 4: // top edge
                canvas.translate(0, child.getTop() - child.getHeight() + systemTop);
                break;
            case 2: // right edge
                canvas.translate(child.getRight() - systemLeft, 0);
                // The clip comes after the translate, so its rectangle is in the shifted
                // coordinates.
                canvas.clipRect(systemLeft, 0, width, height);
                break;
            case 8: // bottom edge
                canvas.translate(0, child.getBottom() - systemTop);
                canvas.clipRect(0, systemTop, child.getRight(), height);
                break;
        }
    }
}
