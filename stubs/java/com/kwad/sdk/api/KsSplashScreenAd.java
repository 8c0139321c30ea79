/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not available here): only the members that
 * the app's Kuaishou adapters call. It answers with a plain placeholder ad (stubs.ads.Placeholder);
 * its listeners are called on the main thread, never inside the call.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import stubs.ads.Placeholder;

public class KsSplashScreenAd {

    public static final long SHOW_MILLIS = 5000;
    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    /** The splash view: shown when attached, ended after five seconds or when skipped. */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        return Placeholder.splash(context, Color.rgb(0xE0, 0x60, 0x10), "快手广告 " + posId, SHOW_MILLIS,
                listener::onAdShowStart, listener::onAdClicked, listener::onAdShowEnd, listener::onSkippedAd);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
