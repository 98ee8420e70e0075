/*
 * Fills the Intent launched by BasicDataEditClickHandler with edit type 3. It takes the current
 * contact phone from the parent handler's activity userInfo as the content to edit.
 */
package app.basicdata.edit;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContactTelExtraSetter extends Lambda implements Function1 {
    public final BasicDataEditClickHandler parent;

    public ContactTelExtraSetter(BasicDataEditClickHandler parent) {
        super(1);
        this.parent = parent;
    }

    @Override
    public Object invoke(Object arg) {
        Intent intent = (Intent)arg;
        if (arg == null) {
            Intrinsics.throwNpe("it");
            throw null;
        } else {
            // The value is read when invoke runs, so the edit screen gets whatever userInfo holds
            // at that moment.
            intent.putExtra("extra_edit_type", 3);
            intent.putExtra("extra_edit_content", this.parent.activity.userInfo.getContact_tel());
            return Unit.INSTANCE;
        }
    }
}
