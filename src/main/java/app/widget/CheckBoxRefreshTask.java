/*
 * Runnable that asks the held SmoothCheckBox to redraw through postInvalidate, which may be called
 * from a non-UI thread.
 */
package app.widget;

import zenrevia.kotlin.base.widget.SmoothCheckBox;

public final class CheckBoxRefreshTask implements Runnable
{
    public final SmoothCheckBox checkBox;

    public CheckBoxRefreshTask(SmoothCheckBox checkBox)
    {
        this.checkBox = checkBox;
    }

    @Override
    public final void run()
    {
        this.checkBox.postInvalidate();
    }
}
