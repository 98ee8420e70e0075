// Stand-in for DialogV3 (com.kongzue.dialog): the dialog button listener.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnDialogButtonClickListener {
    /** Returns true to keep the dialog open; false lets it dismiss. */
    boolean onClick(BaseDialog baseDialog, View v);
}
