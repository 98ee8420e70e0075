package com.ixnero.foundhygienecity.merchants.modules.basicData;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Click handler that only dismisses the work-time dialog. The click argument is ignored.
 */
public final class DismissDialogListener extends Lambda implements Function1 {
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
}
