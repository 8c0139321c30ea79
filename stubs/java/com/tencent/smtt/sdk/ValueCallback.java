package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's value callback (see {@link WebView}).
 */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
