/*
 * Handles the seller type request. It shows the loading tip on subscribe, hides it on an error and
 * reports the error message in a toast. On success it turns the entities into menu labels and
 * opens a bottom menu whose clicks go to SellerTypeMenuListener, along with the unfiltered list.
 */
package app.basicdata.edit;


import com.ixnero.foundhygienecity.merchants.entity.SellerTypesEntity;
import com.kongzue.dialog.v3.BottomMenu;

import java.util.ArrayList;
import java.util.List;

import common.util.CommonUtils;
import io.reactivex.disposables.Disposable;
import app.http.ApiException;
import app.http2.LoggingHttpObserver;
import kotlin.jvm.internal.Intrinsics;

public final class SellerTypeLoadCallback extends LoggingHttpObserver {
    public final SellerTypeClickListener owner;

    public SellerTypeLoadCallback(SellerTypeClickListener sellerTypeClickListener) {
        super(null, 1);
        this.owner = sellerTypeClickListener;
    }

    @Override
    public void onErrorDetail(ApiException apiException) {
        owner.activity.hideTipLoading();
    }

    @Override
    public void onSubscribed(Disposable disposable) {
        Intrinsics.checkParameterIsNotNull(disposable, "d");
        this.owner.activity.showTipLoading();
    }

    @Override
    public void onSuccess(Object result) {
        List list = (List) result;
        // Entries with a null or empty type_id or type_name are left out of the menu. Example: the
        // entities (id 3, name A), (id empty, name B) and (id 5, name null) give the single label
        // A. A null result gives an empty menu.
        ArrayList<String> arrayList = new ArrayList<>();
        if (list != null) {
            for (SellerTypesEntity sellerTypesEntity : (List<SellerTypesEntity>) list) {
                CharSequence typeId = sellerTypesEntity.getType_id();
                if (!(typeId == null || typeId.length() == 0)) {
                    CharSequence typeName = sellerTypesEntity.getType_name();
                    if (!(typeName == null || typeName.length() == 0)) {
                        arrayList.add(sellerTypesEntity.getType_name());
                    }
                }
            }
        }
        // The full list, not the filtered labels, goes to the listener, so menu positions can
        // differ from list positions.
        BottomMenu.show(this.owner.activity, "选择商家类型", arrayList, new SellerTypeMenuListener(this, list));
    }

    @Override
    public void onErrorReport(ApiException apiException) {
        Intrinsics.checkParameterIsNotNull(apiException, "e");
        CommonUtils.showToast(apiException.getMessage());
    }
}
