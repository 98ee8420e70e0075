package app.swipe

import android.app.Activity

/** Told by GarneLioLayout when a swipe-back drag has carried the page off screen. */
class SwipeListener(private val activity: Activity) {
    fun onSwipedOut() {
        activity.finish()
    }
}
