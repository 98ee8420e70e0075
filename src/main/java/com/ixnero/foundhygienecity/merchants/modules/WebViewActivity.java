/*
 * Shows a page in a WebView. The page is either the address in the intent extra "url" or, when
 * that is empty, the HTML string in the extra "data". initConfig configures the view and its
 * clients. On each resume, onResume decides whether to load the page, load it with a token
 * appended, or only run the page's refreshH5 script. The url field is the state shared between
 * them: once a token has been added it contains "token=", so later resumes only refresh.
 */
package com.ixnero.foundhygienecity.merchants.modules;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.cache.TokenKey;

import zenrevia.kotlin.base.widget.toolbar.KTitleBar;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;

import java.util.HashMap;

import app.annotation.ContentLayout;

@ContentLayout(R.layout.activity_web)
public final class WebViewActivity extends BaseActivity {

    /**
     * Maps view ids to the views found by getCachedView; the map is created on first use.
     */
    public HashMap viewCache;

    /**
     * Address from the intent, with a token appended by onResume when one is available; an empty
     * value selects the inline HTML path.
     */
    public String url = "";

    @Override
    public void configTitleBar(KTitleBar titleBar) {
        titleBar.title(getIntent().getStringExtra("title"));
    }

    @Override
    public void initConfig(Bundle savedInstanceState) {
        // A missing extra becomes an empty string, so url is never null for the length and
        // contains checks in onResume.
        String stringExtra = getIntent().getStringExtra("url");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.url = stringExtra;
        WebView webView = (WebView) getCachedView(R.id.view_web);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Network images start blocked and are unblocked in onProgressChanged once progress
        // reaches 100, so the text of the page loads before its pictures.
        settings.setBlockNetworkImage(true);
        settings.setSupportZoom(false);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        // PageWebViewClient cancels pages with certificate errors and returns true from
        // shouldOverrideUrlLoading, so links do not navigate away.
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Location prompts are passed to askLocation with the origin and callback; with a
                // null callback only the superclass handler runs.
                if (callback != null) {
                    WebNoTokenActivity.askLocation(WebViewActivity.this, origin, callback);
                }
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Every web permission request other than location is refused.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null) {
                    request.deny();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only the final progress value triggers this: images are unblocked and, if the
                // title bar shows nothing, the page title is used.
                if (newProgress == 100) {
                    WebView webView = (WebView) WebViewActivity.this.getCachedView(R.id.view_web);
                    WebSettings settings = webView.getSettings();
                    settings.setBlockNetworkImage(false);
                    KTitleBar titleBar = WebViewActivity.this.getTitleBar();
                    AppCompatTextView titleTextView = null;
                    if (titleBar != null) {
                        titleTextView = titleBar.getTitleTextView();
                    }
                    // If the title bar or its text view is missing, text is null and
                    // String.valueOf yields "null", whose length is 4, so the fallback below is
                    // skipped.
                    CharSequence text = titleTextView != null ? titleTextView.getText() : null;
                    // Falls back to the page title when no title was passed in
                    if (String.valueOf(text).length() == 0) {
                        KTitleBar titleBar2 = WebViewActivity.this.getTitleBar();
                        if (titleBar2 != null) {
                            String pageTitle = null;
                            if (view != null) {
                                pageTitle = view.getTitle();
                            }
                            titleBar2.title(pageTitle == null ? "" : pageTitle);
                        }
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Any non-empty page title replaces the title bar text, including a title passed
                // in through the intent extra.
                if (title != null && title.length() != 0) {
                    KTitleBar titleBar = WebViewActivity.this.getTitleBar();
                    if (titleBar != null) {
                        titleBar.title(title);
                    }
                }
            }
        });
    }

    /**
     * Asks the loaded page to reload its own content by running its refreshH5 function, rather
     * than loading the URL again.
     */
    public final void refresh() {
        WebView webView = (WebView) getCachedView(R.id.view_web);
        webView.evaluateJavascript("javascript:refreshH5()", EmptyStringCallback.instance);
    }

    /**
     * The WebView is removed from its refresh_layout parent before it is destroyed, and both steps
     * happen before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        ((FrameLayout) getCachedView(R.id.refresh_layout)).removeView((WebView) getCachedView(R.id.view_web));
        ((WebView) getCachedView(R.id.view_web)).destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        ((WebView) getCachedView(R.id.view_web)).onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((WebView) getCachedView(R.id.view_web)).onResume();
        // There are three paths. An empty url loads the "data" extra as UTF-8 HTML with no base
        // URL. A url already carrying "token=" only refreshes. Otherwise the current token decides
        // what happens.
        if (this.url.length() == 0) {
            ((WebView) getCachedView(R.id.view_web)).loadDataWithBaseURL(null, getIntent().getStringExtra("data"), "text/html; charset=UTF-8", null, null);
        } else if (this.url.contains("token=")) {
            refresh();
        } else {
            CharSequence token = TokenKey.instance.get();
            if (token != null && token.length() != 0) {
                this.url = this.url + (this.url.contains("?") ? "&token=" + TokenKey.instance.get() : "?token=" + TokenKey.instance.get());
                ((WebView) getCachedView(R.id.view_web)).loadUrl(this.url);
            } else if (((WebView) getCachedView(R.id.view_web)).getUrl() == null) {
                // Without a token the address is loaded as it is, once
                ((WebView) getCachedView(R.id.view_web)).loadUrl(this.url);
            } else {
                // Without a token and with a page already loaded, resuming only refreshes the page
                // content.
                refresh();
            }
        }
    }

    /**
     * Returns the view for id, calling findViewById once per id and reusing the stored view
     * afterwards.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A stored null counts as a miss, so an id with no view is looked up again on every call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
