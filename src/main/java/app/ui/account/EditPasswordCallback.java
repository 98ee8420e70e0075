/*
 * Observer for the request that sends a verification code on the password edit screen. On
 * subscribe it shows a loading tip and disables the code button. On success it toasts and starts
 * the countdown. Its error hooks hide the tip, toast the message and re-enable the button.
 */
package app.ui.account;

import app.http.ApiException;
import app.http2.LoggingHttpObserver;

import com.ixnero.foundhygienecity.merchants.modules.me.EditPasswordActivity;

import common.util.CommonUtils;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public final class EditPasswordCallback
  extends LoggingHttpObserver<Object>
{
  public final EditPasswordActivity activity;
  
  public EditPasswordCallback(EditPasswordActivity paramEditPasswordActivity)
  {
    super(null, 1);
    this.activity = paramEditPasswordActivity;
  }
  
  @Override
  public void onErrorDetail(ApiException error)
  {
    this.activity.hideTipLoading();
  }
  
  @Override
  public void onErrorReport(@NotNull ApiException error)
  {
    CommonUtils.showErrorToast(error.getMessage());
    // Re-enabling undoes the disable done in onSubscribed, so the user can ask for a code again
    // after a failure.
    EditPasswordActivity.enableCodeButton(this.activity);
  }
  
  @Override
  public void onSubscribed(@NotNull Disposable disposable)
  {
    this.activity.showTipLoading();
    EditPasswordActivity.disableCodeButton(this.activity);
  }
  
  @Override
  public void onSuccess(Object result)
  {
    CommonUtils.showToast("验证码已发送");
    EditPasswordActivity.startAuthCodeCountDown(this.activity);
  }
}
