/*
 * Handles a tap on the seller address row by opening BasicDataEditActivity for a result.
 * SellerAddressIntentFiller puts the current address into the launch intent.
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

public final class SellerAddressClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final BasicDataActivity activity;

    public SellerAddressClickListener(BasicDataActivity basicDataActivity) {
        super(1);
        this.activity = basicDataActivity;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkParameterIsNotNull(view, "it");
        // Request code 11 keeps this result apart from the name (12) and contact name (13) edits,
        // which open the same activity.
        CommonUtils.startActivityForResult(this.activity, BasicDataEditActivity.class, 11, 1, new SellerAddressIntentFiller(this));
        return Unit.INSTANCE;
    }
}
