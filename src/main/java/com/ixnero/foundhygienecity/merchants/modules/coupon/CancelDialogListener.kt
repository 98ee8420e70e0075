/*
 * Shared dialog button handler whose onClick always returns false; CouponFragment uses it for its
 * cancel button.
 */
package com.ixnero.foundhygienecity.merchants.modules.coupon

import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

object CancelDialogListener : OnDialogButtonClickListener {
    override fun onClick(baseDialog: BaseDialog?, v: View?) = false
}
