package com.ixnero.foundhygienecity.merchants.modules;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.http.ApiException;

public final class PageWebViewClient extends WebViewClient {

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        new ApiException(errorCode);
    }

    // Pages with an invalid certificate are not loaded
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (handler != null) {
            handler.cancel();
        }
    }

    // Navigation away from the loaded page is blocked
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
