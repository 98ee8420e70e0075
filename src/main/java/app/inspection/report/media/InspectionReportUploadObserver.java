/*
 * Reports the result of an upload request to the inspection report media screen. It shows the
 * screen's loading tip on subscribe and hides it on error detail. On error report it toasts the
 * error message. On success it toasts a confirmation, sets RESULT_OK and finishes the activity.
 */
package app.inspection.report.media;

import android.app.Activity;

import com.ixnero.foundhygienecity.merchants.modules.inspectionReport.InspectionReportActivity;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import app.http.ApiException;
import app.http2.LoggingHttpObserver;

import common.util.CommonUtils;

public final class InspectionReportUploadObserver extends LoggingHttpObserver<Object> {
    public final InspectionReportActivity.InspectionReportMediaActivity activity;

    public InspectionReportUploadObserver(InspectionReportActivity.InspectionReportMediaActivity activity) {
        super(null, 1);
        this.activity = activity;
    }

    @Override
    public void onErrorDetail(final ApiException e) {
        // Only hides the loading tip that onSubscribed showed; the error message itself is shown
        // by onErrorReport.
        activity.hideTipLoading();
    }

    @Override
    public void onSubscribed(Disposable d) {
        // A null disposable fails the Kotlin parameter check, which throws before the loading tip
        // is shown.
        if (d == null) {
            Intrinsics.checkParameterIsNotNull(d, "d");
            throw null;
        }
        activity.showTipLoading();
    }

    @Override
    public void onErrorReport(final ApiException e) {
        if (e == null) {
            Intrinsics.checkParameterIsNotNull(e, "e");
            throw null;
        }
        // The toast shows the exception's own message, so the server or HTTP layer decides the
        // text.
        CommonUtils.showErrorToast(e.getMessage());
    }

    @Override
    public void onSuccess(Object response) {
        CommonUtils.showToast("上报成功");
        // Set before finish() so the result reaches the caller.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
