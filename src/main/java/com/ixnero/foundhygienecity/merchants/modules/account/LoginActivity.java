/*
 * Runs the merchant login screen. initConfig wires a keyboard-driven motion transition, the three
 * buttons, the password field's done key, the agreement link, a one-time privacy dialog and an
 * update check. The login button and the done key both read the two input fields and call login,
 * which validates them, builds a device id and sends the login request. While the request is
 * pending the button and fields are disabled; an error re-enables them and may move the focus. On
 * success the user, user info and token are stored, a background chat login may start, and the
 * main screen replaces this one.
 */
package com.ixnero.foundhygienecity.merchants.modules.account;

import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.entity.LoginEntity;
import com.ixnero.foundhygienecity.merchants.modules.WebNoTokenActivity;
import com.ixnero.foundhygienecity.merchants.modules.main.MainActivity;
import com.kongzue.dialog.v3.CustomDialog;

import common.util.CommonUtils;
import app.annotation.ContentLayout;
import app.annotation.TitleBar;
import app.http.ApiException;
import app.http2.LoggingHttpObserver;
import app.util.CommonUtilsKt;
import app.util.KeyboardVisibilityListener;
import app.util.MmkvManager;
import zenrevia.kotlin.base.span.SpanText;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.register.UserAgreementSpan;
import app.seller.api.SellerApi;
import app.cache.LoginUserKey;
import app.cache.PrivacyPolicyKey;
import app.cache.TokenKey;
import app.cache.UserInfoKey;
import app.update.UpdateVersionSubscriber;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.UUID;

@ContentLayout(R.layout.activity_login)
@TitleBar(isShow = false)
public final class LoginActivity extends BaseActivity {
    /**
     * Created lazily by _$_findCachedView on the first lookup. It maps view ids to views for this
     * activity instance.
     */
    public HashMap _$_findViewCache;

