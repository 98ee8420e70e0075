/*
 * Observer for the add-or-edit staff request. It shows a "提交中..." tip on subscribe and hides it on
 * both success and error. On success it toasts, returns RESULT_OK and closes; on error it toasts
 * the error message.
 */
package app.basicdata.edit;

import android.app.Activity;

import com.ixnero.foundhygienecity.merchants.modules.basicData.AddStaffActivity;

import app.http2.LoggingHttpObserver;
import app.http.ApiException;
import common.util.CommonUtils;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class StaffSubmitCallback extends LoggingHttpObserver<Object> {
    public final AddStaffActivity activity;

    @Override
    public void onSubscribed(Disposable d) {
        if (d == null) {
            Intrinsics.throwNpe("d");
            throw null;
        }
        activity.showTipLoading("提交中...");
    }

    @Override
    public void onSuccess(Object response) {
        activity.hideTipLoading();
        String empId = activity.empId;
        // A null or empty empId counts as adding, so empId "" toasts "添加成功" and any other value
        // toasts "修改成功".
        if (empId == null || empId.length() == 0) {
            CommonUtils.showToast("添加成功");
        } else {
            CommonUtils.showToast("修改成功");
        }
        // setResult must run before finish for the starting activity to receive RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onErrorReport(ApiException e) {
        if (e == null) {
            Intrinsics.throwNpe("e");
            throw null;
        }
        // Here the tip is hidden in onErrorReport itself, before the error toast.
        activity.hideTipLoading();
        CommonUtils.showErrorToast(e.getErrorMessage());
    }

    public StaffSubmitCallback(AddStaffActivity addStaffActivity) {
        super(null, 1);
        this.activity = addStaffActivity;
    }
}
