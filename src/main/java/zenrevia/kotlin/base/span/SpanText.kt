package zenrevia.kotlin.base.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

/** A piece of styled text; pieces are appended in order and [build] joins them with their styles. */
class SpanText(private val text: CharSequence) {
    private val spans = ArrayList<Any>()
    private val parts = ArrayList<SpanText>()

    /** Colours this piece with a colour value (not a resource id). */
    fun color(color: Int) = setSpan(ForegroundColorSpan(color))

    /** Scales this piece's text size relative to the view's. */
    fun size(proportion: Float) = setSpan(RelativeSizeSpan(proportion))

    /** Puts any span (a ClickableSpan, a style, ...) over this piece. */
    fun setSpan(span: Any): SpanText {
        spans.add(span)
        return this
    }

    fun append(part: SpanText): SpanText {
        parts.add(part)
        return this
    }

    fun build(): CharSequence {
        val builder = SpannableStringBuilder(text)
        for (span in spans) builder.setSpan(span, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        for (part in parts) builder.append(part.build())
        return builder
    }
}
