package zenrevia.kotlin.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The image of portraits and call buttons, drawn as a plain image (not clipped round). */
public class CircleImageView extends ImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
