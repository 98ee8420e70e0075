/*
 * Kotlin lambda object that puts a "title" extra for the star-level explanation and a "url" extra
 * for its H5 page into the Intent it is given.
 */
package app.main;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StarLevelExplainAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public static final StarLevelExplainAction INSTANCE = new StarLevelExplainAction();

    @Override
    public Unit invoke(Object value) {
        Intent it = (Intent) value;
        // A null Intent fails the Kotlin parameter check and throws, so no extras are written.
        if (it == null) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            throw null;
        }
        it.putExtra("title", "星级说明");
        it.putExtra("url", "https://www.portal.example/h5/xingji.html");
        return Unit.INSTANCE;
    }

    public StarLevelExplainAction() {
        super(1);
    }
}
