package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for Tencent X5's certificate-error handler (see com.tencent.smtt.sdk.WebView).
 */
public interface SslErrorHandler {
    void cancel();
}
