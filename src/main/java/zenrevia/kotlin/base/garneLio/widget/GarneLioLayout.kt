/*
 * Wraps an activity's content view and lets ViewDragHelper move it along the axis of edgeFlag when
 * a touch starts at that edge. The drag callback turns the content's offset into percent, which
 * drives the slide callback, the swiped-out listener and the fading shadow and scrim that
 * drawChild paints. On release, the page settles either fully off screen or back in place, and
 * computeScroll animates the settle. Only the view set by bindActivity can be captured.
 */
package zenrevia.kotlin.base.garneLio.widget

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import app.garnelio.clip.ClipAreaStrategy
import app.garnelio.clip.ClipStrategy
import app.garnelio.clip.TranslateClipStrategy
import app.garnelio.drawable.OrientedGradientDrawable
import app.swipe.SwipeListener

/**
 * Swipe-back container: wraps an activity's content so that dragging it from the enabled edge
 * slides the page away and closes the activity, with a shadow beside the page and a scrim over the
 * uncovered area.
 */
class GarneLioLayout(context: Context) : FrameLayout(context) {

    /** Told of the drag state (ViewDragHelper STATE_*) and of how far the page has moved (0..1). */
    interface ParallaxSlideCallback {
        fun onStateChanged(state: Int)
        fun onPositionChanged(percent: Float)
    }

    private var edgeFlag = ViewDragHelper.EDGE_LEFT
    private var slideEnabled = true
    private var swipeListener: SwipeListener? = null
    private var slideCallback: ParallaxSlideCallback? = null
    private var shadow: Drawable? = null
    private var scrim: ClipStrategy? = null
    /**
     * The fraction of the page's size it has moved from its place: 0 at rest and 1 fully out.
     */
    private var percent = 0f
    private var systemLeft = 0
    private var systemTop = 0
    private var content: View? = null

    private val dragCallback = object : ViewDragHelper.Callback() {
        // Only the bound content view is captured, and only when the pointer went down on the
        // tracked edge.
        override fun tryCaptureView(child: View, pointerId: Int) =
            slideEnabled && child == content && dragHelper.isEdgeTouched(edgeFlag, pointerId)

        // Keeps the page on the side away from its edge: left-edge drags allow 0 to width,
        // right-edge drags allow -width to 0, and vertical edges allow no horizontal movement.
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) = when (edgeFlag) {
            ViewDragHelper.EDGE_LEFT -> left.coerceIn(0, width)
            ViewDragHelper.EDGE_RIGHT -> left.coerceIn(-width, 0)
            else -> 0
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int) = when (edgeFlag) {
            ViewDragHelper.EDGE_TOP -> top.coerceIn(0, height)
            ViewDragHelper.EDGE_BOTTOM -> top.coerceIn(-height, 0)
            else -> 0
        }

        override fun getViewHorizontalDragRange(child: View) = if (isHorizontal()) width else 0

