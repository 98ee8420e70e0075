/*
 * Turns a one-argument click callback into one of two actions on an EditPasswordActivity, chosen
 * by the type given at construction: 0 asks the activity to send an SMS code, and 1 reads the five
 * form fields and passes them to the activity's commit.
 */
package com.ixnero.foundhygienecity.merchants.modules.me;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixnero.foundhygienecity.merchants.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ButtonClickHandler extends Lambda implements Function1 {
    /**
     * Selects the action in invoke; only 0 and 1 are handled.
     */
    public final int type;
    /**
     * Must be an EditPasswordActivity, since both branches cast it to one.
     */
    public final Object target;

    public ButtonClickHandler(int i, Object obj) {
        super(1);
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // The callback argument is ignored, and every handled type returns Unit.INSTANCE.
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                // Any type other than 0 or 1 ends here with a NullPointerException.
                throw null;
            }
            EditPasswordActivity editPasswordActivity = (EditPasswordActivity) this.target;
            AppCompatEditText nameEdit = (AppCompatEditText) editPasswordActivity.findCachedView(R.id.edit_name);
            String name = String.valueOf(nameEdit.getText());
            AppCompatEditText phoneEdit = (AppCompatEditText) ((EditPasswordActivity) this.target).findCachedView(R.id.edit_phone);
            String phone = String.valueOf(phoneEdit.getText());
            AppCompatEditText codeEdit = (AppCompatEditText) ((EditPasswordActivity) this.target).findCachedView(R.id.edit_code);
            String code = String.valueOf(codeEdit.getText());
            AppCompatEditText passwordEdit = (AppCompatEditText) ((EditPasswordActivity) this.target).findCachedView(R.id.edit_password);
            String password = String.valueOf(passwordEdit.getText());
            AppCompatEditText passwordAgainEdit = (AppCompatEditText) ((EditPasswordActivity) this.target).findCachedView(R.id.edit_password_argen);
            // Field texts are passed in form order; a field with null text becomes the string
            // "null" through String.valueOf.
            editPasswordActivity.commit(name, phone, code, password, String.valueOf(passwordAgainEdit.getText()));
            return Unit.INSTANCE;
        }
        EditPasswordActivity.sendSmsCode((EditPasswordActivity) this.target);
        return Unit.INSTANCE;
    }
}
