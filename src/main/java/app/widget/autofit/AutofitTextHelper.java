/*
 * Shrinks a TextView's text until it fits the view's width within its max-lines count. While
 * enabled, it fits again on every text change and every change to the layout bounds.
 * Factory.create builds a helper, applies optional XML attributes, then enables it. autofit
 * delegates to Factory.autofitText, which measures with a private TextPaint and binary-searches
 * the size in findBestSize. All sizes are in pixels: the result never exceeds the starting size
 * unless minTextSize is larger, and it is never below minTextSize. Listeners hear only about real
 * size changes.
 */
package app.widget.autofit;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import zenrevia.kotlin.base.R;

import java.util.ArrayList;

public final class AutofitTextHelper
{
    /**
     * Stateless Factory shared by every helper, used for fitting and for reading max lines.
     */
    public static final Factory companion = new Factory();
    /**
     * The pixel size taken at construction, put back when fitting is disabled.
     */
    public float originalTextSize;
    public boolean enabled;
    /**
     * True only while the autofitText call inside autofit is running.
     */
    public boolean autofitting;
    /**
     * May be null, in which case autofit notifies no one.
     */
    public ArrayList<OnTextSizeChangeListener> listeners;
    public final TextView textView;
    /**
     * Kept as fields so that setEnabled removes the same instances it added.
     */
    public final AutofitTextWatcher textWatcher;
    public final AutofitLayoutListener layoutChangeListener;
    /**
     * Scratch paint for measuring; autofitText overwrites it from the view's paint on each fit.
     */
    public final TextPaint paint;
    /**
     * Read once at construction, so later changes to the view's max lines are not seen.
     */
    public int maxLines;
    public float minTextSize;
    public float maxTextSize;
    /**
     * The search stops once its high-low window is narrower than this many pixels.
     */
    public float precision;

    public AutofitTextHelper(TextView textView)
    {
        this.textView = textView;
        this.textWatcher = new AutofitTextWatcher();
        this.layoutChangeListener = new AutofitLayoutListener();
        Context context = this.textView.getContext();
        Resources resources = context.getResources();
        // Used for the 8sp default. For example, a scaledDensity of 2.0 gives a 16 px minimum.
        float scaledDensity = resources.getDisplayMetrics().scaledDensity;
        this.paint = new TextPaint();
        this.setOriginalTextSize(this.textView.getTextSize());
        this.maxLines = companion.getMaxLines(this.textView);
        // default minimum text size: 8sp
        this.minTextSize = scaledDensity * 8;
        // The view's starting size becomes the upper bound for every fit.
        this.maxTextSize = this.originalTextSize;
        this.precision = 0.5F;
    }

    public final void setOriginalTextSize(float value)
    {
        if (this.originalTextSize != value) {
            this.originalTextSize = value;
        }
    }

    public final AutofitTextHelper setPrecision(float precision)
    {
        // A changed value triggers a fit at once, even while the helper is disabled.
        if (this.precision != precision) {
            this.precision = precision;
            this.autofit();
        }

        return this;
    }

    public final AutofitTextHelper setMinTextSize(int unit, float size)
    {
        Context context = this.textView.getContext();
        // Converts to pixels, falling back to system metrics without a context. For example, 10 in
        // SP units at scaledDensity 2 becomes 20 px.
        float minTextSize = TypedValue.applyDimension(unit, size, (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics());
        if (minTextSize != this.minTextSize) {
            this.minTextSize = minTextSize;
            this.autofit();
        }

        return this;
    }

    public final AutofitTextHelper setEnabled(boolean value)
    {
        // Equal values return early, so the listeners are never attached twice.
        if (this.enabled != value) {
            this.enabled = value;
            if (value) {
                this.textView.addTextChangedListener(this.textWatcher);
                this.textView.addOnLayoutChangeListener(this.layoutChangeListener);
                this.autofit();
            } else {
                this.textView.removeTextChangedListener(this.textWatcher);
                this.textView.removeOnLayoutChangeListener(this.layoutChangeListener);
                // In pixels, so this restores the raw pixel size.
                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.originalTextSize);
            }
        }

        return this;
    }

    public final void autofit()
    {
        // The size is read before and after, so a fit that changes nothing fires no callbacks.
        float oldTextSize = this.textView.getTextSize();
        this.autofitting = true;
        companion.autofitText(this.textView, this.paint, this.minTextSize, this.maxTextSize, this.maxLines, this.precision);
        this.autofitting = false;
        float newTextSize = this.textView.getTextSize();
        if (newTextSize != oldTextSize) {
            ArrayList<OnTextSizeChangeListener> listeners = this.listeners;
            if (listeners != null) {
                for (OnTextSizeChangeListener listener : listeners) {
                    // The new size is passed first, then the old one.
                    listener.onTextSizeChange(newTextSize, oldTextSize);
                }
            }
        }
    }

    public final class AutofitLayoutListener implements View.OnLayoutChangeListener
    {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
        {
            // Fits again because the usable width depends on the view's new bounds.
            AutofitTextHelper.this.autofit();
        }
    }

    public final class AutofitTextWatcher implements TextWatcher
    {
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count)
        {
            // Fits during each change; the other two callbacks do nothing.
            AutofitTextHelper.this.autofit();
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
        {
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
        }
    }

    public interface OnTextSizeChangeListener
    {
        void onTextSizeChange(float newTextSize, float oldTextSize);
    }

