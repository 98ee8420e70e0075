/*
 * Shared String-typed MmkvValue singleton, built from "loginUser" and null.
 */
package app.cache;

import app.util.MmkvValue;

public final class LoginUserKey extends MmkvValue<String> {
    public static final LoginUserKey instance=new LoginUserKey();
    public LoginUserKey() {
        super("loginUser",  null);
    }
}
