package com.ixnero.foundhygienecity.merchants.modules.basicData;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * A shared, stateless cancel listener that only dismisses the dialog. One instance serves every
 * caller.
 */
public final class DismissDialogListener implements OnDialogButtonClickListener {

    public final static DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final boolean onClick(BaseDialog dialog, View view) {
        dialog.doDismiss();
        return false;
    }
}
