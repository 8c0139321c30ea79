/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not available here): only the members that
 * the app's Kuaishou adapters call. It answers with a plain placeholder ad (stubs.ads.Placeholder);
 * its listeners are called on the main thread, never inside the call.
 */
package com.kwad.sdk.api;

import java.util.Collections;

import stubs.ads.Placeholder;

/** Fills splash and reward-video requests with one placeholder ad; other kinds have no fill. */
class StandInLoadManager implements KsLoadManager {

    static final int NO_FILL = 40003;

    @Override
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        Placeholder.MAIN.post(() -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.getPosId()));
        });
    }

    @Override
    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        Placeholder.MAIN.post(() -> listener.onError(NO_FILL, "no ad"));
    }

    @Override
    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        Placeholder.MAIN.post(() -> listener.onError(NO_FILL, "no ad"));
    }

    @Override
    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        Placeholder.MAIN.post(() -> listener.onError(NO_FILL, "no ad"));
    }

    @Override
    public KsContentPage loadContentPage(KsScene scene) {
        return null;
    }

    @Override
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        Placeholder.MAIN.post(() -> {
            listener.onRequestResult(1);
            listener.onRewardVideoResult(Collections.singletonList(new KsRewardVideoAd(scene.getPosId())));
        });
    }
}
