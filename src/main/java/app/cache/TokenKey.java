/*
 * String MmkvValue singleton built from "token" and null; HttpErrorSubscriber removes it on forced
 * re-login.
 */
package app.cache;

import app.util.MmkvValue;

public final class TokenKey extends MmkvValue<String> {
    public static final TokenKey instance=new TokenKey();
    public TokenKey() {
        super("token",  null);
    }
}
