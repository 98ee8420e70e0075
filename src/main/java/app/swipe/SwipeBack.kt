package app.swipe

import java.lang.annotation.Inherited

/** Whether a KActivity can be closed by dragging it from the edge; subclasses inherit it. */
@Inherited
@Target(AnnotationTarget.CLASS)
annotation class SwipeBack(val value: Boolean)
