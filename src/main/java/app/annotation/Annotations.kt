package app.annotation

import java.lang.annotation.Inherited
import kotlin.reflect.KClass
import zenrevia.kotlin.base.widget.toolbar.DefaultKTitleBar
import zenrevia.kotlin.base.widget.toolbar.KTitleBar

/** The layout a KActivity or KFragment inflates as its content. */
@Target(AnnotationTarget.CLASS)
annotation class ContentLayout(val value: Int)

/** Screen mode of a KActivity; nothing reads it. */
@Target(AnnotationTarget.CLASS)
annotation class ScreenMode(val value: Int)

/** Whether a KActivity gets a title bar, and of which class; subclasses inherit it. */
@Inherited
@Target(AnnotationTarget.CLASS)
annotation class TitleBar(val isShow: Boolean = true, val value: KClass<out KTitleBar> = DefaultKTitleBar::class)

/** Status bar style of a KActivity; subclasses inherit it. */
@Inherited
@Target(AnnotationTarget.CLASS)
annotation class TranslucentStatusBar(val isEnable: Boolean, val isHideMask: Boolean)
