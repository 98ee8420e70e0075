/*
 * Handles a tap on the seller name row by opening BasicDataEditActivity for a result.
 * SellerNameIntentFiller fills the launch intent with the current seller name.
 */
package app.basicdata.edit;

import android.view.View;

import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity;
import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataEditActivity;

import common.util.CommonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SellerNameClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final BasicDataActivity activity;

    public SellerNameClickListener(BasicDataActivity basicDataActivity) {
        super(1);
        this.activity = basicDataActivity;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkParameterIsNotNull(view, "it");
        // Request code 12 differs from the 11 and 13 used for the address and contact name, so the
        // result for this field can be told apart.
        CommonUtils.startActivityForResult(this.activity, BasicDataEditActivity.class, 12, 1, new SellerNameIntentFiller(this));
        return Unit.INSTANCE;
    }
}
