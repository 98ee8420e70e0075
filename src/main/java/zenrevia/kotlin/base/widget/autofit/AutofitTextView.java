package zenrevia.kotlin.base.widget.autofit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.widget.autofit.AutofitTextHelper;

/** A text view for values of varying length: with bounded lines, its text shrinks to fit the width. */
public class AutofitTextView extends AppCompatTextView {

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutofitTextHelper.companion.create(this, attrs, 0);
    }
}
