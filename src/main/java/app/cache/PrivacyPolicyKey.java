/*
 * Boolean MmkvValue singleton built from a Chinese-named key and false, unlike the null-seeded
 * String keys.
 */
package app.cache;

import app.util.MmkvValue;

public final class PrivacyPolicyKey extends MmkvValue<Boolean> {
    public static final PrivacyPolicyKey instance=new PrivacyPolicyKey();


    public PrivacyPolicyKey() {
        super("隐私政策", false);
    }

}
