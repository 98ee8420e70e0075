/*
 * Routes each response by code. Codes 10000–19999 pass the data to onSuccess, while 20021 and null
 * responses become EMPTY errors. Codes 27, 28 and 20065 force a return to login with stored
 * credentials cleared, and any other code becomes an ApiException. Every error passes through
 * onError, which logs in debuggable builds and then reports a parsed ApiException via both
 * onErrorReport and onErrorDetail. Subscription and completion go to the same callback.
 */
package app.update;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import zenrevia.kotlin.base.http.BaseResponse;

import com.ixnero.foundhygienecity.merchants.modules.account.LoginActivity;
import com.hyphenate.chat.EMClient;

import app.cache.TokenKey;
import app.cache.UserInfoKey;
import app.core.AppManager;
import app.http.ApiException;
import app.http2.LoggingHttpObserver;
import app.http2.RequestObserver;
import app.util.MmkvManager;
import common.util.CommonUtils;

/**
 * 将 BaseResponse 解包后交给 LoggingHttpObserver 处理.
 */
public final class HttpErrorSubscriber extends RequestObserver
{

    public final LoggingHttpObserver errorCallback;
    /**
     * Holds the last code seen by onValue; a response without a code leaves -1, which falls into
     * the generic error branch.
     */
    public int responseCode = -1;

    public HttpErrorSubscriber(LoggingHttpObserver errorCallback)
    {
        super(null, 1);
        this.errorCallback = errorCallback;
    }

    @Override
    public void onError(Throwable e)
    {
        super.onError(e);

        String packageName = AppManager.INSTANCE.getApplication().getPackageName();
        boolean debuggable = false;
        if (!CommonUtils.isBlank(packageName)) {
            try {
                debuggable = 0 != (
                        AppManager.INSTANCE.getApplication().getPackageManager()
                                      .getApplicationInfo(packageName, 0).flags
                                & ApplicationInfo.FLAG_DEBUGGABLE);
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        // Logging happens only when the installed app has FLAG_DEBUGGABLE set; a blank package
        // name or a failed lookup leaves it off.
        if (debuggable) {
            String message = e instanceof ApiException ? ((ApiException)e).getErrorMessage() : e.getMessage();
            Log.e("HTTP", message == null ? "原因未知" : message, e);
        }

        // Each callback gets its own parse of the same throwable.
        errorCallback.onErrorReport(ApiException.Companion.parse(e));
        errorCallback.onErrorDetail(ApiException.Companion.parse(e));
    }

    @Override
    public void onValue(Object o) {

            BaseResponse baseResponse = (BaseResponse) o;
            if (baseResponse == null) {
                onError(new ApiException(ApiException.ErrorType.EMPTY));
                return;
            } else {
                Integer code = baseResponse.getCode();
                responseCode = code != null ? code : -1;
            }

            int resultCode = responseCode;
            // 10000 ~ 19999 视为成功
            if (10000 <= resultCode && 20000 > resultCode)
                errorCallback.onSuccess(baseResponse.getData());
            else if (resultCode == 20021)
            {
                onError(new ApiException(ApiException.ErrorType.EMPTY));
            }
            else if (resultCode == 27 || resultCode == 28 || resultCode == 20065)
            {
                // Opens LoginActivity from the top activity, then finishes every other
                // non-LoginActivity activity in the stack. After that it removes the token and
                // user info and logs out of the EMClient session.
                CommonUtils.startActivity(AppManager.INSTANCE.getApplication().getActivityTop(), LoginActivity.class, 2);

                for (Activity activity : AppManager.INSTANCE.getApplication().getActivityStack())
                {
                    if (!activity.getClass().equals(LoginActivity.class))
                        activity.finish();
                }
                MmkvManager.INSTANCE.remove(TokenKey.instance);
                MmkvManager.INSTANCE.remove(UserInfoKey.instance);
                // 退出环信
                EMClient.getInstance().logout(true);
            }
            else {
                String msg = baseResponse.getMsg();

                // For example, code 20030 with no msg yields an ApiException of 20030 with the
                // fixed fallback text.
                onError(new ApiException(responseCode, msg==null ? "未知错误" : msg));
            }
        }



    @Override
    public void onSubscribed(io.reactivex.disposables.Disposable d)
    {
        errorCallback.onSubscribed(d);
    }

    @Override
    public void onFinished()
    {
        // On completion this calls onErrorDetail with null, the same hook onError feeds with a
        // parsed exception.
        errorCallback.onErrorDetail(null);
    }

}
