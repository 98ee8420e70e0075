/*
 * Android helpers gathered in one object, most exposed to Java as static methods with overloads
 * for their default arguments. The only shared state is a main-thread Handler, so toasts and
 * lifecycle clean-up land on the main thread whichever thread calls them. Every screen start
 * passes through screenIntent and openAnimation, which tag the intent with the animation style and
 * apply it right after the start.
 */
package common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.annotation.ContentLayout
import app.core.AppManager
import app.util.ShowKeyboardRunnable
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import zenrevia.kotlin.base.R
import zenrevia.kotlin.base.lower.KInit
import zenrevia.kotlin.base.span.SpanText

/**
 * The app's shared helpers: toasts, starting screens, binding requests to a lifecycle, keyboard,
 * text and image helpers.
 */
object CommonUtils {

    /**
     * Created on first use and posts work to the main thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** The layout named by the screen's [ContentLayout], else the screen's own [KInit.initLayout]. */
    @JvmStatic
    fun resolveLayoutRes(screen: KInit): Int =
        screen.javaClass.getAnnotation(ContentLayout::class.java)?.value ?: screen.initLayout()

    @JvmStatic
    fun safeCall(block: () -> Unit) {
        // Runs block and swallows any Exception with a printed stack trace; Errors still
        // propagate.
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun showToast(message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        // Null or empty text shows nothing.
        if (message.isNullOrEmpty()) return
        val show = Runnable { Toast.makeText(AppManager.getApplication(), message, duration).show() }
        // Toasts are shown on the main thread, called directly there and posted from any other
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else mainHandler.post(show)
    }

    @JvmStatic
    fun showToast(resId: Int) = showToast(AppManager.getApplication().getString(resId))

    /**
     * Null or empty messages fall back to a fixed failure text instead of being dropped.
     */
    @JvmStatic
    @JvmOverloads
    fun showErrorToast(message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) =
        showToast(if (message.isNullOrEmpty()) "请求失败" else message, duration)

    /**
     * Requests run on the io scheduler and answer on the main thread; the subscription is disposed
     * quietly when the owner reaches [event] (ON_DESTROY by default).
     */
    @JvmStatic
    @JvmOverloads
    fun <T> bindLifecycle(observable: Observable<T>, owner: LifecycleOwner, event: Lifecycle.Event? = null): Observable<T> {
        val until = event ?: Lifecycle.Event.ON_DESTROY
        var watcher: LifecycleEventObserver? = null
        // doFinally below posts removeObserver to the main thread, so the observer is detached on
        // completion, error or disposal, whichever thread ends the stream.
        return observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { d ->
                if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    // An owner that is already destroyed never gets an observer, and the
                    // subscription is cut at once.
                    d.dispose()
                } else {
                    // Events are compared by equality, so only that one event disposes; the
                    // observer stays registered until doFinally removes it.
                    watcher = LifecycleEventObserver { _, e -> if (e == until) d.dispose() }
                    owner.lifecycle.addObserver(watcher!!)
                }
            }
            .doFinally { watcher?.let { mainHandler.post { owner.lifecycle.removeObserver(it) } } }
    }

    @JvmStatic
    fun <T> subscribe(observable: Observable<T>, observer: Observer<in T>) {
        observable.subscribe(observer)
    }

    /** Opens [cls]; [animStyle] is kept in the intent for KActivity.finish (1 slide, 2 fade, 3 none). */
    @JvmStatic
    @JvmOverloads
    fun startActivity(context: Context, cls: Class<*>, animStyle: Int = 1, block: ((Intent) -> Unit)? = null) {
        // screenIntent runs block last, so block can overwrite the animation extra.
        val intent = screenIntent(context, cls, animStyle, block)
        // A context that is not an Activity has no task to start into, so the new screen gets its
        // own task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        // The transition override must follow startActivity to apply to that start; style 1 or any
        // other value keeps the default animation.
        if (context is Activity) openAnimation(context, animStyle)
    }

    @JvmStatic
    @JvmOverloads
    fun startActivity(fragment: Fragment, cls: Class<*>, animStyle: Int = 1, block: ((Intent) -> Unit)? = null) {
        // requireContext and requireActivity throw if the fragment is not attached.
        fragment.startActivity(screenIntent(fragment.requireContext(), cls, animStyle, block))
        openAnimation(fragment.requireActivity(), animStyle)
    }

    @JvmStatic
    @JvmOverloads
    fun startActivityForResult(activity: Activity, cls: Class<*>, requestCode: Int, animStyle: Int = 1, block: ((Intent) -> Unit)? = null) {
        activity.startActivityForResult(screenIntent(activity, cls, animStyle, block), requestCode)
        openAnimation(activity, animStyle)
    }

    @JvmStatic
    @JvmOverloads
    fun startActivityForResult(fragment: Fragment, cls: Class<*>, requestCode: Int, animStyle: Int = 1, block: ((Intent) -> Unit)? = null) {
        fragment.startActivityForResult(screenIntent(fragment.requireContext(), cls, animStyle, block), requestCode)
        openAnimation(fragment.requireActivity(), animStyle)
    }

    private fun screenIntent(context: Context, cls: Class<*>, animStyle: Int, block: ((Intent) -> Unit)?) =
        Intent(context, cls).putExtra("activity_anim_style", animStyle).also { block?.invoke(it) }

    private fun openAnimation(activity: Activity, animStyle: Int) {
        when (animStyle) {
            2 -> activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            3 -> activity.overridePendingTransition(0, 0)
        }
    }

    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        // Without a focused view the decor view's window token is used, which still identifies the
        // window.
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Focuses the field, puts the cursor at its end and shows the keyboard. */
    @JvmStatic
    fun requestFocus(editText: EditText) {
        // The cursor goes after the last character, and null text counts as length 0.
        editText.setSelection(editText.text?.length ?: 0)
        ShowKeyboardRunnable(editText).run()
    }

    /**
     * The whole text must match, not just part of it, and null never matches. The pattern is
     * compiled on every call.
     */
    @JvmStatic
    fun matches(text: CharSequence?, regex: String): Boolean = text != null && Regex(regex).matches(text)

    @JvmStatic
    fun isBlank(text: String?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun setSpanText(textView: TextView, span: SpanText) {
        // LinkMovementMethod is needed for clickable spans in the built text to receive taps.
        textView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        textView.text = span.build()
    }

    /** A piece of text that [block] makes a link, e.g. by setting a ClickableSpan on it. */
    @JvmStatic
    fun agreementLink(text: String, block: (SpanText) -> Unit): SpanText = SpanText(text).also(block)

    /** An intent that calls [tel] at once when [direct], else opens the dialer with it. */
    @JvmStatic
    fun getDialIntent(tel: String, direct: Boolean): Intent =
        Intent(if (direct) Intent.ACTION_CALL else Intent.ACTION_DIAL, Uri.parse("tel:$tel"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    @JvmStatic
    @JvmOverloads
    fun loadImage(imageView: ImageView, url: String?, placeholder: Int = 0) {
        // Glide.with(imageView) ties the request to the view's host, so the request stops when
        // that host is destroyed.
        Glide.with(imageView).load(url).placeholder(placeholder).into(imageView)
    }

    @JvmStatic
    fun toRequestBody(text: String): RequestBody = text.toRequestBody("text/plain".toMediaType())

    /**
     * Converts dp to pixels and truncates: 1.5 dp at density 3.0 is 4.5 px, returned as 4.
     */
    @JvmStatic
    fun dp(value: Float): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value, AppManager.getApplication().resources.displayMetrics
    ).toInt()
}