    public static final class Factory
    {
        public final AutofitTextHelper create(TextView view, AttributeSet attrs, int defStyleAttr)
        {
            AutofitTextHelper helper = new AutofitTextHelper(view);
            // With null attrs, fitting stays enabled and the constructor defaults are kept.
            boolean sizeToFit = true;
            if (attrs != null) {
                Context context = view.getContext();
                // Cut to an int because getDimensionPixelSize takes an int default; for example,
                // 16.5 px becomes 16.
                int minTextSize = (int) helper.minTextSize;
                float precision = helper.precision;
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyleAttr, 0);
                sizeToFit = ta.getBoolean(R.styleable.AutofitTextView_autofit_sizeToFit, true);
                minTextSize = ta.getDimensionPixelSize(R.styleable.AutofitTextView_autofit_minTextSize, minTextSize);
                precision = ta.getFloat(R.styleable.AutofitTextView_autofit_precision, precision);
                ta.recycle();
                // Each of these setters runs a fit if its value changed, before the listeners are
                // attached.
                helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
                helper.setPrecision(precision);
            }

            // Enabling last attaches the listeners and fits once with the final settings.
            helper.setEnabled(sizeToFit);
            return helper;
        }

        public final void autofitText(TextView text, TextPaint paint, float minTextSize, float maxTextSize, int maxLines, float precision)
        {
            // Fitting is skipped when the line limit is not positive or is Integer.MAX_VALUE.
            if (maxLines > 0 && maxLines != Integer.MAX_VALUE) {
                int targetWidth = text.getWidth() - text.getPaddingLeft() - text.getPaddingRight();
                // Nothing is done until the view has a width left after padding.
                if (targetWidth <= 0) {
                    return;
                }

                CharSequence formattedText = text.getText();
                TransformationMethod method = text.getTransformationMethod();
                if (method != null) {
                    // The transformed text is what gets displayed, so that is what is measured.
                    formattedText = method.getTransformation(formattedText, text);
                }

                Context context = text.getContext();
                DisplayMetrics r = (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
                // Copies the view's paint, so measuring never changes the view's own paint.
                paint.set(text.getPaint());
                paint.setTextSize(maxTextSize);
                float size;
                // For one line, a single width measurement decides. Text measuring 500 px in a 400
                // px target starts a search between 0 and maxTextSize.
                if (maxLines == 1 && paint.measureText(formattedText, 0, formattedText.length()) > targetWidth) {
                    size = this.findBestSize(formattedText, paint, targetWidth, maxLines, 0.0F, maxTextSize, precision, r);
                    maxTextSize = size;
                } else {
                    // In pixels, so the maximum size passes through unchanged.
                    paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, maxTextSize, r));
                    // For several lines, the text is wrapped at the target width, and only a line
                    // count above maxLines starts the search.
                    int lineCount = (new StaticLayout(formattedText, paint, targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true)).getLineCount();
                    if (lineCount > maxLines) {
                        size = this.findBestSize(formattedText, paint, targetWidth, maxLines, 0.0F, maxTextSize, precision, r);
                        maxTextSize = size;
                    }
                }

                // Raising the size to minTextSize means text that cannot fit even at the minimum
                // is left overflowing.
                if (maxTextSize < minTextSize) {
                    size = minTextSize;
                } else {
                    size = maxTextSize;
                }

                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }

        // Binary search between low and high for the largest size that fits maxLines within targetWidth
        public final float findBestSize(CharSequence text, TextPaint paint, float targetWidth, int maxLines, float low, float high, float precision, DisplayMetrics metrics)
        {
            // Each call tries the midpoint; low 0 and high 40 try 20 px.
            float mid = (low + high) / 2.0F;
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, metrics));
            int lineCount;
            StaticLayout layout;
            // With one line the count is fixed at 1, so only the width test further down steers
            // the search.
            if (maxLines != 1) {
                layout = new StaticLayout(text, paint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                lineCount = layout.getLineCount();
            } else {
                layout = null;
                lineCount = 1;
            }

            if (lineCount > maxLines) {
                // Too many lines: search the lower half, or return low once the window is smaller
                // than precision.
                return high - low < precision ? low : this.findBestSize(text, paint, targetWidth, maxLines, low, mid, precision, metrics);
            } else if (lineCount < maxLines) {
                // Fewer lines than allowed means the size can grow, so the upper half is searched.
                return this.findBestSize(text, paint, targetWidth, maxLines, mid, high, precision, metrics);
            } else {
                float maxLineWidth = 0.0F;
                if (maxLines == 1) {
                    maxLineWidth = paint.measureText(text, 0, text.length());
                } else {
                    // The widest wrapped line is what gets compared with the target width.
                    for (int i = 0; i < lineCount; ++i) {
                        if (layout.getLineWidth(i) > maxLineWidth) {
                            maxLineWidth = layout.getLineWidth(i);
                        }
                    }
                }

                // low is always 0 or a size an earlier step found to fit, so returning it keeps
                // the answer on the fitting side. Otherwise the search shrinks when the widest
                // line is too wide, grows when there is room, and returns mid on an exact match.
                return high - low < precision ? low : (maxLineWidth > targetWidth ? this.findBestSize(text, paint, targetWidth, maxLines, low, mid, precision, metrics) : (maxLineWidth < targetWidth ? this.findBestSize(text, paint, targetWidth, maxLines, mid, high, precision, metrics) : mid));
            }
        }

        public final int getMaxLines(TextView view)
        {
            // autofitText treats a result of Integer.MAX_VALUE as unlimited and skips fitting.
            return view.getMaxLines();
        }
    }
}
