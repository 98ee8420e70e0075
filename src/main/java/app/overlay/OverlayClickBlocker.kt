package app.overlay

import android.view.View

/** Consumes taps on the loading tip so the views under it do not receive them. */
object OverlayClickBlocker {
    @JvmField
    val listener = View.OnClickListener { }
}
