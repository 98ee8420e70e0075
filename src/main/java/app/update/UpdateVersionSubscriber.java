/*
 * Handles the version-check response for a BaseActivity. Errors become a toast. An
 * UpdateVersionEntity whose numeric version_code exceeds SignInterceptor.version opens a dialog
 * that can't be cancelled, and the update button's listener holds this subscriber and the entity.
 */
package app.update;

import android.app.AlertDialog;

import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.entity.UpdateVersionEntity;

import app.http.ApiException;
import app.http2.LoggingHttpObserver;
import app.seller.api.SignInterceptor;
import common.util.CommonUtils;
import unnamed.BackKeyFilter;

public final class UpdateVersionSubscriber extends LoggingHttpObserver {
    public final BaseActivity activity;

    public UpdateVersionSubscriber(BaseActivity activity) {
        super(null, 1);
        this.activity = activity;
    }

    @Override
    public void onErrorReport(ApiException error) {
        CommonUtils.showToast(error.getErrorMessage());
    }

    @Override
    public void onSuccess(Object data) {
        UpdateVersionEntity entity = (UpdateVersionEntity)data;
        if (entity != null) {
            // A null version_code counts as 0; a non-numeric one makes Integer.parseInt throw
            // NumberFormatException.
            String version_code = entity.getVersion_code();
            // 仅当服务端版本号大于 7 时提示更新
            if ((version_code != null ? Integer.parseInt(version_code) : 0) > SignInterceptor.version) {
                AlertDialog dialog;
                // is_update 为 "1" 时不提供取消按钮
                if ("1".equals(entity.is_update())) {
                    // For a forced update the dialog has only the update button, with key events
                    // going to BACK_KEY_FILTER.
                    dialog = new AlertDialog.Builder(this.activity).setMessage(entity.getUpdate_log()).setTitle(entity.getApp_name()).setNegativeButton("立即更新", new UpdateDialogClickListener(this, entity)).create();
                    dialog.setOnKeyListener(BackKeyFilter.BACK_KEY_FILTER);
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    // For an optional update the dialog adds a cancel button backed by the shared
                    // DismissClickListener and uses the BACK_KEY_FILTER_REPEAT key listener
                    // instead.
                    dialog = new AlertDialog.Builder(this.activity).setMessage(entity.getUpdate_log()).setTitle(entity.getApp_name()).setNegativeButton("立即更新", new UpdateDialogSkipClickListener(this, entity)).setNeutralButton("取消", DismissClickListener.INSTANCE).create();
                    dialog.setOnKeyListener(BackKeyFilter.BACK_KEY_FILTER_REPEAT);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        }

    }
}
