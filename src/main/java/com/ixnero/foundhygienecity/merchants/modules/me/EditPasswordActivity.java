/*
 * Screen for recovering a seller's password with an SMS code. initConfig prefills name and phone
 * from the stored login entity and wires the code and commit buttons through ButtonClickHandler.
 * sendSmsCode validates the phone and sends the SMS request, whose result goes to
 * EditPasswordCallback. startCountDown counts the code button down once a second and re-enables it
 * at zero, and the static helpers enable or disable that button. commit validates all five fields
 * in order, and when the recovery request succeeds the screen closes.
 */
package com.ixnero.foundhygienecity.merchants.modules.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import app.seller.api.GongyongApi;
import app.seller.api.SellerApi;
import app.cache.UserInfoKey;
import app.ui.account.EditPasswordCallback;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.entity.LoginEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.annotation.ContentLayout;
import app.http.ApiException;
import app.util.CommonUtilsKt;
import app.http2.DisposableRegistry;
import app.http2.LoggingHttpObserver;
import app.http2.RequestObserver;

import common.util.CommonUtils;

@ContentLayout(R.layout.activity_edit_password)
public final class EditPasswordActivity extends BaseActivity {
    /**
     * View cache keyed by Integer view id, created on first use by findCachedView.
     */
    public HashMap viewCache;

    /**
     * Delegates to startCountDown on the given activity.
     */
    public static final void startAuthCodeCountDown(EditPasswordActivity activity) {
        activity.startCountDown();
    }

    /**
     * Disables the code button and greys its text with colorTextLight; enableCodeButton reverses
     * both using colorText.
     */
    public static final void disableCodeButton(EditPasswordActivity activity) {
        Button button = (Button) activity.findCachedView(R.id.btn_code);
        button.setEnabled(false);
        ((Button) activity.findCachedView(R.id.btn_code)).setTextColor(CommonUtilsKt.resColor(activity, R.color.colorTextLight));
    }

    public static final void enableCodeButton(EditPasswordActivity activity) {
        Button button = (Button) activity.findCachedView(R.id.btn_code);
        button.setEnabled(true);
        ((Button) activity.findCachedView(R.id.btn_code)).setTextColor(CommonUtilsKt.resColor(activity, R.color.colorText));
    }

    /**
     * Runs on a click of the code button: an empty phone field shows one toast, a phone failing
     * the pattern shows another, and only a phone that passes starts the request.
     */
    public static final void sendSmsCode(EditPasswordActivity activity) {
        AppCompatEditText phoneEdit = (AppCompatEditText) activity.findCachedView(R.id.edit_phone);
        CharSequence phone = phoneEdit.getText();
        if (phone == null || phone.length() == 0) {
            CommonUtils.showToast("请输入联系人手机");
        } else {
            // The pattern takes an optional leading 0, then 1, a digit from 3 to 9 and nine more
            // digits; for example, 13812345678 and 013812345678 pass and 12812345678 fails.
            AppCompatEditText phoneEdit2 = (AppCompatEditText) activity.findCachedView(R.id.edit_phone);
            // Mobile number format check
            if (!CommonUtils.matches(String.valueOf(phoneEdit2.getText()), "0?(13|14|15|16|17|18|19)[0-9]{9}")) {
                CommonUtils.showToast("请填写正确的手机号");
            } else {
                GongyongApi api = GongyongApi.getInstance();
                AppCompatEditText phoneEdit3 = (AppCompatEditText) activity.findCachedView(R.id.edit_phone);
                // The sendSms Observable is passed through bindLifecycle with this activity before
                // subscribing, and EditPasswordCallback receives the outcome.
                CommonUtils.subscribe(CommonUtils.bindLifecycle(api.sendSms(2, String.valueOf(phoneEdit3.getText()), 1), activity),
                        new EditPasswordCallback(activity));
            }
        }
    }

