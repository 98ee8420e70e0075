/*
 * @file:JvmName makes Java see these top-level functions as static methods of a class named
 * CommonUtilsExt. Most are one-line Kotlin forms that forward to CommonUtilsKt or CommonUtils, so
 * the actual behaviour lives in those classes. formatTime is the one function that does its own
 * work.
 */
@file:JvmName("CommonUtilsExt")

package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import common.util.CommonUtils
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import zenrevia.kotlin.base.span.SpanText

// Kotlin forms of the helpers in CommonUtilsKt and CommonUtils, for Kotlin callers.

fun View.setGone() = CommonUtilsKt.setGone(this)

fun View.setVisible() = CommonUtilsKt.setVisible(this)

/**
 * The block gets the clicked View. Whether rapid repeat clicks are dropped is decided inside
 * CommonUtilsKt.doOnClickFilterDouble, not here.
 */
fun View.doOnClickFilterDouble(block: (View) -> Unit) = CommonUtilsKt.doOnClickFilterDouble(this) { block(it); Unit }

fun Context.resColor(resId: Int) = CommonUtilsKt.resColor(this, resId)

fun Context.resDrawable(resId: Int): Drawable? = CommonUtilsKt.resDrawable(this, resId)

fun resInt(context: Context, resId: Int) = CommonUtilsKt.resInt(context, resId)

fun resColorFromView(view: View, resId: Int) = CommonUtilsKt.resColorFromView(view, resId)

fun resDimen(view: View, resId: Int) = CommonUtilsKt.resDimen(view, resId)

fun resStringFromView(view: View, resId: Int): String = CommonUtilsKt.resStringFromView(view, resId)

fun getStatusBarHeight() = CommonUtilsKt.getStatusBarHeight()

fun Activity.setStatusBarLightMode(dark: Boolean) = CommonUtilsKt.setStatusBarLightMode(this, dark)

/**
 * The spread operator passes the vararg array on to CommonUtilsKt.appendAll.
 */
fun StringBuilder.appendAll(vararg value: String): StringBuilder = CommonUtilsKt.appendAll(this, *value)

fun StringBuilder.clearBuilder(): StringBuilder = CommonUtilsKt.clearBuilder(this)

/** Milliseconds since the epoch as "yyyy-MM-dd HH:mm". */
fun Long.formatTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(this))

/**
 * event defaults to null and is passed through to CommonUtils.bindLifecycle unchanged.
 */
fun <T> Observable<T>.bindLifecycle(owner: LifecycleOwner, event: Lifecycle.Event? = null): Observable<T> =
    CommonUtils.bindLifecycle(this, owner, event)

fun TextView.setSpanText(span: SpanText) = CommonUtils.setSpanText(this, span)

fun showToast(message: CharSequence?) = CommonUtils.showToast(message)

fun showErrorToast(message: CharSequence?) = CommonUtils.showErrorToast(message)

/**
 * block defaults to a no-op, so a call without extras still compiles. It is handed to
 * CommonUtils.startActivity as its block argument.
 */
fun Fragment.startActivity(cls: Class<*>, block: (Intent) -> Unit = {}) =
    CommonUtils.startActivity(this, cls, block = block)

/**
 * Here block is an Intent receiver, so callers write putExtra(...) directly instead of
 * it.putExtra(...).
 */
fun Fragment.startActivityForResult(cls: Class<*>, requestCode: Int, block: Intent.() -> Unit = {}) =
    CommonUtils.startActivityForResult(this, cls, requestCode, block = block)
