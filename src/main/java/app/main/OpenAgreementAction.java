/*
 * Kotlin lambda object that puts a "title" extra for the user agreement and privacy policy and a
 * "url" extra for its H5 page into the Intent it is given.
 */
package app.main;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenAgreementAction extends Lambda implements Function1 {
    public static final OpenAgreementAction INSTANCE = new OpenAgreementAction();

    @Override
    public Object invoke(Object value) {
        Intent it = (Intent) value;
        // A null Intent fails the Kotlin parameter check and throws, so no extras are written.
        if (it == null) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            throw null;
        }
        it.putExtra("title", "用户协议与隐私政策");
        it.putExtra("url", "https://www.portal.example/h5/xieyi.html");
        return Unit.INSTANCE;
    }

    public OpenAgreementAction() {
        super(1);
    }
}
