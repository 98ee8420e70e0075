/*
 * Fills the edit screen's launch intent for the contact name with edit type 2 and the contact
 * name, read from the owning listener's activity when the intent is built.
 */
package app.basicdata.edit;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContactNameIntentFiller extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final ContactNameClickListener owner;

    public ContactNameIntentFiller(ContactNameClickListener contactNameClickListener) {
        super(1);
        this.owner = contactNameClickListener;
    }

    @Override
    public Unit invoke(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "it");
        // Type 2 pairs with the contact name; the seller name and address fillers send 0 and 1
        // under the same key.
        intent.putExtra("extra_edit_type", 2);
        intent.putExtra("extra_edit_content", this.owner.activity.userInfo.getContact_name());
        return Unit.INSTANCE;
    }
}