    // Ticks once a second and restores the code button after 60 seconds.
    public final void startCountDown() {
        // interval emits 0, 1, 2 and so on, with the first value after one second, so the button
        // shows 60 at one second and 1 at sixty seconds; ticks are scheduled on io and delivered
        // on the main thread.
        Observable<Long> interval = Observable.interval(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // The same tag string is passed to disposeByTag below to end this subscription.
        CommonUtils.subscribe(CommonUtils.bindLifecycle(interval, this), new RequestObserver("authCodeCountDown") {
            @Override
            public void onValue(Object obj) {
                long longValue = ((Number) obj).longValue();
                Button button = (Button) EditPasswordActivity.this.findCachedView(R.id.btn_code);
                button.setText(CommonUtilsKt.resStringFormat(EditPasswordActivity.this, R.string.text_format_reacquire_auth_code, new Object[]{Long.valueOf(60 - longValue)}));
                // At value 60, about 61 seconds in, the text of 0 set just above is replaced by
                // the acquire label, the subscription is disposed and the button is enabled.
                if (60 - longValue <= 0) {
                    DisposableRegistry.INSTANCE.disposeByTag("authCodeCountDown");
                    Button button2 = (Button) EditPasswordActivity.this.findCachedView(R.id.btn_code);
                    button2.setText(R.string.text_acquire_auth_code);
                    enableCodeButton(EditPasswordActivity.this);
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast, so each tap
     * reports at most one problem.
     */
    public final void commit(String name, String phone, String code, String password, String passwordAgain) {
        if (name.length() == 0) {
            CommonUtils.showToast("姓名不可为空");
        } else if (phone.length() == 0) {
            CommonUtils.showToast("手机号不可为空");
        } else if (code.length() == 0) {
            CommonUtils.showToast("验证码不可为空");
        } else if (password.length() == 0) {
            CommonUtils.showToast("新密码不可为空");
        } else if (!CommonUtils.matches(password, "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d~!@&$%^*()_#]{8,16}$")) {
            // Reached when the password is not 8 to 16 characters drawn from letters, digits and
            // ~!@&$%^*()_#, or lacks a letter or a digit; for example, abc12345 passes, while
            // abcdefgh and abc 1234 fail.
            CommonUtils.showToast(R.string.hint_password_check);
        } else if (!password.equals(passwordAgain)) {
            // The two passwords are compared only after the first one passes the format check.
            CommonUtils.showToast("两次密码不相同");
        } else {
            // The recovery request is bound to this activity and observed: subscribing shows the
            // loading tip, error detail hides it, an error report toasts the server message, and
            // success toasts and closes the screen.
            CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance().recoverPassword(name, phone, code, password), this), new LoggingHttpObserver<Object>(null, 1) {
                @Override
                public void onErrorDetail(ApiException apiException) {
                    EditPasswordActivity.this.hideTipLoading();
                }

                @Override
                public void onSubscribed(Disposable disposable) {
                    EditPasswordActivity.this.showTipLoading();
                }

                @Override
                public void onSuccess(Object obj) {
                    CommonUtils.showToast("修改成功");
                    EditPasswordActivity.this.finish();
                }

                @Override
                public void onErrorReport(ApiException apiException) {
                    CommonUtils.showToast(apiException.getErrorMessage());
                }
            });
        }
    }

    @Override
    public void initConfig(Bundle bundle) {
        // Name and phone are prefilled from the stored LoginEntity; with no entity, the fields get
        // null text.
        EditText nameEdit = (AppCompatEditText) findCachedView(R.id.edit_name);
        LoginEntity loginEntity = UserInfoKey.instance.get();
        nameEdit.setText(loginEntity != null ? loginEntity.getContact_name() : null);
        EditText phoneEdit = (AppCompatEditText) findCachedView(R.id.edit_phone);
        LoginEntity loginEntity2 = UserInfoKey.instance.get();
        phoneEdit.setText(loginEntity2 != null ? loginEntity2.getContact_tel() : null);
        // Handler type 0 requests the SMS code, type 1 submits the form.
        Button button = (Button) findCachedView(R.id.btn_code);
        CommonUtilsKt.doOnClickFilterDouble(button, new ButtonClickHandler(0, this));
        Button button2 = (Button) findCachedView(R.id.btn_commit);
        CommonUtilsKt.doOnClickFilterDouble(button2, new ButtonClickHandler(1, this));
    }

    /**
     * Returns a view by id and calls findViewById only on a miss; a null result is stored but
     * still misses next time, so an absent view is looked up again on each call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
