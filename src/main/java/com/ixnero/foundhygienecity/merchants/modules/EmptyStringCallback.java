package com.ixnero.foundhygienecity.merchants.modules;

import android.webkit.ValueCallback;

// Ignores the result of a script evaluation
public final class EmptyStringCallback implements ValueCallback<String> {
    public static final EmptyStringCallback instance = new EmptyStringCallback();
    
    @Override
    public void onReceiveValue(String value) {
    }
}
