/*
 * Dialog button listener that does nothing on click and returns false. A type other than 0 or 1
 * throws NullPointerException when clicked.
 */
package com.ixnero.foundhygienecity.merchants.adapter

import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

class ButtonClickListener(val type: Int) : OnDialogButtonClickListener {
    companion object {
        /**
         * Shared instances hold only their type, so callers can reuse them instead of creating a
         * new one for each dialog.
         */
        val ZERO = ButtonClickListener(0)
        val ONE = ButtonClickListener(1)

    }

    override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
        when (type) {
            0 -> {
            }
            1 -> {

            }
            else -> throw  NullPointerException()
        }
        return false
    }

}
