package com.ixnero.foundhygienecity.merchants.modules;

import android.webkit.ValueCallback;

public final class ScriptResultCallback<T> implements ValueCallback<String> {
    public static final ScriptResultCallback INSTANCE = new ScriptResultCallback<>();

    // The result of the page's refresh script is not used
    @Override
    public void onReceiveValue(String value) {
    }
}
