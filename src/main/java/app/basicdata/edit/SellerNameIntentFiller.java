/*
 * Fills the edit screen's launch intent for the seller name with edit type 0 and the seller name
 * taken from the activity's userInfo when the intent is built.
 */
package app.basicdata.edit;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SellerNameIntentFiller extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final SellerNameClickListener owner;

    public SellerNameIntentFiller(SellerNameClickListener sellerNameClickListener) {
        super(1);
        this.owner = sellerNameClickListener;
    }

    @Override
    public Unit invoke(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "it");
        // Type 0 pairs with the seller name; the address and contact name fillers use 1 and 2.
        intent.putExtra("extra_edit_type", 0);
        intent.putExtra("extra_edit_content", this.owner.activity.userInfo.getSeller_name());
        return Unit.INSTANCE;
    }
}