    @Override
    public void initConfig(Bundle savedInstanceState) {
        // The token and user-info keys are registered with MmkvManager here, before a successful
        // login can write them in onSuccess.
        MmkvManager.INSTANCE.register(TokenKey.instance);
        MmkvManager.INSTANCE.register(UserInfoKey.instance);

        // Runs the motion transition forward while the soft keyboard is shown and back when it is hidden
        final Function1<Boolean, Unit> toggle = new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean show) {
                if (show) {
                    ((MotionLayout) _$_findCachedView(R.id.motion_layout)).transitionToEnd();
                } else {
                    ((MotionLayout) _$_findCachedView(R.id.motion_layout)).transitionToStart();
                }
                return Unit.INSTANCE;
            }
        };
        // The listener is attached to the root content view, so it runs on each global layout pass
        // of the window content.
        View content = findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, toggle));

        ((AppCompatEditText) this._$_findCachedView(R.id.edit_password)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the done key of the password field logs in, using the same field reads as
                // ButtonClickListener kind 0. Returning true consumes the action; any other action
                // returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppCompatEditText editUser = (AppCompatEditText) LoginActivity.this._$_findCachedView(R.id.edit_user);
                    String user = String.valueOf(editUser.getText());
                    AppCompatEditText editPassword = (AppCompatEditText) LoginActivity.this._$_findCachedView(R.id.edit_password);
                    LoginActivity.this.login(user, String.valueOf(editPassword.getText()));
                    return true;
                } else {
                    return false;
                }
            }
        });
        TextView versionName = (TextView) _$_findCachedView(R.id.tv_versionName);
        // The version label is fixed text and is not read from the installed package.
        versionName.setText("商户通：v1.4.0");
        Button btnLogin = (Button) _$_findCachedView(R.id.btn_login);
        // All three buttons share ButtonClickListener, and the int argument selects its branch: 0
        // login, 1 forget password, 2 register.
        CommonUtilsKt.doOnClickFilterDouble(btnLogin, new ButtonClickListener(0, this));
        Button btnForget = (Button) _$_findCachedView(R.id.btn_forget);
        CommonUtilsKt.doOnClickFilterDouble(btnForget, new ButtonClickListener(1, this));
        Button btnRegister = (Button) _$_findCachedView(R.id.btn_register);
        CommonUtilsKt.doOnClickFilterDouble(btnRegister, new ButtonClickListener(2, this));

        ((TextView) this._$_findCachedView(R.id.tv_xieyi)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CommonUtils.startActivity(LoginActivity.this, WebNoTokenActivity.class, 1, AgreementIntentSetter.INSTANCE);
            }
        });

        // Shows the privacy notice until the user has accepted it once
        Boolean showed = PrivacyPolicyKey.instance.get();
        // PrivacyPolicyKey becomes true only through DismissDialogListener, so this dialog appears
        // on each start until OK has been tapped once.
        if (!showed) {
            // Because of setCancelable(false) below, the OK button wired to DismissDialogListener
            // is the way to close this dialog.
            CustomDialog.build(this, R.layout.dialog_privacy, new CustomDialog.OnBindView() {
                @Override
                public final void onBind(CustomDialog dialog, View view) {
                    TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
                    // The message is assembled from three parts: the lead text, a link span for
                    // the agreement title, and a closing sentence.
                    SpanText message = new SpanText("　　请你务必审慎阅读、充分理解“用户协议与隐私政策”各条款，包括但不限于：为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。\n　　你可阅读");
                    message.append(CommonUtils.agreementLink("《用户协议与隐私政策》", new Function1<SpanText, Unit>() {
                        @Override
                        public Unit invoke(SpanText linkBuilder) {
                            linkBuilder.setSpan(new UserAgreementSpan(this));
                            return Unit.INSTANCE;
                        }
                    }));
                    message.append(new SpanText("了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。"));
                    CommonUtils.setSpanText(tvMessage, message);
                    TextView txtMessage = (TextView) view.findViewById(R.id.tv_message);
                    // Without LinkMovementMethod, taps on the link span in the message text would
                    // not reach it.
                    txtMessage.setMovementMethod(LinkMovementMethod.getInstance());

                    View btnOk = (TextView) view.findViewById(R.id.btn_ok);
                    CommonUtilsKt.doOnClickFilterDouble(btnOk, new DismissDialogListener(dialog));
                }
            }).setCancelable(false).show();
        }

        // The update check is bound to this activity's lifecycle, and UpdateVersionSubscriber
        // handles its result.
        CommonUtils.subscribe(
                CommonUtils.bindLifecycle(SellerApi.getInstance().checkUpdate(2), this),
                new UpdateVersionSubscriber(this)
        );
    }

    // Logs in to the chat service on a background scheduler
    public final void loginChat(String user, String pws) {
        // Observable.just(0) only serves as a trigger. LoginRequest ignores the value and starts
        // the chat login from onValue on an io thread.
        Observable.just(0).subscribeOn(Schedulers.io())
                .subscribe(new LoginRequest(user, pws));
    }

    public final void login(String user, String pws) {
        // The checks run in order, so an empty user name takes precedence over an empty password,
        // and only the first failure gets a toast and the focus. Spaces count as content, since
        // only the length is tested.
        if (user.length() == 0) {
            CommonUtils.showToast("用户名不可为空");
            CommonUtils.requestFocus((AppCompatEditText) this._$_findCachedView(R.id.edit_user));
        } else if (pws.length() == 0) {
            CommonUtils.showToast("密码不可为空");
            CommonUtils.requestFocus((AppCompatEditText) this._$_findCachedView(R.id.edit_password));
        } else {
            CommonUtils.hideSoftInput(this);
            SellerApi api = SellerApi.getInstance();
            // Device id built from the build properties and the hardware serial
            StringBuilder devIdBuilder = new StringBuilder("35");
            devIdBuilder.append(Build.BOARD.length() % 10);
            devIdBuilder.append(Build.BRAND.length() % 10);
            devIdBuilder.append(Build.CPU_ABI.length() % 10);
            devIdBuilder.append(Build.DEVICE.length() % 10);
            devIdBuilder.append(Build.DISPLAY.length() % 10);
            devIdBuilder.append(Build.HOST.length() % 10);
            devIdBuilder.append(Build.ID.length() % 10);
            devIdBuilder.append(Build.MANUFACTURER.length() % 10);
            devIdBuilder.append(Build.MODEL.length() % 10);
            devIdBuilder.append(Build.PRODUCT.length() % 10);
            devIdBuilder.append(Build.TAGS.length() % 10);
            devIdBuilder.append(Build.TYPE.length() % 10);
            devIdBuilder.append(Build.USER.length() % 10);
            String szDevIDShort = devIdBuilder.toString();

            String uniqueId;
            try {
                // The two int hash codes are widened to long and become the high and low halves of
                // the UUID. The same device fields and serial therefore give the same id on each
                // login, and a negative hash is sign-extended, filling the upper 32 bits with
                // ones. From API 26 the serial is read through Build.getSerial.
                uniqueId = (new UUID((long) szDevIDShort.hashCode(), (long) (Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL).hashCode())).toString();
            } catch (Exception ex) {
                uniqueId = (new UUID((long) szDevIDShort.hashCode(), (long) "serial".hashCode())).toString();
            }

            String deviceUniqueIdentifier = uniqueId;
            int grantType = 1;
            CommonUtils.subscribe(CommonUtils.bindLifecycle(api.login(user, pws, deviceUniqueIdentifier, grantType), this),
                    new LoggingHttpObserver(null, 1) {
                        @Override
                        public void onSubscribed(Disposable d) {
                            // Disabling the button and both fields while the request is pending
                            // blocks a second login and edits to the sent values. onErrorReport
                            // re-enables them; onSuccess leaves them disabled because the activity
                            // finishes.
                            Button btnLogin = (Button) LoginActivity.this._$_findCachedView(R.id.btn_login);
                            btnLogin.setText("登录中...");
                            btnLogin = (Button) LoginActivity.this._$_findCachedView(R.id.btn_login);
                            btnLogin.setEnabled(false);
                            AppCompatEditText editText = (AppCompatEditText) LoginActivity.this._$_findCachedView(R.id.edit_user);
                            editText.setEnabled(false);
                            editText = (AppCompatEditText) LoginActivity.this._$_findCachedView(R.id.edit_password);
                            editText.setEnabled(false);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            LoginEntity data = (LoginEntity) result;
                            // The chat login runs only when the response has a non-empty chat user
                            // name, which is passed as both account and password.
                            String hxUsername = data != null ? data.getHx_username() : null;
                            if (hxUsername != null && hxUsername.length() != 0) {
                                LoginActivity.this.loginChat(data.getHx_username(), data.getHx_username());
                            }

                            AppCompatEditText editUser = (AppCompatEditText) LoginActivity.this._$_findCachedView(R.id.edit_user);
                            // The saved user name is read from the field again. The field was
                            // disabled during the request, so it still holds the value that was
                            // sent.
                            LoginUserKey.instance.set(String.valueOf(editUser.getText()));
                            // UserInfoKey receives the whole entity and TokenKey its token; with a
                            // null entity, both are set to null.
                            UserInfoKey.instance.set(data);

                            TokenKey.instance.set(data != null ? data.getToken() : null);
                            Button toLogin = (Button) LoginActivity.this._$_findCachedView(R.id.btn_login);
                            toLogin.setText("登录成功");
                            // MainActivity is started before finish closes this screen, so the
                            // back key does not return to the login form.
                            CommonUtils.startActivity(LoginActivity.this, MainActivity.class, 2);
                            LoginActivity.this.finish();
                        }

                        @Override
                        public void onErrorReport(ApiException e) {
                            // The button text and enabled state are reset here, so a failed
                            // attempt can be retried without leaving the screen.
                            CommonUtils.showToast(e.getErrorMessage());
                            Button toLogin = (Button) LoginActivity.this._$_findCachedView(R.id.btn_login);
                            toLogin.setText("登录");
                            toLogin = (Button) LoginActivity.this._$_findCachedView(R.id.btn_login);
                            toLogin.setEnabled(true);
                            AppCompatEditText editText = (AppCompatEditText) LoginActivity.this._$_findCachedView(R.id.edit_user);
                            editText.setEnabled(true);
                            editText = (AppCompatEditText) LoginActivity.this._$_findCachedView(R.id.edit_password);
                            editText.setEnabled(true);
                            // Moves the focus to the field the error code refers to
                            switch (e.code) {
                                // Only these two codes move the focus. Any other code just shows
                                // its message with the form re-enabled.
                                case "20002":
                                    CommonUtils.requestFocus((AppCompatEditText) LoginActivity.this._$_findCachedView(R.id.edit_password));
                                    break;
                                case "20008":
                                    CommonUtils.requestFocus((AppCompatEditText) LoginActivity.this._$_findCachedView(R.id.edit_user));
                                    break;
                            }
                        }
                    });
        }
    }

    // Looks a view up once and caches it by id
    public View _$_findCachedView(int viewId) {
        // The map is created on the first call, so the field stays null until a view is first
        // requested.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(viewId);
        // A missing view is stored as null and looked up again on the next call, because a stored
        // null cannot be told apart from an absent entry.
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }
}
