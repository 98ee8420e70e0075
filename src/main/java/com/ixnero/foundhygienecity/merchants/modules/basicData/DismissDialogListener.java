package com.ixnero.foundhygienecity.merchants.modules.basicData;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Click handler that only dismisses the work-time dialog. The click argument is ignored.
 * <p>
 * As a dialog button listener it is a shared, stateless cancel listener that only dismisses the
 * dialog. One instance serves every caller.
 */
public final class DismissDialogListener extends Lambda implements Function1, OnDialogButtonClickListener {

    public final static DismissDialogListener instance = new DismissDialogListener(null);

    public final AlertDialog dialog;

    public DismissDialogListener(AlertDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object it) {
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View view) {
        dialog.doDismiss();
        return false;
    }
}
