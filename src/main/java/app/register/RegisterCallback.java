package app.register;

import android.app.Activity;

import com.ixnero.foundhygienecity.merchants.modules.account.RegisterNextActivity;
import com.kongzue.dialog.v3.MessageDialog;

import app.http.ApiException;
import app.http2.LoggingHttpObserver;
import common.util.CommonUtils;
import io.reactivex.disposables.Disposable;
import unnamed.ActivityFinishClickListener;

/**
 * The registration request: a loading tip while it runs; once the server has it, the screen's
 * result is OK and a dialog says it waits for review; its button closes the screen.
 */
public final class RegisterCallback extends LoggingHttpObserver<Object> {
    public final RegisterNextActivity activity;

    public RegisterCallback(RegisterNextActivity activity) {
        super(null, 1);
        this.activity = activity;
    }

    @Override
    public void onSubscribed(Disposable d) {
        activity.showTipLoading("提交中");
    }

    @Override
    public void onErrorDetail(ApiException e) {
        activity.hideTipLoading();
    }

    @Override
    public void onErrorReport(ApiException e) {
        CommonUtils.showErrorToast(e.getErrorMessage());
    }

    @Override
    public void onSuccess(Object result) {
        activity.setResult(Activity.RESULT_OK);
        MessageDialog.build(activity).setTitle("提交成功").setMessage("注册信息已提交，请等待审核")
                .setOkButton("确定", new ActivityFinishClickListener(0, this)).show();
    }
}
