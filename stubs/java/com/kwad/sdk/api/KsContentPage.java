/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not available here): only the members that
 * the app's Kuaishou adapters call. It answers with a plain placeholder ad (stubs.ads.Placeholder);
 * its listeners are called on the main thread, never inside the call.
 */
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public interface KsContentPage {

    void setPageListener(PageListener listener);

    void setVideoListener(VideoListener listener);

    Fragment getFragment();

    interface PageListener {
        void onPageEnter();

        void onPageLeave();
    }

    interface VideoListener {
        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError(int what, int extra);
    }
}
