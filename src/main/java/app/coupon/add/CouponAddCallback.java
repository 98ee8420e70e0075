/*
 * Handles the request that adds a coupon from AddCouponActivity. Subscribing shows a loading tip,
 * success shows a toast and closes the screen with RESULT_OK, and failure hides the tip and shows
 * the server's error message as a toast.
 */
package app.coupon.add;

import android.app.Activity;

import com.ixnero.foundhygienecity.merchants.modules.coupon.AddCouponActivity;

import org.jetbrains.annotations.NotNull;

import common.util.CommonUtils;
import app.http.ApiException;
import app.http2.LoggingHttpObserver;
import io.reactivex.disposables.Disposable;

public final class CouponAddCallback extends LoggingHttpObserver<Object> {
    public final AddCouponActivity activity;

    public CouponAddCallback(AddCouponActivity activity) {
        super(null, 1);
        this.activity = activity;
    }

    @Override
    public void onErrorDetail(ApiException e) {
        activity.hideTipLoading();
    }

    @Override
    public void onSubscribed(@NotNull Disposable d) {
        // Runs when the request is subscribed, so the tip stays up for the whole request.
        activity.showTipLoading();
    }

    @Override
    public void onSuccess(Object response) {
        CommonUtils.showToast("添加成功");
        // Set before finish() so the caller receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onErrorReport(@NotNull ApiException e) {
        // The error text comes from the server response carried in the ApiException.
        CommonUtils.showErrorToast(e.getErrorMessage());
    }
}
