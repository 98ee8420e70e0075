/*
 * Runnable that sets the checkbox's revealing flag before posting an invalidate, so the next draw
 * already sees the flag.
 */
package app.widget;

import zenrevia.kotlin.base.widget.SmoothCheckBox;

public final class CheckBoxRevealTask implements Runnable
{
    public final SmoothCheckBox checkBox;

    public CheckBoxRevealTask(SmoothCheckBox checkBox)
    {
        this.checkBox = checkBox;
    }

    @Override
    public final void run()
    {
        this.checkBox.revealing = true;
        this.checkBox.postInvalidate();
    }
}
