/*
 * An abstract ConstraintLayout base for title bars: construction inflates a shared lower layout,
 * then lets the subclass inflate its own content. It then moves every child view not tagged with
 * the keep-status-bar string into the inner title_content container. It configures title,
 * subtitle, back navigation, divider and status-bar padding from XML attributes or from
 * annotations on the context class, and picks a foreground color from the background. After
 * construction, addView keeps routing new children into title_content, and subclasses supply the
 * concrete text and icon views.
 */
package zenrevia.kotlin.base.widget.toolbar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import zenrevia.kotlin.base.R
import app.base.library.annotation.DefaultDivider
import app.base.library.annotation.DividerMode
import app.base.library.annotation.StatusBarPadding
import app.util.ColorUtils
import app.util.getStatusBarHeight
import app.util.resColorFromView
import app.util.resDimen
import app.util.resStringFromView
import app.util.setStatusBarLightMode
import kotlinx.android.synthetic.main.view_titlebar_lower.view.*

/**
 * TitleBar基类
 * @property isInitFinish Boolean
 * @property keepStatusBar Boolean
 * @property attrs AttributeSet?
 */
abstract class KTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Set only from the bar_keepStatusBar attribute; when true, the status-bar spacer is not
    // resized to the status-bar height.
    private var keepStatusBar = false
    private val attrs: AttributeSet? = attrs
    // Stays false for the whole of init, so views inflated there reach super.addView directly; set
    // to true only after initLayout finishes.
    private var isInitFinish = false

    init {
        // The block runs only if layout params are already set at this point; it requests
        // wrap-content width and match-parent height.
        layoutParams?.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = this
        }
        initLayout()
        isInitFinish = true
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // During init, or for a child tagged with the keep-status-bar string, the view becomes a
        // direct child; every other later child goes into title_content.
        if (!isInitFinish || child?.tag == resStringFromView(this, R.string.titleBar_keepStatusBar)) {
            super.addView(child, index, params)
        } else {
            findViewById<ConstraintLayout>(R.id.title_content).addView(child, index, params)
        }
    }

    private fun initLayout() {
        // Both inflations run while isInitFinish is false, so their views land as direct children
        // of this bar.
        inflate(context, R.layout.view_titlebar_lower, this)
        inflateContent()
        // 将xml中除状态栏之外的所有布局都转移到TitleBar内的ConstraintLayout中
        val statusBarKey = resStringFromView(this, R.string.titleBar_keepStatusBar)
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            // Views carrying the keep-status-bar tag stay at the top level, next to the status-bar
            // spacer.
            if (view.tag != statusBarKey) {
                removeView(view)
                findViewById<ConstraintLayout>(R.id.title_content).addView(view)
            }
        }
        // attrs is null when the bar is built in code, so defaults then come only from
        // annotations.
        if (this.attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.KTitleBar, 0, 0)
            array.getString(R.styleable.KTitleBar_bar_title)?.let { title(it) }
            array.getString(R.styleable.KTitleBar_bar_subTitle)?.let { subTitle(it) }
            if (array.getBoolean(R.styleable.KTitleBar_bar_autoBack, false)) navigationGoBack()
            keepStatusBar = array.getBoolean(R.styleable.KTitleBar_bar_keepStatusBar, false)
            // The context class's DefaultDivider value is the fallback style, and 0 if the
            // annotation is absent; 0 falls into setDivider's hide branch.
            val defaultStyle = context.javaClass.getAnnotation(DefaultDivider::class.java)?.value ?: 0
            setDivider(array.getInteger(R.styleable.KTitleBar_bar_dividerStyle, defaultStyle), false)
            array.recycle()
        } else {
            if (context.javaClass.isAnnotationPresent(DefaultDivider::class.java)) {
                val dividerMode = context.javaClass.getAnnotation(DefaultDivider::class.java)!!
                setDivider(dividerMode.value, false)
            }
            // The primary-color default is applied only on the code-built path, and only when no
            // background is set.
            if (background == null) setBackgroundResource(R.color.colorPrimary)
        }
        // The spacer takes the status-bar height only if the context class has StatusBarPadding,
        // the API level is at least M, and keepStatusBar is false.
        if (context.javaClass.isAnnotationPresent(StatusBarPadding::class.java) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !keepStatusBar) {
            title_statusBar.layoutParams.height = getStatusBarHeight()
        }
        // Runs last, so it sees the background chosen from XML or the default above.
        autoColor()
    }

    abstract fun inflateContent()
    abstract fun title(text: CharSequence?): KTitleBar
    abstract fun subTitle(text: CharSequence?): KTitleBar
    abstract fun applyColor(color: Int)
    abstract fun navigationGoBack(): KTitleBar
    abstract fun operationText(text: CharSequence?, listener: (() -> Unit)?): KTitleBar
    abstract fun navigationIcon(drawable: Drawable?, listener: (() -> Unit)?): KTitleBar

    // Acts only on a ColorDrawable background. A dark color gives white content; a light one gives
    // the textVital color and, when the context is an Activity, light status-bar mode.
    internal fun autoColor() {
        val color = background
        if (color is ColorDrawable) {
            if (ColorUtils.isDarkColor(color.color)) {
                applyColor(Color.WHITE)
            } else {
                applyColor(resColorFromView(this, R.color.textVital))
                (context as? Activity)?.setStatusBarLightMode(true)
            }
        }
    }

    /**
     * 设置分割线
     * @return KTitleBar
     */
    fun setDivider(style: Int, isTransition: Boolean = false): KTitleBar {
        // Style 1 shows the divider line, 2 hides the line and uses elevation, and any other value
        // hides both; isTransition animates the change instead of setting it at once.
        if (isTransition) {
            when (style) {
                // 分割线显示
                1 -> {
                    title_divider.animate().alpha(1F)
                    // Only translationZ is animated to 0 here; an elevation set earlier by style 2
                    // is left unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) this.animate().translationZ(
                        0F
                    )
                }
                // 自动调节
                2 -> {
                    title_divider.animate().alpha(0F)
                    // On Lollipop and above the first branch always matches, so the DividerMode
                    // annotation is read only on older versions. There its value 0 hides the line,
                    // 1 shows it, and 2 does nothing.
                    when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                            elevation = resDimen(this, R.dimen.titleBarElevation)
                        }
                        context.javaClass.isAnnotationPresent(DividerMode::class.java) -> {
                            val dividerMode = context.javaClass.getAnnotation(DividerMode::class.java)!!
                            when (dividerMode.value) {
                                0 -> title_divider.animate().alpha(0F)
                                1 -> title_divider.animate().alpha(1F)
                                2 -> {
                                }
                            }
                        }
                    }
                }
                // 分割线隐藏
                else -> {
                    title_divider.animate().alpha(0F)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) elevation = 0F
                }
            }
        } else {
            // Same style mapping as the animated branch, but properties are assigned directly.
            when (style) {
                // 分割线显示
                1 -> {
                    title_divider.alpha = 1F
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) translationZ = 0F
                }
                // 自动调节
                2 -> {
                    title_divider.alpha = 0F
                    when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                            this.elevation = resDimen(this, R.dimen.titleBarElevation)
                        }
                        context.javaClass.isAnnotationPresent(DividerMode::class.java) -> {
                            val dividerMode = context.javaClass.getAnnotation(DividerMode::class.java)!!
                            when (dividerMode.value) {
                                0 -> title_divider.alpha = 0F
                                1 -> title_divider.alpha = 1F
                                2 -> {
                                }
                            }
                        }
                    }
                }
                // 分割线隐藏
                else -> {
                    title_divider.alpha = 0F
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) elevation = 0F
                }
            }
        }
        // Returns the bar so calls can be chained with the abstract setters.
        return this
    }

    /**
     * 获取TitleBar标题
     * @return AppCompatTextView
     */
    abstract fun getTitleTextView(): AppCompatTextView

    /**
     * 获取TitleBar副标题
     * @return AppCompatTextView
     */
    abstract fun getSubtitleTextView(): AppCompatTextView

    /**
     * 获取TitleBar默认图标
     * @return AppCompatImageView
     */
    abstract fun getNavigationIconView(): AppCompatImageView

    /**
     * 获取TitleBar默认文字
     * @return AppCompatTextView
     */
    abstract fun getNavigationTextView(): AppCompatTextView

    /**
     * 获取TitleBar自定义图标
     * @return AppCompatImageView
     */
    abstract fun getNeutralIconView(): AppCompatImageView

    /**
     * 获取TitleBar自定义文字
     * @return AppCompatTextView
     */
    abstract fun getNeutralTextView(): AppCompatTextView

    /**
     * 获取TitleBar进行操作图标
     * @return AppCompatImageView
     */
    abstract fun getOperationIconView(): AppCompatImageView

    /**
     * 获取TitleBar进行操作文字
     * @return AppCompatTextView
     */
    abstract fun getOperationTextView(): AppCompatTextView

    /**
     * 获取标题框容器
     * @return ConstraintLayout
     */
    fun getContentView(): ConstraintLayout {
        // title_content is the container that holds the moved XML children and any later added
        // views.
        return title_content
    }

    /**
     * 获取分割线视图
     * @return View
     */
    fun getDividerLineView(): View {
        // The divider whose alpha setDivider toggles between 0 and 1.
        return title_divider
    }

    /**
     * 获取状态栏视图
     * @return FrameLayout
     */
    fun getStatusBarView(): FrameLayout {
        // The spacer whose height initLayout may set to the status-bar height.
        return title_statusBar
    }
}
