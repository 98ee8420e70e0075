package app.overlay

import android.animation.Animator
import android.widget.FrameLayout
import zenrevia.kotlin.base.lower.KActivity

// Once the overlay animation finishes or is cancelled, the overlay view is detached from the decor view.
class OverlayDismissListener(private val host: KActivity.OverlayHider) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator?) {
        (host.activity.window.decorView as FrameLayout).removeView(host.activity.overlayView)
        // Clearing the reference drops the activity's hold on the detached view.
        host.activity.overlayView = null
    }

    /**
     * Cancel detaches the overlay as well, so an interrupted animation never leaves it attached.
     */
    override fun onAnimationCancel(animation: Animator?) {
        (host.activity.window.decorView as FrameLayout).removeView(host.activity.overlayView)
        host.activity.overlayView = null
    }

    override fun onAnimationStart(animation: Animator?) {}
    override fun onAnimationRepeat(animation: Animator?) {}
}
