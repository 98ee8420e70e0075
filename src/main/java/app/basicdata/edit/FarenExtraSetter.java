/*
 * Fills the Intent launched by BasicDataFarenClickHandler with edit type 4. It uses the faren
 * value from the parent handler's activity userInfo as the content to edit.
 */
package app.basicdata.edit;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FarenExtraSetter extends Lambda implements Function1 {
    public final BasicDataFarenClickHandler parent;

    public FarenExtraSetter(BasicDataFarenClickHandler parent) {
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
            // The content is read when invoke runs, so the edit screen starts from userInfo's
            // value at that moment.
            intent.putExtra("extra_edit_type", 4);
            intent.putExtra("extra_edit_content", this.parent.activity.userInfo.getFaren());
            return Unit.INSTANCE;
        }
    }
}
