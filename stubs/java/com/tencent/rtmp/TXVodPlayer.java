package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

/**
 * Stand-in for Tencent's video-on-demand player (its SDK is not available here): plays a URL
 * through Android's MediaPlayer, on the surface it is given. One MediaPlayer is kept and reused
 * from one URL to the next until stopPlay releases it.
 */
public class TXVodPlayer {

    private MediaPlayer mediaPlayer;
    private Surface surface;

    public TXVodPlayer(Context context) {
    }

    /** The surface that shows the picture; null plays without one. */
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /** Plays the URL from its start; 0 when started, -1 when the URL cannot be opened. */
    public int startPlay(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Stops and releases the player; a later startPlay opens a new one. */
    public int stopPlay(boolean clearLastFrame) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        return 0;
    }
}
