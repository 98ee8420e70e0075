/*
 * Click callback shared by both buttons of the forgot-password screen: kind selects whether a
 * click requests a verification SMS or submits the reset form on the target activity.
 */
package com.ixnero.foundhygienecity.merchants.modules.account;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixnero.foundhygienecity.merchants.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Implements a one-argument Kotlin function; super(1) declares that arity, and the clicked view
 * passed to invoke is not read.
 */
public final class ButtonClickHandler extends Lambda implements Function1 {
    // 0: send the verification code, 1: commit the new password
    public final int kind;
    public final ForgetPasswordActivity target;

    @Override
    public final Object invoke(Object view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            // Reads the phone, code, new password and confirmation from the four inputs as strings
            // and leaves all validation to commit.
            target.commit(String.valueOf(((AppCompatEditText) target.getCachedView(R.id.edit_phone)).getText()), String.valueOf(((AppCompatEditText) target.getCachedView(R.id.edit_code)).getText()), String.valueOf(((AppCompatEditText) target.getCachedView(R.id.edit_password)).getText()), String.valueOf(((AppCompatEditText) target.getCachedView(R.id.edit_password_argen)).getText()));
            return Unit.INSTANCE;
        }
        ForgetPasswordActivity.getSms(target);
        return Unit.INSTANCE;
    }

    public ButtonClickHandler(int kind, ForgetPasswordActivity target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

}
