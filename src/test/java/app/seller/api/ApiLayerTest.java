/*
 * Runs real calls through SellerApi against BackendServer, started before each test, checking that
 * a success envelope arrives as its payload type and an error envelope arrives as an ApiException.
 */
package app.seller.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ixnero.foundhygienecity.merchants.AppCase;
import com.ixnero.foundhygienecity.merchants.entity.LoginEntity;
import com.ixnero.foundhygienecity.merchants.entity.SellerInfoEntity;

import org.junit.Before;
import org.junit.Test;

import app.cache.TokenKey;
import app.http.ApiException;
import backend.BackendServer;

/** Calls through the API objects reach the back end's stand-in and come back unwrapped. */
public class ApiLayerTest extends AppCase
{
    @Before
    public void startServer() throws Exception
    {
        BackendServer.start();
    }

    @Test
    public void loginComesBackAsLoginEntityAndItsTokenOpensTheShop()
    {
        // blockingFirst waits for the first emission, turning the asynchronous call into a plain
        // return value for the test.
        Object result = SellerApi.getInstance().login("13800000001", "shop2024ok", "device", 1).blockingFirst();

        LoginEntity entity = (LoginEntity) result;
        assertEquals("青禾小馆", entity.getSeller_name());
        // The seller-info call that follows relies on the token stored here.
        TokenKey.instance.set(entity.getToken());
        SellerInfoEntity info = SellerApi.getInstance().loadSellerInfo(1).blockingFirst();
        assertEquals(2, info.getDn().size());
    }

    @Test
    public void errorEnvelopeComesBackAsApiException()
    {
        try {
            SellerApi.getInstance().login("13800000001", "wrong-password1", "device", 1).blockingFirst();
            fail("no error");
        } catch (ApiException e) {
            // parse returns the very instance it is given when that is already an ApiException, so
            // parsed errors are not wrapped again.
            ApiException parsed = ApiException.Companion.parse(e);
            assertSame(e, parsed);
            assertEquals("20002", parsed.code);
            assertEquals(ApiException.ErrorType.ERROR_API, parsed.errorType);
            assertEquals("密码错误", parsed.getErrorMessage());
        }
    }
}
