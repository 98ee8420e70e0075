/*
 * Dialog button listener that runs the given action on click. Types 0 and 1 both just invoke it,
 * and any other type throws NullPointerException when clicked.
 */
package com.ixnero.foundhygienecity.merchants.adapter

import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

class ActionButtonListener(val type: Int, val action: () -> Unit) : OnDialogButtonClickListener {
  override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
    when (type) {
      0 -> {
        action.invoke()
      }
      1 -> {
        action.invoke()
      }
      else -> throw  NullPointerException()
    }
    return false
  }

}
