/*
 * Passes each flag unchanged to the Android WebSettings given at construction, with no checks or
 * defaults.
 */
package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's web settings (see {@link WebView}): each setting goes to Android's own
 * web view.
 */
public class WebSettings {

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) {
        settings.setJavaScriptEnabled(flag);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        settings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setAllowFileAccess(boolean flag) {
        settings.setAllowFileAccess(flag);
    }

    public void setSupportZoom(boolean flag) {
        settings.setSupportZoom(flag);
    }

    public void setBuiltInZoomControls(boolean flag) {
        settings.setBuiltInZoomControls(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        settings.setDomStorageEnabled(flag);
    }

    public void setDatabaseEnabled(boolean flag) {
        settings.setDatabaseEnabled(flag);
    }

    public void setBlockNetworkImage(boolean flag) {
        settings.setBlockNetworkImage(flag);
    }
}
