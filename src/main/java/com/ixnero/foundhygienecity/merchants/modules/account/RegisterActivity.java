/*
 * When btn_next is clicked, it reads the three fields and checks them in order, and the first
 * failing rule shows a toast and stops. When all checks pass, it opens RegisterNextActivity with
 * the phone and password. It closes itself only if that step returns RESULT_OK.
 */
package com.ixnero.foundhygienecity.merchants.modules.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;

import app.annotation.ContentLayout;
import app.util.CommonUtilsKt;
import common.util.CommonUtils;
import kotlin.Unit;

/**
 * Registration, first step: the account (phone and password twice). The shop's details follow on
 * RegisterNextActivity; once they are submitted this step closes too.
 */
@ContentLayout(R.layout.activity_register)
public final class RegisterActivity extends BaseActivity {
    /**
     * Request code matched in onActivityResult to recognise the result from RegisterNextActivity.
     */
    private static final int REQUEST_NEXT = 1;

    @Override
    public void initConfig(Bundle savedInstanceState) {
        CommonUtilsKt.doOnClickFilterDouble(findViewById(R.id.btn_next), view -> {
            next(text(R.id.edit_phone), text(R.id.edit_password), text(R.id.edit_password_argen));
            return Unit.INSTANCE;
        });
    }

    private String text(int id) {
        return String.valueOf(((EditText) findViewById(id)).getText());
    }

    public final void next(String phone, String password, String confirmPassword) {
        if (phone.length() == 0) {
            CommonUtils.showErrorToast("请填写手机号");
        } else if (!CommonUtils.matches(phone, "0?(13|14|15|16|17|18|19)[0-9]{9}")) {
            // Accepts 11 digits starting with 13 to 19, optionally led by a 0.
            CommonUtils.showErrorToast("请填写正确的手机号");
        } else if (!CommonUtils.matches(password, "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d~!@&$%^*()_#]{8,16}$")) {
            // Needs 8 to 16 characters taken from letters, digits and ~!@&$%^*()_#, with at least
            // one letter and one digit: abcd1234 passes, abcdefgh fails.
            CommonUtils.showToast(R.string.hint_password_check);
        } else if (!password.equals(confirmPassword)) {
            // Only reached once the password format passes, so the confirmation is compared last.
            CommonUtils.showErrorToast("两次密码不相同");
        } else {
            CommonUtils.startActivityForResult(this, RegisterNextActivity.class, REQUEST_NEXT, 1, intent -> {
                intent.putExtra("phone", phone);
                intent.putExtra("password", password);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, keeps this step open with its input still in place.
        if (requestCode == REQUEST_NEXT && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
