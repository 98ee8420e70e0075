package app.basicdata.edit;

import android.view.View;

import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.seller.api.SellerApi;
import app.common.CommonUtils;

/**
 * On click, requests getJiedaoList through subscribeIo, bound to this activity, and hands the
 * result to JiedaoPickerCallback. The clicked view itself is unused, but a null view throws.
 */
public final class SubmitClickListener extends Lambda implements Function1<View, Unit> {
    public final BasicDataActivity activity;

    @Override
    public Unit invoke(View it) {
        if (it != null) {
            CommonUtils.addSubscriber(CommonUtils.subscribeIo(SellerApi.getInstance().getJiedaoList(), activity, null, 2), new JiedaoPickerCallback(this));
            return Unit.INSTANCE;
        }
        Intrinsics.throwParameterIsNullException("it");
        throw null;
    }

    public SubmitClickListener(BasicDataActivity basicDataActivity) {
        super(1);
        this.activity = basicDataActivity;
    }
}
