/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not available here): only the members that
 * the app's Kuaishou adapters call. It answers with a plain placeholder ad (stubs.ads.Placeholder);
 * its listeners are called on the main thread, never inside the call.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.graphics.Color;

import stubs.ads.Placeholder;

public class KsRewardVideoAd {

    public static final long PLAY_MILLIS = 3000;
    private final long posId;
    private boolean shown;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(long posId) {
        this.posId = posId;
    }

    /** An ad plays once. */
    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays the placeholder video: starts, ends after three seconds, then its page closes. */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        Placeholder.video(activity, Color.rgb(0xE0, 0x60, 0x10), "快手激励视频 " + posId, PLAY_MILLIS,
                () -> listener.onVideoStart(), () -> listener.onAdClicked(),
                () -> listener.onVideoPlayEnd(), () -> listener.onPageDismiss());
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playMillis);

        void onVideoSkipToPage();

        void onVideoStart();
    }
}
