/*
 * Click action for the privacy dialog's OK button. It saves the accepted flag in PrivacyPolicyKey,
 * which LoginActivity checks before showing the dialog, then closes the dialog it was built with.
 */
package com.ixnero.foundhygienecity.merchants.modules.account;

import android.view.View;

import com.kongzue.dialog.v3.CustomDialog;

import app.cache.PrivacyPolicyKey;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Stores that the privacy notice was accepted and closes the dialog.
 */
public final class DismissDialogListener extends Lambda implements Function1 {
    public final CustomDialog dialog;

    public DismissDialogListener(CustomDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object value) {
        this.invoke((View) value);
        return Unit.INSTANCE;
    }

    public final void invoke(View it) {
        // Setting true here is what stops LoginActivity from building the dialog again on a later
        // start.
        PrivacyPolicyKey.instance.set(true);
        dialog.doDismiss();
    }
}
