/*
 * Supplies a concrete title bar that inflates view_titlebar_default into the title_content
 * container provided by KTitleBar and maps each abstract view getter to a view in that layout by
 * id. The setters look their views up again on every call, switch visibility between the icon and
 * text variants of each slot, and return the bar itself so calls can be chained. Every lookup
 * relies on inflateContent having already added the layout's views.
 */
package zenrevia.kotlin.base.widget.toolbar

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.doOnClickFilterDouble
import app.util.setGone
import app.util.setVisible
import zenrevia.kotlin.base.R

class DefaultKTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : KTitleBar(context, attrs, defStyleAttr) {

    override fun inflateContent() {
        // Passing title_content as the root attaches the inflated views to it, which is what lets
        // the later findViewById calls on this bar find them.
        View.inflate(
            context, R.layout.view_titlebar_default,
            findViewById<ConstraintLayout>(R.id.title_content)
        )
    }

    override fun getNavigationIconView(): AppCompatImageView = findViewById(R.id.title_iv_navigation)

    override fun getNavigationTextView(): AppCompatTextView = findViewById(R.id.title_tv_navigation)

    override fun getNeutralIconView(): AppCompatImageView = findViewById(R.id.title_iv_neutral)

    override fun getNeutralTextView(): AppCompatTextView = findViewById(R.id.title_tv_neutral)

    override fun getOperationIconView(): AppCompatImageView = findViewById(R.id.title_iv_operation)

    override fun getOperationTextView(): AppCompatTextView = findViewById(R.id.title_tv_operation)

    override fun getSubtitleTextView(): AppCompatTextView = findViewById(R.id.title_tv_subtitle)

    override fun getTitleTextView(): AppCompatTextView = findViewById(R.id.title_tv_title)

    override fun title(text: CharSequence?) = apply {
        // Selecting the text view lets marquee scrolling run for long titles, so selection is set
        // along with the new text.
        findViewById<AppCompatTextView>(R.id.title_tv_title).apply {
            isSelected = true
        }.text = text
    }

    /**
     * Tints the title, subtitle, navigation and neutral views; the operation icon and text keep
     * their own colours.
     */
    override fun applyColor(color: Int) {
        findViewById<AppCompatTextView>(R.id.title_tv_title).setTextColor(color)
        findViewById<AppCompatTextView>(R.id.title_tv_subtitle).setTextColor(color)
        findViewById<AppCompatTextView>(R.id.title_tv_navigation).setTextColor(color)
        findViewById<AppCompatImageView>(R.id.title_iv_navigation).setColorFilter(color)
        findViewById<AppCompatTextView>(R.id.title_tv_neutral).setTextColor(color)
        findViewById<AppCompatImageView>(R.id.title_iv_neutral).setColorFilter(color)
    }

    override fun navigationGoBack() = apply {
        navigationIcon(R.drawable.ic_arrow_back) {
            // Finishes only when the view's context is itself an Activity; a wrapping context such
            // as a ContextThemeWrapper fails the check, so tapping does nothing.
            if (context is Activity) {
                (context as Activity).finish()
            }
        }
    }

    override fun subTitle(text: CharSequence?) = apply {
        // Null or empty text hides the subtitle entirely instead of leaving an empty line;
        // otherwise the text is set and the view shown.
        if (text.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(R.id.title_tv_subtitle).setGone()
        } else {
            findViewById<AppCompatTextView>(R.id.title_tv_subtitle).apply {
                isSelected = true
            }.text = text
            findViewById<AppCompatTextView>(R.id.title_tv_subtitle).setVisible()
        }
    }

    override fun navigationIcon(drawable: Drawable?, listener: (() -> Unit)?) = apply {
        // A null drawable hides both the icon and its FrameLayout click area, so no empty tappable
        // slot remains.
        if (drawable == null) {
            findViewById<AppCompatImageView>(R.id.title_iv_navigation).setGone()
            findViewById<FrameLayout>(R.id.title_fl_navigation).setGone()
        } else {
            findViewById<AppCompatImageView>(R.id.title_iv_navigation).setImageDrawable(drawable)
            findViewById<AppCompatImageView>(R.id.title_iv_navigation).setVisible()
            findViewById<FrameLayout>(R.id.title_fl_navigation).setVisible()
        }
        // The text variant is always hidden, so the icon and the navigation text never show
        // together.
        findViewById<AppCompatTextView>(R.id.title_tv_navigation).setGone()
        // A null listener clears any earlier click handler; otherwise doOnClickFilterDouble wraps
        // the callback on the FrameLayout.
        if (listener == null) findViewById<FrameLayout>(R.id.title_fl_navigation).setOnClickListener(
            null
        )
        else findViewById<FrameLayout>(R.id.title_fl_navigation).doOnClickFilterDouble { listener() }
    }

    /**
     * Unlike the Drawable overload, this one has no hide branch and always shows the icon;
     * navigationGoBack relies on it.
     */
    fun navigationIcon(@DrawableRes resId: Int, listener: (() -> Unit)?) = apply {
        findViewById<AppCompatImageView>(R.id.title_iv_navigation).setImageResource(resId)
        findViewById<AppCompatImageView>(R.id.title_iv_navigation).setVisible()
        findViewById<AppCompatTextView>(R.id.title_tv_navigation).setGone()
        findViewById<FrameLayout>(R.id.title_fl_navigation).setVisible()
        if (listener == null) findViewById<FrameLayout>(R.id.title_fl_navigation).setOnClickListener(
            null
        )
        else findViewById<FrameLayout>(R.id.title_fl_navigation).doOnClickFilterDouble { listener() }
    }

    /**
     * Mirrors navigationIcon for text: the operation icon is always hidden, and the listener is
     * set on the text view itself, even when that view is hidden.
     */
    override fun operationText(text: CharSequence?, listener: (() -> Unit)?) = apply {
        if (text.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(R.id.title_tv_operation).setGone()
        } else {
            findViewById<AppCompatTextView>(R.id.title_tv_operation).text = text
            findViewById<AppCompatTextView>(R.id.title_tv_operation).setVisible()
        }
        findViewById<AppCompatImageView>(R.id.title_iv_operation).setGone()
        if (listener == null) findViewById<AppCompatTextView>(R.id.title_tv_operation).setOnClickListener(
            null
        )
        else findViewById<AppCompatTextView>(R.id.title_tv_operation).doOnClickFilterDouble { listener() }
    }
}
