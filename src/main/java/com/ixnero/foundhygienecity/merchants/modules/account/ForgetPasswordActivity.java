/*
 * Runs the password-reset screen: the user enters a phone number, requests an SMS verification
 * code, then submits the code with a new password typed twice. initConfig wires both buttons to
 * ButtonClickHandler, which calls getSms or commit. Both methods check the input, show a toast on
 * failure, and only then send a request bound to the activity lifecycle. authCodeCountDown counts
 * down from 60 on the code button and re-enables it at the end; the static helpers let other
 * classes disable, re-enable or start that countdown.
 */
package com.ixnero.foundhygienecity.merchants.modules.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;

import app.seller.api.GongyongApi;
import app.seller.api.SellerApi;
import app.register.ForgetPasswordCallback;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;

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

@ContentLayout(R.layout.activity_forget_password)
public final class ForgetPasswordActivity extends BaseActivity {

    public static final void resumeAuthCountdown(ForgetPasswordActivity activity) {
        activity.authCodeCountDown();
    }

    /**
     * Disables the code button and greys its text; btnCodeEnable reverses both steps.
     */
    public static final void btnCodeDisable(ForgetPasswordActivity activity) {
        Button button = (Button) activity.getCachedView(R.id.btn_code);
        button.setEnabled(false);
        ((Button) activity.getCachedView(R.id.btn_code)).setTextColor(CommonUtilsKt.resColor(activity, R.color.colorTextLight));
    }

    public static final void btnCodeEnable(ForgetPasswordActivity activity) {
        Button button = (Button) activity.getCachedView(R.id.btn_code);
        button.setEnabled(true);
        ((Button) activity.getCachedView(R.id.btn_code)).setTextColor(CommonUtilsKt.resColor(activity, R.color.colorText));
    }

    public static final void getSms(ForgetPasswordActivity activity) {
        AppCompatEditText appCompatEditText = (AppCompatEditText) activity.getCachedView(R.id.edit_phone);
        CharSequence phoneText = appCompatEditText.getText();
        if (phoneText == null || phoneText.length() == 0) {
            CommonUtils.showErrorToast("请填写手机号");
            return;
        }
        AppCompatEditText appCompatEditText2 = (AppCompatEditText) activity.getCachedView(R.id.edit_phone);
        // The pattern allows an optional leading 0, then 13 to 19, then nine digits, for 11 digits
        // in all: "13812345678" passes, and "12812345678" fails on its second digit.
        if (!CommonUtils.matches(String.valueOf(appCompatEditText2.getText()), "0?(13|14|15|16|17|18|19)[0-9]{9}")) {
            CommonUtils.showErrorToast("请填写正确的手机号");
            return;
        }
        GongyongApi api = GongyongApi.getInstance();
        AppCompatEditText appCompatEditText3 = (AppCompatEditText) activity.getCachedView(R.id.edit_phone);
        // The phone is read from the field again, and a ForgetPasswordCallback built with this
        // activity receives the response.
        CommonUtils.subscribe(CommonUtils.bindLifecycle(api.sendSms(2, String.valueOf(appCompatEditText3.getText()), 1), activity), new ForgetPasswordCallback(activity));
    }

    @Override
    public void initConfig(Bundle savedInstanceState) {
        AppCompatEditText appCompatEditText = (AppCompatEditText) getCachedView(R.id.edit_name);
        // The name field in the layout is hidden on this screen.
        CommonUtilsKt.setGone(appCompatEditText);
        Button button = (Button) getCachedView(R.id.btn_code);
        CommonUtilsKt.doOnClickFilterDouble(button, new ButtonClickHandler(0, this));
        Button button2 = (Button) getCachedView(R.id.btn_commit);
        CommonUtilsKt.doOnClickFilterDouble(button2, new ButtonClickHandler(1, this));
    }

    public final void authCodeCountDown() {
        // Ticks once a second starting from value 0, subscribed on the IO scheduler, with values
        // delivered on the main thread so the button can be updated.
        Observable<Long> count = Observable.interval(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        CommonUtils.subscribe(CommonUtils.bindLifecycle(count, this), new RequestObserver("authCodeCountDown") {
            @Override
            public void onValue(Object item) {
                long value = ((Number) item).longValue();
                Button button = (Button) ForgetPasswordActivity.this.getCachedView(R.id.btn_code);
                button.setText(CommonUtilsKt.resStringFormat(ForgetPasswordActivity.this, R.string.text_format_reacquire_auth_code, Long.valueOf(60 - value)));
                // The label shows 60 at the first tick and reaches 0 at value 60, about 61 seconds
                // after subscribing. The subscription is then disposed by the same tag string
                // given to the observer, so the two must stay equal, and the button gets its
                // normal text back and is enabled.
                if (60 - value <= 0) {
                    DisposableRegistry.INSTANCE.disposeByTag("authCodeCountDown");
                    ((Button) ForgetPasswordActivity.this.getCachedView(R.id.btn_code)).setText(R.string.text_acquire_auth_code);
                    ForgetPasswordActivity.btnCodeEnable(ForgetPasswordActivity.this);
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty phone,
     * empty code, empty password, password format, then mismatch with the confirmation; only after
     * all pass is the reset request sent.
     */
    public final void commit(String phone, String code, String newPass, String confirmPass) {
        if (phone.length() == 0) {
            CommonUtils.showErrorToast("手机号不可为空");
        } else if (code.length() == 0) {
            CommonUtils.showErrorToast("验证码不可为空");
        } else if (newPass.length() == 0) {
            CommonUtils.showErrorToast("新密码不可为空");
        } else if (!CommonUtils.matches(newPass, "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d~!@&$%^*()_#]{8,16}$")) {
            CommonUtils.showToast(R.string.hint_password_check);
        } else if (!newPass.equals(confirmPass)) {
            CommonUtils.showErrorToast("两次密码不相同");
        } else {
            // Loading is shown when the request is subscribed and hidden on error, which also
            // shows the error message as a toast; on success a toast is shown and the screen
            // closes.
            CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance().resetPassword(phone, code, newPass), this), new LoggingHttpObserver<Object>(null, 1) {
                @Override
                public void onErrorDetail(ApiException error) {
                    ForgetPasswordActivity.this.hideTipLoading();
                }

                @Override
                public void onSubscribed(Disposable disposable) {
                    ForgetPasswordActivity.this.showTipLoading();
                }

                @Override
                public void onSuccess(Object result) {
                    CommonUtils.showToast("修改成功");
                    ForgetPasswordActivity.this.finish();
                }

                @Override
                public void onErrorReport(ApiException error) {
                    CommonUtils.showErrorToast(error.getErrorMessage());
                }
            });
        }

    }

    /**
     * Same lazily built id-to-view cache as in WebViewActivity: the first lookup of an id calls
     * findViewById, later ones reuse the stored view, and a stored null is looked up again.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            HashMap hashMap = new HashMap();
            this.viewCache = hashMap;
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    public HashMap viewCache;
}
