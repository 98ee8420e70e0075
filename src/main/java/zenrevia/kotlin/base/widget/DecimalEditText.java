package zenrevia.kotlin.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An input for amounts; the layout gives it a decimal input type. */
public class DecimalEditText extends AppCompatEditText {

    public DecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
