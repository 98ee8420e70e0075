/*
 * A base activity that sets up its window, title bar and swipe-back from annotations on the
 * running class, then drives subclass setup through hook methods. onCreate sets the status bar,
 * inserts a title bar above the content, sets the layout, calls initConfig, and finally attaches
 * GarneLioLayout for edge swiping. onPostCreate then sets back navigation, calls configTitleBar
 * and initContent. Exceptions from layout and hook calls are caught and shown as a toast with the
 * class name. A loading overlay is added to the decor view on the main thread and faded out later
 * by OverlayHider, and finish picks a close transition from intent extras.
 */
package zenrevia.kotlin.base.lower

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.customview.widget.ViewDragHelper
import app.annotation.ContentLayout
import app.annotation.ScreenMode
import app.annotation.TitleBar
import app.annotation.TranslucentStatusBar
import app.http2.RequestObserver
import app.core.AppManager
import app.overlay.OverlayClickBlocker
import app.overlay.OverlayDismissListener
import app.swipe.SwipeBack
import app.swipe.SwipeListener
import app.util.ContentHeightAdjuster
import app.util.resColor
import app.util.setGone
import app.util.setVisible
import zenrevia.kotlin.base.R
import zenrevia.kotlin.base.garneLio.widget.GarneLioLayout
import zenrevia.kotlin.base.widget.toolbar.DefaultKTitleBar
import zenrevia.kotlin.base.widget.toolbar.KTitleBar
import com.airbnb.lottie.LottieAnimationView
import common.util.CommonUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * TitleBar, TranslucentStatusBar and SwipeBack are read in onCreate through
 * javaClass.getAnnotation, so what they do depends on the annotations found on the concrete
 * running class.
 */
@TitleBar(isShow = true, value = DefaultKTitleBar::class)
@ContentLayout(2)
@ScreenMode(1)
@TranslucentStatusBar(isEnable = true, isHideMask = true)
@SwipeBack(value = true)
open class KActivity : AppCompatActivity(), KInit, GarneLioLayout.ParallaxSlideCallback {

    /**
     * Stays null when there is no TitleBar annotation, isShow is false, an action bar exists, or
     * the bar cannot be constructed; onPostCreate then skips all title bar setup.
     */
    var titleBar: KTitleBar? = null
    internal var garneLioLayout: GarneLioLayout? = null
    /**
     * Non-null once the loading tip has been shown; later showTipLoading calls reuse it and only
     * update the message.
     */
    var overlayView: View? = null

    /**
     * Hook called from onPostCreate, only when titleBar exists and after back navigation has been
     * decided, so subclasses can override that choice here.
     */
    open fun configTitleBar(titleBar: KTitleBar) {}

    /**
     * Passed to setContentView in onCreate.
     */
    override fun getLayoutResources() = CommonUtils.resolveLayoutRes(this)

