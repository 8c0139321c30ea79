/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not available here): only the members that
 * the app's Kuaishou adapters call. It answers with a plain placeholder ad (stubs.ads.Placeholder);
 * its listeners are called on the main thread, never inside the call.
 */
package com.kwad.sdk.api;

public class SdkConfig {

    public String appId;
    public boolean showNotification;
    public boolean debug;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            config.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
