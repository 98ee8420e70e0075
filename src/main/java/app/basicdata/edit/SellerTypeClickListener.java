/*
 * On a tap, requests the seller type list from SellerApi, bound to the activity's lifecycle, and
 * hands the outcome to SellerTypeLoadCallback, which opens the choice menu. typeView is kept so
 * that the menu listener can resolve the label color through it.
 */
package app.basicdata.edit;

import android.view.View;
import android.widget.TextView;

import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity;

import common.util.CommonUtils;
import app.seller.api.SellerApi;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SellerTypeClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final BasicDataActivity activity;
    public final TextView typeView;

    public SellerTypeClickListener(TextView textView, BasicDataActivity basicDataActivity) {
        super(1);
        this.typeView = textView;
        this.activity = basicDataActivity;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkParameterIsNotNull(view, "it");
        // Each tap sends a new request rather than reusing a list loaded earlier, so the menu
        // appears only after the load succeeds.
        CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance().loadSellerTypes(), this.activity), new SellerTypeLoadCallback(this));
        return Unit.INSTANCE;
    }
}
