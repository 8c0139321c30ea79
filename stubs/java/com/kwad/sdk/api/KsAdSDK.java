/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not available here): only the members that
 * the app's Kuaishou adapters call. It answers with a plain placeholder ad (stubs.ads.Placeholder);
 * its listeners are called on the main thread, never inside the call.
 */
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new StandInLoadManager();

    /** Keeps the configuration; may be called again, the last one counts. */
    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return context != null && sdkConfig != null;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
