package com.ixnero.foundhygienecity.merchants.modules.account;

import com.hyphenate.chat.EMClient;

import app.http2.RequestObserver;
import app.register.ChatLoginCallback;

/**
 * Logs in to the chat service with the given account once a value arrives.
 */
public final class LoginRequest extends RequestObserver {
    public final String account;
    public final String password;

    public LoginRequest(String account, String password) {
        super(null, 1);
        this.account = account;
        this.password = password;
    }

    @Override
    public void onValue(Object value) {
        EMClient.getInstance().login(this.account, this.password, new ChatLoginCallback());
    }
}
