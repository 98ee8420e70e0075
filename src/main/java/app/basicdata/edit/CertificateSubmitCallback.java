/*
 * Observer for the certificate submit request. It shows a "提交中" tip on subscribe, and on success
 * toasts and closes the activity. On error, onErrorDetail hides the tip and onErrorReport toasts
 * the error message.
 */
package app.basicdata.edit;

import com.ixnero.foundhygienecity.merchants.modules.basicData.CertificatesActivity;

import app.http2.LoggingHttpObserver;
import app.http.ApiException;
import common.util.CommonUtils;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class CertificateSubmitCallback extends LoggingHttpObserver<Object> {
    public final CertificatesActivity activity;

    @Override
    public void onErrorDetail(ApiException e) {
        activity.hideTipLoading();
    }

    @Override
    public void onSubscribed(Disposable d) {
        // A null disposable throws a Kotlin NPE naming "d" before the tip is shown.
        if (d == null) {
            Intrinsics.throwNpe("d");
            throw null;
        }
        activity.showTipLoading("提交中");
    }

    @Override
    public void onSuccess(Object response) {
        // Unlike the basic-data callback, nothing is cached here; success only toasts and closes.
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

    public CertificateSubmitCallback(CertificatesActivity certificatesActivity) {
        super(null, 1);
        this.activity = certificatesActivity;
    }
}
