/*
 * Shows a web page whose address and title come from the launching intent, in a WebView looked up
 * through a small per-id view cache. initConfig sets up the WebView and its two clients,
 * initContent then loads the stored url, and the lifecycle methods pause, resume and tear down the
 * same view. Page file inputs open a single-image gallery picker; the pick comes back through
 * onActivityResult to the callback that onShowFileChooser stored. Location prompts go to a dialog
 * through askLocation, and every other page permission request is refused.
 */
package com.ixnero.foundhygienecity.merchants.modules;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import zenrevia.kotlin.base.ext.ImageEngine;
import zenrevia.kotlin.base.widget.toolbar.KTitleBar;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.kongzue.dialog.v3.MessageDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.annotation.ContentLayout;
import app.http.ApiException;

@ContentLayout(R.layout.activity_web)
public final class WebNoTokenActivity extends BaseActivity {
    /**
     * Request code shared by the gallery launch in onShowFileChooser and the check in
     * onActivityResult, so only that result is routed to the page.
     */
    private static final int REQUEST_CODE_IMAGE = 999;
    public java.util.HashMap<Integer, android.view.View> viewCache;
    public android.webkit.WebChromeClient.FileChooserParams fileChooserParams;
    /**
     * Callback the page is waiting on for its file input; it is non-null only between
     * onShowFileChooser and the matching onActivityResult.
     */
    public android.webkit.ValueCallback<android.net.Uri[]> uploadMessages;
    /**
     * Set in initConfig and read in initContent, so initConfig has to run first or the page load
     * gets the empty default.
     */
    public java.lang.String url = "";
    
