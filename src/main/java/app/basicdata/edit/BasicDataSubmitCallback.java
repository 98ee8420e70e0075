/*
 * Observer for the basic-data submit request. Subscribing shows a "提交中" loading tip. Success
 * stores the activity's userInfo through UserInfoKey.instance, toasts and closes the activity.
 * Errors hide the tip in onErrorDetail and toast the message in onErrorReport.
 */
package app.basicdata.edit;

import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity;

import app.cache.UserInfoKey;
import app.http2.LoggingHttpObserver;
import app.http.ApiException;
import common.util.CommonUtils;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class BasicDataSubmitCallback extends LoggingHttpObserver<Object> {
    public final BasicDataActivity activity;

    @Override
    public void onErrorDetail(ApiException e) {
        activity.hideTipLoading();
    }

    @Override
    public void onSubscribed(Disposable d) {
        // A null disposable throws a Kotlin NPE naming "d" before any loading tip appears.
        if (d == null) {
            Intrinsics.throwNpe("d");
            throw null;
        }
        activity.showTipLoading("提交中");
    }

    @Override
    public void onSuccess(Object response) {
        // Storing before finish keeps the cached user info equal to the activity's edited
        // userInfo.
        UserInfoKey.instance.set(activity.userInfo);
        CommonUtils.showToast("提交成功");
        activity.finish();
    }

    @Override
    public void onErrorReport(ApiException e) {
        if (e == null) {
            Intrinsics.throwNpe("e");
            throw null;
        }
        CommonUtils.showErrorToast(e.getErrorMessage());
    }

    public BasicDataSubmitCallback(BasicDataActivity basicDataActivity) {
        super(null, 1);
        this.activity = basicDataActivity;
    }
}
