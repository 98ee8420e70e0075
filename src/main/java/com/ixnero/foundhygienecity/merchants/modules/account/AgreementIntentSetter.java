/*
 * Fills an Intent with the "title" and "url" extras for the agreement web page. LoginActivity
 * passes the shared INSTANCE to CommonUtils.startActivity when the agreement text is tapped.
 */
package com.ixnero.foundhygienecity.merchants.modules.account;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Puts the title and address of the user agreement page into the intent.
 */
public final class AgreementIntentSetter extends Lambda implements Function1 {
    public static final AgreementIntentSetter INSTANCE = new AgreementIntentSetter();

    public AgreementIntentSetter() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // The generic invoke casts its argument to Intent, so any other argument type fails with a
        // ClassCastException.
        this.invoke((Intent) value);
        return Unit.INSTANCE;
    }

    public final void invoke(Intent it) {
        it.putExtra("title", "用户协议与隐私政策");
        it.putExtra("url", "https://www.merchant-portal.example/h5/xieyi.html");
    }
}
