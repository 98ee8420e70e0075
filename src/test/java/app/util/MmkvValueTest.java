/*
 * Checks that preference keys round-trip: TokenKey starts null, returns a value once set and falls
 * back to null after MmkvManager removes it, while PrivacyPolicyKey starts false and returns true
 * once set.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.ixnero.foundhygienecity.merchants.AppCase;

import app.cache.PrivacyPolicyKey;
import app.cache.TokenKey;

public class MmkvValueTest extends AppCase {

    @Test
    public void storedKeyIsReadBackAndRemovedKeyFallsBackToItsDefault() {
        assertNull(TokenKey.instance.get());
        TokenKey.instance.set("t-1");
        assertEquals("t-1", TokenKey.instance.get(null));
        MmkvManager.INSTANCE.remove(TokenKey.instance);
        assertNull(TokenKey.instance.get(null));

        assertEquals(false, PrivacyPolicyKey.instance.get());
        PrivacyPolicyKey.instance.set(true);
        assertEquals(true, PrivacyPolicyKey.instance.get(false));
    }
}
