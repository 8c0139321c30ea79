/*
 * Pages load in Android's system web view, not the X5 core, so rendering and any X5-only behaviour
 * follow the platform engine.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

/**
 * Stand-in for Tencent X5's web view (the X5 core is not available here): a view that hosts
 * Android's own {@link android.webkit.WebView} and hands every call on to it; the clients set
 * here hear what that web view reports.
 */
public class WebView extends FrameLayout {

    private final android.webkit.WebView webView;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        return new WebSettings(webView.getSettings());
    }

    public void setWebViewClient(final WebViewClient client) {
        webView.setWebViewClient(client == null ? null : new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                // Unlike X5, the client gets an empty SslError with none of the certificate
                // error's details, and a handler that passes on only cancel.
                client.onReceivedSslError(WebView.this, new SslErrorHandler() {
                    @Override
                    public void cancel() {
                        handler.cancel();
                    }
                }, new SslError() {
                });
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        // Only progress changes reach the client in this stub; X5 also passes on other chrome
        // events, such as received titles and JavaScript dialogs.
        webView.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }
        });
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public void evaluateJavascript(String script, final ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback == null ? null : new android.webkit.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onReceiveValue(value);
            }
        });
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public WebBackForwardList copyBackForwardList() {
        return new WebBackForwardList(webView.copyBackForwardList());
    }

    public boolean canGoBackOrForward(int steps) {
        return webView.canGoBackOrForward(steps);
    }

    public void goBackOrForward(int steps) {
        webView.goBackOrForward(steps);
    }

    @SuppressWarnings("deprecation")
    public void clearView() {
        webView.clearView();
    }

    @SuppressWarnings("deprecation")
    public void freeMemory() {
        webView.freeMemory();
    }

    public void destroy() {
        webView.destroy();
    }
}
