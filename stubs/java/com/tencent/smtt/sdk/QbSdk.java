package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for Tencent X5's setup entry (the X5 core is not available here): the web view of this
 * stand-in is Android's own, so the core is ready at once and the callback hears so.
 */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(true);
        }
    }
}
