// Stand-in for DialogV3 (com.kongzue.dialog): the input dialog button listener.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnInputDialogButtonClickListener {
    /** Gets the text typed so far; returns true to keep the dialog open, false lets it dismiss. */
    boolean onClick(BaseDialog baseDialog, View v, String inputStr);
}
