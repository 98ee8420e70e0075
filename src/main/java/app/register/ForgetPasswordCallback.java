package app.register;

import app.http.ApiException;
import app.http2.LoggingHttpObserver;

import com.ixnero.foundhygienecity.merchants.modules.account.ForgetPasswordActivity;

import common.util.CommonUtils;

import io.reactivex.disposables.Disposable;

/**
 * The SMS request of the forgotten-password screen: the code button is disabled on subscribe and
 * re-enabled only on an error report; on success the 60 s countdown starts.
 */
public final class ForgetPasswordCallback extends LoggingHttpObserver<Object>
{
    public final ForgetPasswordActivity activity;

    public ForgetPasswordCallback(ForgetPasswordActivity activity)
    {
        super(null, 1);
        this.activity = activity;
    }

    @Override
    public void onErrorDetail(ApiException error)
    {
        this.activity.hideTipLoading();
    }

    @Override
    public void onErrorReport(ApiException error)
    {
        CommonUtils.showErrorToast(error.getMessage());
        ForgetPasswordActivity.btnCodeEnable(this.activity);
    }

    @Override
    public void onSubscribed(Disposable disposable)
    {
        this.activity.showTipLoading();
        ForgetPasswordActivity.btnCodeDisable(this.activity);
    }

    @Override
    public void onSuccess(Object result)
    {
        CommonUtils.showToast("验证码已发送");
        ForgetPasswordActivity.resumeAuthCountdown(this.activity);
    }
}