    @SuppressLint("SetJavaScriptEnabled")
    @java.lang.Override()
    public void initConfig(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        KTitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.title(getIntent().getStringExtra("title"));
        }
        String urlExtra = getIntent().getStringExtra("url");
        // A missing "url" extra leaves the empty string, which initContent then passes to loadUrl.
        url = urlExtra == null ? "" : urlExtra;
        WebView webView = (WebView) getCachedView(R.id.view_web);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Images stay blocked until the page has finished loading
        settings.setBlockNetworkImage(true);
        settings.setSupportZoom(false);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                new ApiException(errorCode);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page whose certificate fails, rather than
                // continuing past the error.
                if (handler != null) {
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
                // Phone links open the dialer, everything else stays in this view
                if (requestUrl.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl));
                    WebNoTokenActivity.this.startActivity(intent);
                } else if (view != null) {
                    view.loadUrl(requestUrl);
                }
                // Returning true every time means the WebView never navigates on its own: tel
                // links go to the dialer and all others are reloaded here, and nothing happens if
                // view is null.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if (callback != null) {
                    // Only reached with a callback, because askLocation invokes it from the dialog
                    // buttons and needs it to be non-null.
                    askLocation(WebNoTokenActivity.this, origin, callback);
                }
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Every request the page makes for resources such as the camera or microphone is
                // refused outright on API 21 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null) {
                    request.deny();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a finished load (progress 100) lifts the image block set in initConfig and
                // may replace an empty title bar text with the page's own title, or "" if the page
                // has none.
                if (newProgress == 100) {
                    WebView loadedView = (WebView) WebNoTokenActivity.this.getCachedView(R.id.view_web);
                    loadedView.getSettings().setBlockNetworkImage(false);
                    KTitleBar bar = WebNoTokenActivity.this.getTitleBar();
                    AppCompatTextView titleTextView;
                    CharSequence text;
                    if (bar != null && (titleTextView = bar.getTitleTextView()) != null) {
                        text = titleTextView.getText();
                    } else {
                        text = null;
                    }
                    // Fall back to the page title when no title was passed in
                    if (text == null || text.length() == 0) {
                        KTitleBar currentBar = WebNoTokenActivity.this.getTitleBar();
                        if (currentBar != null) {
                            String title;
                            if (view == null || (title = view.getTitle()) == null) {
                                title = "";
                            }
                            currentBar.title(title);
                        }
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams chooserParams) {
                WebNoTokenActivity activity = WebNoTokenActivity.this;
                // Stored so onActivityResult can answer the page later; returning true below makes
                // this activity responsible for invoking it once.
                activity.uploadMessages = filePathCallback;
                activity.fileChooserParams = chooserParams;
                // forResult(int) with its default animations: javac can't choose among its one-argument
                // overloads without androidx.activity 1.2's ActivityResultLauncher.
                PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).selectionMode(PictureConfig.SINGLE)
                        .imageEngine(ImageEngine.getInstance()).isCamera(true).isCompress(true).minimumCompressSize(200)
                        .isGif(true).isPreviewImage(true)
                        .forResult(REQUEST_CODE_IMAGE, com.luck.picture.lib.R.anim.picture_anim_enter, com.luck.picture.lib.R.anim.picture_anim_fade_in);
                // True tells the WebView the chooser was handled, so the page waits for
                // uploadMessages to be invoked.
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {}
        });
    }
    
    @java.lang.Override()
    public void initContent(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        ((WebView) getCachedView(R.id.view_web)).loadUrl(url);
    }
    
    @java.lang.Override()
    public void onActivityResult(int requestCode, int resultCode, @org.jetbrains.annotations.Nullable()
    android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGE) {
            // With no pending callback there is no page to answer, for example when the result
            // arrives after an answer was already sent.
            if (this.uploadMessages == null) {
                return;
            }
            ArrayList<LocalMedia> selectList;
            if (data != null) {
                selectList = data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
                if (selectList == null) {
                    selectList = new ArrayList<>();
                }
            } else {
                selectList = new ArrayList<>();
            }
            if (selectList.isEmpty()) {
                // An empty or missing selection is reported as null, which the WebView treats as a
                // cancelled chooser.
                this.uploadMessages.onReceiveValue(null);
            } else {
                // The picker runs in single-selection mode, so only the first item is used.
                LocalMedia media = selectList.get(0);
                // Take the first non-empty path the selected media offers
                String path;
                // Order is compressed, then cropped, then the Android Q copy, then the raw path:
                // e.g. with no compressed file but a cropped one, the cropped path is sent.
                String firstPath = media.getCompressPath();
                if (firstPath != null && firstPath.length() != 0) {
                    path = firstPath;
                } else {
                    String secondPath = media.getCutPath();
                    if (secondPath != null && secondPath.length() != 0) {
                        path = secondPath;
                    } else {
                        String thirdPath = media.getAndroidQToPath();
                        if (thirdPath != null && thirdPath.length() != 0) {
                            path = thirdPath;
                        } else {
                            path = media.getPath();
                        }
                    }
                }
                Uri[] uris = new Uri[1];
                uris[0] = Uri.fromFile(new File(path));
                this.uploadMessages.onReceiveValue(uris);
            }
            // Cleared after every answer so the same callback is never invoked twice.
            this.uploadMessages = null;
        }
    }
    
    @java.lang.Override()
    public void onDestroy() {
        ((FrameLayout) getCachedView(R.id.refresh_layout)).removeView((WebView) getCachedView(R.id.view_web));
        ((WebView) getCachedView(R.id.view_web)).destroy();
        // The WebView is detached from its parent before destroy is called, and both happen before
        // super.onDestroy.
        super.onDestroy();
    }
    
    @java.lang.Override()
    public void onPause() {
        ((WebView) getCachedView(R.id.view_web)).onPause();
        // The WebView is paused before the activity's own pause handling runs.
        super.onPause();
    }
    
    @java.lang.Override()
    public void onResume() {
        super.onResume();
        ((WebView) getCachedView(R.id.view_web)).onResume();
        // Runs on every resume, including the first one right after the initial load, and asks the
        // page to refresh through its refreshH5 function.
        refreshWebPage();
    }
    
    // Asks the loaded page to refresh its content
    public final void refreshWebPage() {
        ((WebView) getCachedView(R.id.view_web)).evaluateJavascript("javascript:refreshH5()", EmptyStringCallback.instance);
    }
    
    // Looks a view up once and caches it by id
    public android.view.View getCachedView(int id) {
        // The map is created on first use, so calls made before any view lookup still work.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null from findViewById is stored but still fails this check, so a missing id is
        // searched again on each call rather than cached.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
    
    /** The user decides whether this page's origin may read the location; the answer goes back to the page. */
    static void askLocation(AppCompatActivity activity, String origin, GeolocationPermissions.Callback callback) {
        // Allow and deny both answer the page through the callback with retain false, so the
        // WebView does not remember the choice and the page can ask again.
        MessageDialog.show(activity, origin + " 请求获取您的位置", null, "允许", "拒绝")
                .setCancelButton("拒绝", (dialog, v) -> { callback.invoke(origin, false, false); return false; })
                .setOnOkButtonClickListener((dialog, v) -> { callback.invoke(origin, true, false); return false; });
    }
}
