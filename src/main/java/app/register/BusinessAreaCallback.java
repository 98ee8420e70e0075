/*
 * Observer for the business-area request on the register screen. Subscribing shows a loading tip,
 * and onErrorDetail hides it. Success casts the response to JDSQEntity and collects the names of
 * its getShangquan entries. It then opens a BottomMenu of those names, and ShangquanMenuListener
 * maps the picked name back to an entry.
 */
package app.register;

import com.ixnero.foundhygienecity.merchants.entity.JDSQEntity;
import com.ixnero.foundhygienecity.merchants.modules.account.RegisterNextActivity;
import com.kongzue.dialog.v3.BottomMenu;

import java.util.ArrayList;
import java.util.List;

import app.http2.LoggingHttpObserver;
import app.http.ApiException;
import common.util.CommonUtils;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class BusinessAreaCallback extends LoggingHttpObserver {
    public final RegisterNextActivity.ClickHandler activity;

    @Override
    public void onErrorDetail(ApiException e) {
        activity.activity.hideTipLoading();
    }

    @Override
    public void onSubscribed(Disposable d) {
        if (d == null) {
            Intrinsics.throwNpe("d");
            throw null;
        }
        activity.activity.showTipLoading();
    }

    @Override
    public void onSuccess(Object response) {
        JDSQEntity jdsqEntity = (JDSQEntity) response;
        ArrayList<String> sqList = new ArrayList<>();
        // A null entity or null list still opens the menu, only with no items.
        if (jdsqEntity != null) {
            List<JDSQEntity.SQEntity> shangquan = jdsqEntity.getShangquan();
            if (shangquan != null) {
                for (JDSQEntity.SQEntity it : shangquan) {
                    // Entries with a null or empty quan_id or quan_name are skipped. For example,
                    // id "" with name "A" is left out, so every listed name has an id.
                    if (!(it.getQuan_id() == null || it.getQuan_id().length() == 0) && !(it.getQuan_name() == null || it.getQuan_name().length() == 0)) {
                        sqList.add(it.getQuan_name());
                    }
                }
            }
        }
        // The whole entity, not the filtered names, goes to the menu listener, which finds the
        // picked entry by name.
        BottomMenu.show(activity.activity, "选择商圈", sqList, new ShangquanMenuListener(this, jdsqEntity));
    }

    @Override
    public void onErrorReport(ApiException e) {
        if (e == null) {
            Intrinsics.throwNpe("e");
            throw null;
        }
        // A null exception throws a Kotlin NPE naming "e"; otherwise its message is shown as an
        // error toast.
        CommonUtils.showErrorToast(e.getErrorMessage());
    }

    public BusinessAreaCallback(RegisterNextActivity.ClickHandler businessAreaHost) {
        super(null, 1);
        this.activity = businessAreaHost;
    }
}
