package app.basicdata.edit;

import android.view.View;

import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.seller.api.SellerApi;
import common.util.CommonUtils;

/**
 * On click, requests getJiedaoList through bindLifecycle, bound to this activity, and hands the
 * result to JiedaoPickerCallback. The clicked view itself is unused, but a null view throws.
 */
public final class JiedaoClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final BasicDataActivity activity;

    @Override
    public Unit invoke(View it) {
        if (it != null) {
            CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance().getJiedaoList(), activity), new JiedaoPickerCallback(this));
            return Unit.INSTANCE;
        }
        Intrinsics.throwNpe("it");
        throw null;
    }

    public JiedaoClickListener(BasicDataActivity basicDataActivity) {
        super(1);
        this.activity = basicDataActivity;
    }
}
