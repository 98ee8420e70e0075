package zenrevia.kotlin.base.widget.autofit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view for values of varying length (only setText is used). */
public class AutofitTextView extends AppCompatTextView {

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
