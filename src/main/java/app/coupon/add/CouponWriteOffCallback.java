/*
 * Handles the coupon write-off lookup on CouponWriteOffActivity. On subscription, the keyboard is
 * hidden and a loading tip is shown. A found coupon opens CouponWriteOffDetailActivity with the
 * detail attached, while a null result or an error is shown in a message dialog with a single
 * confirm button.
 */
package app.coupon.add;

import com.ixnero.foundhygienecity.merchants.entity.CouponDetailEntity;
import com.ixnero.foundhygienecity.merchants.modules.coupon.CouponWriteOffActivity;
import com.ixnero.foundhygienecity.merchants.modules.coupon.CouponWriteOffDetailActivity;
import com.kongzue.dialog.v3.MessageDialog;

import org.jetbrains.annotations.NotNull;

import common.util.CommonUtils;
import app.http.ApiException;
import app.http2.LoggingHttpObserver;
import io.reactivex.disposables.Disposable;

public final class CouponWriteOffCallback extends LoggingHttpObserver {
    public final CouponWriteOffActivity activity;

    public CouponWriteOffCallback(CouponWriteOffActivity activity) {
        super(null, 1);
        this.activity = activity;
    }

    @Override
    public void onErrorDetail(ApiException e) {
        activity.hideTipLoading();
    }

    @Override
    public void onSubscribed(@NotNull Disposable d) {
        CommonUtils.hideSoftInput(activity);
        activity.showTipLoading();
    }

    @Override
    public void onSuccess(Object response) {
        // Because the observer is a raw type, the response arrives as an Object and is cast here;
        // a response of any other type would throw a ClassCastException.
        CouponDetailEntity data = (CouponDetailEntity) response;
        if (data != null) {
            // CouponDetailExtra runs on the new Intent and attaches the entity under the "data"
            // key.
            CommonUtils.startActivity(activity, CouponWriteOffDetailActivity.class, 1, new CouponDetailExtra(data));
        } else {
            // A null body means no coupon matched the code, and the dialog tells the user so.
            MessageDialog.show(activity, "券码不存在！", null, "知道了");
        }
    }

    @Override
    public void onErrorReport(@NotNull ApiException e) {
        MessageDialog.show(activity, e.getErrorMessage(), null, "知道了");
    }
}
