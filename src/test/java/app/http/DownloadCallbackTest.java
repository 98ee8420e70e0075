/*
 * Checks that DownloadCallback, given a successful response whose body length is unknown, writes
 * the whole body to the named file in a temporary folder and reports only success. The listener
 * records every callback into one list, so that list holding just the file name shows no
 * onDownloading progress value and no failure was delivered.
 */
package app.http;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public class DownloadCallbackTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void aDownloadOfUnknownLengthReportsNoMadeUpPercentage() throws Exception {
        List<Object> heard = new ArrayList<>();
        DownloadUtil.OnDownloadListener listener = new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                heard.add(file.getName());
            }

            @Override
            public void onDownloading(int progress) {
                heard.add(progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                heard.add(e);
            }
        };
        // a chunked answer: its length is not known beforehand
        ResponseBody chunked = new ResponseBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public long contentLength() {
                // -1 is OkHttp's value for an unknown length, so no percentage can be computed
                // from it.
                return -1;
            }

            @Override
            public BufferedSource source() {
                return new Buffer().writeUtf8("apk bytes");
            }
        };
        Request request = new Request.Builder().url("http://127.0.0.1/merchant.apk").build();
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(chunked).build();

        // onResponse is called directly on the test thread with a call that is never executed, so
        // no request goes over the network.
        new DownloadCallback(listener, dir.getRoot().getPath(), "merchant.apk").onResponse(new OkHttpClient().newCall(request), response);
        assertEquals(List.of("merchant.apk"), heard);
        // Matching file content shows every byte of the body was copied despite the unknown
        // length.
        assertEquals("apk bytes", Files.readString(new File(dir.getRoot(), "merchant.apk").toPath()));
    }
}
