package app.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Makes the view focusable, focuses it and forces the soft keyboard open for it, packaged as a
 * Runnable.
 */
class ShowKeyboardRunnable(val view: View) : Runnable {
    override fun run() {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }
}
