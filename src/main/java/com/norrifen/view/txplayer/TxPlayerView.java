/*
 * Texture view that renders a shared video player. When its texture becomes available it creates a
 * Surface and points the player at it, either in startPlay or when the texture arrives after
 * playback has started. The surface is released when the texture is destroyed.
 */
package com.norrifen.view.txplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.tencent.rtmp.TXVodPlayer;

/**
 * 视频画面：用共享的播放器在自己的画面上播放
 */
public class TxPlayerView extends TextureView implements TextureView.SurfaceTextureListener {

	private Surface surface;
	private TXVodPlayer player;

	public TxPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSurfaceTextureListener(this);
	}

	public void startPlay(String url, TXVodPlayer player) {
		this.player = player;
		// surface may still be null here if the texture is not ready yet;
		// onSurfaceTextureAvailable attaches it later.
		player.setSurface(surface);
		player.startPlay(url);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
		surface = new Surface(texture);
		if (player != null) {
			player.setSurface(surface);
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
		surface.release();
		surface = null;
		// Returning true lets the view release the SurfaceTexture.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture texture) {
	}
}
