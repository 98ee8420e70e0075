/*
 * Gives LoginActivity three click actions from one listener class. The kind field picks the branch
 * in invoke, and host is cast to LoginActivity in every branch, so it must be that activity.
 */
package com.ixnero.foundhygienecity.merchants.modules.account;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixnero.foundhygienecity.merchants.R;

import common.util.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Click action of the login (0), forget password (1) and register (2) buttons.
 */
public final class ButtonClickListener extends Lambda implements Function1 {
    /**
     * Set once in the constructor. Kind 0 reads both input fields and calls login, 1 opens the
     * forget-password screen, and 2 opens the register screen.
     */
    public final int kind;
    public final Object host;

    @Override
    public final Object invoke(Object clicked) {
        switch (this.kind) {
            case 0:
                LoginActivity activity = (LoginActivity) this.host;
                AppCompatEditText editUser = (AppCompatEditText) activity._$_findCachedView(R.id.edit_user);
                String user = String.valueOf(editUser.getText());
                AppCompatEditText editPassword = (AppCompatEditText) ((LoginActivity) this.host)._$_findCachedView(R.id.edit_password);
                activity.login(user, String.valueOf(editPassword.getText()));
                break;
            case 1:
                CommonUtils.startActivity((LoginActivity) this.host, ForgetPasswordActivity.class);
                break;
            case 2:
                CommonUtils.startActivity((LoginActivity) this.host, RegisterActivity.class);
                break;
            // Any kind other than 0, 1 or 2 ends here, where throw null raises a
            // NullPointerException.
            default:
                throw null;
        }

        // Returns Unit because the Kotlin Function1 contract needs a return value, even for a
        // click.
        return Unit.INSTANCE;
    }

    public ButtonClickListener(int id, Object host) {
        super(1);
        this.kind = id;
        this.host = host;
    }
}
