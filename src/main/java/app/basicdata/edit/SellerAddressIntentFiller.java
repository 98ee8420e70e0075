/*
 * Fills the edit screen's launch intent for the seller address with edit type 1 and the seller
 * address, read from the activity's userInfo at the moment of the tap.
 */
package app.basicdata.edit;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SellerAddressIntentFiller extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final SellerAddressClickListener owner;

    public SellerAddressIntentFiller(SellerAddressClickListener sellerAddressClickListener) {
        super(1);
        this.owner = sellerAddressClickListener;
    }

    @Override
    public Unit invoke(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "it");
        // Type 1 pairs with the address; the seller name filler sends 0 and the contact name
        // filler sends 2 under the same key.
        intent.putExtra("extra_edit_type", 1);
        intent.putExtra("extra_edit_content", this.owner.activity.userInfo.getSeller_address());
        return Unit.INSTANCE;
    }
}
