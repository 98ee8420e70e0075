/*
 * Observer for submitting ZhiduYuanTextEditActivity's text. Subscribing shows a submitting tip.
 * Success shows a toast, sets RESULT_OK and finishes the activity. Failure hides the tip and
 * toasts the error message, and the screen stays open for another try.
 */
package app.basicdata.edit;

import android.app.Activity;

import app.http.ApiException;
import app.http2.LoggingHttpObserver;

import com.ixnero.foundhygienecity.merchants.modules.basicData.ZhiduYuanTextEditActivity;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import common.util.CommonUtils;

public final class ZhiduYuanTextEditCallback extends LoggingHttpObserver<Object> {
    public final ZhiduYuanTextEditActivity activity;

    public ZhiduYuanTextEditCallback(ZhiduYuanTextEditActivity activity) {
        super((String)null, 1);
        this.activity = activity;
    }

    @Override
    public void onErrorDetail(ApiException error) {
        this.activity.hideTipLoading();
    }

    @Override
    public void onSubscribed(Disposable disposable) {
        if (disposable != null) {
            this.activity.showTipLoading("提交中...");
        } else {
            Intrinsics.throwNpe("d");
            throw null;
        }
    }

    @Override
    public void onSuccess(Object result) {
        CommonUtils.showToast("提交成功");
        // RESULT_OK is set before finish so it is delivered to the screen that started this one
        // for a result.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    @Override
    public void onErrorReport(ApiException error) {
        if (error != null) {
            CommonUtils.showErrorToast(error.getErrorMessage());
        } else {
            Intrinsics.throwNpe("e");
            throw null;
        }
    }
}