        override fun getViewVerticalDragRange(child: View) = if (isHorizontal()) 0 else height

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // For example, a 1080-pixel-wide page dragged to left 270 gives percent 0.25.
            percent = if (isHorizontal()) Math.abs(left).toFloat() / width else Math.abs(top).toFloat() / height
            slideCallback?.onPositionChanged(percent)
            invalidate()
            // Fires on each position change that reaches 1, that is, when a drag or settle takes
            // the page fully off screen.
            if (percent >= 1f) swipeListener?.onSwipedOut()
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Past a third of the page, or flung outwards, the page leaves; otherwise it returns.
            val out = percent > 1f / 3 || when (edgeFlag) {
                ViewDragHelper.EDGE_LEFT -> xvel > 0
                ViewDragHelper.EDGE_RIGHT -> xvel < 0
                ViewDragHelper.EDGE_TOP -> yvel > 0
                else -> yvel < 0
            } && percent > 0f
            // In out, && binds before ||, so a fling counts only once the page has moved. Percent
            // 0.2 with xvel 500 on the left edge gives out true, and sign 1 sends left to the full
            // width.
            val sign = if (edgeFlag == ViewDragHelper.EDGE_LEFT || edgeFlag == ViewDragHelper.EDGE_TOP) 1 else -1
            val left = if (out && isHorizontal()) sign * width else 0
            val top = if (out && !isHorizontal()) sign * height else 0
            dragHelper.settleCapturedViewAt(left, top)
            invalidate()
        }

        override fun onViewDragStateChanged(state: Int) {
            slideCallback?.onStateChanged(state)
        }
    }

    /**
     * Declared after dragCallback so that object exists when passed in; the callback reads
     * dragHelper only later, during touches.
     */
    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, dragCallback)

    private fun isHorizontal() = edgeFlag == ViewDragHelper.EDGE_LEFT || edgeFlag == ViewDragHelper.EDGE_RIGHT

    /** Moves the activity's content into this layout, which takes its place in the decor view. */
    fun bindActivity(activity: Activity): GarneLioLayout {
        // The decor's first child is the activity's whole content tree. It moves into this layout,
        // which takes index 0 so it sits where that child was.
        val decor = activity.window.decorView as ViewGroup
        val child = decor.getChildAt(0)
        decor.removeView(child)
        addView(child)
        content = child
        decor.addView(this, 0)
        return this
    }

    fun setSwipeListener(listener: SwipeListener): GarneLioLayout {
        swipeListener = listener
        return this
    }

    /** The edge the drag starts from: 1 left, 2 right, 4 top, 8 bottom. */
    fun setEdge(edge: Int): GarneLioLayout {
        edgeFlag = edge
        dragHelper.setEdgeTrackingEnabled(edge)
        return this
    }

    /** The shadow drawn beside the dragged page for that edge; null takes a dark gradient. */
    fun setShadow(edge: Int, drawable: Drawable?): GarneLioLayout {
        shadow = drawable ?: OrientedGradientDrawable(
            when (edge) {
                ViewDragHelper.EDGE_RIGHT -> GradientDrawable.Orientation.LEFT_RIGHT
                ViewDragHelper.EDGE_TOP -> GradientDrawable.Orientation.BOTTOM_TOP
                ViewDragHelper.EDGE_BOTTOM -> GradientDrawable.Orientation.TOP_BOTTOM
                else -> GradientDrawable.Orientation.RIGHT_LEFT
            }, intArrayOf(0x40000000, Color.TRANSPARENT)
        )
        return this
    }

    /** How the uncovered area is dimmed: 0 not at all, 1 clipped to the area, 2 shifted beside the page. */
    fun setScrim(mode: Int): GarneLioLayout {
        scrim = when (mode) {
            1 -> ClipAreaStrategy()
            2 -> TranslateClipStrategy()
            else -> null
        }
        return this
    }

    fun setSlideEnabled(enabled: Boolean): GarneLioLayout {
        slideEnabled = enabled
        return this
    }

    fun setSlideCallback(callback: ParallaxSlideCallback): GarneLioLayout {
        slideCallback = callback
        return this
    }

    fun getEdgeFlag() = edgeFlag

    fun getSystemLeft() = systemLeft

    fun getSystemTop() = systemTop

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        @Suppress("DEPRECATION")
        systemLeft = insets.systemWindowInsetLeft
        @Suppress("DEPRECATION")
        systemTop = insets.systemWindowInsetTop
        return super.onApplyWindowInsets(insets)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        slideEnabled && dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!slideEnabled) return super.onTouchEvent(event)
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation()
    }

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val drawn = super.drawChild(canvas, child, drawingTime)
        // The shadow and scrim appear only while the page is off its place and being dragged or
        // settling, and only around the content view.
        if (child == content && percent > 0f && dragHelper.viewDragState != ViewDragHelper.STATE_IDLE) {
            shadow?.let {
                when (edgeFlag) {
                    // The shadow sits outside the page on its dragged edge, as thick as the
                    // drawable's intrinsic width or 16 dp.
                    ViewDragHelper.EDGE_LEFT -> it.setBounds(child.left - it.intrinsicWidthOr(), child.top, child.left, child.bottom)
                    ViewDragHelper.EDGE_RIGHT -> it.setBounds(child.right, child.top, child.right + it.intrinsicWidthOr(), child.bottom)
                    ViewDragHelper.EDGE_TOP -> it.setBounds(child.left, child.top - it.intrinsicWidthOr(), child.right, child.top)
                    else -> it.setBounds(child.left, child.bottom, child.right, child.bottom + it.intrinsicWidthOr())
                }
                // Fades as the page leaves: percent 0.25 gives alpha 191.
                it.alpha = ((1 - percent) * 255).toInt()
                it.draw(canvas)
            }
            scrim?.let {
                canvas.save()
                // The strategy sets the clip, and save and restore keep that clip from reaching
                // later drawing.
                it.clip(canvas, this, child)
                // Scrim alpha goes from 0x99 at rest down to 0; percent 0.25 gives 114.
                canvas.drawColor(Color.argb(((1 - percent) * 0x99).toInt(), 0, 0, 0))
                canvas.restore()
            }
        }
        return drawn
    }

    /**
     * A drawable that reports no positive intrinsic width gets 16 dp, which is 32 px at density
     * 2.0.
     */
    private fun Drawable.intrinsicWidthOr() = if (intrinsicWidth > 0) intrinsicWidth else (16 * resources.displayMetrics.density).toInt()
}
