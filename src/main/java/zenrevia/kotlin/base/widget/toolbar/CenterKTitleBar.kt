/*
 * Builds a title bar with a centered title by inflating its own layout into the title_content
 * container and mapping the base class's view getters to ids in that layout. Each setter looks its
 * views up by id on every call and returns this, so calls can be chained. The navigation and
 * operation slots show either an icon or a text: setting one hides the other. A non-null listener
 * is attached through doOnClickFilterDouble, and a null listener clears the click handler.
 */
package zenrevia.kotlin.base.widget.toolbar

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.doOnClickFilterDouble
import app.util.setGone
import app.util.setVisible
import zenrevia.kotlin.base.R

class CenterKTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : KTitleBar(context, attrs, defStyleAttr) {

    /**
     * Inflates straight into the title_content container, so every findViewById in this class
     * depends on this having run first; before that, the non-null getters would fail.
     */
    override fun inflateContent() {
        inflate(context, R.layout.view_titlebar_center, findViewById<ConstraintLayout>(R.id.title_content))
    }

    override fun getNavigationIconView(): AppCompatImageView = findViewById(R.id.title_iv_navigation)

    override fun getNavigationTextView(): AppCompatTextView = findViewById(R.id.title_tv_navigation)

    override fun getNeutralIconView(): AppCompatImageView = findViewById(R.id.title_iv_neutral)

    override fun getNeutralTextView(): AppCompatTextView = findViewById(R.id.title_tv_neutral)

    override fun getOperationIconView(): AppCompatImageView = findViewById(R.id.title_iv_operation)

    override fun getOperationTextView(): AppCompatTextView = findViewById(R.id.title_tv_operation)

    override fun getSubtitleTextView(): AppCompatTextView = findViewById(R.id.title_tv_subtitle)

    override fun getTitleTextView(): AppCompatTextView = findViewById(R.id.title_tv_title)

    /**
     * Marks the view as selected before setting the text, which a TextView needs for marquee
     * scrolling if its layout enables it.
     */
    override fun title(text: CharSequence?): CenterKTitleBar {
        findViewById<AppCompatTextView>(R.id.title_tv_title).apply {
            isSelected = true
            this.text = text
        }
        return this
    }

    override fun subTitle(text: CharSequence?): CenterKTitleBar {
        // A null or empty subtitle hides the view with setGone, so it stops taking up space,
        // rather than leaving a blank line.
        if (text.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(R.id.title_tv_subtitle).setGone()
        } else {
            findViewById<AppCompatTextView>(R.id.title_tv_subtitle).apply {
                isSelected = true
                this.text = text
            }
            findViewById<AppCompatTextView>(R.id.title_tv_subtitle).setVisible()
        }
        return this
    }

    /**
     * Only the title, subtitle, navigation and neutral views are tinted; the operation icon and
     * text keep their own colors.
     */
    override fun applyColor(color: Int) {
        findViewById<AppCompatTextView>(R.id.title_tv_title).setTextColor(color)
        findViewById<AppCompatTextView>(R.id.title_tv_subtitle).setTextColor(color)
        findViewById<AppCompatTextView>(R.id.title_tv_navigation).setTextColor(color)
        findViewById<AppCompatImageView>(R.id.title_iv_navigation).setColorFilter(color)
        findViewById<AppCompatTextView>(R.id.title_tv_neutral).setTextColor(color)
        findViewById<AppCompatImageView>(R.id.title_iv_neutral).setColorFilter(color)
    }

    override fun navigationIcon(drawable: Drawable?, listener: (() -> Unit)?): CenterKTitleBar {
        // With a null drawable, both the icon and its clickable frame are hidden, so the slot
        // disappears even if a listener is given below.
        if (drawable == null) {
            findViewById<AppCompatImageView>(R.id.title_iv_navigation).setGone()
            findViewById<FrameLayout>(R.id.title_fl_navigation).setGone()
        } else {
            findViewById<AppCompatImageView>(R.id.title_iv_navigation).apply {
                setImageDrawable(drawable)
                setVisible()
            }
            findViewById<FrameLayout>(R.id.title_fl_navigation).setVisible()
        }
        // The navigation text is always hidden here, so the slot shows only the icon.
        findViewById<AppCompatTextView>(R.id.title_tv_navigation).setGone()
        // The listener is set on the frame, not the image, so the whole frame area takes the tap.
        if (listener == null) {
            findViewById<FrameLayout>(R.id.title_fl_navigation).setOnClickListener(null)
        } else {
            findViewById<FrameLayout>(R.id.title_fl_navigation).doOnClickFilterDouble {
                listener()
            }
        }
        return this
    }

    /**
     * Unlike navigationIcon, this always shows the icon and its frame, because a resource id can't
     * be null.
     */
    fun setNavigationIcon(@DrawableRes id: Int, listener: (() -> Unit)?): CenterKTitleBar {
        findViewById<AppCompatImageView>(R.id.title_iv_navigation).apply {
            setImageResource(id)
            setVisible()
        }
        findViewById<AppCompatTextView>(R.id.title_tv_navigation).setGone()
        findViewById<FrameLayout>(R.id.title_fl_navigation).setVisible()
        if (listener == null) {
            findViewById<FrameLayout>(R.id.title_fl_navigation).setOnClickListener(null)
        } else {
            findViewById<FrameLayout>(R.id.title_fl_navigation).doOnClickFilterDouble {
                listener()
            }
        }
        return this
    }

    override fun operationText(text: CharSequence?, listener: (() -> Unit)?): CenterKTitleBar {
        if (text.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(R.id.title_tv_operation).setGone()
        } else {
            findViewById<AppCompatTextView>(R.id.title_tv_operation).apply {
                this.text = text
                setVisible()
            }
        }
        // The operation icon is hidden even when the text is empty, so both can end up gone at
        // once.
        findViewById<AppCompatImageView>(R.id.title_iv_operation).setGone()
        if (listener == null) {
            findViewById<AppCompatTextView>(R.id.title_tv_operation).setOnClickListener(null)
        } else {
            findViewById<AppCompatTextView>(R.id.title_tv_operation).doOnClickFilterDouble {
                listener()
            }
        }
        return this
    }

    /**
     * Finishes the screen only when the view's context is itself an Activity; for a wrapped
     * context, the back arrow shows but a tap does nothing.
     */
    override fun navigationGoBack(): CenterKTitleBar {
        setNavigationIcon(R.drawable.ic_arrow_back) {
            if (context is Activity) (context as Activity).finish()
        }
        return this
    }
}
