/*
 * Kotlin lambda object that puts extra_type 1 into the Intent it is given; use the shared
 * INSTANCE.
 */
package app.inspection.report.media;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SetTypeOneIntentAction extends Lambda implements Function1 {
    public static final SetTypeOneIntentAction INSTANCE = new SetTypeOneIntentAction();

    @Override
    public Object invoke(Object value) {
        Intent it = (Intent) value;
        // A null Intent fails the Kotlin parameter check and throws, so no extra is written.
        if (it == null) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            throw null;
        }
        it.putExtra("extra_type", 1);
        return Unit.INSTANCE;
    }

    public SetTypeOneIntentAction() {
        super(1);
    }
}
