/*
 * MmkvParcelableValue singleton typed to LoginEntity, built from "userInfo" and null;
 * HttpErrorSubscriber removes it alongside TokenKey.
 */
package app.cache;

import com.ixnero.foundhygienecity.merchants.entity.LoginEntity;

import app.util.MmkvParcelableValue;

public final class UserInfoKey extends MmkvParcelableValue<LoginEntity> {
    public static final UserInfoKey instance=new UserInfoKey();

    public UserInfoKey() {
        super("userInfo", null);
    }
}
