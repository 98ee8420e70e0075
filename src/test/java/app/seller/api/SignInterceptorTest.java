/*
 * Sends requests through SignInterceptor to BackendServer and reads the envelope code from each
 * answer: 10000 when the signature is accepted, 20001 when it is refused. A second interceptor
 * runs after signing and may change the request, so a refusal after a change shows the signature
 * covers that part. Also checks that the HTTP method survives signing and that a JSON body is sent
 * unchanged.
 */
package app.seller.api;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import backend.BackendServer;
import com.ixnero.foundhygienecity.merchants.AppCase;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/** The back end checks the api_token that SignInterceptor adds, on a form body and on a query. */
public class SignInterceptorTest extends AppCase
{
    @Before
    public void startServer() throws Exception
    {
        BackendServer.start();
    }

    /** The envelope code the server answers to the request, signed and then passed through tamper. */
    private static int code(Request request, Interceptor tamper) throws Exception
    {
        // SignInterceptor is added first, so tamper sees, and may change, the request that is
        // already signed.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new SignInterceptor()).addInterceptor(tamper).build();
        try (Response response = client.newCall(request).execute()) {
            String body = response.body().string();
            // The regex keeps only the digits after "code": in the body, e.g. {"code":20001,...}
            // gives 20001; a body without that field makes parseInt throw.
            return Integer.parseInt(body.replaceAll(".*\"code\":(\\d+).*", "$1"));
        }
    }

    @Test
    public void formBodySignature() throws Exception
    {
        Request login = new Request.Builder().url(ApiClient.BASE_URL + "seller/login")
                .post(new FormBody.Builder().add("username", "13800000001").add("password", "shop2024ok")
                        .add("device_id", "d").add("grant_type", "1").build()).build();
        assertEquals(10000, code(login, chain -> chain.proceed(chain.request())));
        // The password changed after signing: refused for the signature, not as a wrong password.
        assertEquals(20001, code(login, chain -> {
            FormBody signed = (FormBody) chain.request().body();
            FormBody.Builder changed = new FormBody.Builder();
            // Rebuilds the form in the same order, changing only the password value, so that one
            // field is the only difference from what was signed.
            for (int i = 0; i < signed.size(); i++) {
                changed.add(signed.name(i), signed.name(i).equals("password") ? "other1234" : signed.value(i));
            }
            return chain.proceed(chain.request().newBuilder().post(changed.build()).build());
        }));
    }

    @Test
    public void querySignature() throws Exception
    {
        Request version = new Request.Builder().url(ApiClient.BASE_URL + "app/version?type=2").build();
        assertEquals(10000, code(version, chain -> chain.proceed(chain.request())));
        // Changing the type query parameter from 2 to 3 after signing is refused, showing query
        // parameters are part of the signature.
        assertEquals(20001, code(version, chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().setQueryParameter("type", "3").build()).build())));
    }

    @Test
    public void putKeepsItsMethod() throws Exception
    {
        Request put = new Request.Builder().url(ApiClient.BASE_URL + "seller/login")
                .put(new FormBody.Builder().add("username", "13800000001").build()).build();
        // A one-element array lets the lambda store the method it saw, since captured locals must
        // be effectively final.
        String[] sent = new String[1];
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new SignInterceptor())
                .addInterceptor(chain -> {
                    sent[0] = chain.request().method();
                    return chain.proceed(chain.request());
                }).build();
        client.newCall(put).execute().close();
        assertEquals("PUT", sent[0]);
    }

    @Test
    public void jsonBodyIsSentAsItIsAndSignedInTheQuery() throws Exception
    {
        String json = "{\"note\":\"前台\"}";
        Request login = new Request.Builder()
                .url(ApiClient.BASE_URL + "seller/login?username=13800000001&password=shop2024ok&device_id=d&grant_type=1")
                .post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8"))).build();
        // The body is copied into sent before proceeding; comparing it with json shows the JSON
        // body was not rewritten.
        Buffer sent = new Buffer();
        assertEquals(10000, code(login, chain -> {
            chain.request().body().writeTo(sent);
            return chain.proceed(chain.request());
        }));
        assertEquals(json, sent.readUtf8());
    }
}
