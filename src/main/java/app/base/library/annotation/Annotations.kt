package app.base.library.annotation

/** Divider style a KTitleBar takes when its XML gives none (0 hidden, 1 shown, 2 automatic). */
@Target(AnnotationTarget.CLASS)
annotation class DefaultDivider(val value: Int)

/** Divider of the automatic style below Lollipop (0 hidden, 1 shown, 2 unchanged). */
@Target(AnnotationTarget.CLASS)
annotation class DividerMode(val value: Int)

/** The title bar's status bar spacer takes the status bar's height. */
@Target(AnnotationTarget.CLASS)
annotation class StatusBarPadding
