/*
 * Checks the web screen that shows the agreement page without a login token. The screen loads a
 * fixed address under a fixed title and sends tel: links to a view intent while keeping other
 * links in the WebView. It also opens the image picker for file inputs, forbids mixed content, and
 * asks before sharing location. Each test opens the screen with the intent from
 * AgreementIntentSetter. The tests then call the WebView's clients directly through Robolectric's
 * shadow rather than loading real pages.
 */
package com.ixnero.foundhygienecity.merchants.modules.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.WebNoTokenActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class WebNoTokenActivityTest extends AccountCase {
    private static final String AGREEMENT = "https://www.merchant-portal.example/h5/xieyi.html";

    private WebNoTokenActivity openAgreement() {
        return open(WebNoTokenActivity.class, AgreementIntentSetter.INSTANCE);
    }

    @Test
    public void agreementPageLoadsItsUrlUnderItsTitle() {
        WebNoTokenActivity screen = openAgreement();
        assertEquals(AGREEMENT, shadowOf((WebView) screen.findViewById(R.id.view_web)).getLastLoadedUrl());
        assertEquals("用户协议与隐私政策", screen.getTitleBar().getTitleTextView().getText().toString());
    }

    @Test
    public void telLinksDialAndOtherLinksStayInThePage() {
        WebNoTokenActivity screen = openAgreement();
        WebView web = screen.findViewById(R.id.view_web);
        // Returning true tells the WebView not to load the tel: link itself; the screen starts a
        // view intent carrying the same URI instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:057188886666"));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:057188886666"), dial.getData());
        // For an ordinary link the client loads it in the same WebView, which the shadow records
        // as the last loaded URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.merchant-portal.example/h5/more.html");
        assertEquals("https://www.merchant-portal.example/h5/more.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void fileChooserOpensThePickerAndHandsThePickedFileToThePage() {
        WebNoTokenActivity screen = openAgreement();
        WebView web = screen.findViewById(R.id.view_web);
        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        // The chrome client accepts the file request by returning true and keeps the callback. It
        // then starts the picker screen for a result with request code 999.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::set, null));
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(999, picker.requestCode);

        LocalMedia media = new LocalMedia();
        media.setPath("/sdcard/DCIM/licence.jpg");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picker result carries LocalMedia items under extra_result_media; the screen turns
        // the first item's path into a file URI and hands it to the saved callback.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        assertEquals(Uri.fromFile(new java.io.File("/sdcard/DCIM/licence.jpg")), chosen.get()[0]);
    }

    @Test
    public void aSecurePageLoadsNoPlainHttpContent() {
        WebView web = openAgreement().findViewById(R.id.view_web);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }

    @Test
    public void aPageGetsTheLocationOnlyIfTheUserAllowsIt() throws Exception {
        WebView web = openAgreement().findViewById(R.id.view_web);
        List<Boolean> allowed = new ArrayList<>();
        // The prompt shows a dialog instead of answering at once, so the callback has not been
        // called yet.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://elsewhere.example",
                (origin, allow, retain) -> allowed.add(allow));
        assertTrue(allowed.isEmpty());
        // The negative button answers the prompt with allow set to false, and the callback is
        // called exactly once.
        click(((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(List.of(false), allowed);
    }
}
