/*
 * Handles the request that publishes a characteristic from AddCharacteristicActivity. When the
 * request is subscribed, a loading tip appears. On success, a confirmation toast is shown and the
 * screen closes with RESULT_OK. On failure, the tip is hidden and the server's error message is
 * shown as a toast.
 */
package app.characteristic.add;

import android.app.Activity;

import zenrevia.kotlin.base.lower.KActivity;

import com.ixnero.foundhygienecity.merchants.modules.characteristic.AddCharacteristicActivity;

import org.jetbrains.annotations.NotNull;

import common.util.CommonUtils;
import app.http.ApiException;
import app.http2.LoggingHttpObserver;
import io.reactivex.disposables.Disposable;

public final class CharacteristicAddCallback extends LoggingHttpObserver<Object> {
    public final AddCharacteristicActivity activity;

    public CharacteristicAddCallback(AddCharacteristicActivity activity) {
        super(null, 1);
        this.activity = activity;
    }

    @Override
    public void onErrorDetail(ApiException e) {
        // Only this error path hides the tip; the success path relies on finish() closing the
        // screen instead.
        activity.hideTipLoading();
    }

    @Override
    public void onSubscribed(@NotNull Disposable d) {
        // Shows the loading tip with both arguments left at their defaults
        activity.showTipLoading();
    }

    @Override
    public void onSuccess(Object response) {
        CommonUtils.showToast("发布成功");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onErrorReport(@NotNull ApiException e) {
        // The toast shows the text carried by the ApiException, not a fixed message.
        CommonUtils.showErrorToast(e.getErrorMessage());
    }
}
