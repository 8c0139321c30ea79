package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's chrome client (see {@link WebView}): hears the page's progress.
 */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
