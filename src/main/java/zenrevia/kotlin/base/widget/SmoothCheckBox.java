package zenrevia.kotlin.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A check box view; app.widget.CheckBoxRevealTask marks it revealing and redraws it. No screen shows one. */
public class SmoothCheckBox extends View {
    public boolean revealing;

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