    override fun initLayout() = R.layout.activity_defined

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Status bar handling runs only on API 23 and above, and only when there is no action bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (javaClass.isAnnotationPresent(TranslucentStatusBar::class.java)
                && supportActionBar == null
            ) {
                val annotation = javaClass.getAnnotation(TranslucentStatusBar::class.java)!!
                if (annotation.isEnable) {
                    // With isHideMask, the layout extends under a fully transparent status bar;
                    // without it, the system's translucent flag adds its own tinted mask.
                    if (annotation.isHideMask) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        window.statusBarColor = Color.TRANSPARENT
                    } else {
                        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    }
                } else {
                    // isEnable false restores an opaque status bar in colorPrimaryDark.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = resColor(R.color.colorPrimaryDark)
                }
            }
        }
        // The bar class comes from the annotation and needs a public constructor taking a Context;
        // any failure here is logged under the app name and the screen continues.
        @Suppress("DEPRECATION")
        if (javaClass.isAnnotationPresent(TitleBar::class.java) && supportActionBar == null) {
            val annotation = javaClass.getAnnotation(TitleBar::class.java)!!
            if (annotation.isShow) {
                val titleBarClass: Class<out KTitleBar> = annotation.value.java
                try {
                    val constructor = titleBarClass.getConstructor(Context::class.java)
                    titleBar = constructor.newInstance(this)
                    // The title is the activity's label as resolved by the package manager for
                    // this component.
                    titleBar!!.title(packageManager.getActivityInfo(
                            ComponentName(this, javaClass), 0)
                            .loadLabel(packageManager).toString())
                    ((findViewById<View>(android.R.id.content)).parent as LinearLayout).addView(titleBar, 0)
                } catch (e: Exception) {
                    Log.e(getString(R.string.app_name), "", e)
                }
            }
        }
        // The nested try keeps a layout failure, toasted as a layout initialization error, apart
        // from an initConfig failure, toasted as a page configuration error. initConfig runs after
        // setContentView, so its views already exist.
        try {
            setContentView(getLayoutResources())
            // Clears the window background so only the content's own backgrounds are drawn.
            window.setBackgroundDrawable(null)
            ContentHeightAdjuster(this)
            try {
                initConfig(savedInstanceState)
            } catch (e: Exception) {
                e.printStackTrace()
                CommonUtils.showToast("${javaClass.simpleName}\n页面配置错误")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CommonUtils.showToast("${javaClass.simpleName}\n布局初始化错误")
        }
        // Built after the content is set. A missing SwipeBack annotation gives null, and null ==
        // true is false, so sliding is disabled.
        garneLioLayout = GarneLioLayout(this)
        garneLioLayout!!.bindActivity(this)
                .setSwipeListener(SwipeListener(this))
                .setEdge(ViewDragHelper.EDGE_LEFT)
                .setShadow(ViewDragHelper.EDGE_LEFT, null)
                .setScrim(1)
                .setSlideEnabled(javaClass.getAnnotation(SwipeBack::class.java)?.value == true)
                .setSlideCallback(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (titleBar != null) {
            // Back navigation is shown on every screen but the app's main one. If the app names no
            // main screen, it is shown when an earlier activity exists.
            if (AppManager.getApplication().getMainActivity() != null) {
                if (AppManager.getApplication().getMainActivity() != javaClass) titleBar!!.navigationGoBack()
            } else {
                if (AppManager.getApplication().getActivityPrevious() != null) titleBar!!.navigationGoBack()
            }
            configTitleBar(titleBar!!)
        }
        // initContent runs in onPostCreate, after onCreate and onStart, and after the title bar is
        // configured.
        try {
            initContent(savedInstanceState)
        } catch (e: Exception) {
            e.printStackTrace()
            CommonUtils.showToast("${javaClass.simpleName}\n加载内容错误")
        }
    }

    override fun onStateChanged(state: Int) {
        // Hides the soft keyboard as soon as a swipe-back drag starts.
        if (state == ViewDragHelper.STATE_DRAGGING)
            CommonUtils.hideSoftInput(this)
    }

    override fun onPositionChanged(percent: Float) {}

    override fun finish() {
        super.finish()
        // The style defaults to 1 when the extra is absent. For style 0, both custom ids must be
        // set: if only the enter id is given, the exit stays -1 and no transition is overridden.
        // Unlisted values override nothing.
        when (intent.getIntExtra("activity_anim_style", 1)) {
            1 -> {
                overridePendingTransition(R.anim.swipeback_close_enter, R.anim.swipeback_close_exit)
            }
            2 -> {
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            0 -> {
                val id1 = intent.getIntExtra("activity_anim_custom_close_enter", -1)
                val id2 = intent.getIntExtra("activity_anim_custom_close_exit", -1)
                if (id1 != -1 && id2 != -1) {
                    overridePendingTransition(id1, id2)
                }
            }
            3 -> {
                // 无动画
                overridePendingTransition(0, 0)
            }
        }
    }

    override fun initConfig(savedInstanceState: Bundle?) {}

    override fun initContent(savedInstanceState: Bundle?) {}

    /**
     * The dummy value -1 only schedules the work on the main thread, which lets callers use this
     * from any thread; the value itself is ignored.
     */
    @SuppressLint("InflateParams")
    @JvmOverloads
    fun showTipLoading(message: CharSequence? = null, isClickable: Boolean = false) {
        CommonUtils.subscribe(Observable.just(-1).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()), object : RequestObserver<Int>() {
            override fun onValue(data: Int) {
                if (overlayView != null) {
                    // On reuse, an empty message hides the text, and a new message is set and made
                    // visible again.
                    if (message.isNullOrEmpty()) {
                        overlayView!!.findViewById<View>(R.id.tv_message).setGone()
                    } else {
                        (overlayView!!.findViewById<View>(R.id.tv_message) as TextView).text = message
                        overlayView!!.findViewById<View>(R.id.tv_message).setVisible()
                    }
                } else {
                    // First call: the overlay is inflated without a parent and sized to fill the
                    // decor view.
                    overlayView = layoutInflater.inflate(R.layout.view_tip, null)
                    overlayView!!.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    val lottieView = overlayView!!.findViewById<LottieAnimationView>(R.id.view_lottie)
                    // Below Lollipop the animation view is hidden instead of played.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        lottieView.setGone()
                    } else {
                        lottieView.setAnimation(R.raw.lottie_tip)
                        // Frames 0 to 239 loop forever from the start at 1.5 times speed.
                        lottieView.setMinAndMaxFrame(0, 239)
                        lottieView.setRepeatMode(ValueAnimator.RESTART);
                        lottieView.setRepeatCount(ValueAnimator.INFINITE);
                        lottieView.setSpeed(1.5f)
                        lottieView.playAnimation()
                    }
                    if (message.isNullOrEmpty()) {
                        overlayView!!.findViewById<View>(R.id.tv_message).setGone()
                    } else {
                        (overlayView!!.findViewById<View>(R.id.tv_message) as TextView).text = message
                    }
                    // A click listener makes the overlay clickable, so taps stop there instead of
                    // reaching the screen beneath; with isClickable the listener is not set.
                    if (!isClickable) {
                        overlayView!!.setOnClickListener(OverlayClickBlocker.listener)
                    }
                    // The overlay starts transparent and fades in after being added over the whole
                    // decor view, title bar included.
                    overlayView!!.alpha = 0f
                    (window.decorView as FrameLayout).addView(overlayView)
                    overlayView!!.animate().alpha(1f)
                }
            }
        })
    }

    fun hideTipLoading() {
        // Skipped once the activity is destroyed; otherwise the fade-out is posted to the main
        // thread.
        if (!isDestroyed) {
            Observable.just(-1).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(OverlayHider(this))
        }
    }

    /** Fades the loading tip out; OverlayDismissListener then detaches it. */
    class OverlayHider(val activity: KActivity) : RequestObserver<Int>() {
        override fun onValue(data: Int) {
            // Does nothing when no overlay was ever shown; otherwise fades it to zero and hands
            // the end of the animation to OverlayDismissListener.
            activity.overlayView?.animate()?.alpha(0f)?.setListener(OverlayDismissListener(this))
        }
    }
}
